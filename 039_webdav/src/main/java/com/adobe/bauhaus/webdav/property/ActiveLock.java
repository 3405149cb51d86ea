package com.adobe.bauhaus.webdav.property;

import com.adobe.bauhaus.model.lock.ILock;

/**
 * class ActiveLock represents the WebDAV "activelock"
 * element as defined in RFC 2518
 * 
 *
 */
public final class ActiveLock extends Property
{
	public ActiveLock()
	{
		super();
	}
	
	public ActiveLock(ILock lock)
	{
		super();
		// Depth and timeout are narrowed from the lock's values; a depth outside the short range
		// wraps, and the builder writes any depth other than 0 or 1 as "Infinity".
		setDepth((short)lock.getDepth());
		setLockScope(new Lockscope((byte)lock.getScope()));
		// Every lock is reported as a write lock whatever the source lock holds, because write is
		// the only lock type defined here.
		setLockType(new Locktype(Locktype.LOCKTYPE_WRITE));
		setLockToken(lock.getIdent());
		setOwner(lock.getOwnerComment());
		// The relative timeout is boxed, so it is never null on this path; only the no-argument
		// constructor leaves it null, which is written as "Infinite".
		setTimeout(new Long(lock.getTimeoutRel()));
	}
	
	public String getPropName()
	{
		return "activelock";
	}
	
	private Lockscope lockScope = null;
	
	private Locktype lockType = null;
	
	/**
	 * Defaults to Short.MAX_VALUE, which the builder writes as "Infinity".
	 */
	private short depth = Short.MAX_VALUE;
	
	/**
	 * Defaults to empty rather than null so that an owner element can always be built.
	 */
	private String owner = "";
	
	private Long timeout = null;

	private String lockToken = null;

	/**
	 * Gets the depth
	 * @return Returns a short
	 */
	public short getDepth()
	{
		return depth;
	}

	/**
	 * Gets the lockScope
	 * @return Returns a Lockscope
	 */
	public Lockscope getLockScope()
	{
		return lockScope;
	}
	
	/**
	 * Gets the lockToken
	 * @return Returns a String
	 */
	public String getLockToken()
	{
		return lockToken;
	}
	/**
	 * Gets the lockType
	 * @return Returns a Locktype
	 */
	public Locktype getLockType()
	{
		return lockType;
	}
	/**
	 * Gets the owner
	 * @return Returns a String
	 */
	public String getOwner()
	{
		return owner;
	}
	/**
	 * Gets the timeout
	 * @return Returns a Long
	 */
	public Long getTimeout()
	{
		return timeout;
	}
	/**
	 * Sets the depth
	 * @param depth The depth to set
	 */
	public void setDepth(short depth)
	{
		this.depth = depth;
	}

	/**
	 * Sets the lockScope
	 * @param lockScope The lockScope to set
	 */
	public void setLockScope(Lockscope lockScope)
	{
		this.lockScope = lockScope;
	}
	
	public void setLockToken(String lockToken)
	{
		this.lockToken = lockToken;
	}
	/**
	 * Sets the lockType
	 * @param lockType The lockType to set
	 */
	public void setLockType(Locktype lockType)
	{
		this.lockType = lockType;
	}
	/**
	 * Sets the owner
	 * @param owner The owner to set
	 */
	public void setOwner(String owner)
	{
		this.owner = owner;
	}
	/**
	 * Sets the timeout
	 * @param timeout The timeout to set
	 */
	public void setTimeout(Long timeout)
	{
		this.timeout = timeout;
	}

}
