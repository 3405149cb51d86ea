package com.adobe.bauhaus.webdav.property;

import java.util.ArrayList;
import java.util.List;

/**
 * class Supportedlock represents the WebDAV "supportedlock"
 * element as defined in RFC 2518
 * 
 *
 */
public final class Supportedlock extends Property
{
	//list contains a list Lockscope and Locktype instances
	//Lockscope list first (sort of a grouping) and then
	//Locktype is supported for each lock scope
	private List lockentries = null;

	public String getPropName()
	{
		return "supportedlock";
	}

	/**
	 * Adds a Lockscope entry
	 * @param scope the lock scope to add
	 */
	public void addLockscope(byte scope)
	{
		// Each call adds a new entry even when that scope is already present.
		if (lockentries == null) lockentries = new ArrayList();
		lockentries.add(new Lockscope(scope));
	}
	public void addLocktype(byte type)
	{
		if (lockentries == null) lockentries = new ArrayList();
		lockentries.add(new Locktype(type));
	}

	/**
	 * Gets the lockentries List
	 * @return Returns a List
	 */
	public List getLockentries()
	{
		return lockentries;
	}
}
