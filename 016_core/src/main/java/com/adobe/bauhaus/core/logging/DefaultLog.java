package com.adobe.bauhaus.core.logging;

import com.adobe.bauhaus.core.IStatus;

/**
 * When no logging implementation is available, this logging implementation
 * will be provided transparently to the code through the LogFactory.
 * </p><p>
 * It is a dummy implementation for logging. It will not log anything.
 */
public class DefaultLog implements ILog {
    /**
     * Only stored so getLevel can hand back what setLevel was given; the value never suppresses or
     * enables output here.
     */
    private int level;

    /**
     * This class may not be instantiated by other classes than this package
     */
    DefaultLog() {
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Every logging method below is an intentional no-op, so callers need no null checks before
     * logging.
     */
    public void debug(Object source, String message, Throwable throwable) {
    }

    public void debug(Object source, String message) {
    }

    public void info(Object source, String message, Throwable throwable) {
    }

    public void info(Object source, String message) {
    }

    public void warning(Object source, String message, Throwable throwable) {
    }

    public void warning(Object source, String message) {
    }

    public void error(Object source, String message) {
    }

    public void error(Object source, String message, Throwable throwable) {
    }

    public void fatal(Object source, String message, Throwable throwable) {
    }

    public void fatal(Object source, String message) {
    }

    public void always(Object source, String message) {
    }

    public void always(Object source, String message, Throwable throwable) {
    }

    public void log(Object source, IStatus status) {
    }
}
