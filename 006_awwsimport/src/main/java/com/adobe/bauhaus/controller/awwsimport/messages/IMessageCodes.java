package com.adobe.bauhaus.controller.awwsimport.messages;

/**
 * contains the message-codes for the awws-import
 */
public interface IMessageCodes {
    /**
     * contains error-codes
     */
    interface AWWSImport {

        /**
         * Each ID pairs with the ERRORCODE of the same name below, numbered 500 to 507 in this
         * order, so a new message needs both an ID and the next free code.
         */
        public static final String NO_VALID_LOCATION_ID = "no_valid_location";
        public static final String AWWS_PROBABLY_RUNNING_ID = "probably_running";
        public static final String AWWS_CREATED_DURING_IMPORT_ID = "created_during_import";
        public static final String DIGESTER_METADATA_FILE_PROBLEMS_ID = "digester_metadata_file_problem";
        public static final String DIGESTER_METADATA_PARSING_PROBLEMS_ID = "digester_metadata_parsing_problem";
        public static final String READ_USER_FROM_AWWSDATABASE_ID = "read_user_from_awwsdatabase_error";
        public static final String COPY_BACKUP_FILE_CONTENT_ERROR_ID = "copy_backup_file_content_error";
        public static final String SAVE_BACKUP_FILE_CONTENT_ERROR_ID = "save_backup_file_content_error";
        public static final String REFPARSER_ERROR_ID = "error_during_refparsing_error";

        // no location is assigned to the selected node
        public static final int NO_VALID_LOCATION_ERRORCODE = 500;

        // awws is probably running
        public static final int AWWS_PROBABLY_RUNNING_ERRORCODE = 501;

        // errors with the digester-metadata file
        public static final int DIGESTER_METADATA_FILE_PROBLEMS_ERRORCODE = 502;
        /**
         * Parsing problems get their own code, separate from the file problems coded 502.
         */
        public static final int DIGESTER_METADATA_PARSING_PROBLEMS_ERRORCODE = 503;

        // error during reading users from the awws database
        public static final int READ_USER_FROM_AWWSDATABASE_ERRORCODE = 504;
        
        // error during copy data from awws backup-folder to target folder 
        public static final int COPY_BACKUP_FILE_CONTENT_ERROR_ERRORCODE = 505;
        
        // error during saving the awws backup file content
        public static final int SAVE_BACKUP_FILE_CONTENT_ERROR_ERRORCODE = 506;
        
        // Error during refparsing 
        public static final int REFPARSER_ERROR_ERRORCODE = 507;        
    }

    /**
     * contains the keys to the localized function-names
     */
    interface LocFunctionName {
        /**
         * These keys reuse the constant names from FunctionRight but hold different strings, so
         * the two sets cannot be swapped for each other.
         */
        public static final String AWWS_IMPORT_ALL_USER = "fktname_importAWWSUser";
        public static final String AWWS_IMPORT_PROJECT_BACKUP = "fktname_importAWWSProjectBackup";
    }

    /**
     * the function rights of the awws-import
     */
    interface FunctionRight {
        public static final String AWWS_IMPORT_ALL_USER = "importAllUser";
        public static final String AWWS_IMPORT_PROJECT_BACKUP = "importAWWSProjectBackup";

        /**
         * ALL lists every right of the import, so a new right must be added here as well.
         */
        public static final String[] ALL = {AWWS_IMPORT_ALL_USER, AWWS_IMPORT_PROJECT_BACKUP};
        /**
         * SA refers to the very same array object as ALL, so writing to an element of one also
         * changes the other.
         */
        public static final String[] SA = ALL;
        /**
         * PA and USER are separate arrays that only match ALL now; adding a right to ALL does not
         * add it here.
         */
        public static final String[] PA = {AWWS_IMPORT_ALL_USER, AWWS_IMPORT_PROJECT_BACKUP};
        public static final String[] USER = {AWWS_IMPORT_ALL_USER, AWWS_IMPORT_PROJECT_BACKUP};
    }
}
