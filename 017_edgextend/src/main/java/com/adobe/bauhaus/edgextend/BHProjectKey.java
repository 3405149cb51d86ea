package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHProject: the id of its base class key, named after this class.
 */
public class BHProjectKey extends BHAssetKey
{
	/**
	 * Only the id is kept, through the BHAssetKey constructor, with no state of its own.
	 */
	public BHProjectKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHProject";
	}
}
