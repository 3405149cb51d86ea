package com.adobe.bauhaus.core;

/**
 * An interface, which is used for durable accessing a background job status. 
 */
public interface IJobStatus extends IStatus
{
    /**
     * Sets the job for administrating the operation.
     */
    public void setJob(IJob job);

    /**
     * Returns the job handled by this status. This method might return <code>null</code>.
     */
    public IJob getJob();

    /**
     * Sets an exception as result from an asynchronous job. The passed exception
     * should be serialized in order to attach the exception on the client-side.
     * 
     * @param candidate
     *            the exception, should be a serializable implementation otherwise
     *            null
     */
    public void setJobException(Throwable candidate);
    
    /**
     * Sets the overall progress.
     * 
     * @param progress overall progress
     */
    public void setOverallProgress(IProgress progress);
    
    /**
     * Sets the current progress.
     * 
     * @param progress current progress.
     */
    public void setCurrentProgress(IProgress progress);
    
    /**
     * Gets the progress of the complete job.
     * 
     * @return progress of the job
     */
    public IProgress getOverallProgress();
    
    /**
     * Gets the current progress of the executing job.
     * 
     * @return progress of the actual work
     */
    public IProgress getActualProgress();
    
    /**
     * Returns the completed state of this job.
     */
    public boolean isComplete();

    /**
     * Set the complete flag
     */
    public void setComplete (boolean complete);
    
}
