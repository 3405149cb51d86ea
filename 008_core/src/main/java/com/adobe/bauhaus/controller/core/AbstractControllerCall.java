/*
 * Runs a controller's list of request items against the persistence layer and folds the outcome
 * into one composite status. Subclasses supply requestItemToString and getFunctionName, may
 * override lockRequest, and do the work in the executeItem called for each item. execute commits
 * each item in its own unit of work, while executeTransactionOverList, for
 * ITransactionControllerCall subclasses, runs all items in one unit of work and commits once. Both
 * paths pause the process queues for writable calls, retry up to three times on optimistic lock
 * conflicts, and mark every item they did not reach as not executed. A unit of work already in the
 * process context at construction is used as is and is never committed or released here.
 */
package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.LowDiskSpaceException;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.urlvalidation.ValidationURLException;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.OptimisticLockException;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.persistence.filetransaction.FileTransactionFactory;
import com.adobe.bauhaus.persistence.filetransaction.IDBFileTransaction;
import com.adobe.bauhaus.persistence.filetransaction.IFileTransaction;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDOException;

public abstract class AbstractControllerCall implements IControllerCall,	IConstants
{
	private final static String EMPTY_MESSAGE = "";

	/**
	 * Attempts per request in execute, or per whole list in executeTransactionOverList, when an
	 * optimistic lock conflict occurs; once the counter reaches 0 the conflict is reported as an
	 * OptimisticLock error.
	 */
	private final static int OPTRETRY = 3;

	private final AbstractComponent component;

	private final IProcessContext context;

	private final Object[] requests;

	private final boolean readonly;

	/**
	 * Not final because setLocalModeOnly can change it after construction; it is read only by
	 * checkLocalModeViolation at the start of each execute path.
	 */
	private boolean localModeOnly;

	/**
	 * When non-null, getUnitOfWork, commitUnitOfWork and releaseUnitOfWork pass it through
	 * untouched, so its owner commits and releases it, and the queuelock cleanup in both finally
	 * blocks is skipped.
	 */
	private IUnitOfWork contextUOW;

	/**
	 * File transaction this call created and put into the context, if any;
	 * unregisterFileTransaction removes only this exact instance.
	 */
	private IDBFileTransaction myGeneratedfileTransaction;

	public AbstractControllerCall(AbstractComponent theComponent,
			IProcessContext theContext, Object[] theRequests)
	{
		this(theComponent, theContext, theRequests, false);
	}

	public AbstractControllerCall(AbstractComponent theComponent,
			IProcessContext theContext, Object[] theRequests, boolean isReadOnly)
	{
		this(theComponent, theContext, theRequests, isReadOnly, false);
	}

	public AbstractControllerCall(AbstractComponent component,
			IProcessContext context, Object[] requests, boolean isReadOnly,
			boolean localModeOnly)
	{
		assert context != null : "theContext != null";
		assert requests != null : "theRequests != null";

		this.component = component;
		this.context = context;
		this.requests = requests;
		this.readonly = isReadOnly;

		// Read once here, so a unit of work that getUnitOfWork later stores in the context does
		// not change this field; that is how the class tells its own units of work from a
		// caller's.
		this.contextUOW = (IUnitOfWork) context
				.getAttribute(unitOfWorkClass == null ? (unitOfWorkClass = loadClass("com.adobe.bauhaus.persistence.IUnitOfWork")) : unitOfWorkClass);
		this.localModeOnly = localModeOnly;
	}

	/**
	 * Allows subclasses to specify if this controller can only be run in local
	 * mode.
	 * 
	 * Calling this method with <code>localModeOnly = true</code> will cause the
	 * controller to terminate with a Violation status at the start if
	 * <code>getProcessContext().isLocalMode()</code> returns false.
	 * 
	 * @param localModeOnly
	 */
	public void setLocalModeOnly(boolean localModeOnly)
	{
		this.localModeOnly = localModeOnly;
	}

	public AbstractComponent getComponent()
	{
		return component;
	}

	public IProcessContext getProcessContext()
	{
		return context;
	}

	public Object[] getRequests()
	{
		return requests;
	}

