/*
 * Holds the localization keys and numeric error codes that the backup service uses for messages,
 * grouped by operation in nested interfaces. It also holds the function-right names and three
 * arrays that select subsets of them.
 */
package com.adobe.bauhaus.controller.backup.messages;

/**
 * The message codes for the backup service.
 */
public interface IMessageCodes {

	public static final String PREFIX_SERVERBACKUPS = "prefix_serverbackup";
	public static final String DEFAULT_SERVER_BACKUP_NAME = "default_server_backupname";

	/**
	 * Each group pairs localization keys with error codes, and the groups take blocks of five
	 * codes: Find 600, Create 605, Delete 610, CreateProjectBackup 615 and CreateServerBackup 620.
	 */
	static interface Find {
		public static final String FINDBYID_LOC_ID = "findbyid_error";
		public static final String FINDPROJECT_BY_NAME_EXIST_LOC_ID = "findprojectbyname_exist_error";
		public static final int FINDBYID_ERR_CODE = 600;
		public static final int FINDPROJECT_BYNAME_EXIST_ERR_CODE = 601;
	}

	static interface Create {
		public static final String EXISTS_LOC_ID = "create_exists_error";
		public static final int EXISTS_ERR_CODE = 605;
	}

  
	static interface Delete {
		public static final String LOC_ID = "delete_error";
		public static final int ERR_CODE = 610;
	}

	static interface CreateProjectBackup {
		public static final String LOC_ID = "create_project_backup";
		public static final String CREATE_FAILED_LOC_ID = "create_project_backup_failed";
		public static final String NOT_EXIST_LOC_ID = "project_not_exist";
		public static final int ERR_CODE = 615;
		public static final int PROJECT_NOT_EXIST_ERRORCODE = 616;
		public static final int CREATE_FAILED_ERRORCODE = 617;
	}
	
  
	static interface CreateServerBackup {
		public static final String LOC_ID = "create_server_backup";
		/**
		 * Shares its key with CreateProjectBackup.NOT_EXIST_LOC_ID, so both cases show the same
		 * message text, while codes 616 and 621 still tell them apart.
		 */
		public static final String NOT_EXIST_LOC_ID = "project_not_exist";
		public static final String CANT_CREATE_ARCHIVE_FILE_LOC_ID = "error_creating_archive_file";
		public static final int ERR_CODE = 620;
		public static final int PROJECT_NOT_EXIST_ERRORCODE = 621;
		public static final int CANT_CREATE_ARCHIVEFILE_ERRORCODE = 622;
	}

	/**
	 * Indicates the names of the function names.
	 */
	static interface LocFunctionName {
		/**
		 * Each key is the matching FunctionRight name prefixed with fktname_. The exceptions are
		 * FIND, CREATE and DELETE, which drop the Backup suffix.
		 */
		public static final String FIND = "fktname_find";
		public static final String CREATE = "fktname_create";
		public static final String DELETE = "fktname_delete";
		public static final String CREATE_PROJECT_BACKUP = "fktname_createProjectBackup";
		public static final String RESTORE_PROJECT_BACKUP = "fktname_restoreProjectBackup";
		public static final String CREATE_SERVER_BACKUP = "fktname_createServerBackup";
		public static final String RESTORE_SERVER_BACKUP = "fktname_restoreServerBackup";
	}

	/**
	 * Indicates the function names of this controller.
	 */
	static interface FunctionRight {
		public static final String FIND = "findBackup";
		public static final String CREATE = "createBackup";
		public static final String DELETE = "deleteBackup";
		public static final String CREATE_PROJECT_BACKUP = "createProjectBackup";
		public static final String RESTORE_PROJECT_BACKUP = "restoreProjectBackup";
		public static final String CREATE_SERVER_BACKUP = "createServerBackup";
		public static final String RESTORE_SERVER_BACKUP = "restoreServerBackup";
		/**
		 * ALL lists all seven rights, so a new right must be added here and to each subset that
		 * should grant it.
		 */
		public static final String[] ALL = new String[] {
				FIND,
				CREATE,
				DELETE,
				CREATE_PROJECT_BACKUP,
				RESTORE_PROJECT_BACKUP,
				CREATE_SERVER_BACKUP,
				RESTORE_SERVER_BACKUP};
		/**
		 * SA refers to the same array instance as ALL, so it grants every right, and a change to
		 * an element of one shows in the other.
		 */
		public static final String[] SA = ALL;
		/**
		 * PA is ALL without the two server backup rights.
		 */
		public static final String[] PA = new String[] { FIND, CREATE, DELETE,
				CREATE_PROJECT_BACKUP, RESTORE_PROJECT_BACKUP };
		/**
		 * USER is PA without RESTORE_PROJECT_BACKUP, so it can create project backups but not
		 * restore them.
		 */
		public static final String[] USER = new String[] { FIND, CREATE,
			DELETE, CREATE_PROJECT_BACKUP};
	}
}
