package com.adobe.bauhaus.core.logging.log4j;

/**
 * Management interface for Adobe's logging service.
 *
 * */

public interface LogServiceMBean extends com.adobe.bauhaus.core.logging.LogServiceMBean {
    /**
     * Adds a socket appender to the root logger and keeps existing appenders, so repeated calls
     * send duplicate copies.
     */
    public void enableRemoteOutputFor( String host,
                                       int port);
}
