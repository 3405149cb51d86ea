/*
 * Holds one received UDP request for its handlers: the sender, the decoded action, and the receive
 * buffer positioned after the action line.
 */
package com.adobe.bauhaus.core.responder;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

class UDPMessage implements IUDPMessage{
	private final SocketAddress remoteAddr;
	private final String action;
	private final ByteBuffer data;
	
	UDPMessage(SocketAddress addr, String action, ByteBuffer data){
		this.remoteAddr = addr;
		this.action = action;
		this.data = data;
	}
	public String getAction(){
		return action;
	}
	
	public SocketAddress getSender(){
		return remoteAddr;
	}
	
	public ByteBuffer getRawData(){
		// Each call gives a new read-only view with its own position, so handlers can neither move
		// nor change the shared receive buffer.
		return this.data.asReadOnlyBuffer();
	}
	
	public String toString(){
		return new StringBuffer()
			.append('[').append(this.getClass().getName())
			.append(" action:").append(action)
			.append(" addr:").append(remoteAddr)
			.append(" data:").append(data)
			.append(']')
			.toString();
	}
}
