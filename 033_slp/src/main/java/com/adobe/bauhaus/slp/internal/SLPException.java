package com.adobe.bauhaus.slp.internal;

import com.adobe.bauhaus.slp.internal.msg.ISLPErrorMessage;
import com.adobe.bauhaus.slp.internal.msg.ISLPMessage;
import com.adobe.bauhaus.slp.internal.msg.SLPAttrReply;
import com.adobe.bauhaus.slp.internal.msg.SLPServiceAck;
import com.adobe.bauhaus.slp.internal.msg.SLPServiceReply;
import com.adobe.bauhaus.slp.internal.msg.SLPSrvTypeReply;

/**
 * SLP Error.
 * 
 */
public class SLPException extends Exception implements ISLPConstants {

	/** SLP Error. */
	private int slpError;

	/** Corresponding Error reply. May be null. */
	private ISLPErrorMessage errorResponse;

	/**
	 * Create new SLPException.
	 */
	public SLPException() {
		// Error 0 means no specific SLP error code.
		this(0);
	}

	/**
	 * Create new SLPException.
	 * 
	 * @param error
	 *            the SLP error
	 */
	public SLPException(int error) {
		this(error, null, null);
	}

	/**
	 * Create new SLPException.
	 * 
	 * @param message
	 *            the Exception message
	 */
	public SLPException(String message) {
		this(0, message, null);
	}

	/**
	 * Create new SLPException.
	 * 
	 * @param error
	 *            the SLP error
	 * @param message
	 *            the Exception message
	 */
	public SLPException(int error, String message) {
		this(error, message, null);
	}

	/**
	 * Create new SLPException.
	 * 
	 * @param erroneousMsg
	 *            the erroneous SLP Message
	 */
	public SLPException(ISLPMessage erroneousMsg) {
		this(erroneousMsg, null);
	}

	/**
	 * Create new SLPException.
	 * 
	 * @param erroneousMsg
	 *            the erroneous SLP Message
	 * @param message
	 *            the Exception message
	 */
	public SLPException(ISLPMessage erroneousMsg, String message) {
		// A message-based exception without an explicit code defaults to ERROR_PARSE_ERROR.
		this(erroneousMsg, ERROR_PARSE_ERROR, message);
	}

	/**
	 * Create new SLPException.
	 * 
	 * @param erroneousMsg
	 *            the erroneous SLP Message
	 * @param error
	 *            the SLP error
	 */
	public SLPException(ISLPMessage erroneousMsg, int error) {
		this(erroneousMsg, error, null);
	}

	/**
	 * Create new SLPException.
	 * 
	 * @param erroneousMsg
	 *            the erroneous SLP Message
	 * @param error
	 *            the SLP error
	 * @param msg
	 *            the Exception message
	 */
	public SLPException(ISLPMessage erroneousMsg, int error, String msg) {
		// The error response is built from the incoming message; it is null for types with no
		// reply form, so hasResponse() is false then.
		this(error, msg, createErrorResponse(erroneousMsg, error));
	}

	/**
	 * Create new SLPException.
	 * 
	 * @param error
	 *            the SLP error
	 * @param message
	 *            the Exception message
	 * @param response
	 *            the error response
	 */
	public SLPException(int error, String message, ISLPErrorMessage response) {
		super(message);
		this.slpError = error;
		this.errorResponse = response;
	}

	/**
	 * Get the errorous response.
	 * 
	 * @return the error response, null if none
	 */
	public ISLPErrorMessage getErrorResponse() {
		return errorResponse;
	}

	/**
	 * Determine if the error contains a response.
	 * 
	 * @return true if an error response is available
	 */
	public boolean hasResponse() {
		return errorResponse != null;
	}

	/**
	 * Get the SLP error.
	 * 
	 * @return the error
	 */
	public int getSLPError() {
		return slpError;
	}

	// helpers

	/**
	 * Create an error response to an incoming message.
	 * 
	 * @param incoming
	 *            the incoming SLP Message
	 * @param error
	 *            the error
	 * @return the error response
	 */
	protected static ISLPErrorMessage createErrorResponse(ISLPMessage incoming,
			int error) {
		ISLPErrorMessage slpm = null;
		// Requests map to their reply type and registrations to an ack; any other type yields no
		// response.
		switch (incoming.getType()) {
		case TYPE_SRV_RQST:
			slpm = new SLPServiceReply(error);
			break;
		case TYPE_ATTR_RQST:
			slpm = new SLPAttrReply(error);
			break;
		case TYPE_SRV_TYPE_RQST:
			slpm = new SLPSrvTypeReply(error);
			break;
		case TYPE_SRV_REG:
			slpm = new SLPServiceAck(error);
			break;
		default:
			// do nothing
		}
		if (slpm != null) {
			// Copies request fields such as the xid onto the reply so the sender can match it.
			SLPUtil.prepareResponse(incoming, slpm);
		}
		return slpm;
	}
}
