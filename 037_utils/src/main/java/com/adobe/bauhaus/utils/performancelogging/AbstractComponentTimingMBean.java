/*
 * Base for component MBeans that keeps an on/off timing flag as a StartupManager debug option
 * under the key "<name>/timing", where the name comes from the subclass. toggleTiming reads the
 * flag and writes back its negation as the string "true" or "false".
 */
package com.adobe.bauhaus.utils.performancelogging;

import com.adobe.bauhaus.core.StartupManager;
import com.adobe.bauhaus.core.mbeans.ComponentMBean;

import javax.management.MBeanException;
import javax.management.RuntimeOperationsException;

public abstract class AbstractComponentTimingMBean extends ComponentMBean {

    public AbstractComponentTimingMBean() throws MBeanException, RuntimeOperationsException {
        super();
    }

    public void toggleTiming() {
        String key = getTimingOptionKey();
        Boolean currentState = getTimingState(key);
        // Boolean.valueOf(String) never returns null, so an unset option reads as false and the
        // first toggle stores "true".
        boolean newState = !currentState.booleanValue();
        StartupManager.setDebugOption(key, Boolean.toString(newState));
    }

    public Boolean getTimingState() {
        return getTimingState(getTimingOptionKey());
    }

    /**
     * For example, getName() returning "Foo" gives the key "Foo/timing".
     */
    protected String getTimingOptionKey() {
        return new StringBuffer().append(getName()).append("/timing").toString();
    }

    protected Boolean getTimingState(String key) {
        return Boolean.valueOf(StartupManager.getDebugOption(key));
    }

    protected abstract String getName();

}
