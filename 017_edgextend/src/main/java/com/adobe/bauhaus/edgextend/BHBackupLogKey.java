package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHBackupLog: the id of its base class key, named after this class.
 */
public class BHBackupLogKey extends BHAbstractProcessLogKey
{
	/**
	 * Only the id is kept, through the BHAbstractProcessLogKey constructor, with no state of its
	 * own.
	 */
	public BHBackupLogKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHBackupLog";
	}
}
