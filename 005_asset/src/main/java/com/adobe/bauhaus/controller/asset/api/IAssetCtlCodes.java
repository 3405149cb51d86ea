/*
 * Defines the numeric status codes, localization message keys and function-right names that the
 * asset controller uses. Most nested interfaces pair a LOC_ID message key with a CODE number,
 * which matches the messageId and code parameters of ControllerAssetModule's status factories.
 * Fields in an interface are implicitly public static final constants. Every number defined here
 * is distinct, and OK uses 0, so a caller can test a status by its code alone. FunctionRight.ALL
 * is the list that ControllerAssetModule.createFunctions turns into stored functions granted to
 * every role.
 */
package com.adobe.bauhaus.controller.asset.api;

/**
 * Status codes used in return status objects
 */
public interface IAssetCtlCodes {         
       
    /**
     * Four codes from 485 to 488 separate structure, content, basic and metadata mismatches
     * between the cache and stored data; each has its own message key.
     */
    public interface CacheError {
        public interface OutOfSync {
            public int CODE_STRUCTURE = 485;
            public int CODE_CONTENT = 486;
            public int CODE_BASIC = 487;
            public int CODE_METADATA = 488;

            public String LOC_ID_STRUCTURE = "cache_out_of_sync_structure";
            public String LOC_ID_CONTENT = "cache_out_of_sync_content";
            public String LOC_ID_BASIC = "cache_out_of_sync_basic";
            public String LOC_ID_METADATA = "cache_out_of_sync_metatdata";
            
        }
    }
    /**
     * Uses code 99, below the 400 to 490 range of the specific asset errors.
     */
    public interface SystemError {
        public String LOC_ID = "system_error";
        public int CODE = 99;
    }
    public interface InvalidLockToken {
        public String LOC_ID = "invalid_lock_token";
        public int CODE = 490;
    }    
    /**
     * The key and code names spell "optimisticloc", and they must be used exactly as spelled.
     */
    public interface OptimisticLoc {
        public String LOC_ID = "optimisticloc_error";
        public int CODE = 480;
    }    
    public interface AccessDenied {
        public String LOC_ID = "access_denied";
        public int CODE = 475;
    }
    public interface AccessFktDenied {
        public String LOC_ID = "accessfkt_denied";
        public int CODE = 470;
    }
    public interface AssetLocked {
        public String LOC_ID = "lock_conflict";
        public int CODE = 465;
    }
    public interface Overwrite {
        public String LOC_ID = "cant_overwrite";
        public int CODE = 460;
    }
    
    public interface InvalidJavaType {
        public String LOC_ID = "invalid_type";
        public int CODE = 455;
    }

    public interface SameSrcDest {
        public String LOC_ID = "copy_src_equal_dest";
        public int CODE = 450;
    }
    public interface CopySrcToDestFolder {
        public String LOC_ID = "copy_src_to_dest_folder";
        public int CODE = 445;
    }     
    public interface CopyFolderToFile {
        public String LOC_ID = "copy_folder_to_file";
        public int CODE = 440;
    } 
    public interface RevisionNotFound {
        public String LOC_ID = "revision_not_found_for_id";
        public int CODE = 437;
    }     
    /**
     * Two codes share one message key: CODE_ASSET is used when the asset itself is missing, and
     * CODE_PARENT when its parent is missing.
     */
    public interface AssetNotFound {
        public String LOC_ID = "asset_not_found";
        public int CODE_ASSET = 435;
        public int CODE_PARENT = 436;
    }    
    public interface ErrorCopyFilesLocal {
        public String LOC_ID = "error_copy_local_files";
        public int CODE = 430;
    }    
    /**
     * This entry has a code but no LOC_ID, so a status built with it needs its message key from
     * somewhere else.
     */
    public interface IllegalLocalModeCall {
        public int CODE = 425;
    } 
    public interface Delete {
        public String LOC_ID = "delete_error";
        public int CODE = 420;
    } 
    /**
     * The code constant here is named CODE_ERR rather than CODE, as in SaveLocalFile and Save.
     */
    public interface CreateContainerExists {
        public String LOC_ID = "container_exists_error";
        public int CODE_ERR = 415;
    } 
    public interface SaveLocalFile {
        public String LOC_ID = "savelocal_error";
        public int CODE_ERR = 410;
    }    
    /**
     * Besides the error code 400, 401 and 402 report a created or a saved file, so a code in this
     * group does not always mean a failure.
     */
    public interface Save {
        public String LOC_ID = "save_error";
        public int CODE_ERR = 400;
        public int CODE_FILE_CREATED = 401;
        public int CODE_FILE_SAVED = 402;
    } 
    public interface OK {
        public String LOC_ID = "ok";
        public int CODE = 0;
    }
    
