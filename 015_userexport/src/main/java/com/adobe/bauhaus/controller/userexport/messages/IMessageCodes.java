/*
 * Pairs numeric error codes with localization keys, and declares the names of the user-export
 * function rights with keys for their localized display names. The error codes step by five from
 * 1000.
 */
package com.adobe.bauhaus.controller.userexport.messages;

public interface IMessageCodes {
	interface IOError {
		int CODE = 1000;
		String LOC_ID = "io_error";
	}

	interface FileAlreadyExist {
		int CODE = 1005;
		String LOC_ID = "file_already_exist";
	}

	interface ErrorDeletingFile {
		int CODE = 1010;

		String LOC_ID = "error_deleting_file";
	}

	interface FileNotFound {
		int CODE = 1015;
		String LOC_ID = "file_not_found";
	}

	interface ErrorReadingFile {
		int CODE = 1020;
		String LOC_ID = "error_reading_file";
	}

	interface FunctionRight {
		String DELETE_EXPORT_EXECUTIONS = "deleteExportExecutions";
		String EXPORT_USERS = "exportUsers";
		String IMPORT_USERS = "importUsers";
		String GET_USEREXPORT_LIST = "getUserExportList";
		String GET_EXPORTED_USERS = "getExportedUsers";

		/**
		 * Holds all five rights declared above.
		 */
		String[] RIGHTS_SYSADMIN = { DELETE_EXPORT_EXECUTIONS, EXPORT_USERS,
				IMPORT_USERS, GET_USEREXPORT_LIST, GET_EXPORTED_USERS };
	}

	/**
	 * Each key is the matching FunctionRight value with the prefix "fktname_".
	 */
	interface LocFunctionName {
		String DELETE_EXPORT_EXECUTIONS = "fktname_deleteExportExecutions";
		String EXPORT_USERS = "fktname_exportUsers";
		String IMPORT_USERS = "fktname_importUsers";
		String GET_USEREXPORT_LIST = "fktname_getUserExportList";
		String GET_EXPORTED_USERS = "fktname_getExportedUsers";
	}
}
