/*
 * Provides static logging and localization for the component. The constructor records the latest
 * instance and creates the shared message catalog once. init stores the framework log in a static
 * field. Because log and localizeString are static, any code can call them; log does nothing until
 * init has run, and localizeString depends on the catalog created by the constructor.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.core.logging.ILog;

import java.util.Locale;

public class SOAPAPIComponent extends AbstractComponent
{
    public static final String ID = "com.adobe.bauhaus.golive" ;
    private static ILog logger = null ;
    public static final int LOG_ALWAYS = 6 ;
    public static final int LOG_DEBUG = 1 ;
    public static final int LOG_INFO = 2 ;
    public static final int LOG_FATAL = 5 ;
    private static Message localizeMessage = null ;
    
    public void init (IComponentDesc desc)
    throws ComponentException
    {
        //Call Super
        super.init (desc);
        logger = super.getLog () ; 
        // Runs after logger is assigned; a log call made before that point would be dropped.
        log (this, "SOAPAPIComponent init", null, LOG_DEBUG) ;
    }
    
    private static SOAPAPIComponent instance ;
    
    public SOAPAPIComponent()
    {
        // Every construction overwrites the static instance, so getInstance returns the most
        // recently built component.
        instance = this ;
        //create message 
        if (null == localizeMessage)
            localizeMessage = new Message("com.adobe.bauhaus.golive") ;
    }
    
    public static final SOAPAPIComponent getInstance()
    {
        // Only checked with assertions enabled; otherwise null is returned if no instance was ever
        // constructed.
        assert instance != null: "instance != null";
        return instance;
    }
    
    public static void log (Object obj, String message, Throwable t, int logState)
    {
        // Calls made before init are ignored because logger is still null.
        if (logger != null)
            switch (logState)
            {
                case LOG_DEBUG:
                    logger.debug (obj, message, t);
                    break;
                case LOG_ALWAYS:
                    logger.always (obj, message, t);
                    break;
                case LOG_INFO:
                    logger.info (obj, message, t);
                    break;
                // LOG_FATAL and any other unrecognised level, such as 3 or 4, all go to fatal.
                case LOG_FATAL:
                default:
                    logger.fatal (obj, message, t);
            }
    }
    
    public static String localizeString (IProcessContext context, String localizeString)
    {
        Locale loc = null;
        // A null context leaves the locale null, and that null is passed on to getMessage as it
        // is.
        if (context != null)
            loc = context.getClientLocale();
        return localizeMessage.getMessage (loc, localizeString, null);
    }
}
