package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHXMPType: the id of its base class key, named after this class.
 */
public class BHXMPTypeKey extends BHXMPElementKey
{
	/**
	 * Only the id is kept, through the BHXMPElementKey constructor, with no state of its own.
	 */
	public BHXMPTypeKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHXMPType";
	}
}
