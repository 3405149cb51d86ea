package com.adobe.bauhaus.refparser.golive;

import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.refparser.golive.internal.GoliveEncodingFilter;
import com.adobe.bauhaus.refparser.nativeparser.INativeParser;
import com.adobe.bauhaus.refparser.nativeparser.INativeParserFactory;
import com.adobe.bauhaus.refparser.nativeparser.NativeParserException;

import java.io.File;

/**
 * 
 * The reference parser factory that controls the access to a golive reference parser.
 */
public class RefParserGoLiveFactory
{

	/** The supported svg mimetypes. */
	public static final String[]	SVG_MIMETYPES				= new String[]
																{ "image/svg", "image/svg-xml", "image/svg+xml" };

	/** The supported mimetypes. */
	public static final String[]	MIMETYPES				= new String[]
																{ "text/html", "text/css", "text/javascript", "text/smil-basic-layout",
																		"application/x-agl-snippet", "application/x-shockwave-flash", SVG_MIMETYPES[0],
																		SVG_MIMETYPES[1], SVG_MIMETYPES[2] };

	/** The max requests value passed to the native parser factory. */
	private static final int		MAX_REQUESTS			= 0;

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
		// Lazily creates the single shared parser; the method is synchronized so that concurrent
		// callers never start two parser pools.
		if (instance == null)
		{
			// The pool size comes from configuration and defaults to 1 when the property is not
			// set.
			int poolsize = ConfigProperties.getPropertyAsInt("com.adobe.bauhaus.refparser.golive.poolsize", 1);

			// GoLiveParser lib path
			File lib = new File(componentPath, GOLIVE_LIBRARY_PATH);
			// The library path resolves to componentPath/res/GoLiveParser, so setComponentPath
			// must be called before the first use.
			lib = new File(lib, GOLIVE_LIBRARY_NAME);

			// The pool is registered under the plain library name, unlike the debug and PDF
			// parsers, which use the component ID. Every request is filtered through
			// GoliveEncodingFilter.
			instance = parserFactory.createNativeParser(GOLIVE_LIBRARY_NAME, MIMETYPES, poolsize, lib.toString(), null,
					new String[]
					{ "-NComm_RunLoop" }, MAX_REQUESTS, GoliveEncodingFilter.INSTANCE);
		}

		// Later calls ignore any changes to the configured pool size, because the parser built on
		// the first call is reused.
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
		// The debug library sits under res/Debug/GoLiveParser, beside the release library.
		lib = new File(lib, "Debug");
		lib = new File(lib, GOLIVE_LIBRARY_NAME);

		// Unlike getInstance, this method is neither cached nor synchronized, so each call creates
		// a new debug parser.
		return parserFactory.createNativeParserDebug(RefParserGoLiveComponent.ID, MIMETYPES, lib.toString(), null, null, MAX_REQUESTS,
				GoliveEncodingFilter.INSTANCE, debugPort);
	}

	/**
	 * Setter for property componentPath.
	 * 
	 * @param componentPath
	 *        new value of property componentPath.
	 */
	public static void setComponentPath(final String componentPath)
	{
		// Only affects parsers created after this call; a parser that already exists keeps its old
		// path.
		RefParserGoLiveFactory.componentPath = componentPath;
	}

	/**
	 * Setter for property parserFactory.
	 * 
	 * @param parserFactory
	 *        new value of property parserFactory.
	 */
	public static void setParserFactory(final INativeParserFactory parserFactory)
	{
		// Must be set before getInstance, which calls this factory without a null check.
		RefParserGoLiveFactory.parserFactory = parserFactory;
	}

}
