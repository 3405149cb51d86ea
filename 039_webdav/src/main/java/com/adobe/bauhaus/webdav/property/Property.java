package com.adobe.bauhaus.webdav.property;

/**
 * class Property is the base class of all bindings for 
 * WebDAV properties
 * @see com.adobe.bauhaus.webdav.property.NameSpace
 * 
 *
 */
public abstract class Property extends NameSpace
{
	/**
	 * Creates a Property instance
	 */
	public Property()
	{
		super();
	}

	/**
	 * Not used by the concrete properties in this package; they take the "DAV:" default and then
	 * call setNameSpace.
	 */
	public Property(String nameSpace)
	{
		super(nameSpace);
	}

	/**
	 * Only Subclasses should implement getPropName()
	 * method
	 * 
	 * @return the name of the property
	 */
	public abstract String getPropName();
}
