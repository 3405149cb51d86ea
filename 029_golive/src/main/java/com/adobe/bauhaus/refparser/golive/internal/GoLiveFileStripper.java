package com.adobe.bauhaus.refparser.golive.internal;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.nativecomm.IDictionary;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.NativeCommException;
import com.adobe.bauhaus.refparser.golive.GoLiveParserException;
import com.adobe.bauhaus.refparser.golive.IGoLiveFileStripper;
import com.adobe.bauhaus.refparser.golive.RefParserGoLiveFactory;
import com.adobe.bauhaus.refparser.nativeparser.NativeParserException;

import java.util.Map;

/**
 * The GoLiveFileStripper implements a call back to the golive lib to strip file
 * content. It implements commands supported by the golive lib.
 */
public class GoLiveFileStripper implements IGoLiveFileStripper
{

	/** Mask for stripping specials. */
	private static final int	MASK_STRIP_CSSPECIALS	= 1 << 0;

	/** Mask for comments. */
	private static final int	MASK_STRIP_COMMENTS		= 1 << 1;

	/** Mask for stripping white spaces. */
	private static final int	MASK_STRIP_SPACES		= 1 << 2;

	/** Mask for stripping line feeds. */
	private static final int	MASK_STRIP_LINFEEDS		= 1 << 3;

	/** The command to strip a file. */
	private static final String	NC_EXEC_STRIPFILE		= "stripFile";

	/** The key for the filepath parameter for NC_EXEC_STRIPFILE. */
	private static final String	KEY_FILE_PATH			= "filePath";

	/** The key for the mimetype parameter for NC_EXEC_STRIPFILE. */
	private static final String	KEY_MIMETYPE			= "mimetype";

	/** The key for the stripOptions parameter for NC_EXEC_STRIPFILE. */
	private static final String	KEY_OPTIONS				= "stripOptions";

	/**
	 * The NativeComm process pool to use for golive processes. This is lazily initialized by {@link #stripFile}.
	 */
	private IProcessPool		pool;

	/**
	 * Creates a new GoLiveFileStripper instance using the native parser factory
	 * to get the native parser instance.
	 */
	public GoLiveFileStripper()
	{
		;
	}

	/**
	 * Creates a new GoLiveFileStripper instance using the debug version of the
	 * native parser.
	 * 
	 * @param debugPort
	 *        the debug port
	 * @exception BauhausRuntimeException
	 *            Thrown if the native parser could not be obtained
	 */
	GoLiveFileStripper(final int debugPort) throws BauhausRuntimeException
	{
		try
		{
			// The debug parser is obtained right away, so a failure shows up at construction time
			// as a runtime exception.
			pool = RefParserGoLiveFactory.getDebugInstance(debugPort).getProcessPool();
		}
		catch (NativeParserException e)
		{
			throw new BauhausRuntimeException(e.getStatus());
		}
	}

	/**
	 * Returns the specified option payload value for the given key. The return value is specified by a specific option mask.
	 * 
	 * @param key
	 *        the options key that is checked to be enabled.
	 * @param optionMap
	 *        the mapping of the given options to payload objects
	 * @param optionMask
	 *        the option mask value to check
	 * @return the bit value for the specified object for the given key
	 */
	private int checkValue(final String key, final Map optionMap, final int optionMask)
	{
		final Object o = optionMap.get(key);

		// Only a Boolean true sets the bit; a missing key, null, or a non-Boolean value such as
		// the string "true" leaves it clear.
		return ((o != null) && (o instanceof Boolean) && ((Boolean) o).booleanValue()) ? optionMask : 0;
	}

	/**
	 * Returns an array of supported mime types. The array elements represent
	 * the file mime types supported by this instance.
	 * 
	 * @return array containing supported mime types
	 * @see IGoLiveFileStripper#getSupportedMimeTypes
	 * @see IMimeType#getName
	 */
	public String[] getSupportedMimeTypes() throws GoLiveParserException
	{
		try
		{
			return RefParserGoLiveFactory.getInstance().getSupportedMimeTypes();
		}
		catch (final NativeParserException ex)
		{
			throw new GoLiveParserException(ex.getStatus());
		}
	}

	/**
	 * Returns the string array with option names.
	 * 
	 * @return the string array with the supported option names
	 */
	public String[] getSupportedOptions() throws GoLiveParserException
	{
		// Only these four options map to mask bits. STRIP_MEDIA_FILES and FLATTEN_SCRIPT_LIB are
		// not listed and are never read by stripFile.
		return new String[]
		{ STRIP_SCPECIALS, STRIP_COMMENTS, STRIP_SPACES, STRIP_LINE_FEEDS };
	}

	/**
	 * Strips the file denoted by the specified arguments. For the stripping the command call back to the
	 * helper lib is executed. The option masks are computed from the given option map key-value pairs.
	 * 
	 * @param filePath
	 *        the absolute file path to the file to be stripped
	 * @param mimetype
	 *        the mime type of the file to be stripped
	 * @param stripOptions
	 *        the options used for stripping, mapping <code>String</code>s to <code>Object</code>s
	 * @exception GoLiveParserException
	 *            Thrown when the file stripping fails in any way.
	 * @see IGoLiveFileStripper#stripFile
	 */
	public void stripFile(final String filePath, final IMimeType mimetype, final Map stripOptions) throws GoLiveParserException
	{
		assert filePath != null : "filePath != null";
		assert mimetype != null : "mimetype != null";
		assert stripOptions != null : "stripOptions != null";

		try
		{
			// The pool is fetched on first use instead of in the constructor, so a stripper can be
			// created before the component has started. The debug constructor fills it in ahead of
			// time.
			if (pool == null)
				pool = RefParserGoLiveFactory.getInstance().getProcessPool();

			// call stripping
			final IDictionary msg = pool.createDictionary();

			// The four Boolean options are folded into a single bit field. For example, comments
			// plus line feeds gives 2 | 8 = 10.
			int opts = 0;
			opts |= checkValue(STRIP_SCPECIALS, stripOptions, MASK_STRIP_CSSPECIALS);
			opts |= checkValue(STRIP_COMMENTS, stripOptions, MASK_STRIP_COMMENTS);
			opts |= checkValue(STRIP_SPACES, stripOptions, MASK_STRIP_SPACES);
			opts |= checkValue(STRIP_LINE_FEEDS, stripOptions, MASK_STRIP_LINFEEDS);

			msg.put(KEY_FILE_PATH, filePath);
			msg.put(KEY_MIMETYPE, mimetype.getName());
			// The native side receives the mask as an integer, not the original option map.
			msg.put(KEY_OPTIONS, opts);

			// Runs synchronously in the caller's thread; native failures surface as
			// GoLiveParserException carrying the original status.
			pool.execute(NC_EXEC_STRIPFILE, msg);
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
	 * Cached value of class {@link com.adobe.bauhaus.refparser.golive.internal.GoLiveFileStripper}.
	 */
	static Class goLiveFileStripperClass;
}
