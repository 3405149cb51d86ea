package com.adobe.bauhaus.nativecomm;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * The installation of the NativeComm component. The home directory will
 * hold the relative path of the native VCNative executable.
 */
public interface IProcessPoolFactory
{
    /** The sub directory used for logging. */
    public static final String LOG_DIRECTORY     = "native";

    /**
     * Returns true when running on Windows; the native executable name then gets an ".exe" suffix.
     */
    public boolean isWin();

    /**
     * Encodes a single command-line argument for the native process, such as the library name or
     * working directory.
     */
    public String encodeArgument( String arg ) throws UnsupportedEncodingException;

    public String decodeArgument( String arg ) throws UnsupportedEncodingException;

    /**
     * Creates a pool of native processes that share a library and startup arguments.
     */
    public IProcessPool createProcessPool( String id, int initialPoolSize,
        String libraryName, String[] args )
    throws NativeCommException;

    public IProcessPool createProcessPool( String id, int initialPoolSize,
        String libraryName, String[] args, int maximumRequests )
    throws NativeCommException;

    public IProcessPool createProcessPool( String id, int initialPoolSize,
        String libraryName, File workingDirectory, String[] args,
        int maximumRequests )
    throws NativeCommException;

    /**
     * Creates a pool for a debug native process, with a maximum request count and a debug port.
     */
    public IProcessPool createDebugProcessPool( String id, String libraryName,
        File workingDirectory, String[] args, int maxRequests, int debugPort )
    throws NativeCommException;

    public IProcessPool createDebugProcessPool( String id, String libraryName,
        File workingDirectory, String[] args, int maxRequests )
    throws NativeCommException;

    /**
     * Directory where native processes write their logs.
     */
    public String getLogDir();

    public String getTempDir();
}
