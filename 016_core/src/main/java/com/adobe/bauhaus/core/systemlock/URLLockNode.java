package com.adobe.bauhaus.core.systemlock;

//every locktype that needs to be supported must be loaded reflectively, to show it exists!
//see init in SystemLockHandler

public class URLLockNode extends LockNode {
	
	/**
	 * The lock type name under which the root node is looked up.
	 */
	public static final String LOCKTYPE		= SystemLockTypes.URL;
	// root node of this lock type, created when the class is loaded
	private static final URLLockNode ROOT_NODE = new URLLockNode();
	
	/**
	 * Builds the root node, which has no parent.
	 */
	protected URLLockNode() {
		super();
	}
	
	/**
	 * @param parent
	 * @param myLockName
	 * @throws LockException
	 */
	protected URLLockNode(LockNode parent, String myLockName) throws LockException {
		super(parent, myLockName);
	}
 
	/**
	 * Children take the same node class, so a whole tree holds a single lock type.
	 */
	protected LockNode newChildLock(String lockname) throws LockException {
		return new URLLockNode(this, lockname);
	}

	public final String getType() {
		return LOCKTYPE;
	}	
}
