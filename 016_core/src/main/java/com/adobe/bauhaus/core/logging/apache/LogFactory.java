package com.adobe.bauhaus.core.logging.apache;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.logging.ILogFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * This implementation of LogFactory will internally use the
 * org.apache.commons.logging facilities, caching one Log per component name.
 */

public class LogFactory implements ILogFactory {
    /**
     * Raw map from component name to cached Log; access is guarded by the factory's lock in
     * getInstance.
     */
    private Map instances;

    public LogFactory() {
        this.instances = new HashMap();
    }

    public synchronized ILog getInstance(String componentName) {
        ILog result = (ILog) instances.get(componentName);
        if (result == null) {
            // A null name is accepted by HashMap and is passed on to commons-logging unchanged.
            result = new Log(org.apache.commons.logging.LogFactory.getLog(componentName));
            instances.put(componentName, result);
        }
        return result;
    }
}
