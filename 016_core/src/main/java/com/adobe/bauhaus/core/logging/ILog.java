package com.adobe.bauhaus.core.logging;

import com.adobe.bauhaus.core.IStatus;

/**
 * Interface of the logger.
 *
 * @see com.adobe.bauhaus.core.logging.Log
 */
public interface ILog {
    /** Severity level meaning all messages are logged. */
    public static final int ALL = 6;
    /** Severity level meaning only FATAL and ALWAYS messages are logged. */
    public static final int FATAL = 5;
    /** Severity level meaning only ERROR, FATAL and ALWAYS messages are logged */
    public static final int ERROR = 4;
    /** Severity level meaning only WARNING, ERROR, FATAL and ALWAYS messages are logged */
    public static final int WARNING = 3;
    /** Severity level meaning only INFO, WARNING, ERROR, FATAL and ALWAYS messages are logged */
    public static final int INFO = 2;
    /** Severity level meaning only DEBUG, INFO, WARNING, ERROR, FATAL and ALWAYS messages are logged */
    public static final int DEBUG = 1;
    /** Severity level meaning nothing will be logged, including ALWAYS messages */
    public static final int NOTHING = 0;

    /**
     * Expected values run from NOTHING (0) to ALL (6); the apache implementation ignores this call
     * and DefaultLog only stores it.
     */
    void setLevel(int level);

    /**
     * Implementations may derive this from the backing logger rather than from the last setLevel
     * call, so it can differ from what was set.
     */
    int getLevel();

    /**
     *     Log a debugging message. The message will be logged only if an appropriate
     * logging policy is set to track it.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     */
    void debug(Object source, String message);

    /**
     *     Log a debugging message.  The message will be logged only if an appropriate
     * logging policy is set to track it.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     *
     * @param exception An exception object to be logged.
     *
     */
    void debug(Object source, String message, Throwable exception);

    /**
     *     Log an informational message. The message will be logged only if an appropriate
     * logging policy is set to track it.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     */
    void info(Object source, String message);

    /**
     *     Log a informational message.  The message will be logged only if an appropriate
     * logging policy is set to track it.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     *
     * @param exception An exception object to be logged.
     *
     */
    void info(Object source, String message, Throwable exception);

    /**
     *     Log a warning message. The message will be logged only if an appropriate
     * logging policy is set to track it.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     */
    void warning(Object source, String message);

    /**
     *     Log a warning message.  The message will be logged only if an appropriate
     * logging policy is set to track it.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     *
     * @param exception An exception object to be logged.
     *
     */
    void warning(Object source, String message, Throwable exception);

    /**
     *     Log an error message. The message will be logged only if an appropriate
     * logging policy is set to track it.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     */
    void error(Object source, String message);

    /**
     *     Log an error message.  The message will be logged only if an appropriate
     * logging policy is set to track it.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     *
     * @param exception An exception object to be logged.
     *
     */
    void error(Object source, String message, Throwable exception);

    /**
     *     Log a fatal error message. The message will be logged only if an appropriate
     * logging policy is set to track it.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     */
    void fatal(Object source, String message);

    /**
     *     Log a fatal error message.  The message will be logged only if an appropriate
     * logging policy is set to track it.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     *
     * @param exception An exception object to be logged.
     *
     */
    void fatal(Object source, String message, Throwable exception);

    /**
     * Do not use!
     *
     * Logs the specified message regardless of the configured level.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     */
    void always(Object source, String message);

    /**
     * Do not use!
     *
     * Logs the specified message together with the exception regardless of the
     * configured level.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param message The message to be logged.
     *
     * @param exception An exception object to be logged.
     *
     */
    void always(Object source, String message, Throwable exception);

    /**
     * Log the given status object using the logging policy.
     *
     * @param source  Any object that may be able to provide additional information about
     *                what was being logged. The object will be most probably queryed for
     *                class name information
     *
     * @param status Status object to be logged. Any child status objects should also be
     *               logged.
     */
    void log(Object source, IStatus status);
}
