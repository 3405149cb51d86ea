package com.adobe.bauhaus.nativecomm.internal;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.nativecomm.IArray;
import com.adobe.bauhaus.nativecomm.IDictionary;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.IValue;
import com.adobe.bauhaus.nativecomm.NativeCommException;
import com.adobe.bauhaus.nativecomm.NativeProcessException;

import java.io.File;

/**
 * An abstraction of a command based service provided by a native process.
 * Used internally by ProcessPool.
 * 
 * <p><i>This is not part of the public API</i>
 */
class NativeProcess
{
	private static int nextProcessId = 1;
	
    private CommCenter commCenter;
    private int requestCounter = 0;
    private ProcessPool processPool;
    private boolean hasBeenReleased = false;
    private int port = 0;
    private int processId = -1;

	// -- Constructor ---------------------------------------------------------

	NativeProcess(final ProcessPool pool)throws NativeCommException
	{
		processPool = pool;
		relaunchNativeProcess();
	}

	NativeProcess(final ProcessPool pool, int port)throws NativeCommException
	{
		processPool = pool;
		this.port = port;
		relaunchNativeProcess();
	}

	// -- Release -------------------------------------------------------------

	/**
	 * Kill the native process and release all resources associated with a native process.
	 */
	void release()
	{
		// After this the pool and channel references are dropped, so the object must not be used
		// again. A second call trips the assertion.
		throwIfReleased();
		commCenter.close();
		commCenter = null;
		processPool = null;
		hasBeenReleased = true;
	}

	// -- Process Execution ----------------------------------------------------

	/**
	 * Execute a command on the native process and return a dictionary containing the results.
	 * @param function the name of a function in the native library to call.
	 * @param msg the args to be passed to the native code.
	 * @return the return values from the native code call.
	 */
	protected IDictionary execute(final String function, final IDictionary msg, final int timeout)
	throws NativeCommException
	{
		throwIfReleased();
		assert function != null : "function must not be null";
		assert msg != null : "msg must not be null";
        
	    // message is an array containing the function name and args dictionary.
		IArray arr = new Array();
	    // A request is a two-element array: the function name, then the args dictionary.
	    arr.add(new Value(function));
	    arr.add(new Value(msg));
	    

        Value outgoing = new Value(arr);
        // timeout is passed through unchanged. ProcessPool's two-argument execute passes 0.
        IValue incoming = commCenter.sendMessage(outgoing, timeout);

		// The shape is checked before the get(0) and get(1) calls below, so they never index a
		// malformed reply.
		if(! checkMsg(incoming))
		{
			throw new NativeCommException(processPool,
				new Status("com.adobe.bauhaus.nativecomm", IStatus.ERROR, IProcessPool.STATUS_BAD_RESPONSE, "Bad response from native process."));
		}

		arr = incoming.getArrayValue();
        int responseCode = arr.get(0).getIntegerValue();
        IDictionary results = arr.get(1).getDictionaryValue();

        // Any non-zero code is a native-side failure. The error fields from the results dictionary
        // are copied into the exception.
        if(responseCode != 0)
        {
            int errCode = results.getIntegerValue("errCode");
            String errWhy = results.getStringValue("errWhy");
            String errFile = results.getStringValue("errFile");
            int errLine = results.getIntegerValue("errLine");
            String errFunc = results.getStringValue("errFunc");
            throw new NativeProcessException(processPool, 
                new Status("com.adobe.bauhaus.nativecomm", IStatus.ERROR, IProcessPool.STATUS_NATIVE_EXCEPTION, errWhy), 
                errCode, errWhy, errFile, errLine, errFunc);
        }

		// Only successful calls count toward the maximum-request limit, because a thrown exception
		// skips this line.
		requestCounter ++;
		return results;
	}
    
    // a valid response is an array of a response code and a results dictionary
    private boolean checkMsg(IValue msg)
    {
        return msg.getType() == IValue.TYPE_ARRAY &&
        	msg.getArrayValue().size() == 2 &&
            msg.getArrayValue().get(0).getType() == IValue.TYPE_INTEGER &&
            msg.getArrayValue().get(1).getType() == IValue.TYPE_DICTIONARY;
    }

	/**
	 * Closes any existing channel and resets the counter and pid, so a relaunch starts with a
	 * fresh request budget. Port 0 selects pipes; any other port selects a socket.
	 */
	protected void relaunchNativeProcess()throws NativeCommException
	{
		throwIfReleased();
        processId = -1;
		if(commCenter != null)
		{
			commCenter.close();
			commCenter = null;
		}
		
		requestCounter = 0;

		if (port == 0)
		{
			commCenter = new PipeCommCenter(this);
		}
		else
		{
			commCenter = new SocketCommCenter(this, port);
		}
		
		commCenter.establishConnection();

        // processId stays -1 if establishConnection throws.
        processId = commCenter.getPID();
    }

	/**
	 * Determine if the native process needs to be relaunched because the connection
	 * is lost or the process has reached the pool's maximum number of requests.
	 */
	protected boolean needsRestart()
	{
        // A maxRequests of 0 or less means no limit. Otherwise a restart is due once
        // requestCounter reaches it; for example, a limit of 100 triggers a restart after the
        // 100th successful call. A lost connection also forces a restart.
        int maxRequests = processPool.getMaximumRequests();
        return ! (commCenter.connectionEstablished()
            && (maxRequests <= 0 ? true : requestCounter < maxRequests));
	}

	// -- Properties ---------------------------------------------------------
	
	public int getRequestCount()
	{
		return requestCounter;
	}

	public IProcessPool getProcessPool()
	{
        return processPool;
	}

	public String getCommand()
	{
		return processPool.getCommand();
	}
	
	public int getProcessId()
	{
        return processId;
	}

	public String getLibraryName()
	{
		return processPool.getLibraryName();
	}

    public String[] getEncodedArgs()
    {
        return processPool.getEncodedArgs();
    }

	public File getWorkingDirectory()
	{
		return processPool.getWorkingDirectory();
	}

	private void throwIfReleased()
	{
		assert ! hasBeenReleased : "NativeProcess: can't be used after release() called";
	}

	CommCenter getCommCenter()
	{
		return commCenter;
	}

	// -- Other Methods -------------------------------------------------------
	
	public String toString()
	{
		return new StringBuffer().append("NativeProcess pid:").append(processId)
    			.append(" lib:").append(processPool.getLibraryName()).toString();
	}

	protected void finalize() throws Throwable
	{
		if(!hasBeenReleased) release();
		super.finalize();
	}
}