	/**
	 * The queue manager is looked up as an extension on each call; any exception from the lookup
	 * or the pause is swallowed, so the controller still runs.
	 */
	private void pauseQueue()
	{
		try
		{
			IQueueMgr qMgr = (IQueueMgr) ComponentMgrFactory.getInstance()
					.getExtension((queueMgrClass == null ? (queueMgrClass = loadClass("com.adobe.bauhaus.processqueue.IQueueMgr")) : queueMgrClass));
			qMgr.pauseQueues();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Mirror of pauseQueue; failures are swallowed the same way.
	 */
	private void resumeQueue()
	{
		try
		{
			IQueueMgr qMgr = (IQueueMgr) ComponentMgrFactory.getInstance()
					.getExtension((queueMgrClass == null ? (queueMgrClass = loadClass("com.adobe.bauhaus.processqueue.IQueueMgr")) : queueMgrClass));
			qMgr.resumeQueues();
		}
		catch (Exception e)
		{
		}
	}

	public IStatus execute()
	{
		// Transactional subclasses must use executeTransactionOverList; this path commits per
		// item.
		assert !(this instanceof ITransactionControllerCall) : "!(this instanceof ITransactionControllerCall)";

		// A local-mode violation returns before any session is taken, so no request gets a status
		// of its own.
		IStatus vStatus = checkLocalModeViolation();
		if (!vStatus.isOK())
			return vStatus;

		ICompositeStatus result = createCompositeStatus(0, EMPTY_MESSAGE);

		int rqIx = 0;
		int rqCnt = this.requests.length;
		IStatus[] status = new IStatus[rqCnt];
		boolean wasCancled = false;

		// declared here so the outer catches can report it
		Object item = null;

		ISession session = null;
		IUnitOfWork unitOfWork = null;

		try
		{
			// Get session
			session = PersistenceComponent.getSessionManager().getSession();

			// Read-only calls neither pause nor later resume the queues; the finally block repeats
			// this test.
			if (!readonly)
			{
				pauseQueue();
			}
			for (rqIx = 0; rqIx < rqCnt; rqIx++)
			{
				item = requests[rqIx];
				// Each request gets its own three attempts; the counter drops only on optimistic
				// lock conflicts.
				int optRetries = OPTRETRY;
				while (optRetries > 0)
				{
					// Taken before the unit of work and released in the finally, so each attempt
					// locks and unlocks separately. The default lockRequest returns null, meaning
					// no lock.
					SystemLock lock = lockRequest(item);
					EventTransaction eventTransaction = null;
					try
					{
						eventTransaction = AssetChangeSource.beginOperation();
						// getUnitOfWork stores a new unit of work in the context and
						// registerFileTransaction looks it up there, so this order is required.
						unitOfWork = getUnitOfWork(session);
						registerFileTransaction(context);
						status[rqIx] = executeItem(unitOfWork, item);
						// An OK or WARNING status commits; the event operation is ended and both
						// variables nulled first, so the finally neither rolls back the events nor
						// releases the committed unit of work. A worse status skips the commit,
						// and the finally rolls back and releases.
						if (status[rqIx].isSeverityLessEqual(IStatus.WARNING))
						{
							eventTransaction.endOperation();
							eventTransaction = null;
							commitUnitOfWork(unitOfWork);
							unitOfWork = null;
							break;
						}
					}
					catch (LowDiskSpaceException e)
					{
						// Each handler releases and nulls the unit of work itself, so the finally
						// passes null and does not release it a second time.
						releaseUnitOfWork(unitOfWork);
						unitOfWork = null;
						status[rqIx] = createStatus(IStatus.ERROR, IConstants.LowDiskSpace.CODE, "lowdiskspace", new Object[]
						{ e.getMessage() }, item);
					}
					catch (AccessControlException e)
					{
						releaseUnitOfWork(unitOfWork);
						unitOfWork = null;
						status[rqIx] = createStatus(IStatus.ERROR,
								IConstants.AccessDenied.CODE, "access_denied", new Object[]
								{ requestItemToString(item), getFunctionName() },
								item);
					}
					catch (ValidationURLException e)
					{
						releaseUnitOfWork(unitOfWork);
						unitOfWork = null;
						status[rqIx] = createURLViolateStatus(e, item);
					}
					catch (OptimisticLockException acc)
					{
						// The continue still runs the finally below (event rollback, lock release)
						// before the next attempt gets a fresh unit of work.
						releaseUnitOfWork(unitOfWork);
						unitOfWork = null;
						optRetries--;
						continue;
					}
					catch (BauhausException e)
					{
						releaseUnitOfWork(unitOfWork);
						unitOfWork = null;
						status[rqIx] = e.getStatus();
					}
					catch (RuntimeException e)
					{
						releaseUnitOfWork(unitOfWork);
						unitOfWork = null;

						// Runtime exceptions from the persistence layer that wrap an optimistic
						// lock conflict are retried like OptimisticLockException; any other one
						// leaves the loop and becomes a system_error in the outer catch.
						if (shouldTreatAsOptimisticLockException(e))
						{
							optRetries--;
							continue;
						}

						throw e;
					}
					finally
					{
						if (eventTransaction != null)
						{
							eventTransaction.endOperationWithRollback();
						}
						releaseUnitOfWork(unitOfWork);
						unitOfWork = null;
						if (lock != null)
						{
							lock.unlock();
						}
					}
					// Reached after every outcome that is not retried, including error statuses,
					// so only lock conflicts loop again.
					break;
				}

				// True only after three conflicts in a row: the counter goes 3, 2, 1, 0, the while
				// exits with no status for this item, and this error fills it.
				if (optRetries == 0)
				{
					status[rqIx] = createStatus(IStatus.ERROR,
							IConstants.OptimisticLock.CODE, "optimisticloc_error", new Object[]
							{ requestItemToString(item), getFunctionName() },
							item);
				}
				// check if this controller was canceled->exit the loop
				if (getProcessContext().isAborted())
				{
					// Counted as done before leaving, so the finally marks only the later requests
					// as not_exec_cancled; with 5 requests and an abort seen after index 1,
					// indexes 2 to 4 get that status.
					rqIx++;
					wasCancled = true;
					break;
				}
				// update status
				getProcessContext().setProgress(rqCnt, rqIx);
			}
		}
		catch (BauhausException e)
		{
			// rqIx still points at the request being processed, so it takes this status and the
			// finally marks the ones after it as not executed.
			status[rqIx++] = e.getStatus();
			logError(getFunctionName() + " failed.", e);
		}
		catch (Exception e)
		{
			// The message carries the request, the function name and the exception text.
			status[rqIx++] = createStatus(IStatus.ERROR,
					IConstants.SystemError.CODE,
					"system_error",
					new Object[]
					{ requestItemToString(item), getFunctionName(),
							e.toString() }, item);
			logError(getFunctionName() + " failed.", e);
		}
		finally
		{ // All request not processed due to exceptions
			// Runs whether or not the loop finished: the file transaction this call created leaves
			// the context and the session is released.
			unregisterFileTransaction(context);
			safeReleaseSession(session);
			if (!readonly)
			{
				resumeQueue();
			}

			// A lock stored in the context under "queuelock" is removed and unlocked only when
			// this call owned its units of work.
			if (contextUOW == null
					&& context.getAttribute("queuelock") != null)
			{
				SystemLock lock = (SystemLock) context
						.removeAttribute("queuelock");
				lock.unlock();
			}

			int errCode = wasCancled ? IConstants.NotExecutedCancled.CODE
						: IConstants.NotExecutedError.CODE;
			String msgLocId = wasCancled ? "not_exec_cancled"
						: "not_exec_error";

			// Marks every request from rqIx to the end, using the canceled or error variant chosen
			// above.
			while (rqIx < rqCnt)
			{
				item = requests[rqIx];
				status[rqIx++] = createStatus(IStatus.ERROR, errCode,
						msgLocId, new Object[]
						{
						requestItemToString(item),
						getFunctionName() }, item);
			}
		}

		// The composite keeps code 0 and gets the "ok" message only when the merged result is OK;
		// otherwise it gets the multi_error message and the MultiError code.
		result.merge(status);
		if (result.isOK())
		{
			refreshMessage(result, "ok");
		}
		else
		{
			refreshMessage(result, "multi_error");
			result.reassignCode(IConstants.MultiError.CODE);
		}
		return result;
	}

	public IStatus executeTransactionOverList()
	{
		// Only ITransactionControllerCall subclasses may run all items in one transaction, since
		// beforeCommit is called through that interface.
		assert this instanceof ITransactionControllerCall : "this instanceof ITransactionControllerCall";

		IStatus vStatus = checkLocalModeViolation();
		if (!vStatus.isOK())
			return vStatus;

		ICompositeStatus result = null;

		int rqIx = 0;
		int rqCnt = this.requests.length;
		IStatus[] status = new IStatus[rqCnt];
		// declared here so the outer catches can report it
		Object item = null;

		ISession session = null;
		IUnitOfWork unitOfWork = null;

		try
		{
			session = PersistenceComponent.getSessionManager().getSession();

			if (!readonly)
			{
				pauseQueue();
			}
			// Start transaction
			boolean errorOccured = false;
			boolean aborted = false;
			// One retry counter for the whole list: a conflict at commit reruns every item from
			// the first in a fresh unit of work.
			int optRetries = OPTRETRY;
			while (optRetries > 0)
			{
				// Acquired before the inner try, so an exception here goes straight to the outer
				// catches.
				unitOfWork = getUnitOfWork(session);
				registerFileTransaction(context);
				EventTransaction eventTransaction = null;
				try
				{
					eventTransaction = AssetChangeSource.beginOperation();
					// process all items until one fails
					for (rqIx = 0; rqIx < rqCnt
							&& (!errorOccured && !aborted); rqIx++)
					{
						item = requests[rqIx];
						// process current item
						status[rqIx] = executeItem(unitOfWork, item);

						// Any status worse than WARNING stops the loop after this item; the loop
						// increment still runs, so rqIx ends one past the last executed item. With
						// 4 requests and index 1 failing, rqIx is 2 and the finally marks indexes
						// 2 and 3 as not_exec_error.
						errorOccured = !status[rqIx]
								.isSeverityLessEqual(IStatus.WARNING);
						// Abort is checked only after an item finishes, so the item in progress
						// always completes; the rest are marked not_exec_error, not canceled.
						aborted = getProcessContext().isAborted();
						// update status
						getProcessContext().setProgress(rqCnt, rqIx);
					}

					// everything is processed
					// it's time to commit the transaction
					if (aborted || errorOccured)
					{
						// Abort and restore everything
						break;
					}

					// beforeCommit runs on the same unit of work before the event operation ends
					// and the commit happens; a conflict from any of these steps is caught below.
					try
					{
						((ITransactionControllerCall) this)
								.beforeCommit(unitOfWork);
						eventTransaction.endOperation();
						eventTransaction = null;
						commitUnitOfWork(unitOfWork);
						unitOfWork = null;
					}
					catch (OptimisticLockException acc)
					{
						if (eventTransaction != null)
						{
							eventTransaction.endOperationWithRollback();
						}
						eventTransaction = null;
						releaseUnitOfWork(unitOfWork); // there will be a
														// rollback
						unitOfWork = null;
						// Each failed commit costs one attempt. After three failed commits the
						// lock conflict is rethrown and reported for the whole list.
						optRetries--;
						if (optRetries > 0)
						{
							continue;
						}
						else
						{
							// Rethrown to the outer catch, which reports the conflict as one
							// composite status for the whole list.
							throw acc;
						}
					}
					catch (BauhausException bau)
					{
						releaseUnitOfWork(unitOfWork); // there will be a
														// rollback
						unitOfWork = null;
						// A commit-time failure is reported as one system_error for the whole
						// list; item here is the last request that was executed.
						Object[] args = new Object[]
						{ requestItemToString(item), getFunctionName(),
								bau.toString() };
						result = createCompositeStatus(IStatus.ERROR,
								IConstants.SystemError.CODE, "system_error", args);
						rqIx = 0; // status array will be empty
						break; // pretend that everything failed due to this
								// reason!
					}
				}
				catch (ValidationURLException e)
				{
					releaseUnitOfWork(unitOfWork); // there will be a rollback
					unitOfWork = null;
					// rqIx is the request whose URL failed; nothing is committed and the requests
					// after it are marked not executed.
					status[rqIx++] = createURLViolateStatus(e, item);
				}
				finally
				{
					if (eventTransaction != null)
					{
						eventTransaction.endOperationWithRollback();
						eventTransaction = null;
					}
					releaseUnitOfWork(unitOfWork); // there will be a rollback
					unitOfWork = null;
				}
				// Leaves the retry loop after a successful pass, an error, an abort or a URL
				// failure; only a commit conflict reaches the continue above.
				break;
			} // while retries
		}
		catch (OptimisticLockException acc)
		{
			Object[] args = new Object[]
			{ getFunctionName() };
			// Reached after three failed commits; the message names only the function, since every
			// item was rolled back.
			result = createCompositeStatus(IStatus.ERROR, IConstants.OptimisticLock.CODE,
					"optimisticloc_error", args);
			rqIx = 0; // status array will be empty
		}
		catch (AccessControlException acc)
		{
			// item stays null until the for loop assigns the first request, so a null item means
			// no request was reached and the denial is reported for the whole function.
			if (item == null)
			{ // error came from the beginning!?
				Object[] args = new Object[]
				{ getFunctionName() };
				result = createCompositeStatus(IStatus.ERROR, IConstants.AccessFktDenied.CODE,
						"accessfkt_denied", args);
				rqIx = 0; // status array will be empty
			}
			else
			{
				Object[] args = new Object[]
				{ requestItemToString(item), getFunctionName() };
				status[rqIx++] = createStatus(IStatus.ERROR, IConstants.AccessDenied.CODE,
						"access_denied", args, item);
			}
		}
		catch (BauhausException e)
		{
			// The exception's own status is used for the current request.
			status[rqIx++] = e.getStatus();
		}
		catch (Exception e)
		{
			Object[] args = new Object[]
			{ requestItemToString(item), getFunctionName(), e.toString() };
			if (item == null)
			{ // never reached the for loop
				result = createCompositeStatus(IStatus.ERROR, IConstants.SystemError.CODE,
						"system_error", args);
				rqIx = 0; // status array will be empty
			}
			else
			{
				status[rqIx++] = createStatus(IStatus.ERROR, IConstants.SystemError.CODE,
						"system_error", args, item);
			}
		}
		finally
		{ // All request not processed due to exceptions
			// Same cleanup as in execute: file transaction, session, queues, then the queuelock.
			unregisterFileTransaction(context);
			safeReleaseSession(session);
			if (!readonly)
			{
				resumeQueue();
			}

			if (contextUOW == null
					&& context.getAttribute("queuelock") != null)
			{
				SystemLock lock = (SystemLock) context
						.removeAttribute("queuelock");
				lock.unlock();
			}

			// This path has no canceled variant, so every unreached request gets not_exec_error.
			while (rqIx < rqCnt)
			{
				item = requests[rqIx];
				Object[] args = new Object[]
				{ requestItemToString(item), getFunctionName() };
				status[rqIx++] = createStatus(IStatus.ERROR,
						IConstants.NotExecutedError.CODE, "not_exec_error", args,
						item);
			}
		}

		// result is already set only by the catches that report the whole list at once; then the
		// per-item statuses filled above are not merged into it.
		if (result == null)
		{
			result = createCompositeStatus(0, "ok");
			result.merge(status);
			if (!result.isOK())
			{
				refreshMessage(result, "multi_error");
				result.reassignCode(IConstants.MultiError.CODE);
			}
		}

		// Failures are logged with the code they were built with, then returned with MultiError,
		// including the single-status OptimisticLock, AccessFktDenied and SystemError results.
		if (!result.isOK())
		{
			// log the error
			log(result);

			result.reassignCode(IConstants.MultiError.CODE);
		}
		return result;
	}

	public boolean isReadOnly()
	{
		return readonly;
	}

	/**
	 * Returns the name of the component that is executing this controller.
	 */
	protected String getComponentName()
	{
		return getComponent().getDescriptor().getName();
	}

	/**
	 * Checks if the user is allowed to perform the specified function for the
	 * specified project. If not then throw an AccessControlException.
	 * 
	 * @param user
	 * @param project
	 * @param function
	 * @throws AccessControlException
	 */
	protected void checkPermission(final IUser user, final IProject project,
			final String function) throws AccessControlException
	{
		// Delegates with honorProjectState set to true.
		checkPermission(user, project, function, true);
	}

	/**
	 * Checks if the user is allowed to perform the specified function for the
	 * specified project. If not then throw an AccessControlException.
	 * 
	 * @param user
	 * @param project
	 * @param function
	 * @param honorProjectState
	 * @throws AccessControlException
	 */
	protected void checkPermission(final IUser user, final IProject project,
			final String function, final boolean honorProjectState)
			throws AccessControlException
	{
		// Access control is looked up as a component extension on every check; a
		// ComponentException becomes an AccessControlException with code -1 and an empty message,
		// so the caller sees a denial.
		try
		{
			IComponentMgr componentMgr = ComponentMgrFactory.getInstance();

			IAccessControl accessControl = (IAccessControl) componentMgr
					.getExtension((accessControlClass == null ? (accessControlClass = loadClass("com.adobe.bauhaus.accesscontrol.IAccessControl")) : accessControlClass));
			String componentName = this.getComponent().getDescriptor()
					.getName();
			accessControl.checkPermission(user, project, componentName,
					function, honorProjectState);
		}
		catch (ComponentException e)
		{
			throw new AccessControlException(-1, EMPTY_MESSAGE);
		}
	}

	protected void checkUserAccess(IAsset asset, IUser user, int accessright)
			throws AccessControlException
	{
		// A null asset returns without any check.
		if (asset == null)
			return;

		try
		{
			IComponentMgr componentMgr = ComponentMgrFactory.getInstance();

			IAccessControl accessControl = (IAccessControl) componentMgr
					.getExtension((accessControlClass == null ? (accessControlClass = loadClass("com.adobe.bauhaus.accesscontrol.IAccessControl")) : accessControlClass));
			accessControl.checkUserAccess(asset, user, accessright);
		}
		catch (ComponentException e)
		{
			throw new AccessControlException(-1, EMPTY_MESSAGE);
		}
	}

	protected void storeUnitOfWorkInProcessContext(IUnitOfWork unitOfWork)
	{
		assert unitOfWork != null : "unitOfWork != null";

		IUnitOfWork oldUnitOfWork = (IUnitOfWork) getProcessContext()
				.getAttribute(unitOfWorkClass == null ? (unitOfWorkClass = loadClass("com.adobe.bauhaus.persistence.IUnitOfWork")) : unitOfWorkClass);
		// Requires an empty slot, so each unit of work must be removed from the context before the
		// next one is stored; the release and commit helpers do that.
		assert oldUnitOfWork == null : "oldUnitOfWork == null";
		getProcessContext().addAttribute(
				unitOfWorkClass == null ? (unitOfWorkClass = loadClass("com.adobe.bauhaus.persistence.IUnitOfWork")) : unitOfWorkClass, unitOfWork);
	}

	protected void removeUnitOfWorkFromProcessContext()
	{
		getProcessContext().removeAttribute(
				unitOfWorkClass == null ? (unitOfWorkClass = loadClass("com.adobe.bauhaus.persistence.IUnitOfWork")) : unitOfWorkClass);
	}

	
	protected String localize(String locid)
	{
		// An empty key is returned unchanged, which lets EMPTY_MESSAGE pass through without a
		// lookup.
		if (locid.length() == 0)
			return locid;

		String result = getComponent().getLocMessage(
				getProcessContext().getClientLocale(), locid);
		// A result starting with this placeholder prefix is taken as a key missing from this
		// component's messages, and the controller core component's messages are tried instead.
		if (result.startsWith("<msg for key '"))
			result = ControllerCoreComponent.getInstance().getLocMessage(
					getProcessContext().getClientLocale(), locid);
		return result;
	}

	protected String localize(String locid, Object[] arguments)
	{
		if (locid.length() == 0)
			return locid;

		String result = getComponent().getLocMessage(
				getProcessContext().getClientLocale(), locid, arguments);
		if (result.startsWith("<msg for key '"))
			result = ControllerCoreComponent.getInstance().getLocMessage(
					getProcessContext().getClientLocale(), locid, arguments);
		return result;
	}

	/**
	 * Creates a simple status object with the ModelObject that caused the error
	 * as payload.
	 * 
	 */
	protected IStatus createStatus(int severity, int code, String messageLocId,
			Object[] args, Object item)
	{
		Status result = new Status(getComponentName(), severity, code,
				localize(messageLocId, args));
		result.setPayload(createPayload(item));
		return result;
	}

	protected IStatus createStatusOK(int code, Object payLoad)
	{
		Status result = new Status(getComponentName(), IStatus.OK, code,
				localize("ok"));
		result.setPayload(createPayload(payLoad));
		return result;

	}

	/**
	 * Whatever the severity, the message is always the localized "ok" text.
	 */
	protected IStatus createStatus(int severity, int code, Object payLoad)
	{
		Status result = new Status(getComponentName(), severity, code,
				localize("ok"));
		result.setPayload(createPayload(payLoad));
		return result;

	}

	protected IStatus createErrorStatus(int severity, int code,
			String messageLocId, Object[] args, Exception ex)
	{
		Status result = new Status(getComponentName(), severity, code,
				localize(messageLocId, args), ex);
		return result;
	}

	private IStatus createURLViolateStatus(ValidationURLException e, Object reqItem)
	{
		// The message is built from the invalid_url key with the violating URL as its argument.
		Status result = new Status(getComponentName(), IStatus.ERROR, IConstants.InvalidURL.CODE,
				localize("invalid_url", new Object[] { e.getViolatingURL() }));
		result.setPayload(createPayload(reqItem));
		return result;
	}

	protected IUser getContextUser()
	{
		// Keyed by the class name string, unlike the unit of work, which is keyed by the Class
		// object.
		return (IUser) getProcessContext().getAttribute(
				(userClass == null ? (userClass = loadClass("com.adobe.bauhaus.model.accesscontrol.IUser")) : userClass).getName());
	}

	protected abstract String requestItemToString(Object item);

	protected abstract String getFunctionName();

	protected Object createPayload(Object item)
	{

		// Tried in this order: a single model object, a model object array, then an adaptable
		// asked first for an array adapter and then a single one; anything else, including null,
		// is returned unchanged.
		if (item instanceof IModelObject)
		{
			return new ModelObjectPayload((IModelObject) item);
		}
		else if (item instanceof IModelObject[])
		{
			return new ModelObjectPayload((IModelObject[]) item);
		}
		else if (item instanceof IAdaptable)
		{
			IModelObject[] objs = (IModelObject[]) ((IAdaptable) item)
					.getAdapter((modelObjectArrayClass == null ? (modelObjectArrayClass = loadClass("[Lcom.adobe.bauhaus.model.IModelObject;")) : modelObjectArrayClass));
			if (objs != null)
			{
				return new ModelObjectPayload(objs);
			}
			IModelObject obj = (IModelObject) ((IAdaptable) item)
					.getAdapter((modelObjectClass == null ? (modelObjectClass = loadClass("com.adobe.bauhaus.model.IModelObject")) : modelObjectClass));
			if (obj != null)
			{
				return new ModelObjectPayload(obj);
			}

		}
		return item;

	}

	protected SystemLock lockRequest(Object item)
			throws LockException
	{
		// Only execute calls this, once per attempt, and unlocks only a non-null result.
		return null;
	}

	private void registerFileTransaction(final IProcessContext context) throws BauhausException
	{
		assert context != null : "context != null ";

		final IUnitOfWork unitOfWork = (IUnitOfWork) context
				.getAttribute(unitOfWorkClass == null ? (unitOfWorkClass = loadClass("com.adobe.bauhaus.persistence.IUnitOfWork")) : unitOfWorkClass);

		// Only a writable call with a unit of work in the context gets a file transaction, and
		// none is created while the context already holds one, so later items and retries reuse
		// the first.
		if (unitOfWork != null && !isReadOnly())
		{
			final Object tst = context
					.getAttribute(fileTransactionClass == null ? (fileTransactionClass = loadClass("com.adobe.bauhaus.persistence.filetransaction.IFileTransaction")) : fileTransactionClass);

			if (tst == null)
			{
				this.myGeneratedfileTransaction = (IDBFileTransaction) FileTransactionFactory
						.getTransaction((dbFileTransactionClass == null ? (dbFileTransactionClass = loadClass("com.adobe.bauhaus.persistence.filetransaction.IDBFileTransaction")) : dbFileTransactionClass)
								.getName());
				this.myGeneratedfileTransaction.assignToSession(unitOfWork);
				context
						.addAttribute(
								fileTransactionClass == null ? (fileTransactionClass = loadClass("com.adobe.bauhaus.persistence.filetransaction.IFileTransaction")) : fileTransactionClass,
								this.myGeneratedfileTransaction);
			}
		}
	}

	private void unregisterFileTransaction(IProcessContext context)
	{
		assert context != null : "context != null ";
		if (this.myGeneratedfileTransaction != null)
		{
			final IFileTransaction tst = (IFileTransaction) context
					.getAttribute(fileTransactionClass == null ? (fileTransactionClass = loadClass("com.adobe.bauhaus.persistence.filetransaction.IFileTransaction")) : fileTransactionClass);
			// Removes the context entry only if it is still the instance this call created.
			if (this.myGeneratedfileTransaction == tst)
			{
				context
						.removeAttribute(fileTransactionClass == null ? (fileTransactionClass = loadClass("com.adobe.bauhaus.persistence.filetransaction.IFileTransaction")) : fileTransactionClass);
			}
		}
	}

	// ***** UNIT OF WORK ***** //

	private IUnitOfWork getUnitOfWork(ISession session)
			throws PersistenceException
	{
		// Own units of work exist only for writable calls without a caller-supplied one; otherwise
		// contextUOW is returned, which is null for a read-only call given none.
		if ((contextUOW == null) && !readonly)
		{
			// Get unit of work
			final IUnitOfWork uow = session.acquireUnitOfWork();
			// Store it in the context
			this.storeUnitOfWorkInProcessContext(uow);
			return uow;
		}
		return contextUOW;
	}

	private void releaseUnitOfWork(IUnitOfWork uow)
	{
		// Same guard as getUnitOfWork, so a caller's unit of work is never released here; with a
		// null uow only the context entry is cleared. The unit of work is passed as an ISession,
		// so release comes from the session type.
		if ((contextUOW == null) && !readonly)
		{
			this.removeUnitOfWorkFromProcessContext();
			// Check if we got an UOW and if we do, release it
			safeReleaseSession(uow);
		}
	}

	private void commitUnitOfWork(IUnitOfWork uow) throws PersistenceException
	{
		if ((contextUOW == null) && !readonly)
		{
			// commitAndRelease ends the unit of work; the context entry is then cleared so the
			// next getUnitOfWork can store a new one.
			if (uow != null)
			{
				uow.commitAndRelease();
			}
			this.removeUnitOfWorkFromProcessContext();
		}
	}

	public final IUnitOfWork getUnitOfWork()
	{
		// Returns whatever unit of work is in the context, which during execution is the one
		// executeItem receives.
		assert !readonly : "Call is readonly";
		return (IUnitOfWork) context.getAttribute(
				unitOfWorkClass == null ? (unitOfWorkClass = loadClass("com.adobe.bauhaus.persistence.IUnitOfWork")) : unitOfWorkClass);
	}

	private void safeReleaseSession(ISession session)
	{
		if (session != null)
		{
			session.release();
		}
	}

	// ***** STATUS ***** //

	private ICompositeStatus createCompositeStatus(int severity, int code,
			String message, Object[] args)
	{
		return new CompositeStatus(getComponentName(), severity, code,
				localize(message, args));
	}

	private ICompositeStatus createCompositeStatus(int code, String message)
	{
		// Builds an OK composite with no message arguments.
		return createCompositeStatus(IStatus.OK, code, message, null);
	}

	// ***** LOGGING ***** //

	private void logError(String message, Throwable t)
	{
		getComponent().getLog().error(this, message, t);
	}

	private void log(IStatus status)
	{
		getComponent().getLog().log(this, status);
	}

	private void refreshMessage(ICompositeStatus status, String message)
	{
		status.refreshMessage(this.localize(message));
	}

	/**
	 * If this controller <code>localModeOnly</code>, then an error will be
	 * returned if the context isn't in local mode.
	 * 
	 * @return a Violation status if <code>localModeOnly</code> and
	 *         <code>!getProcessContext().isLocalMode()</code>, otherwise an OK
	 *         status
	 */
	protected IStatus checkLocalModeViolation()
	{
		// Enforced only when localModeOnly is set; the OK branch is a plain Status carrying only
		// the component name.
		if (localModeOnly && !getProcessContext().isLocalMode())
		{
			return createStatus(IStatus.ERROR, IConstants.LocalModeViolation.CODE,
					"localmode_violation", new Object[]
					{ getFunctionName() }, null);
		}
		else
		{
			return new Status(getComponentName());
		}
	}

	private boolean shouldTreatAsOptimisticLockException(Throwable e)
	{
		// Unwraps PDOException causes recursively; a null cause matches neither test and gives
		// false. A ContainerException counts only if converting it yields an
		// OptimisticLockException.
		if (e instanceof PDOException)
		{
			return shouldTreatAsOptimisticLockException(((PDOException) e)
					.getCause());
		}
		else if (e instanceof ContainerException)
		{
			PersistenceException pe = PersistenceException
					.fromContainerException((ContainerException) e);
			if (pe instanceof OptimisticLockException)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Class caches filled on first use by the conditional expressions above and used as context
	 * keys and extension lookups.
	 */
	static Class abstractControllerCallClass;
	static Class unitOfWorkClass;
	static Class queueMgrClass;
	static Class accessControlClass;
	static Class userClass;
	static Class modelObjectArrayClass;
	static Class modelObjectClass;
	static Class fileTransactionClass;
	static Class dbFileTransactionClass;

	static Class loadClass(String className)
	{
		try
		{
			// A missing class becomes NoClassDefFoundError, an Error, so catch (Exception) blocks
			// such as those in pauseQueue do not catch it.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
