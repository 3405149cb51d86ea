package com.adobe.bauhaus.model.publish;

import com.adobe.bauhaus.model.internal.processing.ProcessLog;
import com.adobe.bauhaus.model.internal.processing.ProcessLogReader;
import com.adobe.bauhaus.model.internal.processing.ProcessLogWriter;
import com.adobe.bauhaus.model.processing.IProcessLog;
import com.adobe.bauhaus.model.processing.IProcessLogReader;
import com.adobe.bauhaus.model.processing.IProcessLogWriter;
import com.persistence.ddc.pdo.PDO;

import java.sql.Timestamp;

/**
 * This class defines the database implementation of the
 * process log for publish processes.
 * The defined constants define the access to the table implementing the publish log.
 */
public class PublishLog extends ProcessLog implements IPublishLog {

    /**
     * Logical column names; the writer and reader resolve each to a column index through
     * getColumnIndex, so renaming one here must match COLUMN_DEF.
     */
    public interface ColumnNames {
        
        public static final String TIMESTAMP = "timestamp";
        public static final String URL = "url";
        public static final String OK = "ok";
        public static final String ERR_TXT = "errtxt";
    };

    /**
     * Pairs of column name and storage type in column order. The writer and reader look columns up
     * by name, so the order here sets the row layout that loadAndGetRow returns.
     */
    private static final String[][] COLUMN_DEF = {
        {ColumnNames.TIMESTAMP,     "ts"},
	    {ColumnNames.URL,           "str"},
	    {ColumnNames.OK,            "bool"},
	    {ColumnNames.ERR_TXT,       "str"},
	};

    public PublishLog(PDO pdo) {
        super(pdo);
    }

    /**
     * This method initializes the publish log class.
     */
    public void initialize() {
        // The column layout must be set before any writer or reader is made, since their
        // constructors resolve column indexes from it.
        setColumnDefinition(COLUMN_DEF);
    }

    public String[][] getProcessLogDefinition() {
        return COLUMN_DEF;
    }

    public IPublishLogWriter getPublishLogWriter() {
        // Each call returns a new writer bound to this log.
        return new PublishLogWriter(this);
    }

    public IPublishLogReader getPublishLogReader() {
        return new PublishLogReader(this);
    }

    public String[][] getColumnDefinitions() {
        return COLUMN_DEF;
    }

	/**
	 * Writer for entries of the publish log.
	 */
	public interface IPublishLogWriter extends IProcessLogWriter {

		/**
		 * This method writes a new log message. All but the timestamp must be specified.
		 * @param url the URL that was processed.
		 * @param isOK whether the output was correct.
		 * @param errorText error description.
		 */
		public void write(String url, Boolean isOK, String errorText);

		/**
		 * Write an entry as OK.
		 * @param url the URL that was processed.
		 */
		public void writeOK(String url);

		/**
		 * Write an entry as error.
		 * @param url the URL that was processed.
		 * @param errorTxt error description.
		 */
		public void writeError(String url, String errorTxt);

		/**
		 * Set the timestamp.
		 * @param ts the timestamp.
		 */
		public void setTimestamp(Timestamp ts);

		/**
		 * Set the asset version url.
		 * @param url the asset version url.
		 */
		public void setURL(String url);

		/**
		 * Determines if this entry is an error or not.
		 * @param isOK the flag if an entry is an error (false) or not (true).
		 */
		public void setIsOK(Boolean isOK);

		/**
		 * Set the error description.
		 * @param errorText the error description.
		 */
		public void setErrorText(String errorText);
	}

	/**
	 * Reader for entries of the publish log.
	 */
	public interface IPublishLogReader extends IProcessLogReader {

		/**
		 * This method returns all data of the log entry.
		 * @return all data of the log entry.
		 */
		public Object[] loadAndGetRow();

		/**
		 * Get the timestamp of the log entry.
		 */
		public Timestamp getTimestamp();

