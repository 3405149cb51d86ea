package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * Requests run one at a time, each as its own atomic write unless the process context already
 * holds a unit of work.
 */
public interface IControllerCall {
	/**
	 * @return true if the call does not write
	 */
	public abstract boolean isReadOnly();

	/**
	 * Get the identifying process context of the user
	 * @return the process context of the call
	 */
	public abstract IProcessContext getProcessContext();

	/**
	 * Get an array of <code>Request</code> objects. 
	 * Every <code>Request</code> object will be processed 
	 * like an atomic write operation. 
	 */

	public abstract Object[] getRequests();

	/**
	 * execute one item of the IControllerCall
	 * 
	 * @param item the request item 
	 * @param unitOfWork not null if >writable operation<
	 * @return result of the operation
	 * @throws BauhausException if operation fails
	 */
	public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws BauhausException;
}
