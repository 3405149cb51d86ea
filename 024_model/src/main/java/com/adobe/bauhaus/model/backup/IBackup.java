package com.adobe.bauhaus.model.backup;

import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IProject;

public interface IBackup extends IModelObject {
	
	/**
	 * Used to indicate a backup on the server
	 */
	public final static int BACKUPTYPE_SERVER = 1;
	/**
	 * Used to indicate a backup at the project level
	 */
	public final static int BACKUPTYPE_PROJECT = 2;
	
	//Attributes for the process object
	public final static String BACKUPFLAG_COMPRESSED = "compressed";
	/**
	 * Flag keys are read by the process object; BACKUPFLAG_PROJECT names the project flag rather
	 * than a boolean option.
	 */
	public final static String BACKUPFLAG_INCLUDEMETADATA = "includeMetadata";
	public final static String BACKUPFLAG_INCLUDEREVISIONS = "includeRevisions";
	public final static String BACKUPFLAG_INCLUDEUSER = "includeUser";
	public final static String BACKUPFLAG_PROJECT = "project";
	
	//Extra attributes of the backup
	public final static String BACKUP_NAME = "name";
	/**
	 * BACKUP_NAME and BACKUP_COMMENT are extra attributes, kept apart from the process flags
	 * above.
	 */
	public final static String BACKUP_COMMENT = "comment";
	
	/**
	 * Returns the backup name. It should be unique for a given backup type.
	 * @return the backup name.
	 */
	public String getName();
	
	/**
	 * Returns the default backup comment. May be overriden in the backup
	 * execution.
	 * @return the default backup comment.
	 */
	public String getComment();
	
	/**
	 * Returns the backup type as defined by BACKUPTYPE_*
	 * @return One of the BACKUPTYPE_* constants.
	 */
	public int getBackupType();
	
	/**
	 * Returns the Project object associated with this Backup object.
	 * (If it's a server backup object, it will return null).
	 * @return A Project object that this backup object will execute to, or null if BACKUPTYPE_SERVER
	 */
	public IProject getProject();
	
	/**
	 * Boxed Booleans can be null when an option was never set, so unboxing without a check can
	 * throw.
	 */
	public Boolean getCompressed();
	public Boolean getIncludeContent();
	public Boolean getIncludeMetadata();
	public Boolean getIncludeRevisions();
	public Boolean getIncludeUser();
	
	/**
	 * Target server the backup writes to.
	 */
	public ITargetServer getTargetServer();
}
