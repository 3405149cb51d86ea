/*
 * Singleton factory that opens a native process pool and wraps it in a NativeParser. Its pool
 * factory is installed through setPoolFactory, which the component does at startup, and must be
 * set before any create call. The fixed-encoding overloads turn the encoding into a
 * FixedEncodingFilter, or null, and delegate to the filter-taking variants. The regular filter
 * variant may switch to a debug pool when configuration lists the parser's ID.
 */
package com.adobe.bauhaus.refparser.nativeparser.internal;

import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.IProcessPoolFactory;
import com.adobe.bauhaus.nativecomm.NativeCommException;
import com.adobe.bauhaus.refparser.nativeparser.IEncodingFilter;
import com.adobe.bauhaus.refparser.nativeparser.INativeParser;
import com.adobe.bauhaus.refparser.nativeparser.INativeParserFactory;
import com.adobe.bauhaus.refparser.nativeparser.NativeParserException;

import java.io.File;

/**
 * Internal implementation. DO NOT USE.
 * <br>
 * Factory for creating native parsers.
 *
 */
@SuppressWarnings("nls")
public class NativeParserFactory implements INativeParserFactory
{
	private static final NativeParserFactory INSTANCE =
		new NativeParserFactory();

	public static INativeParserFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Shared by every create call made through the singleton; must be set before parsers are
	 * created.
	 */
	private IProcessPoolFactory poolFactory = null;

	/**
	 * @param poolFactory instance
	 */
	public static void setPoolFactory(IProcessPoolFactory poolFactory)
	{
		// Sets the field on the singleton, so it affects every caller of getInstance.
		INSTANCE.poolFactory = poolFactory;
	}

	/**
	 * {@inheritDoc}
	 */
	public INativeParser createNativeParser(
		final String id,
		final String[] mimetypes,
		final int poolSize,
		final String library,
		final File dir,
		final String[] args,
		final int maxRequests) throws NativeParserException
	{
		// The cast selects the filter overload; a null filter gives pass-through behaviour in
		// NativeParser.
		return createNativeParser(id, mimetypes, poolSize, library, dir, args, maxRequests, (IEncodingFilter)null);
	}

	/**
	 * {@inheritDoc}
	 */
	public INativeParser createNativeParser(
		final String id,
		final String[] mimetypes,
		final int poolSize,
		final String library,
		final File dir,
		final String[] args,
		final int maxRequests,
		final URIEncoding fixedEncoding) throws NativeParserException
	{
		// A null fixed encoding yields a null filter and therefore pass-through behaviour.
		return createNativeParser(
			id,
			mimetypes,
			poolSize,
			library,
			dir,
			args,
			maxRequests,
			createFixedEncodingFilter(fixedEncoding));
	}

	/**
	 * {@inheritDoc}
	 */
	public INativeParser createNativeParser(
		final String id,
		final String[] mimetypes,
		final int poolSize,
		final String library,
		final File dir,
		final String[] args,
		final int maxRequests,
		final IEncodingFilter filter) throws NativeParserException
	{
		// Empty default means no component takes the debug path unless configured.
		String debugComponents = "";

		try {
			// An IllegalStateException from unconfigured properties is swallowed below, keeping
			// the empty default.
			debugComponents = ConfigProperties.getPropertyAsString
				("com.adobe.bauhaus.nativecomm.debugComponents", debugComponents);
		}
		catch (IllegalStateException e) {
			// also allow parsers to be used without starting up configuration parser/command line parser
		}

		try {
			IProcessPool pool;

			// This is a substring test: with value parserA,parserB an id of parserA takes the
			// debug path, and so does any id that is only part of a listed one.
			if (debugComponents.indexOf(id) == -1) {
				pool = poolFactory.createProcessPool(id, poolSize, library, dir, args, maxRequests);
			}
			else {
				// The library is replaced by the same file name in a Debug folder beside it, e.g.
				// libs/parser.dll becomes libs/Debug/parser.dll; that folder replaces dir as the
				// working directory, poolSize is not used and port 0 is passed.
				File libDir = new File(library);
				File libParent = new File(libDir.getParentFile(), "Debug");
				File libFile = new File(libParent, libDir.getName());

				pool = poolFactory.createDebugProcessPool(id, libFile.toString(), libParent, args, maxRequests, 0);

			}

			return new NativeParser(mimetypes, pool, filter);
		}
		catch (NativeCommException e) {
			// Pool-creation failures are rethrown as NativeParserException with the same pool and
			// status.
			throw new NativeParserException(e.getProcessPool(),e.getStatus());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public INativeParser createNativeParserDebug(
		final String id,
		final String[] mimetypes,
		final String library,
		final File dir,
		final String[] args,
		final int maxRequests,
		final URIEncoding fixedEncoding,
		final int debugPort) throws NativeParserException
	{
		return createNativeParserDebug(
			id,
			mimetypes,
			library,
			dir,
			args,
			maxRequests,
			createFixedEncodingFilter(fixedEncoding),
			debugPort);
	}

	/**
	 * {@inheritDoc}
	 */
	public INativeParser createNativeParserDebug(
		String id,
		String[] mimetypes,
		String library, 
		File dir,
		String[] args,
		int maxRequests, IEncodingFilter filter, 
		int debugPort) throws NativeParserException {
		try {			
			// Uses the caller's library, directory and port directly, unlike the
			// configuration-driven debug path above.
			final IProcessPool pool = poolFactory.createDebugProcessPool(id, library, dir, args, maxRequests, debugPort);
			
			return new NativeParser(mimetypes, pool, filter);
		}
		catch (NativeCommException e) {
			throw new NativeParserException(e.getProcessPool(),e.getStatus());
		}
	}

	private IEncodingFilter createFixedEncodingFilter(URIEncoding fixedEncoding) {
		return fixedEncoding != null ? new FixedEncodingFilter(fixedEncoding) : null;
	}
}
