package com.adobe.bauhaus.soapdime;

import java.lang.reflect.Method;

/**
 * 
 * This is the interface for a FunctionCall
 * 
 */

public interface IFunctionCall {

    /**
     * The reflected method to call, whose declaring class is reported when no instance exists.
     */
    public Method getMethod();

    public Object[] getParam();

    public Object getCallObject();

    /**
     * Get the JobMgr who is responsible to execute this call
     * @return the JobMgr class, or null if none is set
     */
    public Class getJobMgr();

}
