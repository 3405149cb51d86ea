package com.adobe.bauhaus.slp.internal.msg;

/**
 * Interface for messages that include a previous responders list.
 * 
 * 
 */
public interface ISLPPRMessage extends ISLPMessage {
	
	/**
	 * Gets the previous responder list.
	 */
	SLPPRList getPRList();
	
	/**
	 * Sets the previous responder list.
	 */
	void setPRList(SLPPRList prList);
}
