package com.adobe.bauhaus.core;

/**
 * An interface, which describes a communication object for an asynchronous 
 * operation.<br>
 * <br>
 * This interface provides access to your operation.
 */
public interface IJob extends Runnable
{
    /** 
     * Gets the result for this job.
     * 
     * @return Result
     */
    public Object getResult();

    /**
     * Gets the appropriated job status
     * @return job status
     */
    public IJobStatus getStatus();
    
    /**
     * Gets the job ID. Job are identified via the job id, which means you can 
     * use this id to connect later to the execution-context
     * 
     * @return job id
     */
    public Integer getId();

    /**
     * aborts a running job
     */
    public void abort();

    /**
     * retrieves the status of a running job
     * @return true if the job is aborted otherwise false
     */
    public boolean isAborted();

    /**
     * Returns the completed state of this job.
     */
    public boolean isComplete();

    /**
     * Notifies the job about a <code>done</code>. It is called from the job 
     * handler to notify anyone who is interested.
     */
    public void done();
}
