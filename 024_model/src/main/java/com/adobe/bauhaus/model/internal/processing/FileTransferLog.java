/*
 * Specialises ProcessLog for file-transfer results, where each row holds a timestamp, a URL, a
 * success flag and an error text in the fixed order of COLUMN_DEF. initialize stores that
 * definition in the record, while getColumnDefinitions always answers from the static array, so
 * name-to-index lookups work even on an instance that was never initialized. Typed reader and
 * writer inner classes resolve their four column indexes once when built, then read converted
 * cells or prepare cells by index. Rows written through the writer are queued in the log's buffer
 * and reach the stored text only when flushed.
 */
package com.adobe.bauhaus.model.internal.processing;

import com.adobe.bauhaus.model.processing.IFileTransferLog;
import com.adobe.bauhaus.model.processing.IProcessLog;
import com.persistence.ddc.pdo.PDO;

import java.sql.Timestamp;

/**
 * row = i_timestamp + i_url + i_isOK + i_errorText
 * 
 * column definition
 * 
 * i_timestamp  "ts"
 * i_url        "str"
 * i_isOK       "bool"
 * i_errorText  "str"
 * 
 * !! you can not change the order of the columns !!!
 */

public class FileTransferLog extends ProcessLog
								implements IFileTransferLog
{
	
	/**
	 * The order matters because readRow splits stored cells by position and converts cell i with
	 * the type in entry i. Swapping entries would apply the wrong type to rows already stored.
	 */
	private static final String[][] COLUMN_DEF = 
	{
			{ColumnNames.TIMESTAMP, "ts"},
			{ColumnNames.URL, "str"},
			{ColumnNames.OK, "bool"},
			{ColumnNames.ERR_TXT, "str"}
	};
	
	
	public FileTransferLog(PDO pdo)
	{
		super(pdo);
	}
	
	/**
	 * Injects the column definitions for this log.
	 */
	public void initialize()
	{
		setColumnDefinition(COLUMN_DEF);
	}

	/**
	 * @see com.adobe.bauhaus.model.processing.IProcessLog#getColumnDefinitions()
	 * overriding this method returns the fixed column definitions 
	 * of this log from memory.
	 */
	public String[][] getColumnDefinitions()
	{
		return COLUMN_DEF;
	}

	public IFileTransferLogWriter getFileTransferLogWriter()
	{
		return new FileTransferLogWriter(this);
	}

	public IFileTransferLogReader getFileTransferLogReader()
	{
		return new FileTransferLogReader(this);
	}
	
	class FileTransferLogReader
		extends ProcessLogReader
		implements IFileTransferLogReader
	{
		private int colIxTimestamp;
		private int colIxURL;
		private int colIxIsOK;
		private int colIxErrorText;		
		
		public FileTransferLogReader(IProcessLog processLog)
		{
			super(processLog);
			// Indexes are resolved once here from this log's fixed definition; a name that is not
			// found would resolve to 0, the timestamp column.
			this.colIxTimestamp 	= processLog.getColumnIndex(ColumnNames.TIMESTAMP);
			this.colIxURL 			= processLog.getColumnIndex(ColumnNames.URL);
			this.colIxIsOK 			= processLog.getColumnIndex(ColumnNames.OK);
			this.colIxErrorText 	= processLog.getColumnIndex(ColumnNames.ERR_TXT);
		}

		/**
		 * Returns the next row as converted objects, after the line filter if one is set, or null
		 * once the log is exhausted.
		 */
		public Object[] loadAndGetRow() 
		{
			if (super.loadRow())
				return super.getCurrentRow();
			else
				return null;
		}
		
		public Timestamp getTimestamp()
		{
			// Each cell arrives already converted by logStringToObject using its column type, so
			// "ts" yields a Timestamp, "bool" a Boolean and "str" a String.
			return (Timestamp)getFieldByColumnIndex(colIxTimestamp);
		}

		public String getURL()
		{
			return (String)getFieldByColumnIndex(colIxURL);
		}

		public Boolean getIsOK()
		{
			return (Boolean)getFieldByColumnIndex(colIxIsOK);
		}

		public String getErrorText()
		{
			return (String)getFieldByColumnIndex(colIxErrorText);
		}

	}

	class FileTransferLogWriter 
		extends ProcessLogWriter
		implements IFileTransferLogWriter
	{
		private int colIxTimestamp;
		private int colIxURL;
		private int colIxIsOK;
		private int colIxErrorText;		
		
		public FileTransferLogWriter(IProcessLog processLog)
		{
			super(processLog);
			this.colIxTimestamp 	= processLog.getColumnIndex(ColumnNames.TIMESTAMP);
			this.colIxURL 			= processLog.getColumnIndex(ColumnNames.URL);
			this.colIxIsOK 			= processLog.getColumnIndex(ColumnNames.OK);
			this.colIxErrorText 	= processLog.getColumnIndex(ColumnNames.ERR_TXT);
		}

		// writes one row stamped with the current time
		public void write(String url, Boolean isOk, String errorText)
		{
			this.setTimestamp(new Timestamp(System.currentTimeMillis()));
			this.setURL(url);
			this.setIsOK(isOk);
			this.setErrorText(errorText);
			this.write();
		}

		public void writeOK(String url)
		{
			// A successful transfer is stored with an empty error text, which reads back as an
			// empty string.
			this.write(url, Boolean.TRUE, "");
		}
		
		public void writeError(String url, String errorText)
		{
			this.write(url, Boolean.FALSE, errorText);
		}

		public void setTimestamp(Timestamp ts)
		{
			// prepareColumnById throws ArrayIndexOutOfBoundsException for an index outside the
			// column count.
			prepareColumnById(colIxTimestamp, ts);
		}

		public void setURL(String url)
		{
			prepareColumnById(colIxURL, url);
		}

		public void setIsOK(Boolean isOk)
		{
			prepareColumnById(colIxIsOK, isOk);
		}

		public void setErrorText(String errorText)
		{
			prepareColumnById(colIxErrorText, errorText);
		}
	}

	public interface ColumnNames
	{
		String TIMESTAMP 		= "timestamp";
		String URL 				= "url";
		String OK 				= "ok";
		String ERR_TXT 			= "errtxt";
	}

}
