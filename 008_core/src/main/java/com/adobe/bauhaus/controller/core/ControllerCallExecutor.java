package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.OptimisticLockException;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.persistence.filetransaction.FileTransactionFactory;
import com.adobe.bauhaus.persistence.filetransaction.IDBFileTransaction;
import com.adobe.bauhaus.persistence.filetransaction.IFileTransaction;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * ControllerCallExecutor is used to execute IControllerCalls
 */
public class ControllerCallExecutor {
	
	/** ControllerCall, containing the info for this call **/
	private final IControllerCall call;
	
	/** list that will contain the results **/
	private final ArrayList result;
	
	/**
	 * Class of the first non-null payload; fixes the component type of the array returned by
	 * execute.
	 */
	private Class resultType = null; 
	/** contex unit of work will be != null if the calling context save an IUnitOfWork **/
	private final IUnitOfWork contextUOW;
	
	/** only used if there is not already a IDBFileTransaction in the processcontext */
	private IDBFileTransaction myGeneratedfileTransaction;
	
	
	
	public ControllerCallExecutor(IControllerCall theCall) {
		assert theCall != null: "theCall != null";
		this.call = theCall;
		this.result = new ArrayList();
		// ask for unitOfWork in processContext
		this.contextUOW = (IUnitOfWork) call.getProcessContext().getAttribute(IUnitOfWork.class);
	}

