package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHFileTransferExecution: the id of its base class key, named after this class.
 */
public class BHFileTransferExecutionKey extends BHExecutionKey
{
	/**
	 * Only the id is kept, through the BHExecutionKey constructor, with no state of its own.
	 */
	public BHFileTransferExecutionKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHFileTransferExecution";
	}
}
