package com.adobe.bauhaus.controller.project;

public interface IProjectControllerCodes     
{     
     /**
      * Key string only. Its meaning depends on whichever code reads it.
      */
     public static final String COPY_COMMENT= "copy_comment";   
    //***Function/Right name for function =============================    
    public interface FunctionRight   
    {   
        /**
         * These values name persisted function rights. ProjectComponent creates one function per
         * entry in ALL on a fresh schema, so renaming a value after first startup leaves the
         * stored function under the old name.
         */
        public static final String  READ            = "projectRead" ;    
           public static final String  CREATE          = "projectCreate" ;   
           public static final String  COPY            = "projectCopy" ;   
           public static final String  DELETE          = "projectDelete" ;   
           public static final String  RENAME          = "projectRename" ;   
           public static final String  CHANGE_SETTINGS = "projectChangeSettings" ;   
         public static final String  SAVE_PROJECT    = "saveProject" ;   
         public static final String  DELETE_EXECUTION = "deleteExecution" ;   
       
         /**
          * Every right listed here is granted to both the System Administrator and the Project
          * Administrator role at schema creation. A new right must be added here or it is never
          * created.
          */
         public static final String  ALL[] = {   
                                            READ,   
                                            CREATE,   
                                            COPY,   
                                            DELETE,   
                                            RENAME,    
                                            CHANGE_SETTINGS,   
                                    SAVE_PROJECT,   
                                    DELETE_EXECUTION };   
            /**
             * Granted to the User role. Each entry must also appear in ALL, because
             * ProjectComponent looks these rights up in the map built from ALL and would otherwise
             * pass null to addFunction.
             */
            public static final String  USER[] = {  READ,  CREATE  } ;   
            /**
             * Not used by ProjectComponent's schema setup, which only reads ALL and USER. Rights
             * listed here get no role assignment from that code.
             */
            public static final String  CREATOR[] = {  READ,  CREATE, COPY  } ;   
   }     
    // LocalisedFunction Id (for getting the localised function names)   
    public interface LocFunctionName   
    {    
          /**
           * Localisation ids for call names. ProjectControllerCall passes them through localize(),
           * so each one needs a matching resource entry.
           */
          public static final String  FIND_ALL          = "fktname_findall" ;   
          public static final String  FIND_BY_PROJ      = "fktname_findbyproject" ;   
          public static final String  FIND_BY_ID        = "fktname_findbyid" ;   
          public static final String  FIND_BY_NAME      = "fktname_findbyname" ;   
          public static final String  FIND_BY_NAME_LIKE = "fktname_findbynamelike" ;   
          public static final String  CREATE            = "fktname_create" ;    
          public static final String  COPY              = "fktname_copy" ;   
          public static final String  DELETE            = "fktname_delete" ;   
          public static final String  RENAME            = "fktname_rename" ;    
          public static final String  DELETE_ALL        = "fktname_deleteall" ;   
          public static final String  GET_SETTINGS      = "fktname_getsettings" ;   
          public static final String  SET_SETTINGS      = "fktname_setsettings" ;   
          public static final String  GET_USER          = "fktname_getuser" ;   
         public static final String  SAVE_PROJECT      = "fktname_saveproject" ;   
        public static final String  DELETE_EXECUTION  = "fktname_deleteexecution" ;   
   }    
    // ******* Custom Error Code *************************************************************   
    //CONTROLLER_PROJECT-custom_error  start from 800!!   
   public interface ProjectnameLengthInvalid   
    {   
      /**
       * Project controller custom codes sit in the 800 range. Each code pairs with the LOC_ID next
       * to it for the message.
       */
      static public final String   LOC_ID  = "projectname_too_long"  ;   
    static public final int CODE = 835;   
    }    
   public interface Copy   
    {   
      static public final String   COPYTARGETEXISTS_LOC_ID  = "copytargetexists_error"  ;    
     static public final String   COPYSOURCENOTFOUND_LOC_ID  = "copysourcenotfound_error" ;   
       
       /**
        * 830 and 831 belong to copyProject. They are separate from the Create and Rename duplicate
        * codes 806 and 810.
        */
       static public final int COPYTARGETEXISTS_ERR_CODE = 830;   
        static public final int COPYSOURCENOTFOUND_ERR_CODE = 831;   
    }     
      public interface SettingErr   
    {     
     static public final String   NOPROJ_LOC_ID  = "settings_noproj"  ;   
      /**
       * Returned when a settings call names a project that does not exist.
       */
      static public final int NOPROJ_ERR_CODE = 825;     
       
   }     
      public interface ExploreUser   
    {     
      static public final String   NOPROJ_LOC_ID  = "exploreuser_noproj_error"  ;   
    /**
     * Returned by exploreProjectUsers when the project is missing.
     */
    static public final int NOPROJ_ERR_CODE = 820;   
   }    
      /**
       * Codes 815 to 817 cover deletion. A missing project, a locked project and an unexpected
       * failure each get their own code, so callers can tell them apart.
       */
      public interface Delete   
    {    
      // Error message when project does not exist   
      static public final String   NOPROJ_LOC_ID  = "delete_noproj"  ;             
      // Error code when project does not exist   
      static public final int    NOPROJ_ERR_CODE = 815;    
      // Error message when project is locked (cannot be deleted)   
      static public final String  PROJLOCKED_LOC_ID  = "delete_locked"  ;            
   // Error code when project is locked (cannot be deleted)    
      static public final int PROJLOCKED_ERR_CODE = 816;   
        
      // Error message when some error was with the deletion (unexpected)   
      static public final String  UNDEF_ERR_LOC_ID  = "delete_unexpected"  ;            
        // Error code when some error was with the deletion (unexpected)   
        static public final int UNDEF_ERR_CODE = 817;   
   }    
      /**
       * The new name being taken (810) is distinct from the old project missing (811).
       */
      public interface Rename   
    {   
    // Error message when project with new name already exist   
      static public final String   EXISTS_LOC_ID  = "rename_exists_error"  ;    
      // Error message when project with old name doesn't exist   
      static public final String   NOOLD_LOC_ID   = "rename_noold_error" ;   
         // Error code when project with new name already exist   
      static public final int EXISTS_ERR_CODE = 810;   
       
        // Error code when project with old name doesn't exist   
        static public final int NOOLD_ERR_CODE = 811;   
   }    
      /**
       * 805 is a generic creation failure, and 806 means the name is already in use.
       */
      public interface Create   
    {   
      // Error message when creation failed   
      static public final String   LOC_ID  = "create_error"  ;    
      // Error message when trying to create project with existing name   
      static public final String   EXISTS_LOC_ID  = "create_exists_error"  ;   
         // Error code when creation failed   
      static public final int ERR_CODE = 805;    
       
        // Error code when trying to create project with existing name   
        static public final int EXISTS_ERR_CODE = 806;   
   }     
    /**
     * 800 and 801 are the lowest codes in this range and are shared by the find-by-id and
     * find-by-name lookups.
     */
    public interface Find   
    {   
      // Error Message when project for given id does not exist   
      static public final String   FINDBYID_LOC_ID  = "findbyid_error"  ;    
     // Error message when project for given name does not exist   
      static public final String   FINDBYNAME_LOC_ID  = "findbyname_error"   ;   
      // Error code when project for given id does not exist   
      static public final int FINDBYID_ERR_CODE = 800;   
       
        // Error code when project for given name does not exist   
        static public final int FINDBYNAME_ERR_CODE = 801;   
   }     
}
