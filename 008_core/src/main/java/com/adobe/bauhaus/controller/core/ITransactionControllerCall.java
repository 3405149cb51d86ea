package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * Callback run inside the persistence session right before the database commit; throwing from it
 * prevents the commit.
 */
public interface ITransactionControllerCall {
	/**
	 * beforeCommit is called inside a persistence session just before
	 * the database gets a commit.
	 *
	 */
	void beforeCommit(IUnitOfWork uow) throws AccessControlException, BauhausException;
	
}
