package com.adobe.bauhaus.webdav.property;

/**
 * class Propstat represents the WebDAV
 * "propstat" element as defined in RFC 2518
 * 
 *
 */
public final class Propstat extends NameSpace
{
	/**
	 * PropertyCollection instance that contains
	 * actual properties along with values
	 */
	private PropertyCollection propertyCollection = null;
	/**
	 * The status is kept as a whole string, not a numeric code.
	 */
	private String status = null;
	private String responsedescription = null;

	/**
	 * Creates a Propstat instance
	 */
	public Propstat()
	{
		super();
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
	
	/**
	 * @return Returns the propertyCollection.
	 */
	public PropertyCollection getPropertyCollection()
	{
		return propertyCollection;
	}

	/**
	 * @param propertyCollection The propertyCollection to set.
	 */
	public void setPropertyCollection(PropertyCollection propertyCollection)
	{
		this.propertyCollection = propertyCollection;
	}
}
