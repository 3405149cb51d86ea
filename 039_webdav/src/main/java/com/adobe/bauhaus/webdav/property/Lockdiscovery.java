package com.adobe.bauhaus.webdav.property;

import java.util.ArrayList;

/**
 * class LockDiscovery represents the WebDAV "lockdiscovery"
 * element as defined in RFC 2518
 * 
 *
 */
public final class Lockdiscovery extends Property
{
	private ArrayList activelocks = null;
	
	/**
	 * Creates a LockDiscovery instance
	 */
	public Lockdiscovery()
	{
		super();
	}

	/**
	 * Null locks are ignored, so the list never holds null entries.
	 */
	public void addActiveLock(ActiveLock al)
	{
		if (al != null)
		{
			if (activelocks == null) activelocks = new ArrayList();
			activelocks.add(al);
		}
	}
	
	public String getPropName()
	{
		return "lockdiscovery";
	}
	
	/**
	 * Returns null, not an empty list, when no lock has been added.
	 */
	public ArrayList getActiveLock()
	{
		return activelocks;
	}
}
