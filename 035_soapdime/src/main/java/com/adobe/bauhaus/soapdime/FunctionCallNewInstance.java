package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.soapdime.exception.IErrorCode;
import com.adobe.bauhaus.soapdime.exception.SoapDimeException;

import java.util.Locale;

/**
 * This class implements the FunctionCall. 
 * Every call of this class creates a new instance of the declared class. 
 *
 */
public class FunctionCallNewInstance extends FunctionCall {

    /**
     * @see com.adobe.bauhaus.soapdime.FunctionCall#clone(Locale)
     */
    public Object clone(Locale locale) throws SoapDimeException {
	// Every clone gets a fresh instance, so no state is shared between requests.
	FunctionCall fc = new FunctionCallNewInstance();

	fc.setCallClass(super.getCallClass());
	try {
	    fc.setCallObject(getInstance());
	} catch (Exception e) {
	    throw new SoapDimeException(IErrorCode.InvalidParameterCall.CODE_ERR, "INVALID_PARAMETER_CALL", locale, new Object[] { super.getCallClass().toString()}, e);
	}
	fc.setMethod(getMethod());
	fc.setJobMgr(getJobMgr());

	// Parameters are cleared so the caller must supply this request's arguments.
	fc.setParam(null);

	return fc;
    }

    /**
     * Always returns null; use clone(Locale) instead.
     */
    protected Object clone() {
	return null;
    }

    /**
     * @see com.adobe.bauhaus.soapdime.FunctionCall#getInstance()
     */
    public Object getInstance() throws Exception {
	try {
	    return (super.getCallClass().newInstance());
	} catch (InstantiationException ie) {
	    throw ie;
	} catch (IllegalAccessException iae) {
	    throw iae;
	}
    }
}
