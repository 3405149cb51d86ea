package com.adobe.bauhaus.core;

import com.adobe.bauhaus.boot.BootManager;
import com.adobe.bauhaus.boot.IBootConfiguration;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.internal.AdapterManager;
import com.adobe.bauhaus.core.responder.UDPResponder;
import com.adobe.bauhaus.core.systemlock.SystemLockHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * This is the central Bauhaus component. It is mainly here to let it start up.
 * It also provides access to the adapter manager, and provides methods for
 * getting the version and build number without the need to go through the
 * component manager.
 */
public class Core extends AbstractComponent {
    /** Component ID for use in component descriptors */
    public static final String ID = "com.adobe.bauhaus.core";

    /** The singleton instance of this component */
    private static Core instance;

    /** The product name */
    private String product = "Version Cue\u2122";

    /** Product version */
    private String version = "1.0";

    /** Build number */
    private String build = "unknown";

    /** Start time */
    private Date starttime = new Date();

    /** Serial Number */
    private String snkey = "";

    /** The adapter manager instance */
    private IAdapterManager adapterManager = new AdapterManager();

    /** Creates the component and registers it as the singleton instance */
    public Core() {
        // Locks on the Core class, the same monitor as the static synchronized getInstance, so
        // this assignment does not race a lazy creation there.
        synchronized(coreClass != null ? coreClass : (coreClass = classForName("com.adobe.bauhaus.core.Core"))) {
            instance = this;
        }
    }

    /**
     * Returns an instance to this component.
     */
    public static final synchronized Core getInstance() {
        if(instance == null) {
            // This lazy path can create a Core whose init has not run, leaving the default
            // version, "unknown" build and a start time taken at that moment.
            instance = new Core();
        }
        return instance;
    }

    /**
     * Returns the system adapter manager.
     */
    public static final IAdapterManager getAdapterManager() {
        return getInstance().adapterManager;
    }

    /**
     * Returns the product name and version of this system.
     */
    public static final String getVersionString() {
        Core core = getInstance();
        StringBuffer buffer = new StringBuffer();
        buffer.append(core.product);
        buffer.append(" ");
        buffer.append(core.version);
        return buffer.toString();
    }

    /**
     * Returns the build from version.properties
     */
    public static final String getBuildNr() {
        return getInstance().build;
    }

    /**
     * Returns the time, when the core component instance has been created
     */
    public static final Date getStarttime() {
        return getInstance().starttime;
    }

    /*-----------------------------------------------------------------
    * IComponent
    *-----------------------------------------------------------------*/

    /**
     * Reads the version information and starts the system lock handler,
     * the startup manager and the UDP responder.
     */
    public void init(IComponentDesc descriptor) throws ComponentException {
        // The base component init runs first, before the version file is read and the subsystems
        // start.
        super.init(descriptor);

        // read in version.properties
        try {
            // Resolved next to this class in its package; if the resource is absent, the defaults
            // set in the fields stay.
            InputStream is = getClass().getResourceAsStream("version.properties");
            if(is != null) {
                Properties properties = new Properties();
                properties.load(is);
                if(properties.containsKey("product")) {
                    product = properties.getProperty("product");
                }
                if(properties.containsKey("version")) {
                    version = properties.getProperty("version");
                }
                if(properties.containsKey("build")) {
                    build = properties.getProperty("build");

                    // keep only the part after the first '.'
                    int pos = build.indexOf('.');
                    if(pos != -1) {
                        build = build.substring(pos + 1);
                    }
                }
            } // is != null
        } // try
        catch(IOException ioe) {
            // no version.properties, ignore
        }

        // SystemLockHandler
        try {
            // The order matters: system lock first, then startup with the boot paths, then the UDP
            // responder. A failure stops the later steps.
            SystemLockHandler.init();
        } catch(ClassNotFoundException cnfe) {
            throw new ComponentException("Can't initialize SystemLockHandler",cnfe);
        }

        IBootConfiguration bootConfig = BootManager.getConfiguration();
        // Checked only when assertions are enabled; otherwise a null configuration fails with a
        // NullPointerException on the next line.
        assert bootConfig != null : "bootConfig != null";
        Configuration config = new Configuration(bootConfig.getComponentsPath(),bootConfig.getConfigurationPath());

        StartupManager.startup(config);

        // start UDP responder
        try {
            UDPResponder.init();
        } catch(java.io.IOException ioe) {
            throw new ComponentException("Can't initialize UDPResponder",ioe);
        }
    }

    public void postStartup() throws ComponentException {
        // The base postStartup runs before the registration check, so other components are already
        // up when a failed check shuts them down.
        super.postStartup();

        // check registartion here
        if(!SIFCheck.getInstance().checkRegistration()) {
            // A failed check prints the localized message, shuts down every component and ends the
            // JVM with exit code 1.
            String message = getLocMessage(Locale.getDefault(),"server_has_been_shutdown");
            System.out.println(message);

            // shut down all components
            ComponentMgrFactory.getInstance().shutdown();

            // do exit via exit value
            System.exit(1);
        }
    }

    public void shutdown() throws ComponentException {
        // stop the UDP responder
        UDPResponder.dismiss();

        // shutdown application context
        StartupManager.shutdown();

        super.shutdown();
    }

static Class coreClass;
    static Class classForName(java.lang.String s) {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
