package com.adobe.bauhaus.ui;

import com.adobe.bauhaus.model.processing.IProcessLogReader;

/**
 * A log reader that can also be positioned, to page through a log backwards.
 */
public interface IExtProcessLogReader extends IProcessLogReader
{
	/** true if rows exist before the current position */
	boolean hasPrevious();

	/** moves to the given row */
	void address(long index);

	/** number of rows */
	long size();
}
