package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.IJob;
import com.adobe.bauhaus.core.IJobStatus;
import com.adobe.bauhaus.core.IProgress;
import com.adobe.bauhaus.core.Status;

import java.util.Date;

/**
 * Status holder for a single job: pairs the job with an overall and a current IProgress, start and
 * end times, and a completion flag.
 */
public class JobStatus extends Status implements IJobStatus {

	private IJob job;
	private boolean complete;
	private Date startTime;
	private Date endTime;
	private IProgress overallProgress;
	private IProgress currentProgress;

	public JobStatus(String pluginId, IJob job) {
		super(pluginId);
		//create an initial IProgress
		this.job = job;
		try {
			// Both progress objects come from the component manager as separate lookups. If no
			// IProgress extension is found, the error is logged and both fields stay null, so the
			// getters can return null.
			this.overallProgress = (IProgress) ComponentMgrFactory.getInstance().
			  getExtension(iProgressClass == null ? 
			    (iProgressClass = loadClass("com.adobe.bauhaus.core.IProgress")) : iProgressClass);
			this.currentProgress = (IProgress) ComponentMgrFactory.getInstance().
			  getExtension(iProgressClass == null ? 
			    (iProgressClass = loadClass("com.adobe.bauhaus.core.IProgress")) : iProgressClass);
		} catch (ComponentException e) {
			Core.getInstance().getLog().error(this, "Can't find implementation of IProgress", e);
		}
	}

	/**
	 * Gets the actualProgress. 
	 * @return Returns a IProgress
	 */
	public IProgress getActualProgress() {
		// This returns the value held by setCurrentProgress.
		return currentProgress;
	}
	/**
	 * Gets the job. 
	 * @return Returns a IJob
	 */
	public IJob getJob() {
		return job;
	}
	/**
	 * Gets the overallProgress. 
	 * @return Returns a IProgress
	 */
	public IProgress getOverallProgress() {
		return overallProgress;
	}

	public void setCurrentProgress(IProgress progress) {
		this.currentProgress = progress;
	}
	/**
	 * Sets the job.
	 * @param job The job to set
	 */
	public void setJob(IJob job) {
		this.job = job;
	}
	/**
	 * Sets the overallProgress.
	 * @param progress The overallProgress to set
	 */
	public void setOverallProgress(IProgress progress) {
		this.overallProgress = progress;
	}
	/**
	 * Returns true if the job is complete, false if the job is still running or is not active yet
	 * @return whether the job is complete
	 */
	public boolean isComplete() {
		return complete;
	}
	/**
	 * Set to true if the job is complete, false if the job is still running or is not active
	 * @param b whether the job is complete
	 */
	public void setComplete(boolean b) {
		complete = b;
	}

	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	//convenience method to make the super exception method available
	public void setJobException(Throwable exc) {
		super.setException(exc);
	}

	// -------------------------------------------------------------------------

	/**
	 * Cached IProgress class, loaded lazily
	 */
	static Class iProgressClass;

	/**
	 * A missing class is rethrown as NoClassDefFoundError, so callers never need to handle the
	 * checked exception.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
