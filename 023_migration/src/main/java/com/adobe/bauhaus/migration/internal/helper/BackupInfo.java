/*
 * Holds the outcome of one backup: the number of containers and assets stored, the backup size in
 * bytes and the backup file name. AbstractBackupCreator.getBackupInfo builds one from its counters
 * after the archive is finished, and BackupCtl returns it inside the OK status.
 */
package com.adobe.bauhaus.migration.internal.helper;

public class BackupInfo
{
  private long storedContainer;

  /**
   * Taken from the archive's file count, which includes the metadata entry, so a project listing 3
   * files reports 4.
   */
  private long storedAssets;

  private long backupSizeInBytes;

  private String backupFileName;

  /**
   * Creates a new BackupInfo Object
   * 
   * @param storedContainer
   * @param storedAssets
   * @param backupSizeInBytes
   * @param backupFileName
   */
  public BackupInfo(long storedContainer, long storedAssets, long backupSizeInBytes, String backupFileName)
  {
    this.storedContainer = storedContainer;
    this.storedAssets = storedAssets;
    this.backupSizeInBytes = backupSizeInBytes;
    this.backupFileName = backupFileName;
  }

  public String getBackupFileName()
  {
    return backupFileName;
  }

  public long getBackupSizeInBytes()
  {
    return backupSizeInBytes;
  }

  public long getStoredAssets()
  {
    return storedAssets;
  }

  public long getStoredContainer()
  {
    return storedContainer;
  }

  public void setBackupFileName(String string)
  {
    backupFileName = string;
  }

  public void setBackupSizeInBytes(long l)
  {
    backupSizeInBytes = l;
  }

  public void setStoredAssets(long l)
  {
    storedAssets = l;
  }

  /**
   * setStoredContainer
   * 
   * @param l
   */
  public void setStoredContainer(long l)
  {
    storedContainer = l;
  }
  
  
}
