package com.adobe.bauhaus.edgextend;

/**
 * Primary key of BHBackupExecution: the id of its base class key, named after this class.
 */
public class BHBackupExecutionKey extends BHExecutionKey
{
	/**
	 * Only the id is kept, through the BHExecutionKey constructor, with no state of its own.
	 */
	public BHBackupExecutionKey(int id)
	{
		super(id);
	}

	public String _getId() {
		return "BHBackupExecution";
	}
}
