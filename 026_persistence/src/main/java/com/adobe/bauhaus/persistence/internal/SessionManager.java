package com.adobe.bauhaus.persistence.internal;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.ISessionManager;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps at most one Session per thread and rolls back any transaction left open when a thread's
 * session starts or ends.
 */
public class SessionManager implements ISessionManager
{
	private ThreadLocal	threadLocalSession	= new ThreadLocal();

	private List readOnlyClasses = new ArrayList();
	
	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.ISessionManager#getSession()
	 */
	public synchronized ISession getSession() throws PersistenceException
	{
		Session result = (Session) threadLocalSession.get();
		// A new session is only created when this thread has none; an existing one is reused and
		// gets one more reference.
		if (result == null)
		{
			// Make sure that no transaction is active.
			try
			{
				// A transaction still open here was left by an earlier caller on this thread; it
				// is logged and rolled back so the new session starts clean. Errors while checking
				// or rolling back are ignored.
				if (UnitOfWork.hasActiveTransaction())
				{
					ILog log = PersistenceComponent.getInstance().getLog();
					log.error(this, "Found active transaction on getSession(). Rolled back!",
							UnitOfWork.getBeginStackTrace());
					NativeTransactionMgr.getInstance().rollback();
				}
			}
			catch (ContainerException e)
			{
			}
			catch (PersistenceException e)
			{
			}

			// This session was not started before (or the last session was released).
			result = (Session) Session.newInstance();
			this.threadLocalSession.set(result);
		}
		// Even if there was already an active session, let the PersistenceComponent setup the
		// session.
		PersistenceComponent.getInstance().setupSession(result);
		// Add a reference to the session.
		result.addRef();
		// Each call adds one reference, so every getSession() needs a matching release().
		return result;

	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.ISessionManager#release(com.adobe.bauhaus.persistence.ISession)
	 */
	public synchronized void release(ISession session)
	{
		Session result = (Session) threadLocalSession.get();
		// A session that is not this thread's current one is ignored, so releasing a stale or
		// foreign session does nothing.
		if (result == session)
		// It's our session, forget it.
		{
			// The thread slot is cleared before the rollback, so even if the rollback fails the
			// next getSession() builds a new session.
			threadLocalSession.set(null);
			// Delete active transaction.
			try
			{
				if (UnitOfWork.hasActiveTransaction())
				{
					ILog log = PersistenceComponent.getInstance().getLog();
					log.error(this, "Found active transaction on release(). Rolled back!",
							UnitOfWork.getBeginStackTrace());
					NativeTransactionMgr.getInstance().rollback();
				}
			}
			catch (ContainerException e)
			{
			}
			catch (PersistenceException e)
			{
			}
		}
	}

	public void addReadOnlyClass(Class clazz)
	{
		this.readOnlyClasses.add(clazz);
	}
	
	public Class[] getReadOnlyClasses()
	{
		// Returns a new array, so callers can change it without touching the registered list.
		return (Class[])this.readOnlyClasses.toArray(new Class[this.readOnlyClasses.size()]);
	}

	/**
	 * Logs and forgets the session still active in the current thread.
	 */
	public void checkForActiveSessions()
	{
		// Only one session can be active per Thread, no synchronization required.
		Session result = (Session) this.threadLocalSession.get();
		if (result != null)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.error(this, "Found active session.", UnitOfWork.getBeginStackTrace());
			// Only forgets the session. No reference counting and no rollback happen here.
			this.threadLocalSession.set(null);
		}
	}

}
