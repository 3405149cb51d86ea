package com.adobe.bauhaus.webdav.property;

import java.util.ArrayList;
import java.util.List;

/**
 * class Link represents the WebDAV "link"
 * element as defined in RFC 2068/2396
 * 
 *
 */
public class Link
{
	/**
	 * Both lists stay null until the first add, so callers must check for null rather than for an
	 * empty list.
	 */
	private List src = null;
	private List dst = null;
	
	/**
	 * Creates a Link instance
	 */
	public Link()
	{
		super();
	}

	public void addSource(String uri)
	{
		if (src == null) src = new ArrayList();
		src.add(uri);
	}

	public void addDestination(String uri)
	{
		if (dst == null) dst = new ArrayList();
		dst.add(uri);
	}
	
	public List getSource()
	{
		return src;
	}
	public List getDestination()
	{
		return dst;
	}
}
