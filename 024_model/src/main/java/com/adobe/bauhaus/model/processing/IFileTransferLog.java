package com.adobe.bauhaus.model.processing;

import java.sql.Timestamp;

/**
 * Logs which files were transferred during an execution of IFileTransferExecution.
 *
 */
public interface IFileTransferLog extends IProcessLog {

    /**
     * Typed writer for the URL, success flag and error text of each transferred file.
     */
    public interface IFileTransferLogWriter extends IProcessLogWriter {

        public void write(String url, Boolean isOK, String errorText);

        /**
         * Shortcut for write with isOK true and no error text.
         */
        public void writeOK(String url);

        public void writeError(String url, String errorText);

        public void setTimestamp(Timestamp ts);

        public void setURL(String url);

        public void setIsOK(Boolean isOK);

        public void setErrorText(String errorText);
    }

    /**
     * Should no longer be used. Simply get the IProcessLogReader via the getProcessLogReader() in IProcessLog and then
     * use its functions
     */
    public interface IFileTransferLogReader extends IProcessLogReader {
        /** @return null when no more data */
        Object[] loadAndGetRow();

        Timestamp getTimestamp();

        String getURL();

        Boolean getIsOK();

        String getErrorText();
    }

    public IFileTransferLogWriter getFileTransferLogWriter();

    public IFileTransferLogReader getFileTransferLogReader();
}
