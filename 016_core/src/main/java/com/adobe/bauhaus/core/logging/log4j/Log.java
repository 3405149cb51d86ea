/*
 * Adapts a log4j Logger to ILog. Integer ILog levels are translated to log4j Levels in both
 * directions, each level method logs through Logger.log with the source object's class name as
 * caller name, and log maps a status tree onto the same levels. The log4j LogFactory in this
 * package creates and caches one instance per component name, and the package-private appender
 * methods act on the wrapped logger.
 */
package com.adobe.bauhaus.core.logging.log4j;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.logging.ILog;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Log implementation delegating to a log4j Logger.
 */

public class Log implements ILog {
    private Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    /**
     * Translates ILog constants to log4j Levels; for example, WARNING (3) becomes WARN and NOTHING
     * (0) becomes OFF, while a value outside 0 to 6 matches no case and leaves the logger's level
     * unchanged.
     */
    public void setLevel(int level) {
        switch (level) {
            case ALL: logger.setLevel(org.apache.log4j.Level.ALL); break;
            case DEBUG: logger.setLevel(org.apache.log4j.Level.DEBUG); break;
            case FATAL: logger.setLevel(org.apache.log4j.Level.FATAL); break;
            case ERROR: logger.setLevel(org.apache.log4j.Level.ERROR); break;
            case INFO: logger.setLevel(org.apache.log4j.Level.INFO); break;
            case WARNING: logger.setLevel(org.apache.log4j.Level.WARN); break;
            case NOTHING: logger.setLevel(org.apache.log4j.Level.OFF); break;
        }
    }

    public int getLevel() {
        // Logger.getLevel returns only a level set on this logger itself, or null when the level
        // is inherited, so an inherited level reads as NOTHING, as does any level not listed here.
        Level level = logger.getLevel();

        if (level == org.apache.log4j.Level.ALL) {
            return ALL;
        } else if (level == org.apache.log4j.Level.DEBUG) {
            return DEBUG;
        } else if (level == org.apache.log4j.Level.INFO) {
            return INFO;
        } else if (level == org.apache.log4j.Level.WARN) {
            return WARNING;
        } else if (level == org.apache.log4j.Level.ERROR) {
            return ERROR;
        } else if (level == org.apache.log4j.Level.FATAL) {
            return FATAL;
        } else {
            return NOTHING;
        }
    }

    public void debug(Object source, String message) {
        // The class name lets log4j work out caller location for the event; a null throwable means
        // no stack trace is attached.
        logger.log(getClassName(source), org.apache.log4j.Level.DEBUG, message, null);
    }

    public void debug(Object source, String message, Throwable throwable) {
        logger.log(getClassName(source), org.apache.log4j.Level.DEBUG, message, throwable);
    }

    public void info(Object source, String message) {
        logger.log(getClassName(source), org.apache.log4j.Level.INFO, message, null);
    }

    public void info(Object source, String message, Throwable throwable) {
        logger.log(getClassName(source), org.apache.log4j.Level.INFO, message, throwable);
    }

    public void warning(Object source, String message) {
        logger.log(getClassName(source), org.apache.log4j.Level.WARN, message, null);
    }

    public void warning(Object source, String message, Throwable throwable) {
        logger.log(getClassName(source), org.apache.log4j.Level.WARN, message, throwable);
    }

    public void error(Object source, String message) {
        logger.log(getClassName(source), org.apache.log4j.Level.ERROR, message, null);
    }

    public void error(Object source, String message, Throwable throwable) {
        logger.log(getClassName(source), org.apache.log4j.Level.ERROR, message, throwable);
    }

    public void fatal(Object source, String message) {
        logger.log(getClassName(source), org.apache.log4j.Level.FATAL, message, null);
    }

    public void fatal(Object source, String message, Throwable throwable) {
        logger.log(getClassName(source), org.apache.log4j.Level.FATAL, message,
                throwable);
    }

    public void always(Object source, String message) {
        // OFF is log4j's highest level, so this message passes any lower threshold set on the
        // logger.
        logger.log(getClassName(source), org.apache.log4j.Level.OFF, message, null);
    }

    public void always(Object source, String message, Throwable throwable) {
        logger.log(getClassName(source), org.apache.log4j.Level.OFF, message, throwable);
    }

    public void log(Object source, IStatus status) {
        // Computed once and reused for whichever level the severity selects.
        String className = getClassName(source);
        String message = status.getMessage();
        Throwable exception = status.getException();
        // Map status severity to a log4j level
        switch (status.getSeverity()) {
            case IStatus.OK:
                logger.log(className, org.apache.log4j.Level.DEBUG, message, exception);
                break;
            case IStatus.INFO:
                logger.log(className, org.apache.log4j.Level.INFO, message, exception);
                break;
            case IStatus.WARNING:
                logger.log(className, org.apache.log4j.Level.WARN, message, exception);
                break;
            case IStatus.ERROR:
                logger.log(className, org.apache.log4j.Level.ERROR, message, exception);
                break;
            // Other severities write nothing for this status, but its children are still logged.
            default:
                break;
        }
        // Children are logged recursively with this adapter as source, so their caller name is
        // this class's name rather than the original source's.
        IStatus children[] = status.getChildren();
        for (int i = 0, length = children.length; i < length; i++) {
            log(this, children[i]);
        }
    }

    /**
     * Appenders attach to the wrapped log4j Logger, which log4j shares by name, so the change
     * reaches every ILog for the same component.
     */
    void addAppender(Appender appender) {
        logger.addAppender(appender);
    }

    void removeAllAppenders() {
        logger.removeAllAppenders();
    }

    /**
     * A null source gives an empty caller name instead of failing.
     */
    private String getClassName(Object source) {
        return source == null? "" : source.getClass().getName();
    }
}
