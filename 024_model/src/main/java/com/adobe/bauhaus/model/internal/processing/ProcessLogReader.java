package com.adobe.bauhaus.model.internal.processing;

import com.adobe.bauhaus.model.processing.IProcessLineFilter;
import com.adobe.bauhaus.model.processing.IProcessLog;
import com.adobe.bauhaus.model.processing.IProcessLogReader;

/**
 * Cursor over a log: hasNext reads ahead one row into nextRow, loadRow makes it current.
 */
public class ProcessLogReader implements IProcessLogReader
{
	private IProcessLog processLog;
	private Object[] currentRow = null;
	private Object[] nextRow = null;
	private IProcessLineFilter filter;

	private int currentIndex;

	/**
	 * konstruktor
	 * 
	 * initialisiert intern cursor auf 0
	 * 
	 * @param processLog
	 */
	public ProcessLogReader(IProcessLog processLog)
	{
		this.processLog = processLog;
		currentIndex = 0;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog.IProcessLogReader#getFieldByColumnName(java.lang.String)
	 */
	public Object getFieldByColumnName(String columnName)
	{
		// don't access data before a fetch is done
		// or after a fetch returned null
		assert currentRow != null : "access before fetch or last row";

		// get column from current row
		int ix = processLog.getColumnIndex(columnName);
		// Accepts an index equal to the column count, which then fails on the array access
		// instead.
		if (!(ix >= 0 && ix <= processLog.getNumColumns()))
			// invalid index, throw error
			throw new IndexOutOfBoundsException();
		else
			return currentRow[ix];
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog.IProcessLogReader#getFieldByColumnIndex(int)
	 */
	public Object getFieldByColumnIndex(int ix)
	{
		// don't access data before a fetch is done
		// or after a fetch returned null
		assert currentRow != null : "access before fetch or last row";
		
		if (!(ix >= 0 && ix <= processLog.getNumColumns()))
			// invalid index, throw error
			throw new IndexOutOfBoundsException();
		else
			return currentRow[ix];
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext()
	{
		// no next row? try to fetch
		if (nextRow == null)
		{
			// -1 is sticky: once the end is reached, no further reads are made.
			if (currentIndex == IProcessLog.NO_MORE_DATA)
				return false;
			
			// create Object array for data
			nextRow = new Object[processLog.getNumColumns()];
			
			// try to fetch next row
			currentIndex = processLog.readRow(nextRow, currentIndex);
			
			// check with the filter (if one was set)
			if (filter != null)
			{
				// Rows rejected by the filter are read into the same array until one passes or the
				// data ends.
				while(currentIndex != IProcessLog.NO_MORE_DATA && !filter.filter(nextRow))
					currentIndex = processLog.readRow(nextRow, currentIndex);
			}
		}

		// current row is more important for reading access
		if (currentIndex != IProcessLog.NO_MORE_DATA)
			return true;
		else // currentIndex < 0 -> finished
		{
			// Discards the partly filled array so a later call does not report it as a row.
			nextRow = null;
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog.IProcessLogReader#loadRow()
	 */
	public boolean loadRow()
	{
		if (hasNext())
		{
			// The array is handed over, not copied; the next read uses a fresh array.
			currentRow = nextRow;
			nextRow = null;
			return true;
		}
		else
		{
			// After the end, field access is invalid until another row is loaded.
			currentRow = null;
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog.IProcessLogReader#getCurrentRow()
	 */
	public Object[] getCurrentRow()
	{
		return currentRow;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#setLineFilter()
	 */
	public void setLineFilter(IProcessLineFilter filter)
	{
		this.filter = filter;
	}

}
