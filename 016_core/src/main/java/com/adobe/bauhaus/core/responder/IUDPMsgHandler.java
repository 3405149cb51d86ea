package com.adobe.bauhaus.core.responder;

import java.nio.ByteBuffer;

/**
 * <p>
 * Components having a UDP interaction with the server must implement this
 * interface/extension point.
 * 
 * UDPResponder has to determine which {@link IUDPMsgHandler} can handle an
 * action. Therefore {@link IUDPMsgHandler#handledActions()} must return any
 * action a {@link IUDPMsgHandler} can handle.
 */
public interface IUDPMsgHandler
{
	/**
	 * Returns the actions this handler can handle. An action is defined in
	 * the first line of a UDP message:
	 * <pre>
	 * #-- action definition
	 * action=someaction
	 * ...other stuff not regarded by the responder
	 * </pre>
	 * 
	 * The responder compares the text behind "action=" with each returned
	 * string.
	 * 
	 * @return the action names this handler knows.
	 */
	String[] handledActions();
	
	/**
	 * Handles an UDP message whose action matches one of the strings returned
	 * by {@link #handledActions()}.
	 * <br>
	 * The response ByteBuffer has to be handled like a simple byte file. This
	 * means, it could contain any data. A guide line here, to make
	 * interpreting UDP messages easier:
	 * 
	 * <pre>
	 * #-- action output
	 * action=[someaction]
	 * 
	 * [additional calculation messages]
	 * </pre>
	 * 
	 * @param msg
	 *            the UDP message
	 * @param output
	 *            a bytebuffer where we send output - given to the sender of the
	 *            message. The receiving cpanel needs to interpret the
	 *            characters to get the messages meaning right.
	 * @return true, if the handler has handled the message. false discards
	 *         the output and lets further handlers try the message.
	 */
	boolean handleMsg(IUDPMessage msg, ByteBuffer output);
}
