package com.adobe.bauhaus.core.systemlock;

import com.adobe.bauhaus.core.utils.uri.Path;

import java.util.Hashtable;

class LockTree  {
	private static final String PROTOCOL_DELIMETER = "://";
	/**
	 * Keys are the strings returned by LockNode.getType(); registering a second node of the same
	 * type replaces the first.
	 */
	private static Hashtable sRootNodes = new Hashtable();
	
	static Class lockTreeClass;

	private LockTree() {
	}

    public static void addRootNode(LockNode node) {
    	sRootNodes.put(node.getType(),node);
    }
    
    /**
     * Returns null when the lock was granted; otherwise returns a fresh waiter for the URL, which
     * the caller must wait on or release.
     */
    public static synchronized LockList.LockWaiter lockNode(String url, String locktoken, int depth) throws LockException {
    	LockList.LockWaiter waiter = null;
		LockNode n = findLockNode(url, true);
		if (n == null) {
			throw new LockException(new StringBuffer("Can't create valid node for url : ").append(url).toString());
		}
		if (!n.lock(locktoken, depth)) {
			waiter = LockList.getInstance().newLockWaiter(url);
		}
		
    	return waiter;
    }
    
    
    public static synchronized void unlockNode(String url) throws LockException {
		LockNode n = findLockNode(url, false);
		assert n != null : "node != null";
		n.unlock();
		if (n.lockCount() == 0) {
			LockList.getInstance().notifyWaiters();
		}
    }
    
    
    /**
     * In create mode, empty segments are skipped and each other segment gets a child node. The
     * node for the last segment is returned, or the root when the path has no segments.
     */
    private static LockNode findLockNode(String url, boolean create) throws LockException {
		LockNode curNode = getRootNodeForURL(url);
		if (curNode == null) {
			throw new LockException("Can't find valid root node for url : " + url);
		}
		
		Path path = SystemLock.getPath(url);
		String[] pathsegments = path.segments();
		if(create) {
			for (int i = 0; i < pathsegments.length; i++) {
				String curPathSeg = pathsegments[i];
				if(curPathSeg.length() > 0) {
			    	curNode = curNode.createChildLock(curPathSeg);
					assert curNode != null : "curNode != null // curPathSeg == " + curPathSeg;
				}
			}
		} else {
			// stops at the first missing segment, leaving curNode null
			boolean nodeFound = true;
			for (int i = 0; i < pathsegments.length && nodeFound; i++) {
				curNode = curNode.findChildLock(pathsegments[i]);
				nodeFound = curNode != null;
			}
		}
		
		return curNode;
	}
    
    private static LockNode getRootNodeForURL(String url) {
        return (LockNode)sRootNodes.get(getProtocol(url).toUpperCase());
    }
    
    static final String getProtocol(String url) {
    	String prot = "";
    	int protIdx = url.indexOf(PROTOCOL_DELIMETER);
    	if (protIdx != -1) {
    		prot = url.substring(0, protIdx);
    	}
    	return prot;
    }

	public static boolean hasRootNodeForType(String type) {
		return (LockNode)sRootNodes.get(type) != null;
	}
	
	// loads a class by name, rethrowing a missing class as NoClassDefFoundError
	static Class classForName(String name) {
		Class cls = null;
		try {
			cls = Class.forName(name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return cls;
	}
	
}
