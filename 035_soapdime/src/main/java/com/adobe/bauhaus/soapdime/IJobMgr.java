package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IJobStatus;

import java.util.Locale;

/**
 * This executes a prepared function call, typically as a job, and converts the job status back to
 * the call's return value.
 */
public interface IJobMgr {

    /**
     * Invoke the given call
     * @param fc
     * @param locale
     * @return generic return type
     * @throws BauhausException
     */
    public Object invoke(IFunctionCall fc, Locale locale) throws BauhausException;

    /**
     * This Method will convert the job result to the return type, which was defined in the original
     * function call.
     * @param jobStatus
     */
    public Object convertResult(IJobStatus jobStatus);

    /**
     * The name of this component to register the job
     */
    public String getComponentName();
}
