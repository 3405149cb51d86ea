package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgrListener;
import com.adobe.bauhaus.boot.component.IComponentMgrState;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.IJob;
import com.adobe.bauhaus.core.IJobHandler;
import com.adobe.bauhaus.core.IJobStatus;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * 
 * This class manages Job objects, executing and monitoring their statuses.
 * 
 */
public class JobHandler implements IJobHandler, IComponentMgrListener {
	private static IJobHandler cJobManager;

	/** after removing it from the hashtable keep status for this many milliseconds  */
	private static long cJobStatusRemoveTimeout = 10 * 60 * 1000;

	/** Check Status every n milliseconds */
	private static long cJobStatusCheckDelay = 60 * 1000;
	private static final long JOB_WAIT_TIMEOUT = 3 * 1000;

	private static int sJobCount = 0;

	/** save all outstanding jobs */
	private Hashtable mJobs = null; //Jobs are keyed by jobId

	private boolean mShouldContinue = true;

	private ThreadGroup jobThreads = null;

	/**
	 * This is the c'tor for the Job Manager. Use getInstance() in 
	 * com.adobe.bauhaus.controller.core.JobHandlerFactory
	 * to get a syncronized singleton.
	 */
	public JobHandler() {
		super();
		this.mJobs = new Hashtable();
		this.jobThreads = new ThreadGroup("Job");
		ComponentMgrFactory.getInstance().addComponentMgrListener(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public IJob createJob(String module, Method m, Object targ, Object[] parms) {
		return new Job(module, this, m, targ, parms);
	}

	/**
	 * Retrieves the status for the given job Id. If the job is complete, the
	 * job will be removed from the collection, because a call to this function
	 * means that the client has decided it is done with this job.
	 * 
	 * @param jobID Id of the job.
	 * @return Job status object. The status may indicate complete. If this is
	 *         the case, no other calls may find the status of this job.
	 */
	public IJobStatus getJobStatus(Integer jobID) {
		IJobStatus rval = null;

		// handle existance check internally
		IJob job = (IJob) this.mJobs.get(jobID);

		if (job != null) {
			if (job.isComplete()) {
				synchronized (this.mJobs) {
					this.mJobs.remove(jobID);
				}
			}
			rval = job.getStatus();
		}

		return rval;
	}

	/**
	 * Entry point for the execution of a the work of a job. This method
	 * takes the newly formed job and registers with the JobHander. 
	 * 
	 * After starting the job thread we are "blocking" here waiting up to
	 * JOB_WAIT_TIMEOUT milliseconds for the job to finish.
	 * 
	 * @param job The IJob to be adopted by the JobHandler
	 * @return The IJobStatus
	 * @throws BauhausException
	 */
	public IJobStatus executeJob(IJob job) throws BauhausException {
		assert job != null: "job != null";

		try {
			synchronized (this.mJobs) {
				this.mJobs.put(job.getId(), job);
			}

			// Daemon threads in a shared group so shutdown can interrupt them together and they do
			// not keep the JVM alive.
			Thread jobThread = new Thread(jobThreads, job, "Job-" + (++sJobCount));
			jobThread.setDaemon(true);
			
			// start runs while the job monitor is held, so the notifyAll from jobFinished cannot
			// arrive before wait begins.
			synchronized (job) {
				jobThread.start();
				try {
					// Waits at most three seconds; a longer job keeps running and its status is
					// returned incomplete.
					job.wait(JOB_WAIT_TIMEOUT);
				}
				catch (InterruptedException e) {
					Core.getInstance().getLog().fatal(this, "JobManager.execute was interrupted", e);
					throw new BauhausException(new Status("com.adobe.bauhaus.core",
							IStatus.ERROR, -1, "JobManager.execute was interrupted", e));
				}
			}
		}
		catch (Exception e) {
			Core.getInstance().getLog().fatal(this, "Exception in JobHandler exceuteJob", e);
			// Any failure, including an interrupt, is rethrown with the job status, while the job
			// stays registered in the map.
			throw new BauhausException(job.getStatus());
		}

		//It will be up to the user of the status to 
		// wait for true status.

		return getJobStatus(job.getId());
	}

	/**
	 * Callback from the job that presumably has completed.
	 * 
	 * @param job The job finished.
	 */
	public void jobFinished(IJob job) {
		IJobStatus status = job.getStatus();
		if (status != null) {
			// Progress and the complete flag are set together under the status lock so readers
			// never see a half-finished state.
			synchronized (status) {
				status.getOverallProgress().setProgress(1);
				status.getActualProgress().setProgress(1);
				job.done();
			}
		}

		synchronized (job) {
			job.notifyAll();
		}
		// Wakes prepareShutdown, which waits on the thread group while jobs remain.
		synchronized (jobThreads) {
			jobThreads.notifyAll();
		}
	}

	public void notifyAllComponentsStarted() {

	}

	public void notifyStateChange(IComponentMgrState state) {
		// state 3: the component manager is disposing
		if (state.getState() == IComponentMgrState.STATE_STOPPING) {
			prepareShutdown();
		}
	}

	/**
	 * Shutdown and clean up the job handler. This should be called only when the system is 
	 * in shutdown or is being unloaded from memory
	 */
	private void prepareShutdown() {

		try {
			long MAX_WAIT_TIME = 10000;
			long starttime = System.currentTimeMillis();

			// Waits up to ten seconds in total, interrupting job threads and sleeping at most one
			// second per round.
			while (mJobs.size() > 0 && (System.currentTimeMillis() - starttime) < MAX_WAIT_TIME) {
				jobThreads.interrupt();
				synchronized (jobThreads) {
					if (mJobs.size() > 0) {
						jobThreads.wait(1000L); // break down thread by thread...
					}
				}
			}
			// Throws if threads are still alive; that exception is ignored below.
			jobThreads.destroy();
		}
		catch (Exception e) {
			// ignored during shutdown
		}
	}

}
