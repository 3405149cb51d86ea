package com.adobe.bauhaus.slp.internal;

import com.adobe.bauhaus.slp.internal.msg.ISLPMessage;

import java.io.IOException;

/**
 * Listener for SLP messages.
 * 
 */
public interface ISLPSocketListener {

	/**
	 * Receive SLP Message.
	 * 
	 * @param sock
	 *            the SLP Socket
	 * @param incoming
	 *            the SLP message
	 * @return true if the message was handled
	 */
	public boolean msgReceived(SLPSocket sock, ISLPMessage incoming)
			throws SLPException, IOException;

}
