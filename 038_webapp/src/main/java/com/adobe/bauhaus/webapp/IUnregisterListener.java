package com.adobe.bauhaus.webapp;

/**
 * 
 * IUnregisterlistener is an interface for all RequestHandler which hold
 * state which has to be reset when they are unregistered.
 *
 */
public interface IUnregisterListener
{
    // API Methods
    public void unregister();
}
