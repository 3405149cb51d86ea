package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHAssetProperty: the id of its base class key, named after this class.
 */
public class BHAssetPropertyKey extends BHModelObjectPropertyKey
{
	/**
	 * Only the id is kept, through the BHModelObjectPropertyKey constructor, with no state of its
	 * own.
	 */
	public BHAssetPropertyKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHAssetProperty";
	}
}
