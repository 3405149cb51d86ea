package com.adobe.bauhaus.core.logging;

/**
 * Provides a simple way of accessing all possible Logfactory implementations
 *
 * @see Log
 */

public interface ILogFactory {
    /**
     * Implementations may return the same instance for repeated names, so a returned logger can be
     * shared between callers.
     */
    ILog getInstance(String componentName);
}
