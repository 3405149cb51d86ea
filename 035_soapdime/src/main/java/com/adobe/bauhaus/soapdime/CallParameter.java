/*
 * Gathers the arguments for a reflective call into two parallel arrays: slot 0 holds the process
 * context, typed by the given class, and each later slot holds the object value of one RPC
 * parameter with its runtime class.
 */
package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.soapdime.exception.SoapDimeException;

import java.util.Vector;

import org.apache.axis.message.RPCParam;

public class CallParameter {

    private Class[] types;
    private Object[] values;

    public Class[] getTypes() {
	return types;
    }

    public Object[] getValues() {
	return values;
    }

    public void set(Vector params, IProcessContext context, Class clazz) throws SoapDimeException {
	assert clazz != null : "Parameter must not be null";
	if (params != null) {
	    // There is one extra slot for the context, so two RPC parameters give length 3 and values
	    // {context, p1, p2}.
	    int length = params.size() + 1;
	    this.values = new Object[length];
	    this.values[0] = context;
	    this.types = new Class[length];
	    this.types[0] = clazz;
	    for (int i = 1; i < length; i++) {
		RPCParam param = (RPCParam) params.elementAt((i - 1));
		this.values[i] = param.getObjectValue();

		// A null value has no runtime class, so its type stays null and toString prints "null" for
		// it.
		if (this.values[i] != null)
		    this.types[i] = this.values[i].getClass();
		else
		    this.types[i] = null;
	    }
	} else {

	    this.values = new Object[1];
	    this.values[0] = context;
	    this.types = new Class[1];
	    this.types[0] = clazz;
	}
    }

    public String toString() {
	StringBuffer sb = new StringBuffer("Params :");
	// Before set is called, both arrays are null and the result is "Params :empty".
	if ((types == null) || (types.length == 0))
	    sb.append("empty");
	else {
	    for (int i = 0; i < types.length; i++) {
		sb.append(types[i] != null ? types[i].toString() : "null");
		if ((i + 1) < types.length)
		    sb.append(",");
	    }
	}
	return sb.toString();
    }

}
