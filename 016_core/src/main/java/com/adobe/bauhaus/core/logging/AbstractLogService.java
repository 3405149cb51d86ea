package com.adobe.bauhaus.core.logging;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Base of the log services registered as MBean <code>AdobeFramework:name=LogService,type=internal</code>.
 * A subclass installs its log factory with {@link #registerFactoryWithLog(ILogFactory)}.
 */
public abstract class AbstractLogService implements LogServiceMBean, MBeanRegistration
{
    /** the name under which every log service is registered */
    private static final String OBJECT_NAME = "AdobeFramework:name=LogService,type=internal";

    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception
    {
        return new ObjectName(OBJECT_NAME);
    }

    public void postRegister(Boolean registrationDone)
    {
    }

    public void preDeregister() throws Exception
    {
    }

    public void postDeregister()
    {
    }

    /**
     * Makes the factory the one {@link Log} creates logs with.
     */
    protected void registerFactoryWithLog(ILogFactory factory)
    {
        Log.setFactory(factory);
    }
}
