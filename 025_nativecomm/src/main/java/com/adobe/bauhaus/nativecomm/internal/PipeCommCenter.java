package com.adobe.bauhaus.nativecomm.internal;

/**
 * The <code>CommCenter</code> implementation for pipes.
 * 
 * <p><i>This is not part of the public API</i>
 */
public class PipeCommCenter extends CommCenter
{
	PipeCommCenter(final NativeProcess proc)
	{
		super(proc);
	}
	
	/**
	 * @see com.adobe.bauhaus.nativecomm.internal.CommCenter#establishConnection0()
	 */
	protected void establishConnection0() throws Exception
	{
		// Launches the native command with the pipe flag. Replies are read from the child's
		// standard output and requests are written to its standard input.
		final Process p = super.execute(new String[]{"-NComm_pipe"});
		setConnectionStreams(p.getInputStream(), p.getOutputStream());
	}
}
