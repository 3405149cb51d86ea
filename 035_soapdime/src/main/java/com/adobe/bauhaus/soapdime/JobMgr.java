package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IJob;
import com.adobe.bauhaus.core.IJobHandler;
import com.adobe.bauhaus.core.IJobStatus;
import com.adobe.bauhaus.soapdime.exception.IErrorCode;
import com.adobe.bauhaus.soapdime.exception.SoapDimeServerException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;

/**
 * This is the general jobmanager.
 * Subclasses provide the component name and the conversion of the job result.
 *
 *  
 */
public abstract class JobMgr implements IJobMgr {

    /**
     * The handler is shared by every job manager and looked up once.
     */
    private static IJobHandler sJobHandler = null;

    /**
     * constructor
     */
    public JobMgr() {
    }

    /**
     * Invokes the function call as a job through the job handler.
     */
    public Object invoke(IFunctionCall fc, Locale locale) throws BauhausException {

	Object instance = null;

	instance = fc.getCallObject();

	// A missing call object means the call was never cloned or instantiated, so invocation fails
	// with code 1300.
	if (instance == null) {
	    String className = (fc.getMethod() != null) ? fc.getMethod().getDeclaringClass().toString() : "-";
	    throw new SoapDimeServerException(SoapDimeConstants.MODUL_NAME, IErrorCode.General.CODE_ERR, "Implemented Class for Interface \"" + className + "\" not found");
	}

	Method method = fc.getMethod();
	Object[] param = fc.getParam();

	IJobHandler handler = getJobHandler();
	assert (handler != null) : "handler != null";

	// check if method is static one => no instance needed
	Object target = instance;
	// For static methods the class is passed as the target instead of the instance.
	if (Modifier.isStatic(method.getModifiers())) {
	    target = instance.getClass();
	}

	IJob job = handler.createJob(getComponentName(), method, target, param);

	IJobStatus status = handler.executeJob(job);

	return convertResult(status);
    }

    /**
     * Get a reference to a IJobHandler
     * @return the job handler, or null if the lookup failed
     */
    protected IJobHandler getJobHandler() {
	// Double-checked lookup with no volatile field. After a failed lookup the field stays null and
	// the next call retries.
	if (sJobHandler == null) {
	    synchronized (JobMgr.class) {
		if (sJobHandler == null) {
		    try {
			sJobHandler = (IJobHandler) ComponentMgrFactory.getInstance().getExtension(IJobHandler.class);
		    } catch (ComponentException e) {
			// The object passed here is always null because the lookup just failed.
			SoapDimeComponent.log(sJobHandler, "exception during lookup of IJobHandler", e, SoapDimeComponent.LOG_FATAL);
		    }
		}
	    }
	}
	return sJobHandler;
    }

}
