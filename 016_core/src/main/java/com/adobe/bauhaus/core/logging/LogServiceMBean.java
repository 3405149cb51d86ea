package com.adobe.bauhaus.core.logging;

/**
 * Management interface for Adobe's logging service.
 */
public interface LogServiceMBean {
    /**
     * Returns a fixed descriptive string naming the backing logging library.
     */
    String getImplementationName();

    /**
     * Reapplies configured settings to the live loggers; an implementation may do nothing here.
     */
    void refresh();
}
