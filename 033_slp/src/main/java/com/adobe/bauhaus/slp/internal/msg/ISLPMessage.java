package com.adobe.bauhaus.slp.internal.msg;

import com.adobe.bauhaus.slp.internal.ISLPConstants;

import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Iterator;

/**
 * Interface for all SLP messages.
 * 
 * 
 */
public interface ISLPMessage extends ISLPConstants {
	/** The message was truncated. */
	public static final int FLAG_OVERFLOW = 128;
	/** The service URL is fresh. */
	public static final int FLAG_FRESH = 64;
	/** The message is multicast. */
	public static final int FLAG_MCAST = 32;
	
	/**
	 * Converts the message to a byte array.
	 */
	byte[] toByteArray();
	
	/**
	 * Converts the message to a DatagramPacket.
	 */
	DatagramPacket toPacket();

	/**
	 * Dumps the entire contents of the object to <code>System.out</code>.
	 */
	void printOut();

	/**
	 * Dumps the entire contents of the object to a print stream.
	 */
	void printOut(PrintStream out);

	/**
	 * Gets the address the message originated from or will be sent to.
	 */
	InetAddress getAddress();

	/**
	 * Sets the address to send this message to or the address the message
	 * originated from.
	 */
	void setAddress(InetAddress address);

	/**
	 * Gets the port the message originated from or will be sent to.
	 */
	int getPort();

	/**
	 * Sets the port to send this message to or the port the message originated
	 * from.
	 */
	void setPort(int port);

	/**
	 * Gets the offset of the first extension.  If this message does not
	 * contain any extensions, this returns the number of bytes in the message.
	 */
	public abstract int getExtOffset();
	
	/**
	 * Returns the number of bytes this message contains.
	 */
	int getLength();
	
	/**
	 * Returns the message type.  One of the message types defined in
	 * <code>ISLPConstants</code>.
	 */
	int getType();

	/**
	 * Sets the message type.  This must be one of the message types defined in
	 * <code>ISLPConstants</code>.
	 */
	void setType(int type);

	/**
	 * Gets the protocol version.
	 */
	int getVersion();

	/**
	 * Gets the transaction id.
	 */
	int getXid();

	/**
	 * Sets the transaction id.  Most messages cannot have an Xid of 0.
	 */
	void setXid(int xid);

	/**
	 * Indicates whether the message was truncated.  Only applicable for UDP
	 * messages.
	 */
	boolean isOverflow();

	/**
	 * Sets whether the message was truncated.  Only applicable for UDP
	 * messages.
	 */
	void setOverflow(boolean overflow);

	/**
	 * Indicates whether the URL is fresh or is a refresh.  Only applicable for
	 * messages containing Service or Agent URLs.
	 */
	boolean isFresh();

	/**
	 * Sets whether the URL is a new URL or a refresh.  Only applicable for
	 * messages containing Service or Agent URLs.
	 */
	void setFresh(boolean fresh);

	/**
	 * Indicates whether the message will be multicast.  Only applicable for
	 * UDP messages.
	 */
	boolean isMulticast();

	/**
	 * Sets whether the message will be multicast.  Only applicable for UDP
	 * messages.
	 */
	void setMulticast(boolean multicast);

	/**
	 * Indicates whether or not this message is logically complete.  This is
	 * <code>true</code> if either...
	 * <br>&nbsp 1)<code>isOverflow()</code> is <code>true</code>
	 * <br>&nbsp 2)All data streams have been fully read in from the wire
	 * <p>
	 * If this returns <code>false</code>, it means all the data has not yet
	 * been received for this message.
	 */
	boolean msgComplete();

	/**
	 * Adds the extension, along with any new mandatory attributes in the
	 * extension, to the message.
	 */
	void addExtension(SLPExtension extension);

	/**
	 * Removes the extension from this message.
	 */
	void removeExtension(SLPExtension extension);

	/**
	 * Gets an <code>Iterator</code> over the extensions in this message.
	 */
	Iterator getExtensions();

	/**
	 * Return whether the message has any mandatory extensions.
	 */
	boolean hasMandatoryExtensions();

	/**
	 * Get the language string for this SLP message.
	 */
	String getLanguage();

	/**
	 * Set the language tag for this SLP message.
	 *
	 * @param language The language tag for this SLP message.
	 */
	void setLanguage(String language);
}
