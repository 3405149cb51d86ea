package com.adobe.bauhaus.refparser.golive;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.refparser.nativeparser.INativeParser;
import com.adobe.bauhaus.refparser.nativeparser.INativeParserFactory;
import com.adobe.bauhaus.refparser.nativeparser.NativeParserException;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * The PDF reference parser factory that controls the access to a golive reference parser.
 */
public class RefParserGoLivePDFFactory
{

	/** The supported mimetypes. */
	private static final String[]	MIMETYPES				= new String[]
																{ "application/pdf", "application/x-pdf" };

	/** The optional start up parameters. */
	private static final String[]	ARGS					= new String[]
																{ "-golivePDF" };

	/** The suffix for the factory ID. */
	private static final String		PDF_SUFFIX				= "_PDF";

	/**
	 * The pool size for the java sub process pool of the refparser factory.
	 */
	private static final int		POOLSIZE				= 1;

	/** The max requests the wrapped reference parser can process until it is restarted. */
	private static final int		MAX_REQUESTS			= 20;

	/** The GoLiveParser library path name. */
	private static final String		GOLIVE_LIBRARY_PATH		= "res";

	/** The component path. */
	private static String			componentPath			= null;

	/** The GoLiveParser library name. */
	private static final String		GOLIVE_LIBRARY_NAME		= "GoLiveParser";

	/** The instance of the native parser. */
	private static INativeParser	instance				= null;

	/** The singleton instance of the native parser factory. */
	private static INativeParserFactory	parserFactory		= null;

	/**
	 * Returns an instance of an {@link com.adobe.bauhaus.refparser.nativeparser.INativeParser} to
	 * access a GoLiveParser lib.
	 * 
	 * @return the native golive parser
	 * @throws NativeParserException
	 * @see INativeParser
	 */
	public synchronized static INativeParser getInstance() throws NativeParserException
	{
		// Same lazy singleton as the HTML factory, but kept separate, so PDF files get their own
		// parser pool.
		if (instance == null)
		{
			// GoLiveParser lib path
			File lib = new File(componentPath, GOLIVE_LIBRARY_PATH);
			lib = new File(lib, GOLIVE_LIBRARY_NAME);

			try
			{
				// The "_PDF" suffix keeps this pool's ID apart from the main parser's. The pool
				// runs a single process that is restarted after 20 requests, and names are UTF-8
				// with escaping, with no encoding filter.
				instance = parserFactory.createNativeParser(RefParserGoLiveComponent.ID + PDF_SUFFIX, MIMETYPES, POOLSIZE, lib.toString(),
						null, ARGS, MAX_REQUESTS, new URIEncoding("UTF-8", true));
			}
			catch (UnsupportedEncodingException e)
			{
				// UTF-8 is always available in Java, so this branch is not expected to run; it is
				// turned into a runtime exception instead of a checked one.
				throw new BauhausRuntimeException(new Status(RefParserGoLiveComponent.ID, IStatus.ERROR, -1,
						"UTF-8 encoding not known"));
			}
		}

		return instance;
	}

	/**
	 * Returns an instance of an {@link com.adobe.bauhaus.refparser.nativeparser.INativeParser} to
	 * access a GoLiveParser lib. The debug version is used.
	 * 
	 * @param debugPort
	 *        the debug port
	 * 
	 * @return the native golive parser
	 * @throws NativeParserException
	 * @see INativeParser
	 */
	public static INativeParser getDebugInstance(final int debugPort) throws NativeParserException
	{
		// GoLiveParser lib path
		File lib = new File(componentPath, GOLIVE_LIBRARY_PATH);
		// Uses the same debug library directory as the HTML factory, told apart only by the
		// "-golivePDF" argument.
		lib = new File(lib, "Debug");
		lib = new File(lib, GOLIVE_LIBRARY_NAME);

		try
		{
			// Passes ARGS and the restart limit just as getInstance does, so debugging matches the
			// production behaviour.
			return parserFactory.createNativeParserDebug(RefParserGoLiveComponent.ID + PDF_SUFFIX, MIMETYPES, lib.toString(), null, ARGS,
					MAX_REQUESTS, new URIEncoding("UTF-8", true), debugPort);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new BauhausRuntimeException(new Status(RefParserGoLiveComponent.ID, IStatus.ERROR, -1,
					"UTF-8 encoding not known"));
		}
	}

	/**
	 * Setter for property componentPath.
	 * 
	 * @param componentPath
	 *        new value of property componentPath.
	 */
	public static void setComponentPath(final String componentPath)
	{
		// Kept separate from RefParserGoLiveFactory's path, so both must be set.
		RefParserGoLivePDFFactory.componentPath = componentPath;
	}

	/**
	 * Setter for property parserFactory.
	 * 
	 * @param parserFactory
	 *        new value of property parserFactory.
	 */
	public static void setParserFactory(final INativeParserFactory parserFactory)
	{
		// Must be set before the first getInstance call.
		RefParserGoLivePDFFactory.parserFactory = parserFactory;
	}

}
