package com.adobe.bauhaus.webdav.property;

/**
 * class PropertyElement represents a generic WebDAV
 * property such as "displayname" that holds
 * plain string data
 * 
 *
 */
public final class PropertyElement extends Property
{
    /**
     * These constants are the exact, case-sensitive element names that addProperty matches
     * against.
     */
    public static final String CREATION_DATE = "creationdate";
    
    public static final String DISPLAYNAME = "displayname";
    
    public static final String GET_CONTENTLENGTH = "getcontentlength";
    
    public static final String GET_CONTENTTYPE = "getcontenttype";
    
    public static final String GET_ETAG = "getetag";
    
    public static final String GET_LASTMODIFIED = "getlastmodified";
    
    public static final String GET_CONTENTLANGUAGE = "getcontentlanguage";

	/**
	 * name of the property
	 */
	private String propname = null;
	
	/**
	 * data contained in the element
	 */
	private String data = null;
	
	/**
	 * Creates a PropertyElement instance
	 */
	public PropertyElement()
	{
		super();
	}

	/**
	 * Data stays null until it is set.
	 */
	public PropertyElement(String propname)
	{
		super();
		this.propname = propname;
	}

	/**
	 * Creates a PropertyElement instance
	 */
	public PropertyElement(String propname, String data)
	{
		super();
		this.propname = propname;
		this.data = data;
	}
	
	public String getData()
	{
		return data;
	}

	/**
	 * May return null when built with the no-argument constructor.
	 */
	public String getPropName()
	{
		return propname;
	}
	
	public void setData(String data)
	{
		this.data = data;
	}

	public void setPropName(String propname)
	{
		this.propname = propname;
	}
}
