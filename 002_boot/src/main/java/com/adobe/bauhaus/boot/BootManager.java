package com.adobe.bauhaus.boot;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;

/**
 * This class exits only to provide some static methods to manage the
 * component manager.
 * <p>
 * Calling the <code>startup()</code> method will do the following:</p>
 * 
 * </p><pre>
 * <code>
 * BootConfiguration conf = new BootConfiguration(baseClassPath);
 * ComponentMgrFactory.getInstance().scanDir(conf.getComponentsPath());
 * </code>
 * </pre></p>
 * 
 * Calling the <code>shutdown()</code> method will do that:
 * </p><pre>
 * <code>
 * ComponentMgrFactory.getInstance().shutdown();
 * </code>
 * </pre></p>
 * 
 * @see com.adobe.bauhaus.boot.IBootConfiguration
 * @see com.adobe.bauhaus.boot.BootConfiguration
 * @see com.adobe.bauhaus.boot.component.ComponentMgrFactory
 */
public class BootManager
{
    /** The {@link IBootConfiguration} object. */
    private static IBootConfiguration configuration;

    // -------------------------------------------------------------------------    
    /**
     * Private Constructor. This class should never be instantiated because
     * it just exists to provide static methods.
     */
    private BootManager()
    {
        // no code
    }

    // -------------------------------------------------------------------------
    /**
     * Creates the boot configuration and lets the component manager scan the
     * component folder.
     * 
     * @param baseClassPath the base path the component folder is resolved against
     */
    public static void startup(String baseClassPath)
    {
        // create the BootConfiguration
        configuration = new BootConfiguration(baseClassPath);
        // scan component folder
        ComponentMgrFactory.getInstance().scanDir(configuration.getComponentsPath());
    }

    // -------------------------------------------------------------------------
    /**
     * Sets the boot configuration.
     * 
     * @param bootConfiguration the boot configuration object.
     */
    public static void setBootConfiguration(IBootConfiguration bootConfiguration)
    {
        // This replaces the configuration created by startup, or sets one when startup is never
        // called; it does not rescan the component folder.
        configuration = bootConfiguration;
    }

    // -------------------------------------------------------------------------
    /**
     * Shuts down the component manager.
     * </p>
     */
    public static void shutdown()
    {
        // shutdown calls getInstance, so it creates a manager if none was registered yet.
        ComponentMgrFactory.getInstance().shutdown();
    }

    // -------------------------------------------------------------------------
    /**
     * Returns the boot configuration.
     * 
     * @return the boot configuration object.
     */
    public static IBootConfiguration getConfiguration()
    {
        // This returns null until startup or setBootConfiguration has run.
        return configuration;
    }
}
