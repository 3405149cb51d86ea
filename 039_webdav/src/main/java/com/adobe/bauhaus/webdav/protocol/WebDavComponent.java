package com.adobe.bauhaus.webdav.protocol;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.ILockCtl;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.core.logging.ILog;

/**
 * A webdav module that enables the webdav functionality in Bauhaus as module
 *
 */
public class WebDavComponent extends AbstractComponent {

    /** Constant for the modul name */
    public static final String MODUL_NAME = "WebDav";
    
    /** Locatization message instance */
    private static Message locMessage = null;

    /** Logging instance */
    private static ILog log = null;

    /**
     * Logging constant for all states.
     */
    public static final int LOG_ALWAYS = 0;

    /**
     * Logging constant for debug log state.
     */
    public static final int LOG_DEBUG = 1;

    /**
     * Logging constant for info logging state.
     */
    public static final int LOG_INFO = 2;

    /**
     * Logging constant for fatal logging state.
     */
    public static final int LOG_FATAL = 3;

    /** Singelton reference */
    private static WebDavComponent instance;

    /**
     * Constructor of the com.adobe.bauhaus.webdav module.
     */
    public WebDavComponent() {
	// Every construction replaces the shared instance, so getInstance returns the most recently
	// constructed component, not the first.
	instance = this;
    }

    /**
     * Return the singelton reference to the instance.
     */
    public final static WebDavComponent getInstance() {
	// This is null until a WebDavComponent has been constructed.
	return instance;
    }

    /**
     * A shortcut-method for the logging of the com.adobe.bauhaus.webdav module: A information could be easy
     * added to the logging.
     * 
     * @param src
     *                the source from the message
     * @param msg
     *                the representational message
     * @param logState
     *                the logging state
     */
    public static void log(Object src, String msg, int logState) {
	// Unknown logState values fall through to fatal, so any value other than 0, 1 or 2 is logged
	// at the highest level.
	switch (logState) {
	case LOG_ALWAYS:
	    log.always(src, msg);
	    break;
	case LOG_DEBUG:
	    log.debug(src, msg);
	    break;
	case LOG_INFO:
	    log.info(src, msg);
	    break;
	default:
	    log.fatal(src, msg);
	    break;
	}
    }

    /**
     * A shortcut-method for the logging of the com.adobe.bauhaus.webdav module; A Throwable could be easy
     * added to the logging
     * 
     * @param src
     *                the source from the message
     * @param msg
     *                the representational message
     * @param thr
     *                the error to log
     * @param logState
     *                the logging state
     */
    public static void log(Object src, String msg, Throwable thr, int logState) {
	// Same mapping as the two-argument form: values other than 0, 1 or 2 are logged as fatal.
	switch (logState) {
	case LOG_ALWAYS:
	    log.always(src, msg, thr);
	    break;
	case LOG_DEBUG:
	    log.debug(src, msg, thr);
	    break;
	case LOG_INFO:
	    log.info(src, msg, thr);
	    break;
	default:
	    log.fatal(src, msg, thr);
	    break;
	}
    }

    /**
     * Initialisation of the WebDavComponent
     * 
     * @param desc
     *                the componentdescription from the manifest
     */
    public void init(IComponentDesc desc) throws ComponentException {
	super.init(desc);
	// The static log field is only set here, so calling log(...) before init, or after shutdown
	// clears it, throws a NullPointerException.
	log = getLog();
	log(this, "initialisation of the WebDavComponent", LOG_INFO);
    }

    /**
     * Starts the WebDavComponent.
     */
    public void startup() throws ComponentException {
	super.startup();

  // Logging only; this method registers nothing beyond what super.startup does.
  log(this, "Register WebDav by the Interface IRegisterProvider", LOG_INFO);

    }

    /**
     * Root method of shutting down the WebDavComponent.
     */
    public void shutdown() throws ComponentException {
	log(this, "Shutdown WebDavMgr called", LOG_INFO);

	locMessage = null;
	// After this, any static log(...) call fails until init runs again.
	log = null;
    }

    /**
     * Returns the asset controller for the core modul, which has calls to execute
     * the request in the api
     * 
     * @return the interface of the asset controller
     */
    public static IAssetCtl getCoreController() {
      try {
        IComponentMgr mgr = ComponentMgrFactory.getInstance();
        // The class object is cached lazily in a static field; concurrent first calls may each
        // load it, which is harmless because Class.forName returns the same class.
        return (IAssetCtl) mgr.getExtension(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
      } catch (ComponentException e) {
        // ComponentException is wrapped unchecked so callers need no throws clause.
        throw new BauhausRuntimeException(e);
      }
    }
    
    /**
     * Returns the lock controller for the core modul, which has calls to execute
     * the lock requests in the api
     * 
     * @return the interface of the lock controller
     */
    public static ILockCtl getLockFunctionController() {
      try {
        IComponentMgr mgr = ComponentMgrFactory.getInstance();
        return (ILockCtl) mgr.getExtension(lockCtlClass == null ? (lockCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.ILockCtl")) : lockCtlClass );
      } catch (ComponentException e) {
        throw new BauhausRuntimeException(e);
      }
    }
    static Class assetCtlClass;
    static Class lockCtlClass;
    
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        // A missing controller interface is treated as a linkage error rather than a recoverable
        // exception.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

}
