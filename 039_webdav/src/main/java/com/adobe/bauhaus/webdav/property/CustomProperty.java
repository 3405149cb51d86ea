package com.adobe.bauhaus.webdav.property;

/**
 * class CustomProperty represents a WebDAV
 * property that is not predefined
 * 
 *
 */
public final class CustomProperty extends Property
{
	//prefix->nameSpace mapping	
	private String alias = null;
	
	//name of the element
	private String elementName = null;
	
	//data contained within the element
	private String data = null;
	
	/**
	 * A null namespace keeps the inherited "DAV:" default instead of clearing it.
	 */
	public CustomProperty(String nameSpace, String elementName, String data)
	{
		super();
		if (nameSpace != null)
		{
			super.setNameSpace(nameSpace); 
		}
		// The element name is also returned by getPropName, so it must not be null when the
		// property is serialized.
		this.elementName = elementName;
		this.data = data;
	}
	
	/**
	 * Alias is never set in this class, so this returns null.
	 */
	public String getAlias()
	{
		return alias;
	}
	public String getData()
	{
		return data;
	}
	public String getPropName()
	{
		return elementName;
	}
	public void setData(String data)
	{
		this.data = data;
	}

	/**
	 * Sets the elementName
	 * @param elementName The elementName to set
	 */
	public void setElementName(String elementName)
	{
		this.elementName = elementName;
	}

}
