package com.adobe.bauhaus.webdav.property;

import java.util.ArrayList;
import java.util.List;

/**
 * class ResponseProperty represents a WebDAV
 * "response" element as defined in RFC 2518
 * 
 *
 */
public final class ResponseProperty extends NameSpace
{
	/**
	 * Any field may be null; the two lists are created only by the first add.
	 */
	private String responsedescription = null;
	private String status = null;
	private List href = null;
	private List propstat = null;

	/**
	 * Creates a Response instance
	 */
	public ResponseProperty()
	{
		super();
	}

	/**
	 * Gets the href list
	 * @return Returns a List
	 */
	public List getHref()
	{
		return href;
	}

	/**
	 * Gets the propstat
	 * @return Returns a List
	 */
	public List getPropstat()
	{
		return propstat;
	}

	/**
	 * Gets the responsedescription
	 * @return Returns a String
	 */
	public String getResponsedescription()
	{
		return responsedescription;
	}

	/**
	 * Gets the status
	 * @return Returns a String
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * Adds an href to the href list
	 * @param href The href to add
	 */
	public void setHref(String href)
	{
		if (this.href == null) this.href = new ArrayList();
		this.href.add(href);
	}

	/**
	 * Adds a propstat
	 * @param propstat The propstat to add
	 */
	public void addPropstat(Propstat propstat)
	{
		if (this.propstat == null) this.propstat = new ArrayList();
		this.propstat.add(propstat);
	}

	/**
	 * Sets the responsedescription
	 * @param responsedescription The responsedescription to set
	 */
	public void setResponsedescription(String responsedescription)
	{
		this.responsedescription = responsedescription;
	}

	/**
	 * Sets the status
	 * @param status The status to set
	 */
	public void setStatus(String status)
	{
		this.status = status;
	}

}
