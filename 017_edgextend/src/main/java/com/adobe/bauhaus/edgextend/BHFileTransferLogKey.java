package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHFileTransferLog: the id of its base class key, named after this class.
 */
public class BHFileTransferLogKey extends BHAbstractProcessLogKey
{
	/**
	 * Only the id is kept, through the BHAbstractProcessLogKey constructor, with no state of its
	 * own.
	 */
	public BHFileTransferLogKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHFileTransferLog";
	}
}
