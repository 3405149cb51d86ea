package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.IJob;
import com.adobe.bauhaus.core.IJobHandler;
import com.adobe.bauhaus.core.IJobStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.persistence.internal.UnitOfWork;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * An IJob encapsulates the invocation of a controller method.
 * The first argument of the method has to be the process context; the job runs
 * the method with a new process context created from it.
 *
 */
public class Job implements IJob {
	private static int sJobIDs = 0;
	private IJobHandler handler;
	private boolean aborted = false;
	private Method method;
	private Object target;
	private Object[] args;
	private Object result;
	private Date start;
	private Date finish;
	private IJobStatus status;
	private Integer id;

	public static final int ABORT_TIMEOUT = 10000;

	/**
	 * The counter wraps to zero after reaching Integer.MAX_VALUE, so ids start again at 1 and may
	 * repeat; the argument is unused.
	 */
	protected static synchronized Integer createId(String sevType) {
		Integer newId = new Integer(++sJobIDs);
		if (sJobIDs == Integer.MAX_VALUE) {
			sJobIDs = 0;
		}
		return newId;
	}

	private Job() {
		/* so can't create without arguments */
	}

	public Job(String module, IJobHandler handler, Method m, Object targ, Object[] parms) {
		this.handler = handler;
		method = m;
		target = targ;
		args = parms;

		id = createId(null);
		status = new JobStatus(module, this);
	}

	public Object getResult() {
		return result;
	}

	/**
	 * @return An IJobStatus object that represents the last known state of the job process
	 */
	public IJobStatus getStatus() {
		return status;
	}

	/**
	 * 
	 * @return The Job's identifier
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * Implements the Runnable interface and is called by the job thread to run the
	 * controller call.
	 */
	public void run() {
		IProcessContext context = null;
			try {
				
				// Shared database access is taken before anything else and always released in the
				// finally block.
				PersistenceComponent.getInstance().requestSharedDBAccess();
				
				this.start = new Date();

				// the first argument has to be the process context
				assert args[0] instanceof IProcessContext: "first arg has to be processcontext";

				//use a new ProcessContext for controller Call
				context = ContextFactory.create( (IProcessContext) args[0]);
				// The context answers isAborted from this job, so the call sees abort().
				context.addAttribute(IJob.class, this);
				// The method is called with a fresh context derived from the caller's, so
				// attributes it adds do not leak into the caller's context.
				args[0] = context;
			
				result = method.invoke(target, args);
			}
			catch (InvocationTargetException ie) {

				// The exception thrown by the called method is unwrapped and recorded on the
				// status instead of being thrown, so callers see failures only through the status.
				Core.getInstance().getLog().fatal(this, "Exception in Job.run()", ie.getTargetException());
				status.setJobException(ie.getTargetException());
			}
			catch (Exception e) {
				Core.getInstance().getLog().fatal(this, "Exception in Job.run()", e);
				status.setJobException(e);
			}
			finally {
				PersistenceComponent.getInstance().releaseDBAccess();
				
				if (PersistenceComponent.getSessionManager() != null) {
					PersistenceComponent.getSessionManager().checkForActiveSessions();
				}
				try {
					try {
					// Any transaction still open after the call is rolled back so it does not
					// remain on this pooled thread.
					if (UnitOfWork.hasActiveTransaction()) {
						ControllerCoreComponent.getInstance().getLog().fatal(this, "Found active transaction at end of request. Rolled back!",
								UnitOfWork.getBeginStackTrace());
						NativeTransactionMgr.getInstance().rollback();
					}
					} finally {
					// Check for QueueLocks in Context, even if the rollback failed
					SystemLock lock = context != null ? (SystemLock)context.removeAttribute( "queuelock" ) : null;
					if( lock != null ) {
						ControllerCoreComponent.getInstance().getLog().error( this, "Found QueueLock in context, removing");
						
						lock.unlock();
					}
					}
				}
				catch (ContainerException e) {
					//something did not work here
				}
				catch (PersistenceException e) {
					//something did not work here
				}
				this.finish = new Date();
				
				// Notifies the handler last, after the finish time is set, so anyone waiting sees
				// a complete job.
				handler.jobFinished(this);
			}

	}

	/**
	 * Marks the job as aborted and waits up to ABORT_TIMEOUT milliseconds.
	 */
	public void abort() {
		// The running call sees the flag through its context's isAborted. The wait ends early only
		// when jobFinished notifies.
		aborted = true;

		synchronized (this) {
			try {
				//wait 10 seconds and GIVE UP
				this.wait(ABORT_TIMEOUT);
			}
			catch (InterruptedException e) {
				Core.getInstance().getLog().warning(this, "Job abort was interrupted", e);
			}
		}
	}

	public boolean isAborted() {
		return aborted;
	}

	public boolean isComplete() {
		return status.isComplete();
	}

	/**
	 * Marks the job status as complete. This method will be
	 * called by the IJobHandler when the job has finished.
	 */
	public void done() {
		status.setComplete(true);
	}

	protected void finalize() throws Throwable {
		super.finalize();
	}
}
