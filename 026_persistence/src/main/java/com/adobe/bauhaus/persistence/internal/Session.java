package com.adobe.bauhaus.persistence.internal;

import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.IQuery;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.ISessionEventListener;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.persistence.TransactionMode;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;

/**
 * An implementation of ISession.
 * 
 */
public class Session implements ISession {

	private volatile int refCount;

	public static final ISession newInstance() {
		return new Session();
	}

	Session() {
	}

	public void addRef() {
		// The count is volatile but ++ and -- are not atomic, so concurrent addRef and release
		// calls can lose updates.
		++refCount;
	}

	public void release() {
		assert refCount > 0 : "refCount > 0";
		// When the count drops to zero, the session is handed back to the session manager. With
		// assertions disabled, an extra release drives the count below zero, and the session is
		// not handed back again.
		if (--refCount == 0) {
			// this is the last reference: hand the session back
			// to the session manager
			PersistenceComponent.getSessionManager().release(this);
		}
	}
	
	public void logMessages()
	{
	}

	/**
	 * Acquire a unit of work and begin a native transaction in the default
	 * mode.
	 * 
	 * @return IUnitOfWork The unit of work instance.
	 */
	public IUnitOfWork acquireUnitOfWork() throws PersistenceException {
		return acquireUnitOfWork(null);
	}

	/**
	 * Acquire a unit of work and begin a native transaction. A null mode
	 * begins a default transaction; WRITE_ON_COMMIT and WRITE_NEVER begin
	 * the transaction in the corresponding native mode.
	 * 
	 * @param transactionMode The transaction mode, or null for the default
	 * @return IUnitOfWork The unit of work instance.
	 */
	public IUnitOfWork acquireUnitOfWork(TransactionMode transactionMode)
			throws PersistenceException {
		UnitOfWork result = null;

		try {
			// Only one active transaction is expected per thread, so a unit of work must not be
			// acquired while another is still open.
			assert !UnitOfWork.hasActiveTransaction() : "!UnitOfWork.hasActiveTransaction()";
			result = (UnitOfWork) UnitOfWork.newInstance(this);
			PersistenceComponent.getInstance().setupSession(result);
			// A TransactionMode other than the three handled here begins no native transaction,
			// and the assertion below is the only check for that case.
			if (transactionMode == null) {
				NativeTransactionMgr.getInstance().begin();
			} else if (transactionMode == TransactionMode.WRITE_ON_COMMIT) {
				NativeTransactionMgr.getInstance().beginWithMode(2);
			} else if (transactionMode == TransactionMode.WRITE_NEVER) {
				NativeTransactionMgr.getInstance().beginWithMode(4);
			}
			// The wrap manager is told about the transaction only after the native transaction has
			// begun. A ContainerException raised before this point skips it.
			WrapManager.getInstance().beginTransaction();
			assert UnitOfWork.hasActiveTransaction() : "UnitOfWork.hasActiveTransaction()";
		} catch (ContainerException e) {
			throw PersistenceException.fromContainerException(e);
		}
		// The caller receives the unit of work with one reference already taken and is responsible
		// for releasing it.
		result.addRef();
		return result;
	}

	/**
	 * Not supported; always throws UnsupportedOperationException.
	 * 
	 * @param query
	 *            A portable query.
	 */
	public Object executeQuery(IQuery query) throws PersistenceException {
		throw new UnsupportedOperationException("EdgeXTend: To be ported!");
	}

	public void setShouldLogProfile(boolean shouldLogProfile) {
	}

	/**
	 * Not supported; always throws UnsupportedOperationException.
	 */
	public void initializeAllIdentityMaps() {

		throw new UnsupportedOperationException("EdgeXTend: To be ported!");
	}

	/**
	 * Not supported; always throws UnsupportedOperationException.
	 */
	public void browseSession() {

		throw new UnsupportedOperationException("EdgeXTend: To be ported!");
	}

	/**
	 * Register an event listener. Currently does nothing.
	 * 
	 * @param listener
	 * @return always null
	 */
	public Object registerEventListener(ISessionEventListener listener) {

		return null;
	}

	/**
	 * Remove an event listener. Currently does nothing.
	 * 
	 * @param internalListener
	 */
	public void unregisterEventListener(Object internalListener) {
	}

	int getRefCount() {
		return refCount;
	}

	static Class loadClass(String className) {

		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}

	}

}
