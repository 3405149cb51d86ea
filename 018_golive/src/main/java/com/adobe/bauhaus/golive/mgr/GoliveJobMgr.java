package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.core.IJobStatus;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.soapdime.JobMgr;

/**
 * Implementation of the JobManager class for the GoLive APIs
 */
public class GoliveJobMgr extends JobMgr
{
    /**
     * Returns the job's result if it is complete, otherwise a ResultInfo
     * carrying the job id and a pending error code.
     * @param result the job status
     * @return Object
     */
    public Object convertResult(IJobStatus result)
    {
        Object info = null;
        if (result.isComplete())
        {
            // A finished job returns its own result object, which need not be a ResultInfo.
            info = result.getJob().getResult();
        }
        else
        {
            // An unfinished job returns the job id so the caller can poll again, plus code 1575,
            // the current code for a pending SOAP action.
            info = new ResultInfo();
            ((ResultInfo) info).setJobID(result.getJob().getId());
            // job not completed yet
            ((ResultInfo) info).setErrorCode(1575);
        }
        return info;
    }

    /* 
     * @see com.adobe.bauhaus.soapdime.JobMgr#getComponentName()
     */
    public String getComponentName()
    {
        // The name under which this job manager is registered as a component.
        return "com.adobe.bauhaus.golive";
    }

}
