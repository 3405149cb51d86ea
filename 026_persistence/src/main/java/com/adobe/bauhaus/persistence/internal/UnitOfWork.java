package com.adobe.bauhaus.persistence.internal;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.IPersistenceHook;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.persistence.TransactionMode;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.transaction.TransactionException;
import com.persistence.ddc.transaction.TransactionMgr;

import java.util.Iterator;
import java.util.Map;

/**
 * A Session that owns the database transaction for one thread. Creating one records a stack trace
 * so later error logs can show where the transaction began.
 */
public class UnitOfWork extends Session implements IUnitOfWork
{
	// Holds the stack trace from begin on.
	private static ThreadLocal	tls	= new ThreadLocal();

	private final ISession		parent;

	public static final IUnitOfWork newInstance(ISession parent)
	{
		return new UnitOfWork(parent);
	}

	private UnitOfWork(ISession parent)
	{
		this.parent = parent;
		// The trace is kept per thread, so a newer UnitOfWork on the same thread replaces the
		// older one's trace.
		tls.set(new Exception());
	}

	/**
	 * For error reporting.
	 */
	public static Exception getBeginStackTrace()
	{
		return (Exception) tls.get();
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.internal.Session#getParent()
	 */
	public ISession getParent()
	{
		return this.parent;
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#commitAndRelease()
	 */
	public void commitAndRelease() throws PersistenceException
	{
		// Commit is only valid for the last holder with an open transaction. The asserts check
		// this only when assertions are enabled.
		assert (this.getRefCount() == 1) : "getRefCount() == 1";
		assert UnitOfWork.hasActiveTransaction() : "hasActiveTransaction()";
		boolean successful = false;
		try
		{
			// Commit changes to database.
			NativeTransactionMgr.getInstance().commit();
			// Set only after commit returns, so the finally block below picks the rollback hooks
			// for every failure path.
			successful = true;

			assert !UnitOfWork.hasActiveTransaction() : "!hasActiveTransaction()";
		}
		catch (ContainerException e)
		{
			// There was an active transaction before commit. In this case the commit failed
			// completely. We rollback the transaction right now.
			// On fail commit of sub transactions there is an active transaction. In this case
			// we don't have to delete the transaction.
			if (!UnitOfWork.hasActiveTransaction())
			{
				// No transaction is left, so the commit failed completely and the cached wrappers
				// may hold data that was never stored. They are flushed before rollback.
				this.flushCaches();
			}
			// Runtime error, roll back.
			this.rollback();
			// It's important to throw the exception to the FrontController. If the exception
			// is resolved here, the integrator would commit an empty transaction and the
			// FrontController would then throw an error if he finds an active transaction.
			throw PersistenceException.fromContainerException(e);
		}
		catch (RuntimeException e)
		{
			// Runtime failures also roll back and are rethrown unchanged.
			this.rollback();
			throw e;
		}
		catch (Error e)
		{
			this.rollback();
			throw e;
		}
		finally
		{
			// HookManager doesn't require special commit. The transaction state is less
			// important here.
			HookManager hookManager = HookManager.getInstance();

			Map invalidationMap;
			// On failure, onRollback is called on each affected model object that implements the
			// hook, with the status value stored in the rollback map. On success the changed
			// objects are invalidated instead.
			if (!successful)
			{
				// On error call the onRollback hook methods and give them the sum of the
				// minimum and the changed status.
				invalidationMap = hookManager.getRollbackMap(false);
				Iterator it = invalidationMap.entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry entry = (Map.Entry) it.next();
					IModelObject o = WrapManager.getInstance()
							.wrapObject((PDO) entry.getKey());
					if (o instanceof IPersistenceHook)
					{
						((IPersistenceHook) o).onRollback(((Integer) entry.getValue()));
					}
				}
			}
			else
			{
				// Get all model objects, which should be invalidated after commit to database.
				invalidationMap = hookManager.getInvalidationMap(false);
				WrapManager.getInstance().invalidateObjectsFromMap(invalidationMap);
			}
			// Both maps are cleared on either path so the next transaction starts with empty maps.
			hookManager.removeInvalidationMap();
			hookManager.removeRollbackMap();

			// Now we end the transaction in the whole object wrapping layer.
			// It's no problem if this block is entered multiple times because
			// of different calls to rollback().
			WrapManager.getInstance().endTransaction();
			// endTransaction may already have run inside rollback(). Calling it twice is
			// tolerated.
			hookManager.flushReferenceList();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#commitAndResume()
	 */
	public void commitAndResume() throws PersistenceException
	{
		assert (this.getRefCount() == 1) : "getRefCount() == 1";
		assert UnitOfWork.hasActiveTransaction() : "hasActiveTransaction()";
		try
		{
			// Commit changes to database.
			NativeTransactionMgr.getInstance().commit();
			// Commit succeeded.
			// We don't have to do invalidation, because this will be done on every
			// NativeTransactionMgr.commit.
			tls.set(new Exception());

			// Resume transaction.
			NativeTransactionMgr.getInstance().begin();

			// Now we still have an active transaction.
			assert UnitOfWork.hasActiveTransaction() : "hasActiveTransaction()";
		}
		catch (ContainerException e)
		{
			// There was an active transaction before commit. In this case the commit failed completely.
			// We rollback it right now.
			// On fail commit of sub transactions there ist an active transaction. In this case
			// we don't have to delete the transaction.
			if (!UnitOfWork.hasActiveTransaction())
			{
				this.flushCaches();
			}
			// Runtime error, roll back.
			this.rollback();
			
			// It's important to throw the exception to the FrontController. If the exception
			// is resolved here, the integrator would commit an empty transaction and the
			// FrontController would then throw an error if he finds an active transaction.
			throw PersistenceException.fromContainerException(e);
			
		}
		catch (RuntimeException e)
		{
			this.rollback();
			throw e;
		}
		catch (Error e)
		{
			this.rollback();
			throw e;
		}
	}

	public void commitAndResume(TransactionMode mode) throws PersistenceException
	{
		assert (this.getRefCount() == 1) : "getRefCount() == 1";
		assert UnitOfWork.hasActiveTransaction() : "hasActiveTransaction()";
		try
		{
			// Commit changes to database.
			NativeTransactionMgr.getInstance().commit();
			// Commit succeeded.
			// We don't have to do invalidation, because this will be done on every
			// NativeTransactionMgr.commit.
			tls.set(new Exception());

			// Resume transaction.
			if (mode == TransactionMode.WRITE_NEVER)
			{
				// Transaction type 4 of the native transaction manager.
				NativeTransactionMgr.getInstance().beginWithMode(4);
			}
			else
			{
				NativeTransactionMgr.getInstance().begin();
			}

			// Now we still have an active transaction.
			assert UnitOfWork.hasActiveTransaction() : "hasActiveTransaction()";
		}
		catch (ContainerException e)
		{
			// There was an active transaction before commit. In this case the commit failed completely.
			// We rollback it right now.
			// On fail commit of sub transactions there ist an active transaction. In this case
			// we don't have to delete the transaction.
			if (!UnitOfWork.hasActiveTransaction())
			{
				this.flushCaches();
			}
			// Runtime error, roll back.
			this.rollback();
			
			// It's important to throw the exception to the FrontController. If the exception
			// is resolved here, the integrator would commit an empty transaction and the
			// FrontController would then throw an error if he finds an active transaction.
			throw PersistenceException.fromContainerException(e);
			
		}
		catch (RuntimeException e)
		{
			this.rollback();
			throw e;
		}
		catch (Error e)
		{
			this.rollback();
			throw e;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.ISession#release()
	 */
	public void release()
	{
		try
		{
			// The refcount test below depends on super.release() having already decremented the
			// count.
			super.release();
			// This situation should occur, because -- if we have an active transaction,
			// beginSession() is called before commitAndRelease and release()
			// isn't called if an exception occur in commitAndRelease. In this
			// case the UnitOfWork isn't released and another transaction mustn't be
			// commited.
			if ((this.getRefCount() == 0) && UnitOfWork.hasActiveTransaction())
				this.rollback();
		}
		catch (PersistenceException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			// A failure here is only logged, so release() never throws PersistenceException.
			log.fatal(this, "UnitOfWork.release() failed.", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#registerNewObject(com.adobe.bauhaus.model.IModelObject)
	 */
	public IModelObject registerNewObject(IModelObject object)
	{
		// Do nothing at the moment. Attention especially with PDOs. The
		// properties in the PDOFlags aren't correct at the moment. The attached
		// flags method of the PDO won't work correctly.
		return object;
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#registerExistingObject(com.adobe.bauhaus.model.IModelObject)
	 */
	public IModelObject registerExistingObject(IModelObject object)
	{
		// Do nothing at the moment.
		return object;
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#registerOrMergeObject(com.adobe.bauhaus.model.IModelObject)
	 */
	public IModelObject registerOrMergeObject(IModelObject object)
	{
		// Do nothing at the moment.
		return object;
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#registerObject(com.adobe.bauhaus.model.IModelObject)
	 */
	public IModelObject registerObject(IModelObject object)
	{
		// Do nothing at the moment.
		return object;
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#registerAllObject(com.adobe.bauhaus.model.IModelObject[])
	 */
	public IModelObject[] registerAllObject(IModelObject[] objects)
	{
		// Do nothing at the moment.
		return objects;
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#unregisterObject(com.adobe.bauhaus.model.IModelObject)
	 */
	public void unregisterObject(IModelObject object)
	{
		// Do nothing at the moment.
	}

	/*
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#isObjectRegistered(com.adobe.bauhaus.model.IModelObject)
	 */
	public boolean isObjectRegistered(IModelObject object)
	{
		// Do nothing at the moment.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#loadObject(com.adobe.bauhaus.model.IModelObject)
	 */
	public void loadObject(IModelObject object) throws PersistenceException
	{
		if (object != null)
		{
			try
			{
				PDO pdo = WrapManager.getInstance().unwrapObject(object);
				// A PDOException caused by a ContainerException is turned into a
				// PersistenceException; any other PDOException is rethrown unchanged.
				pdo.load();
			}
			catch (PDOException e)
			{
				if (e.getCause() instanceof ContainerException)
				{
					ContainerException cause = (ContainerException) e.getCause();
					throw PersistenceException.fromContainerException(cause);
				}
				else
				{
					throw e;
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#deleteObject(com.adobe.bauhaus.model.IModelObject)
	 */
	public IModelObject deleteObject(IModelObject object)
	{
		if (object != null)
		{
			PDO pdo = WrapManager.getInstance().unwrapObject(object);
			// Delete the object from shadow reference lists.
			HookManager.getInstance().onPreRemove(pdo);

			// Delete the object from database. We retry 3 times.
			boolean pending = true;
			// At most 3 attempts. Code 11001 tries again, 14054 stops quietly, and any other error
			// is rethrown. After three 11001 failures the loop ends without error.
			for (int i = 0; (i < 3) && pending; ++i)
			{
				try
				{
					pdo.remove();
					pending = false;
				}
				catch (PDOException e)
				{
					if (e.getCause() instanceof ContainerException)
					{
						switch (((ContainerException) e.getCause()).getCode())
						{
						case 11001:
							// Retry.
							break;

						case 14054:
							// Stop retrying.
							pending = false;
							break;

						default:
							throw e;
						}
					}
					else
					{
						throw e;
					}
				}
			}
		}
		return object;
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#deleteAllObjects(com.adobe.bauhaus.model.IModelObject[])
	 */
	public void deleteAllObjects(IModelObject[] objects)
	{
		// Stops at the first object that throws; objects before it stay deleted. Null entries are
		// skipped by deleteObject.
		for (int i = 0; i < objects.length; ++i)
		{
			this.deleteObject(objects[i]);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#validateObjectSpace()
	 */
	public void validateObjectSpace() throws PersistenceException
	{
		// Do nothing at the moment.
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#printRegisteredObjects()
	 */
	public void printRegisteredObjects()
	{
		// Do nothing at the moment.
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#mergeClone(com.adobe.bauhaus.model.IModelObject)
	 */
	public IModelObject mergeClone(IModelObject object)
	{
		// Do nothing at the moment.
		return object;
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#isObjectNew(com.adobe.bauhaus.model.IModelObject)
	 */
	public boolean isObjectNew(IModelObject object)
	{
		// Do nothing at the moment.
		return false;
	}

	public void assignSequenceNumber(IModelObject obj)
	{
		// Do nothing at the moment.
	}

	/*
	 * (non-Javadoc)
	 * @see com.adobe.bauhaus.persistence.IUnitOfWork#addReadOnlyClasses(java.lang.Class[])
	 */
	public void addReadOnlyClasses(Class[] classes)
	{
		// Do nothing at the moment.
	}

	/**
	 * Checks, if there is an active transaction running in the database.
	 * <p>
	 * The DDC nativeTranactionMgr stores only the nesting level, not the open
	 * status of a transaction. The integrator (FrontController) can start a
	 * transaction in beginSession. Other classes can also start transactions.
	 * To be sure a transaction is active, we compare the nesting level with the
	 * value the integrators start transaction leaves behind. Unfortunately the
	 * nesting level is 1 and not 0 as I expected. There is one
	 * problem: on rollback, a commit is done. To detect this and we decrement
	 * the nestingCount in nativeTransactionMgr on rollback and get a nesting
	 * level with value 0 (in this case there is no active transaction). This is
	 * a great hack, other programmers have to take care not to forget this.
	 * <p>
	 * The Container supports transaction recovery and you need the recovery
	 * path for this, so you must call TransactionMgr.getStatus(). The
	 * integrator FrontController uses this recovery path to solve the problem
	 * of Container commit() calls on rollback. The open transaction is marked
	 * dead and the only way, the Container finds this transaction as being dead
	 * is the recovery path. This is done with getStatus.
	 */
	public static boolean hasActiveTransaction() throws PersistenceException
	{
		try
		{
			// Only to transition from active to all other stati. This
			// transaction recovers the returned transaction to the specified
			// status, if needed.
			TransactionMgr.getInstance().getStatus();
			// Look at nestingCount.
			return NativeTransactionMgr.getInstance().getNestingCount() == 1;
		}
		catch (ContainerException e)
		{
			throw PersistenceException.fromContainerException(e);
		}
		catch (TransactionException e)
		{
			throw PersistenceException.fromTransactionException(e);
		}
	}

	/**
	 * Flushes all object and shared wrappers.
	 */
	private void flushCaches()
	{
		WrapManager.getInstance().flushSharedWrappers();
		// The garbage collection run lets finalizers of the dropped wrappers run.
		System.gc(); // Because of rollback, let Finalizers run.
	}

	/**
	 * Rollback the changes to the object space and clear the caches (if no
	 * exception occurs).
	 * <p>
	 * We must be sure that the caches will be removed from memory (rollback)
	 * because crucial errors can occur, if we have inconsistent data in memory.
	 * We sacrifice runtime efficiency for memory consumption and consistent
	 * data (on the other hand they speeds up the application processing at
	 * runtime, because data loading isn't necessary). All wrappers (PDO and all
	 * other wrappers) that will be created from now on are used just in the
	 * next thread or unit of work. Depending on the wrap manager, then are
	 * compared to the data in memory. If they are found there, no explicite
	 * data reload is needed. If the PDO data is modified, two PDO wrapper
	 * instances exist and the newer one is always in sync with the database.
	 */
	private void rollback()
	{
		try
		{
			// Rollback is only issued when a transaction is open, so calling this twice is
			// harmless.
			if (UnitOfWork.hasActiveTransaction())
			{
				// Now rollback is done automatically by the Container. This 
				// application layer doesn't have to do anything with the exception.
				NativeTransactionMgr.getInstance().rollback();
			}

			assert !UnitOfWork.hasActiveTransaction() : "!hasActiveTransaction()";
		}
		catch (PersistenceException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.fatal(this, "UnitOfWork.rollback() failed.", e);
		}
		catch (ContainerException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.fatal(this, "UnitOfWork.rollback() failed.", e);
		}
		catch (RuntimeException e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.fatal(this, "UnitOfWork.rollback() failed.", e);
		}
		catch (Error e)
		{
			ILog log = PersistenceComponent.getInstance().getLog();
			log.fatal(this, "UnitOfWork.rollback() failed.", e);
			// Errors are logged and rethrown; all other failures are only logged, so callers
			// continue with their own exception.
			throw e;
		}
		finally
		{
			// Noe we end the transaction in the whole object wrapping layer.
			// It's no problem if thid block is entered multiple times because
			// of different calls to rollback().
			WrapManager.getInstance().endTransaction();
			// Runs whether or not the rollback succeeded, so the wrapping layer always leaves the
			// transaction.
			HookManager.getInstance().flushReferenceList();
		}
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
