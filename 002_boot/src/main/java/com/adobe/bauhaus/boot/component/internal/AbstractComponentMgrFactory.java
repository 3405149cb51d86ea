package com.adobe.bauhaus.boot.component.internal;

import com.adobe.bauhaus.boot.component.IComponentMgr;

/**
 * Factory that returns a component manager instance.
 * 
 */
public abstract class AbstractComponentMgrFactory
{
    private static IComponentMgr componentMgr = null;

    /**
     * Registers a component manager instance.
     * @param componentMgr the component manager
     */
    public static void setFactory(IComponentMgr componentMgr)
    {
        // Registering a manager replaces any previously created one without shutting it down;
        // passing null makes the next getInstance create a fresh ComponentMgr.
        AbstractComponentMgrFactory.componentMgr = componentMgr;
    }

    /**
     * Returns the component manager.
     * Creates a new instance if none exist so far.
     * @return component manager instance
     */
    public static IComponentMgr getInstance()
    {
        // This lazy creation is not synchronized, so concurrent first calls can build two
        // managers, and the last assignment wins.
        if (componentMgr == null) {
            componentMgr = new ComponentMgr();
        }
        return componentMgr;
    }

    /**
     * Removes the current component manager instance.
     * This does NOT shutdown the component manager, it only
     * removes the pointer to the instance so that this instance
     * gets garbage collected.
     */
    protected static void deleteInstance()
    {
        componentMgr = null;
    }

}
