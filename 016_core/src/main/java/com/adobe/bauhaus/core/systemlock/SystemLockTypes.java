/*
 * Names the two lock types, which also serve as root-node keys, the lock depths, and the path
 * prefixes of the lock domains.
 */
package com.adobe.bauhaus.core.systemlock;

public interface SystemLockTypes
{
	String META = "META";
	String URL = "URL";
    
	/**
	 * SystemLockHandler locks containers with INFINITE and other objects with OBJECT_ONLY.
	 */
	public interface LockDepth {
		int OBJECT_ONLY = 0;
		int INFINITE = -1;
	}

	public interface LockDomains {
		String PUBLISHSERVER = "/publishserver/";
		String COLORS = "/colors/";
		String FONTS = "/fonts/";
		String EXTERNALS = "/externals/";
		String CUSTOMMETADATA = "/custommetadata/";
		String CUSTOMDATA = "/customdata/";
		String NAMESPACE = "/namespace/";
		String MARKUP = "/markup/";
		String USER = "/user/";
	}

}
