package com.adobe.bauhaus.core.systemlock;

//every locktype that needs to be supported must be loaded reflectively, to show it exists!
//see init in SystemLockHandler
class MetaLockNode extends LockNode {
	
	/**
	 * The lock type name under which the root node is looked up.
	 */
	public static final String LOCKTYPE		= SystemLockTypes.META;
	// root node of this lock type, created when the class is loaded
	private static final MetaLockNode ROOT_NODE = new MetaLockNode();

	/**
	 * Builds the root node, which has no parent.
	 */
	protected MetaLockNode() {
		super();
	}
	
	/**
	 * @param parent
	 * @param myLockName
	 * @throws LockException
	 */
	protected MetaLockNode(LockNode parent, String myLockName) throws LockException {
		super(parent, myLockName);
	}
 
	/**
	 * Children take the same node class, so a whole tree holds a single lock type.
	 */
	protected LockNode newChildLock(String lockname) throws LockException {
		return new MetaLockNode(this, lockname);
	}

	public final String getType() {
		return LOCKTYPE;
	}	
}
