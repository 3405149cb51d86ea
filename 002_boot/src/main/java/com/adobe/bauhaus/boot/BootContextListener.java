package com.adobe.bauhaus.boot;

import java.io.File;

import org.apache.catalina.Lifecycle;
import org.apache.catalina.LifecycleEvent;
import org.apache.catalina.LifecycleListener;

/**
 * Starts the component manager with the real path of the ROOT web application, and shuts it down
 * when Tomcat stops.
 * <p>
 * It is a listener of Tomcat's Server (conf/server.xml): the components must run before Tomcat
 * starts the ROOT application's realm and registers its containers with the JMX server that the
 * core component sets up. It boots on the Server's before_start with the ROOT application's folder
 * (catalina.base/webapps/ROOT/, the real path the application gets) and shuts down on its
 * after_stop.
 */
public class BootContextListener implements LifecycleListener
{
    public void lifecycleEvent(LifecycleEvent event)
    {
        if (Lifecycle.BEFORE_START_EVENT.equals(event.getType()))
        {
            // The '/' is appended because getPath ends without a separator; for example,
            // catalina.base /opt/tomcat gives "/opt/tomcat/webapps/ROOT/".
            BootManager.startup(new File(System.getProperty("catalina.base"), "webapps/ROOT").getPath() + "/");
        }
        else if (Lifecycle.AFTER_STOP_EVENT.equals(event.getType()))
        {
            // Every other event type, such as after_start, is ignored.
            BootManager.shutdown();
        }
    }
}
