/*
 * Creates one ResourceCtl on the first getInstance call and returns that same instance on every
 * later call.
 */
package com.adobe.bauhaus.controller.golive;

/**
 * Get the shared instance of ResourceCtl.
 */
public class ResourceCtlFactory
{
    private static ResourceCtl instance = null;

    public static ResourceCtl getInstance()
    {
        if (instance == null)
        {
            instance = new ResourceCtl();
        }
        return instance;
    }
}
