package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHPQProperty: the id of its base class key, named after this class.
 */
public class BHPQPropertyKey extends BHModelObjectPropertyKey
{
	/**
	 * Only the id is kept, through the BHModelObjectPropertyKey constructor, with no state of its
	 * own.
	 */
	public BHPQPropertyKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHPQProperty";
	}
}
