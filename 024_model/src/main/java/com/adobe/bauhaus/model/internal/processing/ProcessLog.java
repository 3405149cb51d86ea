/*
 * Keeps a tabular log as text inside a persisted BHAbstractProcessLog record. Each row is its
 * cells' string forms, each followed by a tab, and ends with a newline; the column names and types
 * live in memory and, serialized, in the record. Callers buffer Object[] rows with writeRow and
 * append them all with flush, or append one row at once with writeRowAndFlush; either way the row
 * count and the first and last entry dates are updated. readRow parses one row from a character
 * index and returns the next row's index, which ProcessLogReader keeps as its cursor. Subclasses
 * declare their columns by calling setColumnDefinition from initialize.
 */
package com.adobe.bauhaus.model.internal.processing;

import com.adobe.bauhaus.edgextend.BHAbstractProcessLog;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.processing.IProcessLog;
import com.adobe.bauhaus.model.processing.IProcessLogReader;
import com.adobe.bauhaus.model.processing.IProcessLogWriter;
import com.adobe.bauhaus.utils.ISO8601DateTime;
import com.persistence.ddc.pdo.PDO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class ProcessLog extends ModelObject implements IProcessLog
{
	/**
	 * Holds pairs of column name and column type. The types logStringToObject converts are "bool",
	 * "int", "str" and "ts".
	 */
	private transient String[][] columnDefinition;
	
	// transient write buffer that collects all rows
	private transient List writeRowBuffer;
	
	public ProcessLog(PDO pdo)
	{
		super(pdo);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getId()
	 */
	public Integer getId()
	{
		return new Integer(_getProcessLog().getId());
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getType()
	 */
	public Integer getType()
	{
		return _getProcessLog().getType();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getColumnDefinitions()
	 */
	public String[][] getColumnDefinitions()
	{
		return columnDefinition;
	}
	
	public String[] getColumnIdentifiers()
	{
		String[][] columnDefs = getColumnDefinitions();
		assert columnDefs != null : "columnDefs != null";
		
		String[] columnIdent = new String[columnDefs.length];
		
		for (int i = 0; i < columnDefs.length; i++)
			columnIdent[i] = columnDefs[i][0];
		
		return columnIdent;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getNumColumns()
	 */
	public int getNumColumns()
	{
		String[][] columnDefs = getColumnDefinitions();
		assert columnDefs != null : "columnDefs != null";
		return columnDefs.length;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getColumnIndex(java.lang.String)
	 */
	public int getColumnIndex(String columnIdentifier)
	{
		// Returns the first column whose name matches; an unknown name yields 0, the first column,
		// instead of an error.
		String[][] columnDefs = getColumnDefinitions();
		
		for (int i = 0; i < columnDefs.length; i++)
		{
			if (columnDefs[i][0].equals(columnIdentifier))
				return i;
		}
		return 0;
	}

	/**
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getNumRows()
	 */
	public int getNumRows()
	{
		return _getProcessLog().getNumRows();
	}

	/**
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getDateFirstEntry()
	 */
	public Date getDateFirstEntry()
	{
		return _getProcessLog().getDateFirstEntry();
	}

	/**
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getDateLastEntry()
	 */
	public Date getDateLastEntry()
	{
		return _getProcessLog().getDateLastEntry();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#readRow(java.lang.Object[], int)
	 */
	public int readRow(Object[] row, int curIx)
	{
		assert row != null : "row != null";
		assert row.length == this.getNumColumns() : "row length does't match";
		
		// get pointer to log
		String logData = _getProcessLog().getLogData();
		
		// skip a leading blank in the data on the first read call
		if ((curIx == 0 && logData.startsWith(" ")))
			curIx = 1;
		
		// Example: with stored data of a single blank, the first call moves past the blank to
		// index 1, which is beyond the last index 0, so NO_MORE_DATA is returned.
		if (curIx > logData.length() - 1)
			return NO_MORE_DATA;
		
		String[][] columnDefs = getColumnDefinitions();
			
		// start at curIx and return newIx
		int rowCnt = getNumColumns();
		int len = logData.length();
		int rowIx = 0;		
		StringBuffer cell = new StringBuffer();

		char c = 0;
		// Trace for the text a, tab, b, tab, newline with two columns: 'a' is collected, the first
		// tab stores row[0]="a", 'b' is collected, and the second tab stores row[1]="b". The
		// newline at index 4 then ends the row, and 5 is returned as the next start.
		for (; curIx < len && c != Delimiter.EOL; curIx++)
		{
			// get char
			c = logData.charAt(curIx);
			
			// if EOL reached
			if (c == Delimiter.EOL)
			{
				// The index is advanced here because break skips the loop's own increment; without
				// it, the next call would begin on this newline instead of on the next row.
				curIx += 1; // for the next read call
				break;
			}
			
			// if \t reached
			if (c == Delimiter.COL)
			{
				row[rowIx] = cell.toString();
				if (++rowIx > rowCnt)
						break;
				cell = new StringBuffer();
			}
			else
				cell.append(c);
		}
		
		// convert to objects
		for (int i = 0; i < row.length; i++)
			row[i] = logStringToObject((String)row[i], columnDefs[i][1]);
		
		return curIx;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#writeRowAndFlush(java.lang.Object[])
	 */
	public void writeRowAndFlush(Object[] row)
	{
		// handle dates
		if (getDateFirstEntry() == null)
			_getProcessLog().setDateFirstEntry(new Date());
		
		// The last-entry date moves on every append, while the first-entry date is set only when
		// it is absent.
		_getProcessLog().setDateLastEntry(new Date());
			
		// number of rows
		int numRows = getNumRows();
		_getProcessLog().setNumRows(numRows+1);
		
		// write log data
		StringBuffer strRow = formatRow(row, null);
			
		// append to end
		String logData = _getProcessLog().getLogData();
		_getProcessLog().setLogData(new StringBuffer().append(logData).append(strRow.toString()).toString());
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#writeRow(java.lang.Object[])
	 */
	public void writeRow(Object[] row)
	{
		if (writeRowBuffer == null)
			writeRowBuffer = new ArrayList();
		
		// The array is kept by reference until flush, so changes made to it before then show up in
		// the written row.
		writeRowBuffer.add(row);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#flush()
	 */
	public void flush()
	{
		// no rows to write -> bye
		if (writeRowBuffer == null || writeRowBuffer.size() == 0)
			return;
		
		StringBuffer allRowsStr = new StringBuffer();
		for (int i = 0; i < writeRowBuffer.size(); i++)
		{
			// determine one single row
			Object[] row = (Object[])writeRowBuffer.get(i);
			
			// format
			allRowsStr = formatRow(row, allRowsStr);
		}
		
		// handle dates
		if (getDateFirstEntry() == null)
			_getProcessLog().setDateFirstEntry(new Date());
		
		_getProcessLog().setDateLastEntry(new Date());
			
		// number of rows
		int numRows = getNumRows();
		_getProcessLog().setNumRows(numRows + writeRowBuffer.size());
			
		// write to end
		String logData = _getProcessLog().getLogData();
		_getProcessLog().setLogData(new StringBuffer().append(logData).append(allRowsStr.toString()).toString());
		
		// Clearing the buffer keeps a second flush from appending the same rows again.
		writeRowBuffer = null;
	}

	/**
	 * Every cell, including the last, is followed by a tab, which readRow relies on to store the
	 * final cell. The row itself ends with a newline. Passing an existing buffer appends to it.
	 */
	private StringBuffer formatRow(Object[] row, StringBuffer strRow)
	{
		if (strRow == null)
			strRow = new StringBuffer();
			
		for (int i = 0; i < row.length; i++)
		{
			// convert custom value to log
			strRow.append(objectToLogString(row[i]));
			// add delimiter
			strRow.append(Delimiter.COL);
		}
		strRow.append(Delimiter.EOL);
		
		return strRow;
	}
	
	public String[][] deserializeColumnDef()
	{
		// get the colum defintions
		String columnDefsStr = _getProcessLog().getColumnDefintion();
		assert columnDefsStr != null : "columnDefsStr != 0";
		
		List rows = new ArrayList();
		
		// Each newline-separated line of the stored definition becomes one name and type pair;
		// StringTokenizer skips empty lines, so a trailing newline adds nothing.
		StringTokenizer columns = new StringTokenizer(columnDefsStr, String.valueOf(Delimiter.EOL));
		
		while(columns.hasMoreElements())
		{
			String[] colDef = new String[2];
			String tmp = (String)columns.nextElement();
			StringTokenizer colDefTokens = new StringTokenizer(tmp, String.valueOf(Delimiter.COL));
			// Each line needs both a name and a type; on a line with no tab, the second
			// nextElement call throws NoSuchElementException.
			colDef[0] = (String)colDefTokens.nextElement();
			colDef[1] = (String)colDefTokens.nextElement();
			rows.add(colDef);
		}
		
		String[][] columnDefs = new String[rows.size()][2];
		for (int i = 0; i < rows.size(); i++)
		{
			String[] col = (String[])rows.get(i);
			columnDefs[i][0] = col[0];
			columnDefs[i][1] = col[1];
		}
		return columnDefs;
	}

	/**
	 * Example: the url/str and ok/bool pairs become url, tab, str, newline, ok, tab, bool,
	 * newline. That text is also written into the record so deserializeColumnDef can rebuild the
	 * pairs.
	 */
	public String serializeColumnDef()
	{
		// get the colum definitions
		assert columnDefinition != null : "columnDefinition != null";
		
		StringBuffer buf = new StringBuffer();
		
		for (int i = 0; i < columnDefinition.length; i++)
		{
			buf.append(columnDefinition[i][0]);
			buf.append(Delimiter.COL);
			buf.append(columnDefinition[i][1]);
			buf.append(Delimiter.EOL);
		}
		
		String columnDefinitionFormat = buf.toString();
		
		_getProcessLog().setColumnDefintion(columnDefinitionFormat);
		
		return columnDefinitionFormat;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getProcessLogReader()
	 */
	public IProcessLogReader getProcessLogReader()
	{
		return new ProcessLogReader(this);
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getProcessLogWriter()
	 */
	public IProcessLogWriter getProcessLogWriter()
	{
		return new ProcessLogWriter(this);
	}

	/**
	 * Define the column defintions in this method (overwritten in sub classes)
	 * and <code>setColumnDefinition</code> has to be called.
	 */
	public void initialize()
	{
	}
	
	/**
	 * Booleans become "1" or "0", timestamps become ISO 8601 text, null becomes an empty cell, and
	 * anything else becomes its toString form.
	 */
	protected String objectToLogString(Object data)
	{
		if (data instanceof Boolean)
		{
			Boolean bool = (Boolean)data;
			return bool.booleanValue() ? BooleanLiteral.TRUE : BooleanLiteral.FALSE;
		}

		else
		if (data instanceof Timestamp)
		{
			return ISO8601DateTime.toString((Timestamp)data);
		}
		else
		if (data != null)
		{
			String dataStr = data.toString();
			// replace Delimiters
			dataStr = dataStr.replace(Delimiter.COL, Delimiter.ALTERNATE_CHAR);
			dataStr = dataStr.replace(Delimiter.EOL, Delimiter.ALTERNATE_CHAR);
			return dataStr;
		}
		else
			return "";
	}
	
	/**
	 * Reverses objectToLogString according to the column type; an unknown type gives null, and the
	 * cell text is trimmed only for non-string types.
	 */
	protected Object logStringToObject(String logString, String columnType)
	{
		if (columnType.equals("bool"))
		{
			logString = logString.trim();
			boolean value = logString.equalsIgnoreCase(BooleanLiteral.TRUE);
			return new Boolean(value);
		}
		
		else
		if (columnType.equals("int"))
		{
			logString = logString.trim();
			try
			{
				int value = Integer.parseInt(logString);
				return new Integer(value);
			}
			catch (NumberFormatException e)
			{
				return new Integer(0);
			}
		}
		
		else 
			if (columnType.equals("str"))
			{
				return logString;
			}
			
		else if (columnType.equals("ts"))
		{
			// remove surrounding whitespace
			logString = logString.trim();
			
			Timestamp ts = ISO8601DateTime.toTimestamp(logString);
			return ts;
		}
	
		else
			return null;
	}

	/**
	 * Besides keeping the array, this writes the serialized form into the record. Subclasses call
	 * it from initialize so the base getColumnDefinitions has columns to return.
	 */
	protected void setColumnDefinition(String[][] columnDef)
	{
		this.columnDefinition = columnDef;
		this.serializeColumnDef();
	}
	
	private BHAbstractProcessLog _getProcessLog()
	{
		return (BHAbstractProcessLog)_getPDO();
	}

	// nested interfaces for constants
	public interface BooleanLiteral
	{
		String TRUE  = "1";
		String FALSE = "0";
	}
	
	public interface Delimiter
	{
		/**
		 * These delimiters serve both the row text and the serialized column definition;
		 * ALTERNATE_CHAR replaces them inside values.
		 */
		char COL 		= '\t';
		char EOL 		= '\n';
		char ALTERNATE_CHAR = ' ';
	}

}
