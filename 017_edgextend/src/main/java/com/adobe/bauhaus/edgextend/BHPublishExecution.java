/*
 * Declares the persistent publish execution entity on top of BHExecution: read-only foreign key
 * ids, int transfer counters, connection and plugin option strings, and accessors for the related
 * publish server link, label and process log. Every method can throw PDOException. Whole-object
 * reads and writes go through getState and setState with an EntityState.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHPublishExecution extends BHExecution {

  /**
   * Returned as an Integer, unlike the int counters below, so it can be null; this interface
   * declares no setter for it.
   */
  public Integer getProjecttoPublishServerId()
    throws PDOException;

  public Integer getLabelId()
    throws PDOException;

  public Integer getLogId()
    throws PDOException;

  /**
   * The four transfer counters are plain int, so each has a value and can never be null.
   */
  public int getFilesToTransfer()
    throws PDOException;

  public void setFilesToTransfer(int filesToTransfer)
    throws PDOException;

  public int getFilesTransferred()
    throws PDOException;

  public void setFilesTransferred(int filesTransferred)
    throws PDOException;

  public int getBytesTransferred()
    throws PDOException;

  public void setBytesTransferred(int bytesTransferred)
    throws PDOException;

  public int getFilesTransferredError()
    throws PDOException;

  public void setFilesTransferredError(int filesTransferredError)
    throws PDOException;

  public String getConnectionUrl()
    throws PDOException;

  public void setConnectionUrl(String connectionUrl)
    throws PDOException;

  public String getConnectionRelPath()
    throws PDOException;

  public void setConnectionRelPath(String connectionRelPath)
    throws PDOException;

  public String getConnectionUserName()
    throws PDOException;

  public void setConnectionUserName(String connectionUserName)
    throws PDOException;

  public String getConnectionUserPassword()
    throws PDOException;

  public void setConnectionUserPassword(String connectionUserPassword)
    throws PDOException;

  public String getConnectionOptions()
    throws PDOException;

  public void setConnectionOptions(String connectionOptions)
    throws PDOException;

  public String getPluginOptions()
    throws PDOException;

  public void setPluginOptions(String pluginOptions)
    throws PDOException;

  public BHProjectToPublishServer getProjectToPublishServer()
    throws PDOException;

  public void setProjectToPublishServer(BHProjectToPublishServer projectToPublishServer)
    throws PDOException;

  public BHLabel getLabel()
    throws PDOException;

  public void setLabel(BHLabel label)
    throws PDOException;

  /**
   * The process log is typed as BHAbstractProcessLog, while its id comes from getLogId.
   */
  public BHAbstractProcessLog getProcessLog()
    throws PDOException;

  /**
   * Takes the abstract log type, so any subclass instance is accepted.
   */
  public void setProcessLog(BHAbstractProcessLog processLog)
    throws PDOException;

  /**
   * Returns this object's state.
   */
  public EntityState getState(int stateFlag)
    throws PDOException;

  /**
   * Sets the state for this object.
   */
  public void setState(EntityState state)
    throws PDOException;

}
