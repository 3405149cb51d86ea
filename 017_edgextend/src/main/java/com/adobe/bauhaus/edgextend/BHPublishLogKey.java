package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHPublishLog: the id of its base class key, named after this class.
 */
public class BHPublishLogKey extends BHAbstractProcessLogKey
{
	/**
	 * Only the id is kept, through the BHAbstractProcessLogKey constructor, with no state of its
	 * own.
	 */
	public BHPublishLogKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHPublishLog";
	}
}
