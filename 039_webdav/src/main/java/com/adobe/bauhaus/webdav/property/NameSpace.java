package com.adobe.bauhaus.webdav.property;

/**
 * class NameSpace is the base class where the
 * name space of an element is stored
 * 
 *
 */
public class NameSpace
{
	/**
	 * nameSpace value of the element indicated
	 * by a string
	 */
	private String nameSpace = null;

	/**
	 * Creates a NameSpace instance with default
	 * namespace "DAV:"
	 */
    public NameSpace()
	{
        super();
		// Every element defaults to the WebDAV namespace; subclasses switch to another namespace
		// only through setNameSpace.
		nameSpace = "DAV:";
	}

    /**
     * Creates a NameSpace instance with a specific
     * namespace string
     * @param nameSpace string value of a name space
     */
	public NameSpace(String nameSpace)
	{
		super();
		this.nameSpace = nameSpace;
	}
    
    /**
     * Accepts null, which then reaches the builders as the namespace for element aliasing.
     */
    public void setNameSpace(String nameSpace)
    {
        this.nameSpace = nameSpace;
    }

    
    /**
     * Gets the nameSpace
     * @return Returns a string
     */
    public String getNameSpace()
    {
        return nameSpace;
    }
}
