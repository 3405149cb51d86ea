package com.adobe.bauhaus.boot;

import java.util.Enumeration;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.net.SocketAppender;

/**
 * Logs messages from the boot project to a configurable <code>Appender</code>.
 * <p>
 * The logger of this class is configured with the property <code>com.adobe.bauhaus.core.logging.Host</code> 
 * to set the host that should get the log messages in a SocketAppender.
 * If this property is not set the log messages are written to the
 * appenders configured for the root logger or, if none is configured,
 * to the console. The property can also be set dynamically by adding the following code
 * to the boot activator:
 * <code><pre>
 *     System.setProperty("com.adobe.bauhaus.core.logging.Host", "servername");
 * </pre> </code>
 *
 * @see org.apache.log4j.net.SocketAppender
 */
public class BootLog
{
    /** the property for host  key . */
    private final static String REMOTE_HOST_KEY = "com.adobe.bauhaus.core.logging.Host";

    /** The instance of this object (singleton). */
    private static BootLog instance = new BootLog();

    /** The <code>Logger</code> for this class. */
    private Logger logger;

    // -------------------------------------------------------------------------
    /**
     * Returns the singleton instance object of this class.</p>
     * 
     * The logger of this class is configured with the property <code>com.adobe.bauhaus.core.logging.Host </code>
     * to set the host that should get the log messages in a SocketAppender.
     * If appenders are already configured for the root logger this
     * <code>BootLog</code> class will not override this configuration.
     * If this property is not set the log messages are written to the
     * <code>BasicConfigurator</code> (if no root appender is configured) which writes all
     * messages to the console.
     * The property can also be set dynamically by adding the following code
     * to the boot activator:
     * <code><pre>
     *   System.setProperty("com.adobe.bauhaus.core.logging.Host", "servername");
     * </pre> </code>
     *
     * @return the <code>BootLog</code> instance object.
     */
    public final static BootLog getInstance()
    {
        // The instance is created eagerly when the class is loaded, so log4j is configured as soon
        // as BootLog is first touched.
        return instance;
    }

    // -------------------------------------------------------------------------
    /**
     * Creates a new <code>BootLog</code>.
     */
    private BootLog()
    {
        // set the logger of the package of this class
        // and name it "com.adobe.bauhaus.boot"
        Enumeration allAppenders = Logger.getRootLogger().getAllAppenders();
        // BasicConfigurator is applied only when the root logger has no appenders, so an existing
        // log4j setup is never overridden.
        if (!allAppenders.hasMoreElements()) {
            BasicConfigurator.configure();
        }
        this.logger = Logger.getLogger("com.adobe.bauhaus.boot");

        // The host property is read only once, in the constructor; setting it after BootLog has
        // loaded has no effect.
        String remoteHost = System.getProperty(REMOTE_HOST_KEY);
        if (remoteHost != null) {
            SocketAppender appender;
            // The SocketAppender always sends to this fixed port on the given host.
            appender = new SocketAppender(remoteHost, 44478);
            // Location info makes each event carry caller class and line data, which costs a stack
            // walk per message.
            appender.setLocationInfo(true);
            // Removing the boot logger's own appenders leaves inherited root appenders in place,
            // because additivity is still on, so messages reach both the socket and the root
            // appenders.
            logger.removeAllAppenders();
            logger.addAppender(appender);
        }
    }

    // -------------------------------------------------------------------------
    /**
     * Logs a message that will be always logged.<p>
     * <code>
     *   log.always("Host not found, shutting down");
     * </code></p>
     * <p>
     * This method logs the message  <code>String</code> with the
     * level <code>Level.OFF</code>.
     *   </p>
     * @param message the message to be logged.
     */
    public void always(String message)
    {
        // Level.OFF is the highest log4j level, so this message passes every threshold short of a
        // disabled logger and is always logged.
        this.logger.log(Level.OFF, message);
    }

    // -------------------------------------------------------------------------
    /**
     * Logs an informational message that will not be displayed in normal (production)
     * environment.<p>
     * <code> 
     *   log.info("Reading configuration file");
     * </code></p>
     * <p>
     * This method logs the message  <code>String</code> with the
     * level <code>Level.INFO</code>.
     *   </p>
     * @param message the message to be logged.
     */
    public void info(String message)
    {
        // INFO messages are dropped whenever the effective level is WARN or higher.
        this.logger.info(message);
    }

    // -------------------------------------------------------------------------
    /**
     * Logs an informational message that will not be displayed in normal (production)
     * environment.<p>
     * <code> 
     *   log.info("Reading configuration file", e);
     * </code></p>
     * <p>
     * This method logs the message  <code>String</code> with the
     * level <code>Level.INFO</code>.
     *   </p>
     * <p>
     * @param message the message to be logged.
     * @param e throwable that will be logged. Normally this is a <code>Exception</code>.
     */
    public void info(String message, Throwable e)
    {
        this.logger.info(message, e);
    }

    // -------------------------------------------------------------------------
    /**
     * Logs an warning message.<p>
     * <code> 
     *   log.warning("Found Errornous configuration entry. Try to reboot");
     * </code></p>
     * <p>
     * This method logs the message  <code>String</code> with the
     * level <code>Level.WARN</code>.
     *   </p>
     * @param message the message to be logged.
     */
    public void warning(String message)
    {
        this.logger.warn(message);
    }

    // -------------------------------------------------------------------------
    /**
     * Logs a warning message.<p>
     * <code> 
     *   log.warning("Found Errornous configuration entry. Try to reboot", e);
     * </code></p>
     * <p>
     * This method logs the message  <code>String</code> with the
     * level <code>Level.WARN</code>.
     *   </p>
     * <p>
     * @param message the message to be logged.
     * @param e throwable that will be logged. Normally this is a <code>Exception</code>.
     */
    public void warning(String message, Throwable e)
    {
        this.logger.warn(message, e);
    }

    // -------------------------------------------------------------------------
    /**
     * Logs an error message.<p>
     * <code> 
     *   log.error("Error parsing configuration file. Shutting down NOW!");
     * </code></p>
     * <p>
     * This method logs the message  <code>String</code> with the
     * level <code>Level.ERROR</code>.
     *   </p>
     * @param message the message to be logged.
     */
    public void error(String message)
    {
        this.logger.error(message);
    }

    // -------------------------------------------------------------------------
    /**
     * Logs an error message.<p>
     * <code> 
     *   log.error("Error parsing configuration file. Shutting down NOW!", e);
     * </code></p>
     * <p>
     * This method logs the throwable <code>e</code> together with the
     * message  <code>String</code> with the level <code>Level.ERROR</code>.
     *   </p>
     * <p>
     * @param message the message to be logged.
     * @param e throwable that will be logged. Normally this is a <code>Exception</code>.
     */
    public void error(String message, Throwable e)
    {
        this.logger.error(message, e);
    }
}
