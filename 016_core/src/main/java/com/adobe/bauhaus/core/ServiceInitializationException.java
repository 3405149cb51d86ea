package com.adobe.bauhaus.core;

/**
 * The service initialization exception signals that a service could not be inistantiated.
 */
public class ServiceInitializationException extends BauhausRuntimeException
{
    /** Create as bauhaus exception */
    public ServiceInitializationException(IStatus status)
    {
        // The status is passed to the unchecked base exception.
        super(status);
    }
}
