package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHAssetLeaf: the id of its base class key, named after this class.
 */
public class BHAssetLeafKey extends BHAssetKey
{
	/**
	 * Only the id is kept, through the BHAssetKey constructor, with no state of its own.
	 */
	public BHAssetLeafKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHAssetLeaf";
	}
}
