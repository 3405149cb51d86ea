package com.adobe.bauhaus.slp.internal.msg;

/**
 * Interface for messages that store a scope list.
 * 
 * 
 */
public interface ISLPScopedMessage extends ISLPMessage {
	
	/**
	 * Gets the scope list associated with this message.
	 */
	SLPScopeList getScopeList();
	
	/**
	 * Sets the scope list associated with this message.
	 */
	void setScopeList(SLPScopeList scopeList);
}
