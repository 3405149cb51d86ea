package com.adobe.bauhaus.accesscontrol.internal;

import com.adobe.bauhaus.accesscontrol.IAccessControl;

/**
 * This class holds the access control implementation in use,
 * which is {@link NoOpAccessControl} unless another one is set.
 *
 * <p><h3>Read This Carefully</h3><p>
 *
 * This is an <tt>internal</tt> class.
 */


public class AccessControlFactory 
{
    /**
     * Starts as NoOpAccessControl, so every check passes until setInstance is called.
     */
    private static IAccessControl accessControl = new NoOpAccessControl();

    public synchronized static IAccessControl getInstance ()
    {
        return accessControl;
    }

    //
    // Replaces the access control implementation in use.
    //
    public synchronized static void setInstance (IAccessControl newAccessControl) 
    {
        // No null check is made; the value is stored exactly as given.
        accessControl = newAccessControl;
    }

}
