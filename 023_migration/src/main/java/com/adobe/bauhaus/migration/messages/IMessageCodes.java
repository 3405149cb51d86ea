package com.adobe.bauhaus.migration.messages;

/**
 * Constants only: interface fields are implicitly public static final, so classes implementing or
 * importing this interface share one set of message codes and localization keys.
 */
public interface IMessageCodes {
	// Prefixes
	/** loc prefix for server backup names */
	String PREFIX_SERVERBACKUPS = "prefix_serverbackup";
	/** loc key for the default server backup name */
	String DEFAULT_SERVER_BACKUP_NAME = "default_server_backupname";

	// define function right names
	interface FunctionRight {
		/** function right globally to find backups */
		String FIND = "findBackup";
		/** function right globally to create project backups */
		String CREATE = "createBackup";
		/** function right globally to delete project backups */
		String DELETE = "deleteBackup";
		
		/** function right to create a backup from a specific project */
		String CREATE_PROJECT_BACKUP = "createProjectBackup";
		/** function right to restore a project backup */
		String RESTORE_PROJECT_BACKUP  = "restoreProjectBackup";

		
		/** function right to create a server backup */
		String CREATE_SERVER_BACKUP = "createServerBackup";
		/** function right to restore a server backup */
		String RESTORE_SERVER_BACKUP  = "restoreServerBackup";

		/** all available function rights */
		String[] ALL = new String[] { FIND, CREATE, DELETE, CREATE_PROJECT_BACKUP, RESTORE_PROJECT_BACKUP, CREATE_SERVER_BACKUP, RESTORE_SERVER_BACKUP };
		/** all available function rights for SA */
		String[] SA = ALL;
		/** all available function rights for PA */
		String[] PA = new String[] { FIND, CREATE, DELETE, CREATE_PROJECT_BACKUP, RESTORE_PROJECT_BACKUP};
		/** all available function rights for USER */
		String[] USER = new String[] { FIND, CREATE, DELETE, CREATE_PROJECT_BACKUP };
	}

	// define the keys for the translatable name property
	interface LocFunctionName {
		
		/** name of the find function */
		String FIND = "fktname_find";
		/** name of the create function */
		String CREATE = "fktname_create";
		/** name of the delete function */
		String DELETE = "fktname_delete";
		/** name of the create project backup function */
		String CREATE_PROJECT_BACKUP = "fktname_createProjectBackup";
		/** name of the restore project backup function */
		String RESTORE_PROJECT_BACKUP = "fktname_restoreProjectBackup";
		
		/** name of the create server backup function */
		String CREATE_SERVER_BACKUP = "fktname_createServerBackup";
		/** name of the restore server backup function */
		String RESTORE_SERVER_BACKUP = "fktname_restoreServerBackup";
	}
	
	/**
	 * Each operation owns a numeric block stepping by five (600, 605, 610, 615, 620); keep new
	 * codes inside their block so codes stay unique across operations.
	 */
	interface Find {
		/** Error code for find project by id cannot be found. */
		int FINDBYID_ERR_CODE = 600;
		/** Message for find project by id cannot be found. */
		String FINDBYID_LOC_ID = "findbyid_error";

		/** Error code for find project by name exists. */
		int FINDPROJECT_BYNAME_EXIST_ERR_CODE = 601;
		/** Message for find project by name exists. */
		String FINDPROJECT_BY_NAME_EXIST_LOC_ID = "findprojectbyname_exist_error";
	}

	/**
	 * Only one code is used so far in the 605 block, so 606 to 609 are unassigned.
	 */
	interface Create {
		/** Error code for backup already exists. */
		int EXISTS_ERR_CODE = 605;
		/** Error message for backup already exists. */
		String EXISTS_LOC_ID = "create_exists_error";
	}

	/**
	 * Only 610 is used in this block, so 611 to 614 are unassigned.
	 */
	interface Delete {
		/** Error code for a failed delete. */
		int ERR_CODE = 610;
		/** Error message for a failed delete. */
		String LOC_ID = "delete_error";
	}

	/**
	 * Uses 615 to 617 of its block.
	 */
	interface CreateProjectBackup {
		/** Error code for creating a project backup. */
		int ERR_CODE = 615;
		/** Message for creating a project backup. */
		String LOC_ID = "create_project_backup";
		
		/** Error code for project does not exist. */
		int PROJECT_NOT_EXIST_ERRORCODE = 616;
		/**
		 * Same localization key as CreateServerBackup.NOT_EXIST_LOC_ID, so both report a missing
		 * project with one text while keeping separate error codes 616 and 621.
		 */
		String NOT_EXIST_LOC_ID = "project_not_exist";
		
		/** Error code for project backup creation failed. */
		int CREATE_FAILED_ERRORCODE = 617;
		/**
		 * Localization key for error code 617, distinct from LOC_ID so a failed creation gets its
		 * own text.
		 */
		String CREATE_FAILED_LOC_ID = "create_project_backup_failed";
	}
	
	/**
	 * Uses 620 to 622 and is the last block defined.
	 */
	interface CreateServerBackup {
		/** Error code for creating a server backup. */
		int ERR_CODE = 620;
		/** Message for creating a server backup. */
		String LOC_ID = "create_server_backup";
		
		/** Error code for project does not exist. */
		int PROJECT_NOT_EXIST_ERRORCODE = 621;
		/**
		 * Shares the key "project_not_exist" with CreateProjectBackup; renaming it in one place
		 * only would split the text the two cases show.
		 */
		String NOT_EXIST_LOC_ID = "project_not_exist";
		
		/** Error code for archive file cannot be created. */
		int CANT_CREATE_ARCHIVEFILE_ERRORCODE = 622;
		/**
		 * Localization key paired with error code 622.
		 */
		String CANT_CREATE_ARCHIVE_FILE_LOC_ID = "error_creating_archive_file";
	}
}
