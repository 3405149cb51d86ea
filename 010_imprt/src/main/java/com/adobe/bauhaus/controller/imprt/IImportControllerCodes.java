package com.adobe.bauhaus.controller.imprt;

/**
 * Error codes and localisation keys reported in statuses built by the import and export calls; a
 * CODE of 0 means success, failures use 700 to 755.
 */
public interface IImportControllerCodes {

	String IMPORT_FROM_MSG = "importfrom_msg";

	public interface FunctionRight {
		public final static String CREATE_PROJECT_IMPORT = "createImportProject";
		public final static String IMPORT_CONTENT = "importContent";
		public final static String EXPORT_CONTENT = "exportContent";

		/**
		 * Lists every function right of this controller; a new right must be added here as well or
		 * it is left out wherever ALL is used.
		 */
		public final static String[] ALL = { CREATE_PROJECT_IMPORT,
				IMPORT_CONTENT, EXPORT_CONTENT };
	}

	public interface LocFunctionName {

		String CREATE_PROJECT_IMPORT = "fktname_create_proj";
		String EXPORT = "fktname_export";
	}

	public interface ExportError {
		String LOC_ID = "export_error";
		int CODE = 755;
	}

	/**
	 * The export was aborted. Includes the user name that
	 * aborted {%0}
	 */
	public interface ExportAbort {
		String LOC_ID = "export_userabort";
		int CODE = 750;
	}

	/** The import was aborted by the user. */
	public interface ImportAbort {
		String LOC_ID = "import_userabort";
		int CODE = 745;
	}

	/** There were too many errors. Aborting. */
	public interface ToManyErrors {
		String LOC_ID = "import_tomanyerrors";
		int CODE = 740;
	}

	/** There was a problem importing. {%0} */
	public interface GeneralError {
		String LOC_ID = "import_error";
		/**
		 * Derived key, here "import_error_info", so it always follows LOC_ID.
		 */
		String INFO_LOC_ID = LOC_ID + "_info";
		int CODE = 735;
	}

	/** There was a problem testing the connection. {%0}, {%1} */
	public interface ServerConnectError {
		/**
		 * Chosen when the connection has no path; the message then takes only the URL as {%0}.
		 */
		String LOC_ID_URL = "connecterror1";
		/**
		 * Chosen when the connection has a path; the message takes the URL as {%0} and the path as
		 * {%1}.
		 */
		String LOC_ID_URL_PATH = "connecterror2";
		int CODE = 730;
	}

	/** Source and target overlap of {%0} */
	public interface RootInTargetError {
		String LOC_ID = "root_in_target_error";
		int CODE = 725;
	}

	/** There was a problem parsing the file {%0} */
	public interface ParseFileError {
		String LOC_ID = "parsefile_error";
		int CODE = 720;
	}

	/** There was a problem writing to the file system: {%0} */
	public interface WriteDataError {
		String LOC_ID = "write_data_error";
		int CODE = 716;
	}

	/** There was a problem reading data from the file system: {%0} */
	public interface ReadDataError {
		String LOC_ID = "read_data_error";
		int CODE = 715;
	}

	/** There was a problem creating / accessing the folder {%0} */
	public interface IOFolderError {
		String LOC_ID = "accessfolder_error";
		int CODE = 710;
	}

	/** There was a problem accessing the folder {%0} */
	public interface IOError {
		String LOC_ID = "io_error";
		int CODE = 705;
	}

	/** There is no suitable protocol available for the url: {%0} */
	public interface ProtocolError {
		String LOC_ID = "protocol_error";
		int CODE = 700;
	}

	public interface OK {
		String LOC_ID = "ok";
		/**
		 * Zero matches the code of a plain success status.
		 */
		int CODE = 0;
	}
}
