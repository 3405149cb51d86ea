package com.adobe.bauhaus.controller.core;

/**
 * Constants for the controller core component
 */
public interface IConstants {
	/**
	 * 
	 * Constants for ok status handling
	 */
	public interface OK {

		/** the localization id for ok messages*/
		public static final String LOC_ID = "ok";
	
		/** status code*/
		public static final int CODE = 0;
	
	}
	/**
	 * Constants for MultiError
	 */
	public interface MultiError {

		/** the localization id*/
		public static final String LOC_ID = "multi_error";
	
		/** error status code*/
		public static final int CODE = 50;
	}
	/**
	 * Constants for invalid parameter error
	 */
	public interface InvalidParameter {

		/** the localization id*/
		public static final String LOC_ID = "invalid_parameter";
	
		/** error status code*/
		public static final int CODE = 1400;
	}
	/**
	 * Constants for invalid url error
	 */
	public interface InvalidURL {

		/** the localization id*/
		public static final String LOC_ID = "invalid_url";
	
		/** error status code*/
		public static final int CODE = 1401;
	}
	/**
	 * Constants for cancled operation
	 */
	public interface NotExecutedCancled {

		/** the localization id*/
		public static final String LOC_ID = "not_exec_cancled";
	
		/** error status code*/
		public static final int CODE = 1405;
	}
	/**
	 * Constants for not executed operation
	 */
	public interface NotExecutedError {

		/** the localization id*/
		public static final String LOC_ID = "not_exec_error";
	
		/** error status code*/
		public static final int CODE = 1410;
	}
	/**
	 * Constants for local mode violation
	 */
	public interface LocalModeViolation {

		/** the localization id*/
		public static final String LOC_ID = "localmode_violation";
	
		/** error status code*/
		public static final int CODE = 1415;
	}
	

	/**
	 * Constants for access fkt denied error
	 */
	public interface AccessFktDenied {

		/** the localization id*/
		public static final String LOC_ID = "accessfkt_denied";
	
		/** error status code*/
		public static final int CODE = 1420;
	}
	/**
	 * Constants for access denied error
	 */
	public interface AccessDenied {

		/** the localization id*/
		public static final String LOC_ID = "access_denied";
	
		/** error status code*/
		public static final int CODE = 1425;
	}
	/**
	 * Constants for optimistic lock error
	 */
	public interface OptimisticLock {

		/** the localization id*/
		public static final String LOC_ID = "optimisticloc_error";
	
		/** error status code*/
		public static final int CODE = 1430;
	}
	/**
	 * Constants for low disk space error
	 */
	public interface LowDiskSpace {

		/** the localization id*/
		public static final String LOC_ID = "lowdiskspace";
	
		/** error status code*/
		public static final int CODE = 1435;
	}
	/**
	 * Constants for system errors error
	 */
	public interface SystemError {

		/** the localization id*/
		public static final String LOC_ID = "system_error";
	
		/** error status code*/
		public static final int CODE = 99;
	}
	
}
