/*
 * Static facade that forwards role creation, lookup by name and listing of all roles to a
 * pluggable IFactory. The implementation is either injected through setFactory or fetched lazily
 * from the component manager as an IFactory extension on first use, and is then reused for every
 * later call.
 */
package com.adobe.bauhaus.model.accesscontrol;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.model.ModelException;

public class RoleFactory
{

    /**
     * Shared delegate, which stays null until setFactory or the first lookup fills it.
     */
    private static IFactory instance;

    private RoleFactory()
    {
    }
    
    /**
     * A delegate set here is used from the next call on and skips the component-manager lookup.
     */
    public static final void setFactory(IFactory factory)
    {
        instance = factory;
    }

    /////////////////////////////////////////////////////////////////
    // Public
    /////////////////////////////////////////////////////////////////

    public static final IRole create(String roleName)
        throws ModelException
    {
        return getInstance().create(roleName);
    }


    public static final IRole findByName(String roleName)
        throws ModelException
    {
        return getInstance().findByName(roleName);
    }


    public static final IRole[] findAll()
        throws ModelException
    {
        return getInstance().findAll();
    }
    
    /////////////////////////////////////////////////////////////////
    // IFactory - Definition
    /////////////////////////////////////////////////////////////////

    public interface IFactory
    {

        IRole create(String roleName)
            throws ModelException;


        IRole findByName(String roleName)
            throws ModelException;


        IRole[] findAll()
            throws ModelException;

    }

    /////////////////////////////////////////////////////////////////
    // Private
    /////////////////////////////////////////////////////////////////

    private static final synchronized IFactory getInstance()
    {
        // The lookup runs only while no delegate is set, and synchronized keeps concurrent first
        // callers from each querying the component manager.
        if (instance == null) {
            try {
                instance = (IFactory) ComponentMgrFactory.getInstance()
                    .getExtension(IFactory.class);
            }
            catch (ComponentException e) {
                // A failed extension lookup surfaces as a runtime exception, not as the
                // ModelException that the public methods declare.
                throw new BauhausRuntimeException(e);
            }
        }
        return instance;
    }

}
