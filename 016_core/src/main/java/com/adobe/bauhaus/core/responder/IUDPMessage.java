package com.adobe.bauhaus.core.responder;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

/**
 * One received UDP datagram whose first line starts with "action=". Handlers get the action, the
 * sender for replies and the remaining bytes.
 */
public interface IUDPMessage{
	
	/**
	 * Gets the UDP action as String. A message sent from a cpanel UDP client has
	 * the format:
	 * 
	 * <pre>
	 * #-- action identifier
	 * action=[action name]
	 * 
	 * #-- the following lines are not regarded by the responder
	 * [whatever]
	 * </pre>
	 * 
	 * @return the action string taken from the first line, decoded as UTF-8
	 */
	public String getAction();
	
	/**
	 * Returns who sent this message. Normally this is just a reply information
	 * for responses.
	 * 
	 * @return the socket adress of the sender
	 */
	public SocketAddress getSender();
	
	/**
	 * Gets a read-only view of the received data, positioned behind the
	 * action line.
	 * 
	 * @return the data bytes as ByteBuffer
	 */
	public ByteBuffer getRawData();

}