    /**
     * Holds message keys for the display names of the operations; most entries line up by name
     * with FunctionRight, but UPLOAD_ASSET and CANCLE_LOCK_PROJECT_USER use a different spelling
     * in their values.
     */
    public interface LocFunctionName {
        public String MAKE_REVISION_CURRENT = "fktname_make_revision_current";
        public String CLEANUP_REVISIONS = "fktname_cleanup_revisions";
        public String ADD_CONTENT = "fktname_add_content";
        public String SAVE_CONTENT = "fktname_save_content";
        public String SAVE_METADATA = "fktname_save_metadata";
        public String COPY = "fktname_copy";
        public String MOVE = "fktname_move";
        public String CREATE = "fktname_create";
        public String DELETE = "fktname_delete";
        public String DELETE_PERMANENT = "fktname_delete_permanent";
        public String DELETE_REVISIONS = "fktname_delete_revisions";
        public String LOCK = "fktname_lock";
        public String UNLOCK = "fktname_unlock";
        public String CANCLE_LOCK = "fktname_cancle_lock";
        public String EXPLORE_CHECKEDOUT = "fktname_explore_checkedout";
        public String GET_ASSETS = "fktname_get_assets";
        public String GET_REVISIONS = "fktname_get_revisions";
        public String GET_CONTENT = "fktname_get_content";
        public String CANCLE_LOCK_PROJECT_USER = "fktname_canclelockprojectuser";
		public String UPLOAD_ASSET = "fktname_uploadasset";
    }
    /**
     * These values become the names of the stored function rights, so "cancle" and the other
     * spellings must stay as they are to match existing rows.
     */
    public interface FunctionRight {
        public String MAKE_REVISION_CURRENT = "makeRevisionCurrent";
        public String CLEANUP_REVISIONS = "cleanupRevisions";
        public String CREATE = "create";
        public String ADD_CONTENT = "addContent";
        public String SAVE_CONTENT = "saveContent"; 
        public String SAVE_METADATA = "saveMetadata";
        public String COPY = "copy";
        public String MOVE = "move";
        public String DELETE = "delete";
        public String DELETE_PERMANENT = "deletePermanent";
        public String DELETE_REVISIONS = "deleteRevisions";
        public String LOCK = "lock";
        public String UNLOCK = "unlock";
        public String CANCLE_LOCK = "cancleLock";
        public String EXPLORE_CHECKEDOUT = "exploreCheckedout";
        public String GET_ASSETS = "getAssets";
        public String GET_REVISIONS = "getRevisions";
        public String GET_CONTENT = "getContent";
        public String CANCLE_LOCK_PROJECT_USER = "canclelockProjectUser";
        public String UPLOAD_ASSET = "uploadasset"; 
        /**
         * createFunctions runs only on a fresh schema, so a right added to this list is not
         * created by that path in an existing database.
         */
        public String[] ALL = new String[]{ADD_CONTENT, SAVE_CONTENT, SAVE_METADATA,
                                           COPY, MOVE, DELETE, DELETE_PERMANENT, DELETE_REVISIONS, 
                                           LOCK, UNLOCK, CANCLE_LOCK, CREATE, EXPLORE_CHECKEDOUT, 
                                           GET_ASSETS, GET_REVISIONS, GET_CONTENT,
                                           MAKE_REVISION_CURRENT,CLEANUP_REVISIONS,
                                           CANCLE_LOCK_PROJECT_USER,
                                           UPLOAD_ASSET};
    }
    
    
    /**
     * Message key outside the nested groups, with no paired code.
     */
    public final static String LOCMSG_CREATE_VIA_COPY = "create_with_copy";
    
}
