package com.adobe.bauhaus.boot;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Starts the component manager with the real path of the web application when
 * the application starts, and shuts it down when the application stops.
 */
public class BootContextListener implements ServletContextListener
{
    public void contextInitialized(ServletContextEvent event)
    {
        BootManager.startup(event.getServletContext().getRealPath("/"));
    }

    public void contextDestroyed(ServletContextEvent event)
    {
        BootManager.shutdown();
    }
}
