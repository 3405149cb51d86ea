package com.adobe.bauhaus.model.internal.processing;

import com.adobe.bauhaus.model.processing.IProcessLog;
import com.adobe.bauhaus.model.processing.IProcessLogWriter;

/**
 * Gathers one row's cells, then hands them to the log's buffer; nothing is persisted until flush.
 */
public class ProcessLogWriter implements IProcessLogWriter
{
	private IProcessLog processLog;
	private Object[] rowBuffer;

	/**
	 * Initializes internal variables and the buffer.
	 * 
	 * @param processLog the IProcessLog instance which uses this ProcessLogWriter
	 */
	public ProcessLogWriter(IProcessLog processLog)
	{
		this.processLog = processLog;
		this.rowBuffer = null;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog.IProcessLogWriter#prepareColumnByName(java.lang.String, java.lang.Object)
	 */
	public void prepareColumnByName(String columnName, Object data)
	{
		// write directly into row buffer
		int colIx = processLog.getColumnIndex(columnName);
		// An unknown name maps to index 0 and so overwrites the first column.
		prepareColumnById(colIx, data);
	}
		
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog.IProcessLogWriter#prepareColumnById(int, java.lang.Object)
	 */
	public void prepareColumnById(int columnIndex, Object data)
	{
		// write directly into row buffer
		if (columnIndex < 0 || columnIndex >= processLog.getNumColumns())
			throw new ArrayIndexOutOfBoundsException();
		else
		{
			initRowBuffer();
			rowBuffer[columnIndex] = data;
		}
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog.IProcessLogWriter#write()
	 */
	public void write()
	{
		// Passes null if no column was prepared since the last write.
		processLog.writeRow(rowBuffer);
		// A new array is made for the next row, so the one handed over is not changed afterwards.
		rowBuffer = null;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.processing.IProcessLog.IProcessLogWriter#flush()
	 */
	public void flush()
	{
		// A row prepared but never written is added before flushing, so it is not lost.
		if (rowBuffer != null)
		{
			processLog.writeRow(rowBuffer);
			rowBuffer = null;
		}
		
		processLog.flush();
	}

	private void initRowBuffer()
	{
		if (rowBuffer == null)
			rowBuffer = new Object[processLog.getNumColumns()];
	}

}
