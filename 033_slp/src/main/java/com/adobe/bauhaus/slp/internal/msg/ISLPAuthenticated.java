package com.adobe.bauhaus.slp.internal.msg;

import java.util.List;

/**
 * Interface for messages that include authentication blocks.  
 * 
 */
public interface ISLPAuthenticated {

	/**
	 * Returns a List of SLPAuthBlock containing the authentication blocks
	 * associated with this message.
	 */
	List getAuthBlocks();	

	/**
	 * Sets the list of authentication blocks associated with this message.
	 * The <code>List</code> argument <em>must</em> contain only objects of
	 * type <code>SLPAuthBlock</code> and <em>cannot</em> be changed after
	 * this call is made.  If you wish to modify the <code>List</code>, you
	 * must modify it first then pass it back in using
	 * <code>setAuthBlocks()</code>.
	 */
	void setAuthBlocks(List authBlockList);
}
