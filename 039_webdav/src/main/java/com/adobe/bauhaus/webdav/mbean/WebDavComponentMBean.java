/*
 * Supplies the WebDav component's timing MBean; only the component name is defined here, and all
 * other behaviour comes from AbstractComponentTimingMBean.
 */
package com.adobe.bauhaus.webdav.mbean;

import com.adobe.bauhaus.utils.performancelogging.AbstractComponentTimingMBean;

import javax.management.MBeanException;
import javax.management.RuntimeOperationsException;

/**
 * WebDav MBean.
 * 
 */
public class WebDavComponentMBean extends AbstractComponentTimingMBean {

    public WebDavComponentMBean() throws MBeanException, RuntimeOperationsException {
        super();
    }

    /**
     * Returns a fixed string, so every instance reports the same name.
     */
    protected String getName() {
        return "com.adobe.bauhaus.webdav";
    }
}
