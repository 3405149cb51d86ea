/*
 * JMX-managed service that, once registered, passes a commons-logging backed factory to
 * registerFactoryWithLog; refresh does nothing, since configuration stays with commons-logging.
 */
package com.adobe.bauhaus.core.logging.apache;

import com.adobe.bauhaus.core.logging.AbstractLogService;
import com.adobe.bauhaus.core.logging.ILogFactory;

public class LogService extends AbstractLogService implements LogServiceMBean {

    private ILogFactory factory = new LogFactory();

    public String getImplementationName() {
        return "Adobe LogService for org.apache.commons.logging";
    }

    public void refresh() {
        // NOP
    }

    public void postRegister(Boolean registrationDone) {
        super.postRegister(registrationDone);
        registerFactoryWithLog(factory);
    }
}
