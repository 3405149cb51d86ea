/*
 * Describes one lock request (type, path, optional token and depth) and tracks whether this object
 * currently holds it. Locking and unlocking are delegated to SystemLockHandler, which addresses
 * the lock tree by getAbsoluteURL. The two lock methods first check that a root node exists for
 * the type and set iIsLocked only after the handler returns without throwing. Every state-changing
 * method is synchronized on the instance.
 */
package com.adobe.bauhaus.core.systemlock;

import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;

public class SystemLock
{
	static final boolean IS_DEBUG = false;
	private String iLockType;
	private String iURL;
	private String iLockToken;
	private int iDepth;
	private boolean iIsLocked;
	private static final String LOCK_URL_PROT_SEP = "://";
	
	SystemLock(String type, String url) {
		iLockType = type;
		iURL = url;
		// Without an explicit depth the lock uses OBJECT_ONLY.
		iDepth = SystemLockTypes.LockDepth.OBJECT_ONLY;
		iIsLocked = false;
	}
	
	SystemLock(String type, String url, int depth) {
		iLockType = type;
		iURL = url;
		iDepth = depth;
		iIsLocked = false;
	}
	
	SystemLock(String type, String url, String token, int depth) {
		iLockType = type;
		iURL = url;
		iDepth = depth;
		iLockToken = token;
		iIsLocked = false;
	}
	
	public String getURL() {
		return iURL;
	}
	
	public String getLockToken() {
		return iLockToken;
	}
	
	public String getLockType() {
		return iLockType;
	}
	
	public int getLockDepth() {
		return iDepth;
	}
	
	public boolean isLocked() {
		return iIsLocked;
	}
	
	/**
	 * Waits up to SystemLockHandler.DEFAULT_LOCK_TIMEOUT; on an unknown type or a timeout it
	 * throws and leaves iIsLocked unchanged.
	 */
	public synchronized void lock() throws LockException {
		if( !LockTree.hasRootNodeForType( iLockType ) ) {
			throw new LockException("Unknown LockType '" + iLockType + "'");
		}
		SystemLockHandler.lock( this );
		iIsLocked = true;
	}
	
	public synchronized void lock( long timeout ) throws LockException {
		if( !LockTree.hasRootNodeForType( iLockType ) ) {
			throw new LockException("Unknown LockType '" + iLockType + "'");
		}
		SystemLockHandler.lock( this, timeout );
		iIsLocked = true;
	}
	
	/**
	 * Errors are logged rather than thrown; if the handler throws, the reset line is skipped and
	 * iIsLocked keeps its value.
	 */
	public synchronized void unlock() {
		try {
			if( iIsLocked ) {
				SystemLockHandler.unlock( this );
			} else if( Core.getInstance().isDebugging() ) {
				debugLog( this, "Tried to Unlock SystemLock '" + iURL + "' which was already unlocked" );
			}
			iIsLocked = false;   //reset in either case so the flag is always correct
		} catch(LockException e) {
			getLog().error( this, "Exception in Unlock SystemLock '" + iURL + "'", e );
		}
	}
	
	/**
	 * Makes a single attempt without waiting; the flag records the outcome of this latest attempt.
	 */
	public synchronized boolean tryAndLock() throws LockException {
		iIsLocked = SystemLockHandler.tryAndLock(this);
		return iIsLocked;
	}
	
	String getAbsoluteURL() {
        StringBuffer buf = new StringBuffer();
        buf.append(iLockType).append(LOCK_URL_PROT_SEP).append(iURL);
        return buf.toString();
    }

	static Path getPath(String lockURL) {
		int pathStart = lockURL.indexOf(LOCK_URL_PROT_SEP) + LOCK_URL_PROT_SEP.length();
		return Path.newInstance(lockURL.substring(pathStart));
	}

	static ILog getLog() {
		return Core.getInstance().getLog();
	}
	
	static ILog getDebugLog() {
		return Core.getInstance().getLog( "systemlock" );
	}
	
	/**
	 * Falls back to standard output when Core has no instance.
	 */
	static void debugLog( Object obj, String msg ) {
		Core cmp = Core.getInstance();
		if( cmp != null ) {
			ILog log = cmp.getLog( "systemlock" );
			log.debug( obj, msg );
		} else {
			System.out.println( obj.toString() + " " + msg );
		}

	}
	
	
}
