/*
 * JMX-managed service that sets up log4j. Before registration it loads the bundled
 * log4j.properties and applies level and log-file settings from ConfigProperties. After
 * registration it hands its factory to registerFactoryWithLog and may reroute root output to a
 * socket, and before deregistration it detaches the root appenders.
 */
package com.adobe.bauhaus.core.logging.log4j;

import com.adobe.bauhaus.boot.log4j.CompressedRollingFileAppender;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.logging.AbstractLogService;
import com.adobe.bauhaus.core.logging.ILogFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.net.SocketAppender;

public class LogService extends AbstractLogService implements LogServiceMBean {

    private static final String LOGGER_NAME = "com.adobe.bauhaus";

    /**
     * Must name a CompressedRollingFileAppender attached directly to the LOGGER_NAME logger;
     * another appender type under this name makes the cast in refresh throw ClassCastException.
     */
    private static final String APPENDER_NAME = "LOGFILE";

    private static final String PROPERTY_LOG_FILE_COMPRESSION = "logfilecompression";

    private static final String PROPERTY_LOG_FILE_SIZE = "logfilesize";

    private static final String PROPERTY_LOG_FILE = "logfile";

    private static final String PROPERTY_LOG_LEVEL = "loglevel";

    private static final String REMOTE_HOST_KEY = "com.adobe.bauhaus.core.logging.Host";

    private ILogFactory factory = new LogFactory();

    public String getImplementationName() {
        return "Adobe LogService for log4j";
    }

    /**
     * Sets logger levels as configured.
     */
    public void refresh() {
        Logger bauhausLogger = Logger.getLogger(LOGGER_NAME);
        if (bauhausLogger != null) {
            // Configure log level
            String propertyValue = ConfigProperties
                    .getPropertyAsString(PROPERTY_LOG_LEVEL);
            if (propertyValue != null) {
                // Level.toLevel falls back to DEBUG for a name it does not recognise, so "WARN"
                // gives WARN but "verbose" gives DEBUG.
                Level level = Level.toLevel(propertyValue);
                if (level != null) {
                    bauhausLogger.setLevel(level);
                }
            }
            // Configure compressing file appender
            CompressedRollingFileAppender appender = (CompressedRollingFileAppender) bauhausLogger
                    .getAppender(APPENDER_NAME);
            // Without a LOGFILE appender on this logger, the file, size and compression settings
            // are skipped.
            if (appender != null) {
                propertyValue = ConfigProperties
                        .getPropertyAsString(PROPERTY_LOG_FILE);
                if (propertyValue != null) {
                    appender.setFile(propertyValue);
                }
                propertyValue = ConfigProperties
                        .getPropertyAsString(PROPERTY_LOG_FILE_SIZE);
                if (propertyValue != null) {
                    appender.setMaxFileSize(propertyValue);
                }
                propertyValue = ConfigProperties
                        .getPropertyAsString(PROPERTY_LOG_FILE_COMPRESSION);
                if (propertyValue != null) {
                    appender.setCompression(propertyValue);
                }
                // Apply configuration
                appender.activateOptions();
            }
        }
    }

    public void preDeregister() throws Exception {
        // Detaches every root appender before base deregistration; appenders on other loggers,
        // such as LOGFILE, stay attached.
        Logger.getRootLogger().removeAllAppenders();
        super.preDeregister();
    }

    public ObjectName preRegister(MBeanServer server, ObjectName name)
            throws Exception {
        // Without initialized ConfigProperties, the log4j setup is left as it is and registration
        // proceeds.
        if (!ConfigProperties.isInitialized()) {
            return super.preRegister(server, name);
        }
        // The name has no leading slash, so Class.getResource looks in this class's package.
        PropertyConfigurator.configure(getClass().getResource(
                "log4j.properties"));
        // Runs after the properties file is loaded so that ConfigProperties values override what
        // the file set.
        refresh();
        return super.preRegister(server, name);
    }

    public void postRegister(Boolean registrationDone) {
        super.postRegister(registrationDone);
        registerFactoryWithLog(factory);

        // When this system property names a host, all root appenders are replaced by a socket
        // appender to that host on port 44478.
        String remoteLoggingHost = System.getProperty(REMOTE_HOST_KEY);
        if (remoteLoggingHost != null) {
            enableRemoteOutputOnly(remoteLoggingHost,
                    44478);
        }
    }

    /**
     * Adds to the root appenders rather than replacing them, so each call adds another socket
     * target; location info travels with each event.
     */
    public void enableRemoteOutputFor(String host, int port) {
        SocketAppender socketAppender = new SocketAppender(host, port);
        socketAppender.setLocationInfo(true);
        Logger.getRootLogger().addAppender(socketAppender);
    }

    private void enableRemoteOutputOnly(String host, int port) {
        Logger.getRootLogger().removeAllAppenders();
        enableRemoteOutputFor(host, port);
    }
}
