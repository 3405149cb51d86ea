package com.adobe.bauhaus.core.logging.apache;

/**
 * Management interface for Adobe's logging service.
 */
public interface LogServiceMBean extends com.adobe.bauhaus.core.logging.LogServiceMBean {
}
