package com.adobe.bauhaus.webdav.property;

import java.util.ArrayList;
import java.util.List;

/**
 * class Multistatus represents the WebDAV
 * "multistatus" element as defined in RFC 2518
 * 
 *
 */
public final class Multistatus extends NameSpace
{
	/**
	 * string representation of the response description
	 */
	private String responsedescription = null;
	
	/**
	 * list of ResponseProperty instances contained in the
	 * Multistatus
	 */
	private List responseList = null;

	/**
	 * Creates a Multistatus instance
	 */
	public Multistatus()
	{
		super();
	}

	/**
	 * Gets the responsedescription
	 * @return Returns a String
	 */
	public String getResponsedescription()
	{
		// Both getters return null until set or added; the response list is created lazily by the
		// first add.
		return responsedescription;
	}

	/**
	 * Gets the responseList
	 * @return Returns a List
	 */
	public List getResponseList()
	{
		return responseList;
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
	 * adds a ResponseProperty instance to the reponse list
	 * @param response ResponseProperty instance to be added
	 * to the repsonse list
	 */	
	public void addToResponseList(ResponseProperty response)
	{
		if(responseList == null)
		{
			responseList = new ArrayList();
		}
		responseList.add(response);
	}
}
