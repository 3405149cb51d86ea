package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.soapdime.exception.SoapDimeException;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 
 * The FunctionCall implements the IFunctionCall interface and is responsible
 * for the right call of the implemented function. 
 * 
 */
public abstract class FunctionCall implements Cloneable, IFunctionCall {

    /**
     * This is the class that is instantiated for each call, and it must have a public no-argument
     * constructor.
     */
    private Class callClass = null;

    /**
     * This is the target instance. The dispatcher's prototype entries leave it null, while clones
     * set it.
     */
    private Object callObject = null;

    private Method method = null;

    /**
     * The job manager class that should execute this call, or null when none is configured.
     */
    private Class jobMgr = null;

    /**
     * This is the full argument array including the context at index 0. Prototypes keep it null
     * and clones receive it per request.
     */
    private Object[] param = null;

    /**
     * Gets the callClass.
     * @return Returns a Class
     */
    protected Class getCallClass() {
	return callClass;
    }

    /**
     * @return Returns the param.
     */
    public Object[] getParam() {
	return param;
    }

    /**
     * @param param The param to set.
     */
    public void setParam(Object[] param) {
	this.param = param;
    }

    /**
     * Sets the callClass.
     * @param callClass The callClass to set
     */
    public void setCallClass(Class callClass) {
	this.callClass = callClass;
    }

    /**
     * Sets the callObject.
     * @param callObject The callObject to set
     */
    protected void setCallObject(Object callObject) {
	this.callObject = callObject;
    }

    /**
     * Returns the callObject.
     * @return Object
     */
    public Object getCallObject() {
	return callObject;
    }

    /**
     * Sets the method.
     * @param method The method to set
     */
    public void setMethod(Method method) {
	this.method = method;
    }

    /**
     * Returns the method.
     * @return Method
     */
    public Method getMethod() {
	return method;
    }

    /**
     * Clones a FunctionCall.
     */
    public abstract Object clone(Locale locale) throws SoapDimeException;

    /**
     * Returns an instance of the implemented class.
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    protected abstract Object getInstance() throws Exception;

    /**
     * @return Class
     */
    public Class getJobMgr() {
	return jobMgr;
    }

    /**
     * @param jobMgr The jobMgr to set
     */
    public void setJobMgr(Class jobMgr) {
	this.jobMgr = jobMgr;
    }
}
