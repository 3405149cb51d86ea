package com.adobe.bauhaus.refparser.golive.internal;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.nativecomm.IDictionary;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.NativeCommException;
import com.adobe.bauhaus.refparser.golive.GoLiveParserException;
import com.adobe.bauhaus.refparser.golive.IGoLiveSetTitle;
import com.adobe.bauhaus.refparser.golive.RefParserGoLiveFactory;
import com.adobe.bauhaus.refparser.nativeparser.NativeParserException;

/**
 * The GoLiveSetTitle implements the supported callback function for the golive
 * refparser functionality for setting HTML page titles. It implements commands
 * supported by the golive lib.
 */
public class GoLiveSetTitle implements IGoLiveSetTitle
{

	/** The command to set the page title of a file. */
	private static final String	NC_EXEC_SETTITLE		= "setTitle";

	/** The key for the filepath parameter. */
	private static final String	KEY_FILE_PATH			= "filePath";

	/** The key for the title parameter. */
	private static final String	KEY_TITLE				= "title";

	/** The key for the mimetype parameter. */
	private static final String	KEY_MIMETYPE			= "mimetype";

	/** The mime type for html text. */
	private static final String	MTYPE_HTML				= "text/html";

	/**
	 * The NativeComm process pool. This is lazily initialized by {@link #setPageTitle}.
	 */
	private IProcessPool		pool;

	/**
	 * Creates a new GoLiveSetTitle instance using the native parser factory
	 * to get the native parser instance.
	 */
	public GoLiveSetTitle()
	{
		;
	}

	/**
	 * Creates a new GoLiveSetTitle instance using the debug version of the
	 * native parser.
	 * 
	 * @param debugPort
	 *        the debug port
	 * @exception BauhausRuntimeException
	 *            Thrown if the native parser could not be obtained
	 */
	GoLiveSetTitle(final int debugPort) throws BauhausRuntimeException
	{
		try
		{
			// The debug constructor binds the pool at once instead of lazily, so a failure is
			// reported right away.
			pool = RefParserGoLiveFactory.getDebugInstance(debugPort).getProcessPool();
		}
		catch (NativeParserException e)
		{
			throw new BauhausRuntimeException(e.getStatus());
		}
	}

	/**
	 * Sets the specified page title of the denoted file. Only the file matching the specified file path
	 * is updated.
	 * 
	 * @param filePath
	 *        the absolute path to the file which page title should be updated
	 * @param title
	 *        the new page title
	 */
	public void setPageTitle(final String filePath, final String title) throws GoLiveParserException
	{
		assert filePath != null : "filePath != null";
		assert title != null : "title != null";

		try
		{
			// Same lazy lookup as in the file stripper. It uses the shared HTML parser pool, so it
			// needs the component to be started.
			if (pool == null)
				pool = RefParserGoLiveFactory.getInstance().getProcessPool();

			final IDictionary msg = pool.createDictionary();

			msg.put(KEY_FILE_PATH, filePath);
			// The mime type is always text/html; whatever the file's actual type, the native side
			// treats it as HTML.
			msg.put(KEY_MIMETYPE, MTYPE_HTML);
			msg.put(KEY_TITLE, title);

			// The update happens in the caller's thread; native errors are wrapped with their
			// status kept intact.
			pool.execute(NC_EXEC_SETTITLE, msg);
		}
		catch (final NativeCommException ex)
		{
			throw new GoLiveParserException(ex.getStatus());
		}
	}

	// +++ Synthetics +++

	/**
	 * Returns the class for the specified name
	 * 
	 * @param className
	 *        the fully specified class name
	 * @return the class for the specified name
	 */
	static Class classForName(final String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Cached value of class {@link com.adobe.bauhaus.refparser.golive.internal.GoLiveSetTitle}.
	 */
	static Class goLiveSetTitleClass;
}