		/**
		 * Get the processed URL of the log entry.
		 */
		public String getURL();

		/**
		 * Get the error indicator of the log entry.
		 */
		public Boolean getIsOK();

		/**
		 * Get the error description of the log entry.
		 */
		public String getErrorText();
	}

	/**
	 * Indexes start at -1 and are set in the constructor; the setters pass them on unchanged.
	 */
	class PublishLogWriter extends ProcessLogWriter implements IPublishLogWriter {

		// privates
     	private int colIxTimestamp = -1;
     	private int colIxURL = -1;
     	private int colIxIsOK = -1;
     	private int colIxErrorText = -1;

		// Constructors

		public PublishLogWriter(IProcessLog log) {
		    super(log);
		    // Column positions are resolved once here so each write addresses columns by index.
		    colIxTimestamp = log.getColumnIndex(PublishLog.ColumnNames.TIMESTAMP);
		    colIxURL = log.getColumnIndex(PublishLog.ColumnNames.URL);
		    colIxIsOK= log.getColumnIndex(PublishLog.ColumnNames.OK);
		    colIxErrorText= log.getColumnIndex(PublishLog.ColumnNames.ERR_TXT);
		}

		// Methods

		// IPublishLogWriter
		public void write(String url, Boolean isOK, String errorText) {
			// The timestamp is always set to the current time, so a value given earlier through
			// setTimestamp is overwritten.
			setTimestamp(new Timestamp(System.currentTimeMillis()));
			setURL(url);
			setIsOK(isOK);
			setErrorText(errorText);
			// Stores the row prepared by the four setters above.
			write();
		}

		public void writeOK(String url) {
			// An empty error text, not null, is stored for successful entries.
			write(url, Boolean.TRUE, "");
		}

		public void writeError(String url, String errorText) {
			write(url, Boolean.FALSE, errorText);
		}

        public void setTimestamp(Timestamp ts) {
            prepareColumnById(colIxTimestamp, ts);
        }

        public void setURL(String url) {
            prepareColumnById(colIxURL, url);
        }

		public void setIsOK(Boolean isOK){
            prepareColumnById(colIxIsOK, isOK);
        }
		
		public void setErrorText(String errorText){
            prepareColumnById(colIxErrorText, errorText);
        }
	};

	/**
	 * Reads rows column by column through indexes resolved once in the constructor.
	 */
	class PublishLogReader extends ProcessLogReader implements IPublishLogReader {

		// privates
     	private int colIxTimestamp = -1;
     	private int colIxURL = -1;
     	private int colIxIsOK = -1;
     	private int colIxErrorText = -1;

		// Constructors:

		public PublishLogReader(IProcessLog log) {
		    super(log);
		    colIxTimestamp = log.getColumnIndex(PublishLog.ColumnNames.TIMESTAMP);
		    colIxURL = log.getColumnIndex(PublishLog.ColumnNames.URL);
		    colIxIsOK= log.getColumnIndex(PublishLog.ColumnNames.OK);
		    colIxErrorText= log.getColumnIndex(PublishLog.ColumnNames.ERR_TXT);
		}

		public Object[] loadAndGetRow() {
			// Returns null once no further row can be loaded, so callers loop until null.
			if (super.loadRow()) {
				return super.getCurrentRow();
			} else {
				return null;
			}
		}

		public Timestamp getTimestamp() {
			// The casts rely on the column types in COLUMN_DEF; a changed type there fails here
			// with ClassCastException.
			return (Timestamp)getFieldByColumnIndex(colIxTimestamp);
		}

		public String getURL() {
			return (String)getFieldByColumnIndex(colIxURL);
		}
		
		public Boolean getIsOK() {
			return (Boolean)getFieldByColumnIndex(colIxIsOK);
		}

		public String getErrorText() {
			return (String)getFieldByColumnIndex(colIxErrorText);
		}
	};	
}
