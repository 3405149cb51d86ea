/*
 * Base of the parse state machine. Each XML element gets a State: announceChildElement picks the
 * state for the next child, startElement handles the element's own tag and attributes, and
 * endElement returns the state to resume. By default these keep the same state, do nothing, and
 * keep the same state. At construction a child takes the parser reference and its parent's plain
 * and detailed paths, then extends them with appendPath.
 */
package com.adobe.bauhaus.metadata.internal.parser;

import com.adobe.bauhaus.model.metadata.IXMPSchema;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class State
{

	private State parent;

	private XMPParser xmpParser = null;

	private IXMPSchema schema = null;

	private String xPath = "";

	private String detailedXPath = "";


	/**
	 * Only a root state has no parent; it must get its parser through setXMPParser, and its paths
	 * start empty.
	 */
	State(State parent)
	{
		this.parent = parent;
		if (parent != null)
		{
			xmpParser = parent.getXMPParser();
			// Both paths are still empty here, so appendPath simply copies the parent's paths.
			appendPath(parent.getXPath(), parent.getDetailedXPath());
		}
	}


	State announceChildElement(String prefix, String name) throws SAXException
	{
		return this;
	}


	void startElement(String prefix, String name, Attributes attributes) throws SAXException
	{
		// nothing to do in default implementation
	}


	State endElement(String body) throws SAXException
	{
		return this;
	}


	public String getXPath()
	{
		return this.xPath;
	}


	public void setXPath(String path)
	{
		this.xPath = path;
	}


	public String getDetailedXPath()
	{
		return this.detailedXPath;
	}


	public void setDetailedXPath(String detailedXPath)
	{
		this.detailedXPath = detailedXPath;
	}


	/**
	 * Joins with "/" unless the current path is empty or already ends in "/". For example, "a"
	 * plus "b" gives "a/b", and "" plus "b" gives "b". A null detailed part reuses relPath.
	 */
	public void appendPath(String relPath, String detailedRelPath)
	{

		if (detailedRelPath == null)
			detailedRelPath = relPath;

		if (this.xPath.length() == 0 || this.xPath.endsWith("/"))
		{
			this.xPath = new StringBuffer().append(this.xPath).append(relPath).toString();
			this.detailedXPath = new StringBuffer().append(this.detailedXPath).append(detailedRelPath)
				.toString();
		}
		else
		{
			this.xPath = new StringBuffer().append(this.xPath).append('/').append(relPath).toString();
			this.detailedXPath = new StringBuffer().append(this.detailedXPath).append('/').append(
				detailedRelPath).toString();
		}
	}


	XMPParser getXMPParser()
	{
		return xmpParser;
	}


	void setXMPParser(XMPParser xmpParser)
	{
		this.xmpParser = xmpParser;
	}


	State getParent()
	{
		return parent;
	}


	public IXMPSchema getSchema()
	{
		return schema;
	}


	public void setSchema(IXMPSchema schema)
	{
		this.schema = schema;
	}
}
