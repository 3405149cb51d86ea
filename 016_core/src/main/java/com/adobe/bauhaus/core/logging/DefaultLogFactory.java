package com.adobe.bauhaus.core.logging;

/**
 * This implementation of LogFactory will be used if none other is provided.
 * <p/>
 * All methods will return the same DefaultLog instance, which logs nothing.
 *
 */

public class DefaultLogFactory implements ILogFactory {

    /**
     * One shared instance serves every component name, so a level set through one caller is seen
     * by all callers.
     */
    private ILog defaultInstance;

    public DefaultLogFactory() {
        this.defaultInstance = new DefaultLog();
    }

    public ILog getInstance() {
        return defaultInstance;
    }

    /**
     * The component name is ignored; every name yields the same silent logger.
     */
    public ILog getInstance(String componentName) {
        return defaultInstance;
    }
}
