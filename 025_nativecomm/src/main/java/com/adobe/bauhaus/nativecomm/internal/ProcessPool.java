package com.adobe.bauhaus.nativecomm.internal;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.nativecomm.IDictionary;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.IProcessPoolFactory;
import com.adobe.bauhaus.nativecomm.NativeCommComponent;
import com.adobe.bauhaus.nativecomm.NativeCommException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages NativeProcess objects used for a native library.
 * This class is thread safe.
 * 
 * <p><i>This is not part of the public API</i>
 */
class ProcessPool implements IProcessPool
{
    private final String id;
    private final int poolSize;
    private final String command;
    private final String library;
    private final File workingDir;
    private final String[] nativeArgs;
    private final int maximumRequests;
    private final ArrayList processes;
    private boolean released;
    // processes given up after failed launches; the pool runs at least one
    private int lostCt;

	// stats
	private int startupTimeAVG;
	private int executeTimeAVG;
	@SuppressWarnings("unused")
    private int startingCt;
	@SuppressWarnings("unused")
    private int activeCt;

	// -- Constructor ---------------------------------------------------------

	ProcessPool(final String id, final int poolSize, final String command, final String library, File dir, String[] args, final int maxRequests)
	throws NativeCommException
	{
		assert id != null : "id != null";
		assert poolSize >= 0 : "poolSize >= 0";
		assert command != null : "command must not be null";
		assert maxRequests >= 0 : "maxRequests must not be negative";
		
		this.id = id;
		this.poolSize = poolSize;
		processes = new ArrayList(poolSize);

		synchronized(processes)
		{
			released = false;
			this.command = command;
			this.library = library;
			this.workingDir = dir != null ? dir : new File(library).getAbsoluteFile().getParentFile();
			this.nativeArgs = createPoolArgs(args);
			maximumRequests = maxRequests;
			processes.ensureCapacity(poolSize);
			new RelaunchProcessThread().start();

			// start the threads that launch the remaining processes.
			for(int ct = 1; ct < poolSize; ++ct)
            {
				new RelaunchProcessThread().start();
            }
		}
	}

	/**
	 * Constructor for debug mode natives. Specifies a single port
	 * and pool size of 1.
	 */
	ProcessPool(final String command, final String library, File dir, String[] args, final int maxRequests,
		final int port)
	throws NativeCommException
	{
		assert command != null : "command must not be null";
		assert maxRequests >= 0 : "maxRequests must not be negative";
		
		this.id = "DebugPool";
		poolSize = 1;
		processes = new ArrayList(poolSize);

		synchronized(processes)
		{
			released = false;
			this.command = command;
			this.library = library;
			this.workingDir = dir != null ? dir : new File(".").getAbsoluteFile();
			this.nativeArgs = createPoolArgs(args);
			maximumRequests = maxRequests;
			NativeProcess p = new NativeProcess(this, port);
			processes.add(p);
		}
	}

	// -- Server acquisition and release --------------------------------------

	/**
	 * Return an available NativeProcess to the caller. This method will
	 * wait until a native process is available to be returned.
	 * @throws BauhausRuntimeException if the ProcessPool has been released.
	 * @throws NativeCommException if every process of the pool failed to launch.
	 */
	protected NativeProcess aquireProcess() throws NativeCommException
	{
		assert ! released : "ProcessPool.acquireServer(): can't be called after ProcessPool.release()";
		
		synchronized(processes)
		{
			int size;
			while((size = processes.size()) == 0)
			{
				if(released)throw new BauhausRuntimeException(new Status("com.adobe.bauhaus.nativecomm",
				    IStatus.ERROR, IProcessPool.STATUS_PROCESSPOOL_RELEASED, "Tried to aquire Process from released pool."));
				if(lostCt >= Math.max(poolSize, 1))throw new NativeCommException(this, new Status("com.adobe.bauhaus.nativecomm",
				    IStatus.ERROR, IProcessPool.STATUS_STARTUP_ERROR, "Could not start native process."));
				try
				{
					processes.wait();
				} catch (InterruptedException e)
				{
					throw new RuntimeException(e.getMessage());
				}
			}

			final NativeProcess process = (NativeProcess)processes.remove(size - 1);
			return process;
		}
	}

