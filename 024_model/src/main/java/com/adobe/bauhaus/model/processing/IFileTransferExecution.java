/*
 * File-transfer execution that ties an execution to a project and a transfer log, records its type
 * and connection strings, and accumulates counts of successful files, failed files and bytes.
 */
package com.adobe.bauhaus.model.processing;

import com.adobe.bauhaus.model.asset.IProject;

public interface IFileTransferExecution extends IExecution {

    public interface Type {
        /**
         * Created with new Integer, so these are distinct objects; compare getType() results with
         * equals, not ==.
         */
        Integer EXPORT_HEADREVISIONS = new Integer(0);

        Integer IMPORT_HEADREVISIONS = new Integer(1);
    }

    public IProject getProject();

    public void setProject(IProject project);

    public IFileTransferLog getFileTransferLog();

    public Integer getType();

    public String getConnectionInfo();

    public String getConnectionAddInfo();

    public Integer getFilesTransferredOK();

    public Long getBytesTransferred();

    public Integer getFilesTransferredError();

    public void addTransferredBytesForFile(long bytes);

    public void addFilesTransferredError();

    public void setFilesTransferredOk(int numberOfFiles);
}
