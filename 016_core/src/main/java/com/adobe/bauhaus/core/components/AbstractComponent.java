package com.adobe.bauhaus.core.components;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponent;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.StartupManager;
import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.logging.Log;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * The base class for all core subsystems. This class hides away lower level details
 * of the Boot Component interface and provides a simpler way to get subsystem specific
 * information like the subsystem name, descriptor, subsystem based logging etc. 
 */

public abstract class AbstractComponent implements IComponent {
    
	/**
	 * Debug option values for /log/level.  The index of a value
	 * is the level passed to the log.
	 */ 
	private final static String[] LOG_LEVELS = new String[] {
		"NOTHING",
		"DEBUG",
		"INFO",
		"WARNING",
		"ERROR",
		"FATAL",
		"ALL"
	};
    
	/** the file name of the file including all localized messages */
	private String bundleFileName = "messages";

	/** a constant dot */
	private static final String DOT = ".";

	/** All initialization information of the component */
    private IComponentDesc descriptor;
    
    /** indicates if this component is in debug mode */
    private boolean debug = false;
    
    /** Our log object */
    private ILog log;
    
	/** Loc message handler for extracting the messages out of a property file */
	private Message locMessageHandler;

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponent#init(com.adobe.bauhaus.boot.component.IComponentDesc)
     */
    public void init(IComponentDesc descriptor) throws ComponentException {
        // A null descriptor is ignored, which leaves getName() returning "Unknown" and stops
        // startup() from registering the component.
        if (descriptor != null) {
            this.descriptor = descriptor;
            // Debug options are read as soon as the descriptor sets the name, because option keys
            // are built from that name.
            updateStateFromOptions();
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponent#startup()
     */
    public void startup() throws ComponentException {
        // Registration needs the component name and path, which both come from the descriptor.
        if (getDescriptor() != null)
            StartupManager.registerComponent(this);
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.boot.component.IComponent#shutdown()
     */
    public void shutdown() throws ComponentException {
    }

    /**
     * override this method to realize any actions after all
     * components have been started
     * 
	 * @throws ComponentException if it fails to support starting up
     */
    public void postStartup() throws ComponentException {
    }

    /**
     * @return whether this component is in debug mode
     */
    public final boolean isDebugging() { return debug; }
	/**
	 * @param pIsDebugging setting the debug state.
	 */
    public final void setDebugging(final boolean pIsDebugging) { debug = pIsDebugging; }
    /**
     * @param option part of the options name, which will be completed with
     * the name of this ( calling ) component.
     * @return the value of the by name passed option, or <code>null</code>
     * if debugging is not active.
     */
    public final String getDebugOption(String option) {

        // get the true name for the component specific debug - option
        String trueName = getName() + option;
        // get the option value
        return StartupManager.getDebugOption(trueName);
    }
	/**
	 * @param option part of the options name, which will be completed with
	 * the name of this ( calling ) component.
	 * @param value the the value for the specific debug option.
	 */
    public final void setDebugOption(final String option, final String value) {

         // get the true name for the component specific debug - option
        String trueName = getName() + option;
        // set the option value
        StartupManager.setDebugOption(trueName, value);
        
        // recheck the current state and initialize components if needed
        updateStateFromOptions();
    }
    /**
     * @return the managed description of a core subsystem
     * @see com.adobe.bauhaus.boot.component.IComponentDesc
     */
    public final IComponentDesc getDescriptor() { return descriptor; }
    
    /**
     * @param relativeResourcePath checks for the relative resource path inside the components archive.
     * @return an url for the relativeResourcePath, null if it is not detected.
     */
	public final URL find( final String relativeResourcePath ) {
		URL location = null;

		try {
			// The path is taken from the descriptor, so this throws a NullPointerException if init
			// never received a descriptor.
			File folder = new File( getDescriptor().getPath() );

			File file = new File( folder, relativeResourcePath );

			// A resource that does not exist yields null rather than a URL to a missing file.
			location = file.exists() ? file.toURL() : null;

		} catch ( MalformedURLException e ) {
			location = null;
		}

		return location;
	}

	/**
     * @return the instance of the core log system with the component name as prefix.
     * @see ILog
     */
    public final ILog getLog() {
        // The log is created lazily and cached. A log set through setLog replaces it, and setting
        // null brings back lazy creation.
        if (log == null) log = Log.getInstance(getName());
        return log;
    }
    /**
     * @param debugSection the section to log which will be appended behind the 
     * standard prefix. 
     * @return an instance of the core log system with the PLUGIN/DEBUGSECTION format.
     */
    public final ILog getLog(String debugSection) {
        
        if (isDebugging()) {
            
            // Section logs are created on each call and are not cached; without debugging the
            // plain component log is returned instead.
            return Log.getInstance(getName() + '/' + debugSection);
        }
        
        return getLog();
    }
    /**
     * allows you to set log subsystem which can/will be used
     * by this system. This could help to separate 
     * logging in a user controlled way.
     * 
     * @param pLog a valid ILog subsystem instance which is able 
     * to handle all needed log methods.
     */
    public final void setLog(final ILog pLog) {
        log = pLog;
    }

	/** @return the internal loc message handler */
	public Message getLocMessageHandler() {
		// The handler is built once. Its property file is the component name plus ".messages",
		// loaded through the component's own class loader.
		if (locMessageHandler == null) {
			locMessageHandler = new Message(getName());
			locMessageHandler.setBasePathToPropertyFile(
                getName() + DOT + bundleFileName);
			locMessageHandler.setClazzLoader(getClass().getClassLoader());
		}
		return locMessageHandler;
	}
    /**
     * @param locale the locale of the message
     * @param messageId the id of the message
     * @return the localized message
     */
    public final String getLocMessage(final Locale locale, final String messageId) {
        return getLocMessageHandler().getMessage(locale, messageId);
    }
    /**
     * @param locale the locale of the message
     * @param messageId the id of the message
     * @param args the arguments of the message
     * @return the localized message
     */
    public final String getLocMessage(final Locale locale,  final String messageId, final Object [] args) {
        return getLocMessageHandler().getMessage(locale, messageId, args);
    }

    /**
     * Updates the internal debug state of this component.
     */
    protected void updateStateFromOptions() {

        // retrieve the debug option
        String value = getDebugOption("/debug");
        // Anything other than exactly "true", including null when global debugging is off, turns
        // debugging off.
        debug = (value == null) ? false : value.equals("true");

        // retrieve the log level option
        value = getDebugOption("/log/level");

        // With no level option set, the current log level is left unchanged.
        if (value == null) return;

        // set the log level
        for (int i = 0; i < LOG_LEVELS.length; i++) {

            // The match is exact and case-sensitive, and the level passed on is the index in
            // LOG_LEVELS; for example "WARNING" gives 3. An unknown value changes nothing.
            if (LOG_LEVELS[i].equals(value)) {

                getLog().setLevel(i);
                break;
            }
        }
    }

    //
    //		getters / setters for our interface
    //

    /** @return the name of the modeled resource*/
    public String getName() { 
        
        // "Unknown" is also used as the debug option prefix, so every component without a
        // descriptor shares the same option keys.
        if (getDescriptor() == null)
            return "Unknown";
            
        return getDescriptor().getName(); 
    }

}
