/*
 * Holds the result of one backup run: the number of stored folders and files, the archive size in
 * bytes and the archive file name without extension. AbstractBackupCreator.getBackupInfo builds
 * one after createBackup finishes, and every field stays changeable through its setter.
 */
package com.adobe.bauhaus.controller.backup.internal.helper;

public class BackupInfo {

    private long storedContainer;
    private long storedAssets;
    private long backupSizeInBytes;
    private String backupFileName;

    /**
     * The order is folders, then files, then size, then name; getBackupInfo passes
     * getContainerInBackup before getAssetsInBackup, so swapping the first two longs would swap
     * the counts without any error.
     */
    public BackupInfo(long storedContainer, long storedAssets, long backupSizeInBytes, String backupFileName) {
        super();
        this.storedContainer = storedContainer;
        this.storedAssets = storedAssets;
        this.backupSizeInBytes = backupSizeInBytes;
        this.backupFileName = backupFileName;
    }


    public String getBackupFileName() {
        return backupFileName;
    }

    public long getBackupSizeInBytes() {
        return backupSizeInBytes;
    }

    public long getStoredAssets() {
        return storedAssets;
    }

    public long getStoredContainer() {
        return storedContainer;
    }

    public void setBackupFileName(String backupFileName) {
        this.backupFileName = backupFileName;
    }

    public void setBackupSizeInBytes(long backupSizeInBytes) {
        this.backupSizeInBytes = backupSizeInBytes;
    }

    public void setStoredAssets(long storedAssets) {
        this.storedAssets = storedAssets;
    }

    public void setStoredContainer(long storedContainer) {
        this.storedContainer = storedContainer;
    }





}
