/*
 * Static entry point that turns SystemLock requests into calls on LockTree, plus factories for URL
 * and META locks. init must run before locking so that both lock types have root nodes. lock
 * retries LockTree.lockNode in a loop, blocking on the returned waiter between attempts, until the
 * lock is granted or the timeout has passed. tryAndLock makes exactly one attempt. The set*
 * factories create and lock in one step.
 */
package com.adobe.bauhaus.core.systemlock;

public class SystemLockHandler
{
	/**
	 * Five minutes, in milliseconds.
	 */
	public static final long DEFAULT_LOCK_TIMEOUT =   5 * 60 * 1000; //60 * 1000 is 1 minute
	/**
	 * A timeout of 0 means waiting without limit.
	 */
	public static final long INVINITE_LOCK_TIMEOUT = 0;
	
	// loading the lock node classes sets up their root nodes
	public static final void init() throws ClassNotFoundException {
	Class.forName("com.adobe.bauhaus.core.systemlock.MetaLockNode");
	Class.forName("com.adobe.bauhaus.core.systemlock.URLLockNode");
	}
	
    static void lock(SystemLock toLock) throws LockException
    {
		lock( toLock, SystemLockHandler.DEFAULT_LOCK_TIMEOUT );
    }
    
    /**
     * Each pass first checks the elapsed time, then calls lockNode; a null result sets granted and
     * ends the loop, otherwise the thread waits on the new waiter for up to timeout ms and tries
     * again. waiter holds the most recent waiter, which is released after the loop. Example: with
     * timeout 1000, a denial at t=0 and a wait that returns at t=1000 fail the time check, so
     * granted stays false and a LockException follows.
     */
    static void lock(SystemLock toLock, long timeout) throws LockException
    {
		LockList.LockWaiter waiter = null;
		String url = toLock.getAbsoluteURL();
		long startTime = System.currentTimeMillis();
		LockList.LockWaiter nextWaiter;
		boolean granted = false;
		while( (timeout == INVINITE_LOCK_TIMEOUT || (System.currentTimeMillis() - startTime) < timeout) && !(granted = (nextWaiter=LockTree.lockNode(url, toLock.getLockToken(), toLock.getLockDepth())) == null) ) {
			waiter = nextWaiter;
			nextWaiter.waitForLock( timeout );
		}
		if (waiter != null) {
			waiter.release();
		}
		// Checked after the loop, so only a lock that was not granted is reported as a timeout.
		if( !granted ) {
			throw new LockException("Lock Timeout occured for '" + url + "'");
		}
    }
    
    /**
     * A refused attempt still creates a waiter; it is released at once because nobody will wait on
     * it.
     */
    static boolean tryAndLock(SystemLock toLock) throws LockException {
    	boolean gotLock = true;
    	LockList.LockWaiter waiter = LockTree.lockNode(toLock.getAbsoluteURL(), toLock.getLockToken(), toLock.getLockDepth());
		if (waiter != null) {
			waiter.release();
			gotLock = false;
		}
		
    	return gotLock;
    }
    
    static void unlock(SystemLock lock) throws LockException {
    	LockTree.unlockNode(lock.getAbsoluteURL());
    } 

	/**
	 * is_container selects depth INFINITE (-1); otherwise OBJECT_ONLY (0) is used.
	 */
	public static SystemLock createURLLock(String url,boolean is_container) {
		return new SystemURLLock( url, is_container ? SystemLockTypes.LockDepth.INFINITE : SystemLockTypes.LockDepth.OBJECT_ONLY );
	}

	public static SystemLock createURLLock(String url, String locktoken, boolean is_container) {
		return new SystemURLLock( url, locktoken, is_container ? SystemLockTypes.LockDepth.INFINITE : SystemLockTypes.LockDepth.OBJECT_ONLY );
	}

	/**
	 * Blocks for up to the default timeout and throws LockException if the lock is not granted by
	 * then.
	 */
	public static SystemLock setURLLock(String url,boolean is_container) throws LockException {
		SystemLock lock = createURLLock(url, is_container);
		lock.lock();
		return lock;
	}

	public static SystemLock setURLLock(String url, String locktoken, boolean is_container) throws LockException {
		SystemLock lock = createURLLock(url, locktoken, is_container);
		lock.lock();
		return lock;
	}

	public static SystemLock createMetaLock(String url,boolean is_container) {
		return new SystemMetaLock( url, is_container ? SystemLockTypes.LockDepth.INFINITE : SystemLockTypes.LockDepth.OBJECT_ONLY );
	}

	public static SystemLock createMetaLock(String url, String locktoken, boolean is_container) {
		return new SystemMetaLock( url, locktoken, is_container ? SystemLockTypes.LockDepth.INFINITE : SystemLockTypes.LockDepth.OBJECT_ONLY );
	}

	public static SystemLock setMetaLock(String url,boolean is_container) throws LockException {
		SystemLock lock = createMetaLock(url, is_container);
		lock.lock();
		return lock;
	}

	public static SystemLock setMetaLock(String url, String locktoken, boolean is_container) throws LockException {
		SystemLock lock = createMetaLock(url, locktoken, is_container);
		lock.lock();
		return lock;
	}

}
