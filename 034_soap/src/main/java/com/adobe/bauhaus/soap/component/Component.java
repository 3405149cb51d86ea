/*
 * Holds the SOAP module's component and gives static logging and message lookup through the most
 * recently constructed instance. The constructor stores itself in a static field, and log and
 * localizeString both go through that field. The lifecycle methods only delegate to
 * AbstractComponent; init also writes a debug line. log silently does nothing until an instance
 * with a log exists, while localizeString requires an instance to be present.
 */
package com.adobe.bauhaus.soap.component;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;

import java.util.Locale;

public class Component extends AbstractComponent
{
  /**
   * Overwritten by every construction, so with several instances the last one built is the one
   * static callers reach.
   */
  private static Component instance;

  public static final int LOG_DEBUG = 1;

  public static final int LOG_INFO = 2;

  /**
   * log maps only 1, 2 and 6 to their own levels; 5 and any other value, such as 3 or 4, fall to
   * fatal.
   */
  public static final int LOG_ALWAYS = 6;

  public static final int LOG_FATAL = 5;

  public static final String MODUL_NAME = "com.adobe.bauhaus.soap";

  public Component()
  {
    instance = this;
  }

  /**
   * 
   * @return the Singelton instance
   */
  public static Component getInstance()
  {
    return instance;
  }

  /**
   * inititalize the component
   */
  public void init(IComponentDesc desc) throws ComponentException
  {
    super.init(desc);
    // The static log works here because the constructor has already set instance to this object.
    log(this, "SoapComponent init", null, LOG_DEBUG);
  }

  /**
   * Postinit
   */

  public void postStartup() throws ComponentException
  {
    super.postStartup();
  }

  /**
   * Shutdown the Component
   */
  public void shutdown() throws ComponentException
  {
    super.shutdown();
  }

  /**
   * start up the component.
   */
  public void startup() throws ComponentException
  {
    super.startup();
  }

  protected void updateStateFromOptions()
  {
    super.updateStateFromOptions();
  }

  /**
   * Chooses the log level from logState; when there is no instance or no log yet, the message is
   * dropped without error.
   */
  public static void log(Object obj, String message, Throwable t, int logState)
  {
    if (getInstance() != null && getInstance().getLog() != null)
    {
      switch (logState)
      {
      case LOG_ALWAYS:
        getInstance().getLog().always(obj, message, t);
        break;
      case LOG_INFO:
        getInstance().getLog().info(obj, message, t);
        break;
      case LOG_DEBUG:
        getInstance().getLog().debug(obj, message, t);
        break;
      default:
        getInstance().getLog().fatal(obj, message, t);
        break;
      }
    }
  }

  /**
   * Localize the given string
   * 
   * @param locale
   *          the locale to be used
   * @param id
   *          the id of the message
   * @param additionalInfo
   *          additional data. Used for Message format
   */
  public static String localizeString(Locale locale, String id,
      Object[] additionalInfo)
  {
    // getInstance() is not checked for null here, so a Component must have been constructed before
    // this is called.
    return getInstance().getLocMessage(locale, id, additionalInfo);
  }

}
