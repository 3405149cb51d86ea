/*
 * A singleton factory builds ProcessPool instances from statically configured launch commands and
 * a log directory, and converts process arguments to and from the form the native side expects for
 * the current OS. setCommand must be called before createProcessPool, since that call asserts the
 * regular command is set. ProcessPool reads getTempDir and getLogDir and calls encodeArgument
 * while it builds its argument list.
 */
package com.adobe.bauhaus.nativecomm.internal;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.IProcessPoolFactory;
import com.adobe.bauhaus.nativecomm.NativeCommException;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ProcessPoolFactory implements IProcessPoolFactory
{
	/**
	 * Created eagerly, so the static setters below can write its fields before any pool is
	 * requested.
	 */
	private static final ProcessPoolFactory INSTANCE = new ProcessPoolFactory();
	private static final int OS_UNKNOWN = 0;
	private static final int OS_WIN = 1;
	private static final int OS_OTHER = 2;
	
	public static IProcessPoolFactory getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Starts as OS_UNKNOWN and is filled in on the first isWin call; threads racing on it compute
	 * the same value.
	 */
	private volatile int os;
	private String command = null;
	private String debugCommand = null;
	private String logDirectory = null;

	// -- ctor --
	
	private ProcessPoolFactory(){}
	
	// -- init --
	
	public static void setCommand(final String command)
	{
		INSTANCE.command = command;
	}

	public static void setDebugCommand(final String command)
	{
		INSTANCE.debugCommand = command;
	}
	
	// -- create --
	
    public IProcessPool createProcessPool(
        final String id, 
        final int poolSize,
        final String library, 
        final String[] args) throws NativeCommException
    {
        return createProcessPool(id, poolSize, library, null, args, 0);
    }

    public IProcessPool createProcessPool(
        final String id,
        final int poolSize,
        final String library, 
        final String[] args,
        final int maxRequests) throws NativeCommException
    {
        return createProcessPool(id, poolSize, library, null, args, maxRequests);
    }
	
	public IProcessPool createProcessPool(final String id, final int poolSize,
		final String library, final File dir, final String[] args, final int maxRequests)
	throws NativeCommException
	{
		// Only an assertion; with assertions disabled, a null command reaches ProcessPool
		// unchecked.
		assert command != null : "ProcessPoolFactory not initialised";
		
		return new ProcessPool(id, poolSize, command, library, dir, args, maxRequests);
	}

	public IProcessPool createDebugProcessPool(
	    final String id,
        final String library,
		final File dir,
		final String[] args,
		final int maxRequests,
		final int debugPort) 
	throws NativeCommException
	{
		assert command != null : "ProcessPoolFactory not initialised";
		
		// The id argument is not passed on: this constructor names the pool "DebugPool" and runs
		// one process on debugPort.
		return new ProcessPool(debugCommand, library, dir, args, maxRequests, debugPort);
	}
	
	public IProcessPool createDebugProcessPool(
	    final String id,
		final String library,
		final File dir,
		final String[] args,
		final int maxRequests) 
	throws NativeCommException
	{		
		// With no port, the regular constructor runs with a pool size of 1, so debugCommand is
		// launched over pipes by a relaunch thread.
		return new ProcessPool(id, 1, debugCommand, library, dir, args, maxRequests);
	}

    public static void setLogDir(final String logDir)
    {
        if(logDir == null) INSTANCE.logDirectory = null;
        else
        {
            // For example, "/var/log" becomes "/var/log/native". A failing mkdirs is not checked,
            // and the path is stored anyway.
            final File f = new File(logDir, "native");
            f.mkdirs();
            INSTANCE.logDirectory = f.getAbsolutePath();
        }
    }
    
    public String getLogDir()
    {
        return logDirectory;
    }

    public String getTempDir()
    {
        String tmpDir = null;
        // Returns null when the property is unset, and ProcessPool then leaves out its -tmp
        // argument.
        final String javaTmp = System.getProperty("java.io.tmpdir");
        if(javaTmp != null)
        {
            final File tmpFile = new File(javaTmp);
            tmpFile.mkdirs();
            tmpDir = tmpFile.getAbsolutePath();
        }
        return tmpDir;
    }

    public String decodeArgument(final String arg) throws UnsupportedEncodingException
    {
        // On Windows arguments use percent-encoded UTF-8; elsewhere the plain UTF-8 form. This
        // method reverses encodeArgument on the same OS.
        return isWin() ? Unicode.getUTF8PercentDecoded(arg) : Unicode.getUTF8Decoded(arg);
    }

    public String encodeArgument(final String arg) throws UnsupportedEncodingException
    {
        return isWin() ? Unicode.getUTF8PercentEncoded(arg) : Unicode.getUTF8Encoded(arg);
    }

    public boolean isWin()
    {
        if(os == OS_UNKNOWN)
        {
            // For example, "Windows 10" lowercases to "windows 10", which starts with "win", so os
            // becomes OS_WIN.
            if(System.getProperty("os.name").toLowerCase().startsWith("win")) os = OS_WIN;
            else os = OS_OTHER;
        }
        return os == OS_WIN;
    }
      
  	public String toString()
	{
		return new StringBuffer().append(getClass().getName())
			.append(" command= ").append(command).toString();
	}
}
