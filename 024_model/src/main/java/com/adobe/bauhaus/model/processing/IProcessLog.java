package com.adobe.bauhaus.model.processing;

import com.adobe.bauhaus.model.IModelObject;

import java.util.Date;

/**
 * Generic log type for any type of information you might want to store. A view
 * is defined on a subset of the columns. The rows are cached as long as
 * somebody still has a handle on this instance.
 * 
 * This interface becomes invalid once the reader or writer functions have been
 * used. Subclasses of it should always have something separate and much more
 * type save.
 * 
 * Do not let any class that implements this interface be cached in a model
 * cache.
 * 
 * 
 */
public interface IProcessLog extends IModelObject {
	/**
	 * Returned by readRow when no row exists at the requested index.
	 */
	public static final int NO_MORE_DATA = -1;

	/**
	 * Column type codes used as the second entry of each column definition; ALL lists every valid
	 * code.
	 */
	public interface Types {
		public static final String BOOL = "bool";

		public static final String STRING = "str";

		public static final String INTEGER = "int";

		public static final String TIMESTAMP = "ts";

		public static final String[] ALL = new String[] { BOOL, STRING, INTEGER,
				TIMESTAMP };
	}

	public Integer getType();

	/**
	 * Number of columns, which equals the length of getColumnDefinitions.
	 */
	public int getNumColumns();

	public String[][] getColumnDefinitions();

	public String[] getColumnIdentifiers();

	public IProcessLogReader getProcessLogReader();

	public IProcessLogWriter getProcessLogWriter();

	/**
	 * Returns the internal column index in case you need a reference to a
	 * column (more than normal access the column in the java table model). If
	 * the column does not exist return -1
	 */
	public int getColumnIndex(String columnIdentifier);

	public Date getDateFirstEntry();

	public Date getDateLastEntry();

	public int getNumRows();

	/**
	 * Write the current row to the end of the log with {@link #flush()} so that
	 * it is written immediately. Do not use this function if you plan to use
	 * {@link #writeRow(Object[])} as it might contain buffering which will be
	 * bypassed.
	 */
	public void writeRowAndFlush(Object[] row);

	/**
	 * Write the current row to the end of the log. If the log implements
	 * buffering then be sure to call {@link #flush()}. Normally flush() might
	 * be expensive so you won't want to do this too often.
	 */
	public void writeRow(Object[] row);

	/**
	 * Flush the modifications to the log - useful for buffered logs.
	 */
	public void flush();

	/**
	 * Read the previous rows one by one. Previous means an index.
	 * 
	 * @param target
	 *            where the result is written
	 */
	public int readRow(Object[] target, int awaitedRowIndex);
}
