/*
 * Constants for the publish controller, all implicitly public static final because they are
 * interface fields. Rights are defined once in FunctionRight and reused by the role arrays, so a
 * changed value reaches every role that lists it. Each message type nests a localization key and,
 * for most, an integer code.
 */
package com.adobe.bauhaus.controller.publish.messages;

public interface IPublishControllerCodes {
	
	public interface FunctionRight{
		public String PUBLISH = "publish";
		public String EXPLORE_PSERVER = "explorePublishserver";
		public String FIND_PSERVER_BY_ID = "findPublishserverById";
		public String FIND_EXECUTION = "findExecution";
		public String DELETE_EXECUTION = "deleteExecution";
		public String CREATE_PSERVER = "createPublishserver";
		public String SAVE_PSERVER = "savePublishserver";
		public String DELETE_PSERVER = "deletePublishserver";
		public String ASSIGN_PSERVER_TO_PROJECT = "assignPublishserverToProject";
		public String REMOVE_PSERVER_FROM_PROJECT = "removePublishserverFromProject";
		
		/**
		 * SYSADMIN lists all ten rights. The trailing comma after the last entry is legal Java and
		 * adds no element.
		 */
		public String[] SYSADMIN = {
				PUBLISH,
				EXPLORE_PSERVER,
				FIND_PSERVER_BY_ID,
				FIND_EXECUTION,
				DELETE_EXECUTION,
				CREATE_PSERVER,
				SAVE_PSERVER,
				DELETE_PSERVER,
				ASSIGN_PSERVER_TO_PROJECT,
				REMOVE_PSERVER_FROM_PROJECT,				
		};
		/**
		 * Without a modifier this array is still public static final, as in any interface. It
		 * holds every right except PUBLISH, nine in all.
		 */
		String[] PROJECTADMIN={
				EXPLORE_PSERVER,
				FIND_PSERVER_BY_ID,
				FIND_EXECUTION,
				DELETE_EXECUTION,
				CREATE_PSERVER,
				SAVE_PSERVER,
				DELETE_PSERVER,
				ASSIGN_PSERVER_TO_PROJECT,
				REMOVE_PSERVER_FROM_PROJECT,
				};		
		/**
		 * PUBLISHER holds five rights: the three USER rights plus DELETE_EXECUTION and PUBLISH,
		 * but none that create, save, delete or reassign a server.
		 */
		String[] PUBLISHER={
				EXPLORE_PSERVER,
				FIND_PSERVER_BY_ID,
				FIND_EXECUTION,
				DELETE_EXECUTION,
				PUBLISH
				};		
		/**
		 * USER is the smallest set, three rights, each of which also appears in every other role
		 * array.
		 */
		String[] USER={
				EXPLORE_PSERVER,
				FIND_PSERVER_BY_ID,
				FIND_EXECUTION
				};

	}
	
	/**
	 * Each of the ten constants here shares its name with one in FunctionRight but holds a
	 * different, fktname_-prefixed value.
	 */
	public interface LocFunctionName{
		public String PUBLISH = "fktname_publish";
		public String EXPLORE_PSERVER = "fktname_explore_publishserver";
		public String FIND_PSERVER_BY_ID = "fktname_find_publishserver_by_id";
		public String FIND_EXECUTION = "fktname_find_publish_execution";
		public String DELETE_EXECUTION = "fktname_delete_execution";
		public String CREATE_PSERVER = "fktname_create_publishserver";
		public String SAVE_PSERVER = "fktname_save_publishserver";
		public String DELETE_PSERVER = "fktname_delete_publishserver";
		public String ASSIGN_PSERVER_TO_PROJECT = "fktname_assign_publishserver_to_project";
		public String REMOVE_PSERVER_FROM_PROJECT = "fktname_remove_publishserver_from_project";
	}
	
	/** The 'In progress' code **/
	public interface InProgress {
		public String LOC_ID = "inprogress";
		/**
		 * The CODE values are all distinct, running down from 950 here to 900, with OK at 0, so a
		 * lookup on CODE can tell them apart.
		 */
		public int CODE = 950;
	}
	
    /** The cancled by user code **/
    public interface CanceledByUser {
    	public String LOC_ID = "cancledByUser";
    	public int CODE = 945;
        
    }
    
    
	/** The fatal error code (cleanup) **/
	public interface FatalCleanupError {
		public String LOC_ID = "fatalerrorcleanup";
		public int CODE = 940;
	}
    
    /** The fatal error code (publish) **/
    public interface FatalPublishError {
    	public String LOC_ID = "fatalerrorpublish";
    	public int CODE = 935;
        
    }
        
    /** The fatal error (plugin) code **/
	public interface FatalPluginError {
		public String LOC_ID = "fatalpluginerror";
		public int CODE = 930;
	}
    
        
    /** The fatal error (prepare) code **/
	public interface FatalErrorOnPrepare {
		public String LOC_ID = "fatalerrorprepare";
		public int CODE = 925;
	}
	
	
    /** Protocol error code **/
    public interface ProtocolError {
    	public String LOC_ID = "protocol_error";
    	public int CODE = 920;
        
    }
	/** The lost connection error code **/
    public interface LostConnectError {
    	/**
    	 * This type and ServerConnectError name their keys LOC_ID_URL rather than LOC_ID, so code
    	 * reading a LOC_ID field cannot use them.
    	 */
    	public String LOC_ID_URL = "lostconnection";
    	public int CODE = 916;
        
    }
    
	/** The can't connect error code **/
    public interface ServerConnectError {
    	public String LOC_ID_URL = "connecterror1";
    	/**
    	 * Two keys share the single code 915, so the code alone does not choose which message is
    	 * shown.
    	 */
    	public String LOC_ID_URL_PATH = "connecterror2";
    	public int CODE = 915;
        
    }
	/** The password not match pattern error code **/
    public interface PWNotMatchPattern {
    	public String LOC_ID = "passwordnotmatchpattern";
    	public int CODE = 912;
        
    }
    
    
	/** The creation failed code **/
	public interface CreationFailed {
		public String LOC_ID = "publishservercreationfailed";
		public int CODE = 910;
	}
	
	/** The p2p server not found error code **/
	public interface P2PServerNotFound {
		public String LOC_ID = "p2pservernotfound";
		public int CODE = 905;
	}
	
	/** The pserver not found for id error code **/
	public interface PServerNotFoundForId {
		public String LOC_ID = "pservernotfoundforid";
		public int CODE = 900;
	}
	
    /** The OK code **/
    public interface OK {
    	public String LOC_ID = "ok";
    	public int CODE = 0;
    }
	
	/** The restart publishing message **/
	public interface RestartPublishing {
		/**
		 * This type has only a key and no CODE field, unlike the status types above.
		 */
		public String LOC_ID = "restartpublish";
	}	
	
}
