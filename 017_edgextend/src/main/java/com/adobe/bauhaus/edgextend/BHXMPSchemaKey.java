package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHXMPSchema: the id of its base class key, named after this class.
 */
public class BHXMPSchemaKey extends BHXMPElementKey
{
	/**
	 * Only the id is kept, through the BHXMPElementKey constructor, with no state of its own.
	 */
	public BHXMPSchemaKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHXMPSchema";
	}
}
