package com.adobe.bauhaus.nativecomm;

import java.io.File;

/**
 * The connection to a native process.
 * The interface supports timeouts and exception sematics using
 * an exection status.
 */
public interface IProcessPool
{
    /**
     * Various constants for steering the native process
     */
    public static final String 
        NCOMM_ID_ARG  = "-id",
        NCOMM_LOGDIR_ARG = "-log",
        NCOMM_TMPDIR_ARG = "-tmp";

    /**
     * Status codes from exceptions
     */
    public static final int
        STATUS_STARTUP_ERROR           = 1,
        STATUS_EXCEUTION_ERROR         = 2,
        STATUS_BAD_RESPONSE            = 3,
        STATUS_NATIVE_EXCEPTION        = 4,
        STATUS_CONNECTION_TIMEOUT      = 5,
        STATUS_PROCESSPOOL_RELEASED    = 6;

    /**
     * Internal error codes from native process
     */
    public static final int
        NATIVE_ERR_BAD_MESSAGE         = 1000,
        NATIVE_ERR_EXEC_EXCEPTION      = 1001,
        NATIVE_ERR_UNKNOWN             = 1002,
        NATIVE_ERR_NO_RESPONSE         = 1003,
        NATIVE_ERR_MULTIPLE_RESPONSE   = 1004;

    /**
     * Sends a command to any available native process for execution.
     * If necessary the process is started and may create a timeout.
     * If the command fails it is either a startup error or execution exception.
     * If no response is sent back from the native process it is considered an
     * execution failure.
     *
     * @param command the name of the command to be executed.
     * @param input the arguments.
     * @returns the output arguments of the command.
     * @throws NativeCommException is thrown if the control of the command
     * fails.
     */    
    public IDictionary execute( String command, IDictionary input ) throws NativeCommException;

    /**
     * Sends a command to any available native process for execution.
     * If necessary the process is started and may create a timeout.
     * If the command fails it is either a startup error or execution exception.
     * If no response is sent back from the native process it is considered an
     * execution failure.
     *
     * @param command the name of the command to be executed.
     * @param input the arguments.
     * @param timeout the timeout in milliseconds for response. No timeout
     * is used if timeout is not greater than zero.
     * @returns the output arguments of the command.
     * @throws NativeCommException is thrown if the control of the command
     * fails.
     */    
    public IDictionary execute( String command, IDictionary input, int timeout ) throws NativeCommException;

    /**
     * "Free" the pool. This gives it back to the pool factory.
     * There is no explicit "destroy" method but once the pool gets unreferenced
     * the native process(es) will eventually die.
     */
    public void release();

    /**
     * Returns whether or not this pool is released.
     */
    public boolean isReleased();

    
    /*========================================================================
     * Getters
     *========================================================================*/

    /**
     * Returns number of pending requests. This is the number of executing
     * commands (synchronuous) plus the ones to be exected (blocked).
     */
    public int getPoolSize();

    /**
     * Returns the average startup time in milliseconds.
     */
    public int getAvgStartupTime();

    /**
     * Returns the average execution time in milliseconds.
     */
    public int getAvgExecutionTime();

    /**
     * Returns maximum number of executions before restart.
     */
    public int getMaximumRequests();

    /**
     * Returns the ID of this pool. This can be useful when setting up
     * multiple pools and finding unique log-files from native process.
     */
    public String getId();

    /**
     * Returns the native command invoked.
     */
    public String getCommand();

    /**
     * Returns the native library path.
     */
    public String getLibraryName();

    /**
     * Returns the arguments passed to the process.
     */
    public String[] getArgs();

    /**
     * Returns the working directory of native process.
     */
    public File getWorkingDirectory();


    /*========================================================================
     * Factory methods
     *========================================================================*/

    /**
     * Returns a dictionary.
     */
    public IDictionary createDictionary();
}
