/*
 * Adapts a commons-logging Log to ILog. Each level method forwards the message and any throwable
 * to the matching commons-logging call, and log walks a status tree, mapping each severity to one
 * of those methods.
 */
package com.adobe.bauhaus.core.logging.apache;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.logging.ILog;

/**
 * Log implementation delegating to org.apache.commons.logging.
 */
public class Log implements ILog {
    /**
     * Delegate that receives every message; the apache LogFactory supplies one per component name.
     */
    private org.apache.commons.logging.Log log;

    public Log(org.apache.commons.logging.Log theLog) {
        this.log = theLog;
    }

    public void setLevel(int level) {
    }

    /**
     * The level is read from the commons-logging backend. Levels are probed from most to least
     * verbose and the first enabled one wins, so with debug off and info on the result is INFO
     * (2); ALL is never returned, and NOTHING means even fatal is off.
     */
    public int getLevel() {
        if (log.isDebugEnabled()) {
            return DEBUG;
        }
        if (log.isInfoEnabled()) {
            return INFO;
        }
        if (log.isWarnEnabled()) {
            return WARNING;
        }
        if (log.isErrorEnabled()) {
            return ERROR;
        }
        if (log.isFatalEnabled()) {
            return FATAL;
        }
        return NOTHING;
    }

    /**
     * The source object is not forwarded; commons-logging receives only the message.
     */
    public void debug(Object source, String message) {
        log.debug(message);
    }

    public void debug(Object source, String message, Throwable throwable) {
        log.debug(message, throwable);
    }

    public void info(Object source, String message) {
        log.info(message);
    }

    public void info(Object source, String message, Throwable throwable) {
        log.info(message, throwable);
    }

    public void warning(Object source, String message) {
        log.warn(message);
    }

    public void warning(Object source, String message, Throwable throwable) {
        log.warn(message, throwable);
    }

    public void error(Object source, String message) {
        log.error(message);
    }

    public void error(Object source, String message, Throwable throwable) {
        log.error(message, throwable);
    }

    public void fatal(Object source, String message) {
        log.fatal(message);
    }

    public void fatal(Object source, String message, Throwable throwable) {
        log.fatal(message, throwable);
    }

    public void always(Object source, String message) {

    }

    public void always(Object source, String message, Throwable throwable) {

    }

    public void log(Object source, IStatus status) {
        String message = status.getMessage();
        Throwable exception = status.getException();
        // Map status severity to a log level
        switch (status.getSeverity()) {
            case IStatus.OK:
                debug(source, message, exception);
                break;
            case IStatus.INFO:
                info(source, message, exception);
                break;
            case IStatus.WARNING:
                warning(source, message, exception);
                break;
            case IStatus.ERROR:
                error(source, message, exception);
                break;
            // Any other severity writes no entry for this status, though its children are still
            // visited.
            default:
                break;
        }
        // Children are logged recursively with this adapter as source, so nesting depth sets
        // recursion depth; a null children array would throw NullPointerException.
        IStatus[] children = status.getChildren();
        for (int i = 0, length = children.length; i < length; i++) {
            log(this, children[i]);
        }
    }
}
