/*
 * Maps a requested transaction interface name to a new implementation: the journaling database
 * transaction, the in-memory transient one, or an error status for anything else.
 */
package com.adobe.bauhaus.persistence.internal.filetransaction;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.persistence.filetransaction.FileTransactionFactory;
import com.adobe.bauhaus.persistence.filetransaction.IDBFileTransaction;
import com.adobe.bauhaus.persistence.filetransaction.IFileTransaction;

public class BHFileTransactionFactory implements FileTransactionFactory.IFactory {

	@Override
	public IFileTransaction getTransaction(String className) throws BauhausException {
		// Matching compares exact fully qualified interface names, so a simple name such as
		// IFileTransaction is rejected, and a null name throws NullPointerException here.
		if( className.equals(IDBFileTransaction.class.getName()) ){
			return new DBFileTransaction();
		} else if( className.equals(IFileTransaction.class.getName()) ){
			return new TransientFileTransaction();
		} else {
			String msg="Unsupported file transaction type: "+className;
			IStatus status = new Status("com.adobe.bauhaus.persistence", IStatus.ERROR, 0, msg);
			throw new BauhausException(status);
		}
	}

}
