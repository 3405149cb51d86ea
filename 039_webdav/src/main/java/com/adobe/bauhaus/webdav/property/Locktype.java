package com.adobe.bauhaus.webdav.property;

/**
 * class Locktype represents the WebDAV "locktype"
 * element as defined in RFC 2518
 * 
 *
 */
public final class Locktype extends NameSpace
{
	public static final byte LOCKTYPE_WRITE = 0x00;
	
	/**
	 * Write is the only type defined; the builder writes an empty locktype element for any other
	 * value.
	 */
	private byte locktype = LOCKTYPE_WRITE;

	/**
	 * Creates a Locktype instance
	 */
	public Locktype(byte locktype)
	{
		super();
		this.locktype = locktype;
	}

	/**
	 * Sets the locktype
	 * @param locktype The locktype to set
	 */
	public void setLocktype(byte locktype)
	{
		this.locktype = locktype;
	}

	/**
	 * Gets the locktype
	 * @return Returns a byte
	 */
	public byte getLocktype()
	{
		return locktype;
	}

}
