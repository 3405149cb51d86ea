/*
 * Answers UDP messages for the SLP component's action with an SLP Service Reply carrying the
 * advertised service URL. It returns false, and sends nothing, until postStartup has built that
 * URL.
 */
package com.adobe.bauhaus.slp;

import com.adobe.bauhaus.core.responder.IUDPMessage;
import com.adobe.bauhaus.core.responder.IUDPMsgHandler;
import com.adobe.bauhaus.slp.internal.msg.SLPService;
import com.adobe.bauhaus.slp.internal.msg.SLPServiceReply;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public class SLPUDPHandler implements IUDPMsgHandler {

	private static final String[] ACTIONS = new String[] { SLPComponent.ID };

	public String[] handledActions() {
		return ACTIONS;
	}

	public boolean handleMsg(IUDPMessage message, ByteBuffer response) {
		SLPService service = SLPComponent.getInstance().getSLPService();
		if (service == null) {
			return false;
		}

		InetSocketAddress addr = (InetSocketAddress) message.getSender();

		SLPServiceReply repl = new SLPServiceReply();
		repl.addUrl(service);
		// The reply uses a fixed XID of 0 and language en, and is addressed to the sender's
		// address and port.
		repl.setXid(0);
		repl.setLanguage("en");
		repl.setAddress(addr.getAddress());
		repl.setPort(addr.getPort());

		byte[] buf = repl.toByteArray();
		// Copies at most response.remaining() bytes, so an oversized reply is cut short rather
		// than overflowing the buffer.
		response.put(buf, 0, Math.min(buf.length, response.remaining()));
		return true;
	}

}
