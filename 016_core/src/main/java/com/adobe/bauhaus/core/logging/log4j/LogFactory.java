package com.adobe.bauhaus.core.logging.log4j;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.logging.ILogFactory;

import java.util.Collections;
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
     * Lookup and insert are not atomic; concurrent first requests for one name may each build a wrapper, though
     * both share the same log4j Logger.
     */
    private Map instances;

    public LogFactory() {
        this.instances = Collections.synchronizedMap(new HashMap());
    }

    public ILog getInstance(String componentName) {
        ILog result = (ILog) instances.get(componentName);
        if (result == null) {
            result = new Log(LogManager.getLogger(componentName));
            instances.put(componentName, result);
        }
        return result;
    }
}
