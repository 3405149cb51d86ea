/*
 * Looks up a component extension through the manager from ComponentMgrFactory.getInstance(), by
 * Class or by name. Either lookup rethrows a checked ComponentException wrapped in the unchecked
 * BauhausRuntimeException, so callers need no try block.
 */
package com.adobe.bauhaus.utils.component;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.BauhausRuntimeException;

public class Utils  {
    /**
     * returns extension for the specified class.
     */
    public static Object getComponent(Class clazz) {
        try {
            // The manager is fetched again on each call, not cached, so every lookup uses whatever
            // getInstance returns at that moment.
            IComponentMgr mgr = ComponentMgrFactory.getInstance();
            return mgr.getExtension(clazz);
        } catch (ComponentException ce) {
            throw new BauhausRuntimeException(ce);
        }
    }

    /**
     * returns extension with the specified name.
     */
    public static Object getComponent(String className) {
        try {
            IComponentMgr mgr = ComponentMgrFactory.getInstance();
            return mgr.getExtension(className);
        } catch (ComponentException ce) {
            throw new BauhausRuntimeException(ce);
        }
    }

}
