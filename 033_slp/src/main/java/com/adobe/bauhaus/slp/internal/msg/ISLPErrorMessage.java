package com.adobe.bauhaus.slp.internal.msg;

/**
 * Interface for messages that contain error codes.
 * 
 * 
 */
public interface ISLPErrorMessage extends ISLPMessage {
	
	/**
	 * Gets the error associated with this message.
	 */
	int getError();
}
