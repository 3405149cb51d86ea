/*
 * Declares the component's message codes as string constants, where each value spells exactly the
 * same text as its field name.
 */
package com.adobe.bauhaus.webdav.messages;

/**
 * This interface defines the message codes of the component.
 * Each code is a key for a message text.
*/

public interface IWebDavMsgCodes {

	/**
	 * The codes are compared as plain strings, so a new constant needs text that no other code
	 * already uses, or the two could not be told apart.
	 */
	public static final String DESTINATION_NOT_SET = "DESTINATION_NOT_SET";
	public static final String ERROR_INVALID_PATH = "ERROR_INVALID_PATH";
	public static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";
	public static final String PARENT_FOLDER_NOT_FOUND = "PARENT_FOLDER_NOT_FOUND";
	public static final String CHECK_IN_COMMENT = "CHECK_IN_COMMENT";
	public static final String ERROR_PARENT_NOT_FOUND = "ERROR_PARENT_NOT_FOUND";
	public static final String ERROR_GET_INPUTSTREAM = "ERROR_GET_INPUTSTREAM";
	public static final String ERROR_WRITE_RESPONSE_CONTENT = "ERROR_WRITE_RESPONSE_CONTENT";
	public static final String ERROR_REGISTRATION_METHOD_MGR = "ERROR_REGISTRATION_METHOD_MGR";
	public static final String BAD_CONTENT_XML = "BAD_CONTENT_XML";
	public static final String NO_CONTENT = "NO_CONTENT";
	
}
