package com.adobe.bauhaus.core.logging.log4j;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.logging.ILogFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.LogManager;

/**
 * This implementation of LogFactory will internally use the log4j facilities
 * available transparently for log implementation discovery.
 *
 */

public class LogFactory implements ILogFactory {
    /**
     * Map from component name to cached Log; access is guarded by the factory's lock in
     * getInstance.
     */
    private Map instances;

    public LogFactory() {
        this.instances = new HashMap();
    }

    public synchronized ILog getInstance(String componentName) {
        ILog result = (ILog) instances.get(componentName);
        if (result == null) {
            result = new Log(LogManager.getLogger(componentName));
            instances.put(componentName, result);
        }
        return result;
    }
}