	/**
	 * execute will execute the call that was registered in this processcontext.
	 *
	 * @return Object[] return an array of objects. The array base class will
	 *         have the same return class as the first non-null return object. If
	 *         all returns are <code>null</code> Object.class will be used.
	 * @throws BauhausException
	 *             is thrown if the operation was not successful
	 */
	public Object execute() throws BauhausException {
		ISession session = null;
		IUnitOfWork unitOfWork = null;
		try {
			session = PersistenceComponent.getSessionManager().getSession();
			Object[] requests = call.getRequests();
			for (int i = 0; i < requests.length; i++) {
				Object item = requests[i];
				
				// Each request gets up to three attempts; only optimistic lock failures consume an
				// attempt and retry.
				int retries = 3;
				
				while (retries > 0) {
					SystemLock lock = null;
					EventTransaction et = null;
					
					try {
						// request a lock
						lock = lockRequest(item);
						
						//begin an event transaction
						et = AssetChangeSource.beginOperation();
						
						// get the IUnitOfWork of the process context
	
						unitOfWork = getUnitOfWork();
						
						// Done per attempt because a commit or release removes the unit of work
						// from the context, so a later attempt may see a different one.
						registerFileTransaction(call.getProcessContext());
						
						
						// execute the item
						IStatus status = call.executeItem(unitOfWork, item);
						// A failed status is turned into an exception so the outer handler
						// releases the unit of work and rethrows it.
						if (!status.isOK()) {
							throw new BauhausException(status);
						}
						// Collect results
						Object payload = status.getPayload();
						// Only the first non-null payload sets the type; a later payload of
						// another class would fail when toArray stores it.
						if (resultType == null && payload!=null) {
							resultType = payload.getClass();
						}
						result.add(payload);
					
						//update events
						et.endOperation();
						
						// commit the unit of work to DB
						commitUnitOfWork(unitOfWork);
						// Clearing these tells the finally block the attempt succeeded, so it
						// neither rolls back events nor releases the committed unit of work.
						et = null;
						unitOfWork = null;
						
						// request done, leave the retry loop
						break;
					}
					catch (OptimisticLockException e) {
						// Events are rolled back here and et cleared so the finally block does not
						// roll them back a second time.
						if (et != null) {
							et.endOperationWithRollback();
							et = null;
						}
						releaseUnitOfWork(unitOfWork);
						unitOfWork = null;
						retries--;
						// On the third failure the lock exception leaves the loop and goes to the
						// outer catch, which rethrows it to the caller.
						if (retries == 0) {
							//throw OptimisticLockException to the client
							throw e;
						}
					}
					catch (RuntimeException e) {
						
						releaseUnitOfWork(unitOfWork);
						unitOfWork = null;
						// This always returns false, so every other runtime exception is rethrown.
						if (!shouldTreatAsOptimisticLockException(e)) {
							// rethrow the caught exception
							throw e;
						}
						retries--;
					}
					finally {
						
						// Non-null only when the attempt failed before commit, because success
						// clears et.
						if (et != null) {
							//rollback events
							et.endOperationWithRollback();
						}
						
						// release IUnitOfWork and Session if there was an exception
						releaseUnitOfWork(unitOfWork);
						unitOfWork =  null;
						
						// unlock
						if (lock != null) {
							lock.unlock();
						}
					}
					
					//set progess in processContext
					call.getProcessContext().setProgress(requests.length, i);
	
				}// end retry loop
			}
		}
		catch (BauhausException e) {
			releaseUnitOfWork(unitOfWork);
			unitOfWork =  null;
			throw e;
		}
		catch (Exception e) {
			// Any exception other than BauhausException is rethrown after the unit of work
			// is released; runtime exceptions as they are, checked ones wrapped.
			releaseUnitOfWork(unitOfWork);
			unitOfWork = null;
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
		finally {
			if (session != null)
				session.release();
			

			//release ControllerCall Processcontext attributes
			IProcessContext context = call.getProcessContext();
			// The queue lock is released only when this executor owns the transaction, that is
			// when no unit of work was in the context at construction.
			if (this.contextUOW == null) {
				Object queueLock = context.getAttribute("queuelock");

				if (queueLock != null) {
					SystemLock lock = (SystemLock) context.removeAttribute("queuelock");
					lock.unlock();
				}
			}
		}

		// With no requests or only null payloads the array type falls back to Object.
		if (resultType == null) {
			resultType = Object.class;
		}
		Object[] resultArray = (Object[]) Array.newInstance(resultType, result.size());
		return result.toArray(resultArray);
	}

	/*
	 *
	 *
	 * private Methods
	 *
	 *
	 */

	private SystemLock lockRequest(Object requestItem) {
		// requests are not locked
		return null;
	}

	private void registerFileTransaction(IProcessContext context) throws BauhausException {
		assert context != null: "context != null ";
		
		
		IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute(IUnitOfWork.class);
		
		// if there is a unit of work and the call is not read only 
		//and there is no IFileTransaction in the processcontext register a the IDBFileTransaction
		if (unitOfWork != null && !call.isReadOnly() 
				&& call.getProcessContext().getAttribute(IFileTransaction.class)==null) {
			// Registered only when no file transaction exists, so a caller's own file transaction
			// is never replaced.
			myGeneratedfileTransaction =  (IDBFileTransaction) FileTransactionFactory.getTransaction(IDBFileTransaction.class.getName());            
			// register our created list               
			myGeneratedfileTransaction.assignToSession(unitOfWork);  
			context.addAttribute(IFileTransaction.class, myGeneratedfileTransaction);
		}
	}
	/**
	 * @return the Unit of Work stored in the process context, or null
	 */
	private IUnitOfWork getUnitOfWork() {
		assert !call.isReadOnly():"!call.isReadOnly()";
		return (IUnitOfWork) call.getProcessContext().getAttribute(IUnitOfWork.class);
	}

	/**
	 * Method will commit the UnitOfWork to database if the call must not
	 * guarantee all or nothing commit.
	 *
	 * @throws PersistenceException
	 */
	private void commitUnitOfWork(IUnitOfWork unitOfWork) throws PersistenceException {
		// A unit of work supplied by the calling context is left for that caller to commit, which
		// keeps all requests in one all-or-nothing transaction.
		if (contextUOW == null && !call.isReadOnly()) {
			if (unitOfWork != null)
				unitOfWork.commitAndRelease();
			removeUnitOfWorkFromProcessContext();
		}
	}

	/**
	 * @param unitOfWork the unit of work to release, may be null
	 */
	private void releaseUnitOfWork(IUnitOfWork unitOfWork) {
		// Same ownership rule as commit: only a unit of work this executor created is removed and
		// released; null is allowed.
		if (contextUOW == null && !call.isReadOnly()) {
			// remove and release the unit of work
			removeUnitOfWorkFromProcessContext();
			safeReleaseSession(unitOfWork);
		}
	}

	/**
	 * @param session the session to release, may be null
	 */
	private void safeReleaseSession(ISession session) {
		if (session != null) {
			session.release();
		}

	}

	private void removeUnitOfWorkFromProcessContext() {
		//now remove unit of work from ProcessContext
		call.getProcessContext().removeAttribute(IUnitOfWork.class);
	}
	
	/**
	 * @param e Throwable
	 * @return treat the given exception as an OptimisticLockException
	 */
	private boolean shouldTreatAsOptimisticLockException(Throwable e) {
		return false;
	}
}
