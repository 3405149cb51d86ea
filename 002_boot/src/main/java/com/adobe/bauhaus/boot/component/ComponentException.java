package com.adobe.bauhaus.boot.component;

import java.lang.reflect.InvocationTargetException;

/**
 * This exception is thrown whenever an error occures while dealing with
 * components  (e.g. during an intialization of a component). It is based on
 * <code>InvocationTargetException</code>. </p>
 */

public class ComponentException extends InvocationTargetException
{
    /**
     * Creates an exception for the component manager.
     * 
     * @param msg the error message string.
     * @param cause the exeption that caused this one.
     */
    public ComponentException(String msg, Throwable cause)
    {
        // InvocationTargetException takes the cause first and the message second, the reverse of
        // this constructor's order.
        super(cause, msg);
    }

    // -------------------------------------------------------------------------
    /**
     * Gets the component Module string.</p>
     * 
     * @return "com.adobe.bauhaus.boot".
     */
    public String getModule()
    {
        // The module string is fixed, whatever component raised the exception.
        return "com.adobe.bauhaus.boot";
    }
}
