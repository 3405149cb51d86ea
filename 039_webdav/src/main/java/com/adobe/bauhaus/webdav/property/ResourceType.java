package com.adobe.bauhaus.webdav.property;

/**
 * class ResourceType represents the WebDAV
 * resourcetype element as defined in RFC 2518
 * 
 *
 */
public final class ResourceType extends Property
{
    public static final String RESOURCETYPE = "resourcetype";

    public static final String RESOURCETYPE_COLLECTION = "collection";

	private boolean isCollection = false;

	/**
	 * Creates a ResourceType instance
	 */
	public ResourceType(boolean collection)
	{
		super();
		isCollection = collection;
	}

	/**
	 * @return Returns the isCollection.
	 */
	public boolean isCollection()
	{
		return isCollection;
	}

	public String getPropName()
	{
		return "resourcetype";
	}

	/**
	 * Sets the isCollection
	 * @param isCollection The isCollection to set
	 */
	public void setIsCollection(boolean isCollection)
	{
		this.isCollection = isCollection;
	}

}