	protected void releaseProcess(final NativeProcess process)
	{
		synchronized(processes)
		{
			releaseProcess0(process);
		}
	}

	protected void releaseNewProcess(final NativeProcess process, final int startupTime)
	{
		synchronized(processes)
		{
			releaseProcess0(process);
			startupTimeAVG = addToAVG(startupTimeAVG, startupTime);
		}
	}

	private void releaseProcess0(final NativeProcess process)
	{
		if (released)
		{
			process.release();
		}
		else if (! process.needsRestart())
		{
			processes.add(process);
			processes.notify();
		}
		else
		{
			new RelaunchProcessThread(process).start();
		}
	}
	
	// -- Native Method Execution ---------------------------------------------

	/**
	 * Execute a command on a native process and return a dictionary containing the results.
	 * The native process is automatically relaunched as needed.
	 * @param function the name of a function in the native library to call.
	 * @param msg the args to be passed to the native code.
	 * @return the return values from the native code call.
	 */
	public IDictionary execute(final String function, final IDictionary msg)
	throws NativeCommException
	{
	    return execute(function, msg, 0);
	}

	public IDictionary execute(final String function, final IDictionary msg, final int timeout)
	throws NativeCommException
	{
		NativeProcess process = aquireProcess();
		
		try
		{
			long time = System.currentTimeMillis();
			IDictionary dict = process.execute(function, msg, timeout);
			time = System.currentTimeMillis() - time;
			executeTimeAVG = addToAVG(executeTimeAVG, (int)time);
			return dict;
		}
		finally
		{
			releaseProcess(process);
		}
	}

	// -- Pool release --------------------------------------------
	
	/**
	 * Kill all server processes and release all resources associated with the pool.
	 */
	public void release()
	{
		synchronized(processes)
		{
			assert ! released : "ProcessPool.release(): can't be called twice";
			
			released = true;
			processes.notifyAll();
			int size;
			while((size = processes.size()) > 0)
			{
				final NativeProcess p = (NativeProcess)processes.remove(size - 1);
				p.release();
			}
		}
	}

	public boolean isReleased()
	{
        synchronized(processes)
        {
            return released;
        }
	}

	// -- Properties ---------------------------------------------------------

	/**
	 * The pool size of the NativeProcess pool.
	 * @return the number of processes that can be launched concurrently
	 */
	public int getPoolSize()
	{
		return poolSize;
	}

    /**
     * The average length of time to launch a new native process for this pool.
     */
	public int getAvgStartupTime()
	{
		return startupTimeAVG;
	}

    /**
     * The average time it takes to execute a request on a native process of this pool.
     */
    public int getAvgExecutionTime()
    {
        return executeTimeAVG;
    }

	// --------------------------------------------------------------

	/**
	 * Blends a new value into a running average, giving the current average a
	 * weight of 7/8. A non-positive average is replaced by the new value.
	 * 
	 * @param currentAVG The current average
	 * @param time	the new value to blend in the average
	 * @return The calculated new average
	 */
	private int addToAVG(int currentAVG, int time)
	{
        if(currentAVG > 0)
        {
            currentAVG *= 7;
            currentAVG += time;
            currentAVG >>>= 3;
        }
        else currentAVG = time;
		return currentAVG;
	}
		
