package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;

import java.io.InputStream;
import java.util.Locale;

/**
 * The SoapDimeComponent builds the core of the SoapDimePackage. On startup it
 * initializes the SoapDimeMgr with the default configuration.
 */
public class SoapDimeComponent extends AbstractComponent {

    /**
     * define the ID of the component
     */
    public static final String ID = "com.adobe.bauhaus.soapdime";

    /**
     * log level for entries that are always logged.
     */
    public static final int LOG_ALWAYS = 6;

    /**
     * log level for debug entries.
     */
    public static final int LOG_DEBUG = 1;

    /**
     * log level for info entries.
     */
    public static final int LOG_INFO = 2;

    /**
     * log level for fatal entries.
     */
    public static final int LOG_FATAL = 5;

    /**
     * Whichever instance was constructed last is the one used by the static log and getInstance.
     */
    private static SoapDimeComponent instance;

    /**
     * This is static and only ever set to true, so it stays on once the debug option has been
     * seen.
     */
    private static boolean debugMode = false;

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Constructor
     */
    public SoapDimeComponent() {
        // The instance is published before init runs, so log calls may reach a component whose log
        // is not set yet.
        instance = this;
    }

    /**
     * @see com.adobe.bauhaus.boot.component.IComponent#init(com.adobe.bauhaus.boot.component.IComponentDesc)
     */
    public void init(IComponentDesc desc) throws ComponentException {
        // Debug mode is checked after super.init, which presumably makes the debug options
        // readable.
        super.init(desc);
        checkForDebugMode();
        if (debugMode)
            log(this, "SoapDimeComponent runs in DebugMode", null, LOG_DEBUG);
        log(this, "SoapDimeComponent init", null, LOG_DEBUG);

    }

    /**
     * @see com.adobe.bauhaus.boot.component.IComponent#startup()
     */
    public void startup() throws ComponentException {
        log(this, "SoapDimeComponent startup", null, LOG_DEBUG);
        super.startup();
        // This assumes the factory returns the SoapDimeMgr implementation, and a different
        // IRequestHandler would fail this cast.
        SoapDimeMgr soapDimeMgr = (SoapDimeMgr) SoapDimeFactory.getInstance();

        // open the default configuration file
        InputStream is = this.getClass().getResourceAsStream("defaultinit.xml");

        // initiate the SoapDimeMgr with the default configuration
        soapDimeMgr.init(is);

    }

    /**
     * @see com.adobe.bauhaus.boot.component.IComponent#shutdown()
     */
    public void shutdown() throws ComponentException {
        log(this, "SoapDimeComponent shutdown", null, LOG_DEBUG);
        super.shutdown();
    }

    /**
     * Logs an exception together with a message through the Bauhaus logger.
     * @param obj
     *            the object that has generated the exception
     * @param message
     *            the additional message to be logged
     * @param t
     *            the exception
     * @param logState
     *            the kind for the log-entry
     */
    public static void log(Object obj, String message, Throwable t, int logState) {
        // Logging is silently dropped until a component exists and has a log.
        if ((getInstance() != null) && (getInstance().getLog() != null)) {
            switch (logState) {
            case LOG_ALWAYS:
                getInstance().getLog().always(obj, message, t);
                break;
            case LOG_DEBUG:
                getInstance().getLog().debug(obj, message, t);
                break;
            case LOG_INFO:
                getInstance().getLog().info(obj, message, t);
                break;
            // LOG_FATAL and any unknown level both go to fatal.
            default:
                getInstance().getLog().fatal(obj, message, t);
                break;
            }
        }
    }

    public String localizeString(Locale locale, String id, Object[] additionalInfo) {

        return this.getLocMessage(locale, id, additionalInfo);
    }

    private void checkForDebugMode() {
        String ret = super.getDebugOption("/debug");
        // Only the exact lowercase string "true" enables debug mode.
        if (ret != null && ret.equals("true"))
            debugMode = true;
    }

    /**
     * Return the singleton instance of the SoapDimeComponent
     * @return instance of this component
     */
    public final static SoapDimeComponent getInstance() {
        return instance;
    }

}
