package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHPublishExecution: the id of its base class key, named after this class.
 */
public class BHPublishExecutionKey extends BHExecutionKey
{
	/**
	 * Only the id is kept, through the BHExecutionKey constructor, with no state of its own.
	 */
	public BHPublishExecutionKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHPublishExecution";
	}
}
