package com.adobe.bauhaus.soap.core;

import com.adobe.bauhaus.core.IJobHandler;
import com.adobe.bauhaus.core.IJobStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.soap.component.IErrorCodes;
import com.adobe.bauhaus.soap.result.SResult;
import com.adobe.bauhaus.soap.serialize.SJob;
import com.adobe.bauhaus.soapdime.JobMgr;

/**
 * Job Manager to handle SOAP requests with job's
 */
public class SOAPJobMgr extends JobMgr
{
  public SResult getJobStatus(IProcessContext context, int jobId)
  {
	IJobHandler handler = getJobHandler();
	assert handler != null : "handler != null";



    // Unknown ids give a null status and severity-4 JOB_NOT_FOUND; this is not an exception.
    IJobStatus jobstatus = handler.getJobStatus(new Integer(jobId));

    SResult result = new SResult();

    if (jobstatus == null)
    {

      result.setStatus(new Status(Component.MODUL_NAME, IStatus.ERROR,
          IErrorCodes.JOB_NOT_FOUND, "Can't get JobStatus for job: " + jobId));
    }
    else if (jobstatus.getException() != null)
    { // Job failed with an exception
      result.setStatus(jobstatus);
    }
    else if (jobstatus.isComplete())
    { // Job Result
      // A completed job returns its own result unchanged, so that result must be an SResult or the
      // cast fails.
      return (SResult) jobstatus.getJob().getResult();
    }
    else
    { // Job still pending
      result.setStatus(new Status(Component.MODUL_NAME, IStatus.OK,
          IErrorCodes.JOB_PENDING, "pending"));
      result.setValue(new SJob(jobstatus.getJob()));
    }
    return result;
  }

  public SResult abortJob(IProcessContext context, int jobId)
  {
    SResult result = new SResult();

    IJobHandler handler = getJobHandler();
    IJobStatus jobstatus = handler.getJobStatus(new Integer(jobId));

    if (jobstatus == null)
    {
      result.setStatus(new Status(Component.MODUL_NAME, IStatus.ERROR,
          IErrorCodes.JOB_NOT_FOUND, "Can't get JobStatus for job: " + jobId));
    }
    else
    { // abort Job
      // The abort is requested and the job is reported back immediately; the result does not wait
      // for the job to stop.
      jobstatus.getJob().abort();
      result.setStatus(new Status(Component.MODUL_NAME));
      result.setValue(new SJob(jobstatus.getJob()));
    }
    return result;
  }

  /**
   * return the result of this status
   * 
   * @param result
   *          the job result
   * @return result of the status
   */
  public Object convertResult(IJobStatus result)
  {

    // An exception takes precedence over pending: any job that has an exception is reported as an
    // error status, whether or not it is complete.
    if (result.isComplete() && result.getException() == null)
    {
      // job was completed without error - return the result
      return result.getJob().getResult();
    }
    else
    {
      // error occured and exception was thrown
      if (result.getException() != null)
      {
        SResult convertedResult = new SResult();
        convertedResult.setStatus(result);
        return convertedResult;
      }

      // job not completed, yet - return job handle
      SResult convertedResult = new SResult();
      // Pending jobs return severity 0 with JOB_PENDING and a job handle the client can poll with
      // getJobStatus.
      convertedResult.setStatus(new Status(getComponentName(), IStatus.OK,
          IErrorCodes.JOB_PENDING, "Job Pending"));
      convertedResult.setValue(new SJob(result.getJob()));
      return convertedResult;
    }
  }

  public String getComponentName()
  {
    return Component.MODUL_NAME;
  }
}
