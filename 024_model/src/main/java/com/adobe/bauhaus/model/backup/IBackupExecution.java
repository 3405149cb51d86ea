package com.adobe.bauhaus.model.backup;

import com.adobe.bauhaus.model.processing.IExecution;

public interface IBackupExecution extends IExecution {
	
	/**
	 * Total assets in backup. Can be lower or greater than
	 * target number of assets, if backup configuration excludes
	 * assets in trash, or other assets.
	 * @return 0 as long as backup is running, and
	 * total assets backed up once backup finished.
	 */
	public long getAssetsInBackup ();
	
	/**
	 * Returns the total number of asset containers
	 * including folders, in the backup.
	 * @return 0 as long as backup is running, and
	 * total containers backed up once backup finished.
	 */
	public long getContainerInBackup ();
	
	/**
	 * Returns the size of the backupfile stored on the server
	 * Usually >0 if the backup was successful, 0 if failed.
	 * @return
	 */
	public long getBackupSizeInBytes ();
	
	/**
	 *  Returns the full path of the backup file stored on the server, usually
	 * will return null if the backup was not successful.
	 * @return backupFileName
	 */
	public String getBackupFileName ();
	
	/**
	 * Targeted project name whose assets will be added to the backup
	 * @return the targeted project name whose assets will be added to the backup
	 */
	public String getProjectName();
	
	/**
	 * Projectname whose assets will be added to this backup
	 * This comes from the Backup object where the backup was launched
	 * @param projectname the targeted projectname
	 */
	public void setProjectName (String projectname);
	
	/**
	 * @return Returns a summary of the backup, as executed on
	 * each file (e.g. assigning Id, writing file, etc.)
	 */
	public String getComment();
	
	/**
	 * @param comment
	 */
	public void setComment(String comment);
	
	/**
	 * Returns the Backup object that this Execution refers to.
	 * The passed backup object is used to obtain this backup
	 * execution data.
	 * @return
	 */
	public IBackup getBackup();

	/**
	 * Returns the backupName of this backupExecution.
	 */
	public String getBackupName();
	/**
	 * The setters are filled in as the backup runs; the getters above report 0 or null until it
	 * finishes.
	 */
	public void setAssetsInBackup (long assetsInBackup);
	public void setContainerInBackup (long containerInBackup);
	/**
	 * A size of 0 usually marks a failed backup, per getBackupSizeInBytes.
	 */
	public void setBackupSizeInBytes (long backupSizeInBytes);
	public void setBackupFileName (String backupFileName);
	public void setBackup (IBackup backup);
	/**
	 * Backup name is stored on the execution itself, so getBackupName does not have to go through
	 * getBackup.
	 */
	public void setBackupName (String backupName);
}
