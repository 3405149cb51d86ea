package com.adobe.bauhaus.webdav.property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * class <code>PropertyCollection</code> represents a collection of 
 * individual topmost level properties
 * 
 *
 */
public final class PropertyCollection extends Property
{
	/**
	 * List containing the Property instances
	 */
	private List props = null;

	/**
	 * Creates a PropertyCollection instance
	 */
	public PropertyCollection()
	{
		super();
		props = new ArrayList();
	}

	/**
	 * Null properties are skipped, so the list holds no null entries added through this method.
	 */
	public void addProperty(Property prop)
	{
		if (prop != null)
		{
			props.add(prop);
		}
	}
	
	public String getPropName()
	{
		return "prop";
	}
    
    /**
     * adds a property to PropertyCollection property
     * @param propertyName the name of the property
     * @param nameSpace the namespace of the property
     * @param data the data of the property
     */
    public void addProperty(String propertyName, String nameSpace, String data)
    {
        // A null namespace throws here. The comparison ignores case, so "dav:" is also treated as
        // the WebDAV namespace.
        if (nameSpace.equalsIgnoreCase("DAV:"))
        {
            // Only these known DAV names become PropertyElement; any other name, even one in the
            // DAV namespace, falls through to CustomProperty.
            if (propertyName.equals(PropertyElement.CREATION_DATE) ||
                    propertyName.equals(PropertyElement.DISPLAYNAME) ||
                    propertyName.equals(PropertyElement.GET_CONTENTLANGUAGE) ||
                    propertyName.equals(PropertyElement.GET_CONTENTLENGTH) ||
                    propertyName.equals(PropertyElement.GET_CONTENTTYPE) ||
                    propertyName.equals(PropertyElement.GET_ETAG) ||
                    propertyName.equals(PropertyElement.GET_LASTMODIFIED))
            {
                props.add(new PropertyElement(propertyName, data));
                return;
            }
            else if (propertyName.equals(ResourceType.RESOURCETYPE))
            {
                // The supplied data is dropped and the resource is always marked as a collection.
                props.add(new ResourceType(true));
                return;
            }
        }
        CustomProperty cp = new CustomProperty(nameSpace,
            propertyName,
            data);
            props.add(cp);
    }
    
    public void addProperties(Collection collection)
    {
        // The elements are added without a type or null check, unlike addProperty.
        if ((collection == null) || collection.isEmpty()) return;
        props.addAll(collection);
    }
	
	public List getProperties()
	{
		return props;
	}
}
