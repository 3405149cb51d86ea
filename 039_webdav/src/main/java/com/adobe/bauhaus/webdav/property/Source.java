package com.adobe.bauhaus.webdav.property;

import java.util.ArrayList;
import java.util.List;

/**
 * class Source represents the WebDAV "source"
 * element as defined in RFC 2518
 */
public final class Source extends Property
{
	/**
	 * Stays null until the first link is added.
	 */
	private List links = null;

	public String getPropName()
	{
		return "source";
	}

	public void addLinks(Link link)
	{
		if (links == null) links = new ArrayList();
		links.add(link);
	}

	/**
	 * Returns null, not an empty list, until addLinks has been called once.
	 */
	public List getLinks()
	{
		return links;
	}
}
