package com.adobe.bauhaus.webdav.property;

/**
 * class Lockscope represents the WebDAV "lockscope"
 * element as defined in RFC 2518
 * 
 *
 */
public final class Lockscope extends NameSpace
{
	/**
	 * Exclusive is 0 so that it is the default scope, and the builder also writes any unknown
	 * value as exclusive.
	 */
	public static final byte LOCKSCOPE_EXCLUSIVE = 0x00;
	public static final byte LOCKSCOPE_SHARED = 0x01;
	
	private byte lockscope = LOCKSCOPE_EXCLUSIVE;

	public Lockscope(byte scope)
	{
		super();
		this.lockscope = scope;
	}

	/**
	 * Sets the lockscope
	 * @param lockscope The lockscope to set
	 */
	public void setLockscope(byte lockscope)
	{
		this.lockscope = lockscope;
	}

	/**
	 * Gets the lockscope
	 * @return Returns a byte
	 */
	public byte getLockscope()
	{
		return lockscope;
	}

}
