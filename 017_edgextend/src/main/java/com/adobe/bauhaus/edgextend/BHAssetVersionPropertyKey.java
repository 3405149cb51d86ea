package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHAssetVersionProperty: the id of its base class key, named after this class.
 */
public class BHAssetVersionPropertyKey extends BHModelObjectPropertyKey
{
	/**
	 * Only the id is kept, through the BHModelObjectPropertyKey constructor, with no state of its
	 * own.
	 */
	public BHAssetVersionPropertyKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHAssetVersionProperty";
	}
}
