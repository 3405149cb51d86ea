package com.adobe.bauhaus.webdav.property;

/**
 * data structure to store PROPFIND structure
 */
public class PropfindProperty
{
    /**
	 * this is the default value to indicate that
	 * a PROPFIND with a body that either has no
	 * body at all or is empty
	 */
	public static final int ALLPROP = 0;

	/**
	 * PROPNAME asks for names only; PROPERTY asks for the named properties in the collection.
	 */
	public static final int PROPNAME = 1;
	public static final int PROPERTY = 2;


	/**
	 * Selection starts as ALLPROP, so a request whose body gives no selection is treated as
	 * allprop.
	 */
	private int selection = ALLPROP;

	/**
	 * Expected to be set only when the selection is PROPERTY; otherwise it may stay null.
	 */
	private PropertyCollection propColl;

	/**
	 * Gets the selection
	 * @return Returns a int
	 */
	public int getSelection()
	{
		return selection;
	}
	/**
	 * Sets the selection
	 * @param theSelection The selection to set
	 */
	public void setSelection(int theSelection)
	{
		this.selection = theSelection;
	}
    /**
     * sets the property collection property
     * @param theCollection The PropertyCollection property to set
     */
    public void setPropertyCollection(PropertyCollection theCollection)
    {
        propColl = theCollection;
    }
    /**
     * Gets the property collection property
     * @return Returns a PropertyCollection
     */
    public PropertyCollection getPropertyCollection()
    {
        return propColl;
    }
}
