package com.adobe.bauhaus.persistence;

import com.persistence.container.ContainerException;
import com.persistence.ddc.transaction.TransactionException;

/**
 * OptimisticLockExceptions are a subclass of PersistenceException and in most cases should be 
 * retried.
 */
public class OptimisticLockException extends PersistenceException {
	
	/**
	 * Wraps a conflict from either the transaction layer or the container layer, so callers handle
	 * one type and may retry.
	 */
	public OptimisticLockException(TransactionException cause) {
		super(cause);
	}
	
	public OptimisticLockException(ContainerException cause) {
		super(cause);
	}
}
