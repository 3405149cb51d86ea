package com.adobe.bauhaus.refparser;

import com.adobe.bauhaus.core.IStatus;

/**
 * The result of parsing one single file: the references found
 * and the status of the parse.
 */

public interface IParserResults
{
	/**
	 * @return The ParserLinks found in the file processed.
	 */
	IParserLink[] getParserLinks();
	
	/**
	 * The combined status of every parser run on the file; it is set when the results are created.
	 */
	IStatus getStatus();
	
	/**
	 * @return true if the returned instance is read only and
	 * 		may not be modified. false otherwise.
	 */
	boolean isReadOnly();
}
