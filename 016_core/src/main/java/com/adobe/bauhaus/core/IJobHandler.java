package com.adobe.bauhaus.core;

import java.lang.reflect.Method;

/**
 * An interface for a job handler. In order to run an asynchronous operation 
 * we at first need a job description (jobMethod, jobname and jobparameter).
 * On this job descriptor basis, we create the job, which "knows" how to
 * invoke the operation.<br>
 * The created job is then passed to the handler for execution.
 */
public interface IJobHandler {
    /**
     * creates a job based on the provided description.
     * 
     * @param name
     *            name / description of the job
     * @param jobMethod
     *            the method reflection for invoking the operation
     * @param jobClass
     *            the class of the job
     * @param jobParams
     *            the parameter for invoking the operation
     * @return the created job
     */
    public IJob createJob(String name, Method jobMethod, Object jobClass, Object[] jobParams);

    /**
     * Executes an operation, which will be encapsulated in an job object. 
     * 
     * @param job
     *            an job descriptor
     */
    public IJobStatus executeJob(IJob job) throws BauhausException;

    /**
     * Job finished called from a job itself
     */
    public void jobFinished(IJob job);
    
    /**
     * Gets the job status for the given id
     */
    public IJobStatus getJobStatus(Integer jobId);
}
