package com.adobe.bauhaus.slp.internal;

import com.adobe.bauhaus.slp.internal.msg.ISLPMessage;

/**
 * SLP Transaction.
 * 
 */
public interface ISLPTransaction {

	/**
	 * Values returned by getType(); any other value is not a defined transaction type.
	 */
	public static final int TYPE_UDP = 1;
	public static final int TYPE_TCP = 2;

	/**
	 * Get transaction type.
	 * 
	 * @return the type. One of {@link #TYPE_UDP TYPE_UDP} or
	 *         {@link #TYPE_TCP TYPE_TCP}.
	 */
	public int getType();

	/**
	 * Get the amount of responses.
	 * 
	 * @return the amount of responses received
	 */
	public int getResponseCount();

	/**
	 * Get the transaction XID.
	 * 
	 * @return the current XID
	 */
	public int getXid();

	/**
	 * Obtain the transaction message.
	 * 
	 * @return the message
	 */
	public ISLPMessage getMessage();

	/**
	 * Cancel transaction.
	 */
	public void dispose();

}
