package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.soapdime.exception.IErrorCode;
import com.adobe.bauhaus.soapdime.exception.SoapDimeException;

import java.util.Locale;

/**
 * This class implements the FunctionCall. 
 * Every call of this class calls the getInstance() method and
 * gets the same instance of the implemented class.
 */

public class FunctionCallSingleton extends FunctionCall {

    /**
     * @see com.adobe.bauhaus.soapdime.FunctionCall#clone(Locale)
     */
    public Object clone(Locale locale) throws SoapDimeException {
	// The new clone's call object comes from this prototype's getInstance, so all clones share one
	// instance.
	FunctionCall fc = new FunctionCallSingleton();

	fc.setCallClass(super.getCallClass());
	try {
	    fc.setCallObject(getInstance());
	} catch (Exception e) {
	    throw new SoapDimeException(IErrorCode.InvalidParameterCall.CODE_ERR, "INVALID_PARAMETER_CALL", locale, new Object[] { super.getCallClass().toString()}, e);
	}
	fc.setMethod(getMethod());
	fc.setJobMgr(getJobMgr());

	fc.setParam(null);

	return fc;
    }

    /**
     * Always returns null; use clone(Locale) instead.
     */
    protected Object clone() {
	// The no-argument form is disabled, so clone(Locale) must be used instead.
	return null;
    }

    /**
     * @see com.adobe.bauhaus.soapdime.FunctionCall#getInstance()
     */
    protected Object getInstance() throws Exception {
	// The instance is created lazily on the prototype and then kept. This check-then-set step has
	// no synchronization.
	if (getCallObject() == null) {
	    try {
		super.setCallObject(super.getCallClass().newInstance());
	    } catch (InstantiationException ie) {
		throw ie;
	    } catch (IllegalAccessException iae) {
		throw iae;
	    }
	}
	return super.getCallObject();
    }

}