	private String[] createPoolArgs(String[] args)
	{
	    args = args == null ? (new String[0]) : args;
        IProcessPoolFactory p = ProcessPoolFactory.getInstance();
        String tmp = p.getTempDir();
        String log = p.getLogDir();
        ArrayList list = new ArrayList(6);
        list.add("-id");
        list.add(getId());
        if(tmp != null && tmp.length() > 0)
        {
            list.add("-tmp");
            list.add(tmp);
        }
        if(log != null && log.length() > 0)
        {
            list.add("-log");
            list.add(log);
        }
        
        String[] allArgs = (String[])list.toArray(new String[list.size() + args.length]);
        System.arraycopy(args, 0, allArgs, list.size(), args.length);
        try
        {
            for(int i = 0; i < allArgs.length; i++)
            {
                allArgs[i] = p.encodeArgument(allArgs[i]);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // should never hit here because UTF-8 should be supported
            throw new BauhausRuntimeException(new Status(
                "com.adobe.bauhaus.nativecomm",
                IStatus.ERROR,
                -1,
                "UTF-8 encoding not supported."));
        }
        return allArgs;
	}

	public String getCommand()
	{
		return command;
	}
	
	public String getId()
	{
		return id;
	}

	public String getLibraryName()
	{
		return library;
	}

	public int getMaximumRequests()
	{
		return maximumRequests;
	}

	/**
	 * The decoded args passed to the processes created by this ProcessPool.
	 * The built-in args are followed by the user args.
	 * 
	 * @return an array of decoded Strings
	 */
    public String[] getArgs()
    {
        final int len = nativeArgs.length;
        final String[] result = new String[len];
        try
        {
            final IProcessPoolFactory pf = ProcessPoolFactory.getInstance();
            for(int i = 0; i < len; i++)
            {
                result[i] = pf.decodeArgument(nativeArgs[i]);
            }
            return result;
        }
        catch (UnsupportedEncodingException e)
        {
            // should never hit here because UTF-8 should be supported
            throw new BauhausRuntimeException(new Status(
                "com.adobe.bauhaus.nativecomm",
                IStatus.ERROR,
                -1,
                "UTF-8 encoding not supported."));
        }
    }

    String[] getEncodedArgs()
    {
        return nativeArgs;
    }
    
	public File getWorkingDirectory()
	{
		return workingDir;
	}

	public IDictionary createDictionary()
	{
		return new Dictionary();
	}

	// -- testing support -----------------------------------------------------

	List processes()
	{
        ArrayList list;
		synchronized(processes)
		{
            list = new ArrayList(processes);
		}
        return list;
	}	
	
	// -- Other Methods -------------------------------------------------------

	protected void finalize() throws Throwable
	{
		if(!released) release();
		super.finalize();
	}

	public String toString()
	{
		StringBuffer b = new StringBuffer(32);
		b.append('[').append(getClass().getName()).append(" id:").append(id).append(']');
		return b.toString();
	}

	/**
	 * A thread that launches a new NativeProcess, or relaunches a given one,
	 * and hands it back to the pool. It gives up after five failed attempts.
	 * The RelaunchProcessThread is never reused.
	 */
	private class RelaunchProcessThread extends Thread
	{
		private NativeProcess process;

        public RelaunchProcessThread()
        {
            this(null);
        }

		public RelaunchProcessThread(final NativeProcess nativeProcess)
		{
			super(new File(getLibraryName()).getName());
			setDaemon(true);
			process = nativeProcess;
		}
		
		public void run()
		{
            Throwable e = null;
            int attempts = 5;
            
            while(attempts-- > 0)
            {
                try
    			{
    				long time = System.currentTimeMillis();
    				if(process != null) process.relaunchNativeProcess();
    				else process = new NativeProcess(ProcessPool.this);
    				time = System.currentTimeMillis() - time;
    				releaseNewProcess(process, (int)time);
    				return;
    			}
                catch(Throwable ex)
    			{
                    e = ex;
    			}
            }
            synchronized(processes)
            {
                lostCt++;
                processes.notifyAll();
            }
    		
            final NativeCommComponent c = NativeCommComponent.getInstance();
            if(c != null) c.getLog().error(this, "Could not start native process", e);
		}
	}
}
