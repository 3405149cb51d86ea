package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHProcessLog: the id of its base class key, named after this class.
 */
public class BHProcessLogKey extends BHAbstractProcessLogKey
{
	/**
	 * Only the id is kept, through the BHAbstractProcessLogKey constructor, with no state of its
	 * own.
	 */
	public BHProcessLogKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHProcessLog";
	}
}
