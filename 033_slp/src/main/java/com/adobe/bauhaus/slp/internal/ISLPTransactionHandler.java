package com.adobe.bauhaus.slp.internal;

import com.adobe.bauhaus.slp.internal.msg.ISLPMessage;

/**
 * SLP Transaction handler.
 * 
 */
public interface ISLPTransactionHandler {

	/**
	 * Handle response of an SLPTransaction.
	 * 
	 * @param slpt
	 *            the SLPTransaction
	 * @param response
	 *            the SLP response
	 */
	public void handleResponse(ISLPTransaction slpt, ISLPMessage response);

	/**
	 * Handle exception while sending request.
	 * 
	 * @param slpt
	 *            the SLPTransaction
	 * @param se
	 *            the SLPException
	 */
	public void gotException(ISLPTransaction slpt, SLPException se);

	/**
	 * Finish this transaction.
	 * 
	 * @param slpt
	 *            the SLPTransaction
	 */
	public void transactionFinished(ISLPTransaction slpt);

}
