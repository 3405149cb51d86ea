package com.adobe.bauhaus.core.utils.unicode;

import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;

import java.io.UnsupportedEncodingException;

import java.io.InputStreamReader;

/**
 * EncodingMap
 * <p>
 * This class allows encoding to be handled in a centralized fashion.	
 * <p>
 * It is also a convenient place to house default values and constants
 * for encoding.
 */
public class EncodingMap
{
	/**
	 * Created lazily by getInstance without synchronization, so concurrent first calls may each
	 * construct an instance and run initialization.
	 */
	private static EncodingMap instance = null;

	private static String defaultEncoding = null;

	public static final String KEY_SYSTEM = "system";

	public static final String UTF8 = "UTF8";

	static public EncodingMap getInstance()
	{
		if (instance == null)
		{
			instance = new EncodingMap();
			// Runs after the instance exists, so defaultEncoding stays null until the first
			// getInstance call completes.
			initDefaultEncoding();
		}
		return instance;
	}

	/**
	 * Only the exact lowercase keys "utf8" and "system" are mapped; any other value, including
	 * null, is returned unchanged.
	 */
	public String mapToJavaEncoding(String goLiveEncoding)
	{
		if (goLiveEncoding != null)
		{
			if (goLiveEncoding.equals("utf8"))
			{
				return UTF8;
			} else if (goLiveEncoding.equals("system"))
			{
				return getDefaultEncoding();
			}
		}

		return goLiveEncoding;
	}

	/**
	 * Every non-null encoding other than UTF8 maps to the "system" key, so this is not the inverse
	 * of mapToJavaEncoding.
	 */
	public String mapToGoliveEncoding(String javaEncoding)
	{
		if (javaEncoding != null)
		{
			if (javaEncoding.equals(UTF8))
			{
				return "utf8";
			} else
			{
				return KEY_SYSTEM;
			}
		}

		return javaEncoding;
	}

	/**
	 * Initialize the default encoding. The default can be passed in the
	 * property "systemurlencoding". This property is used only if it can be
	 * validated. Otherwise if is an illegal value, the default is used.
	 * 
	 */
	private static void initDefaultEncoding()
	{
		// The platform default is set first so it stays in effect when the property is absent,
		// blank, "system" or rejected.
		defaultEncoding = new InputStreamReader(System.in).getEncoding();

		String propEncoding = ConfigProperties
				.getPropertyAsString("systemurlencoding");

		if (propEncoding == null)
			return;

		// If the property is empty, then leave the default as the
		// default; "system" is a keyword that means use the default.

		if (propEncoding.trim().length() == 0
				|| propEncoding.equalsIgnoreCase(KEY_SYSTEM))
			return;

		try
		{
			// A property value is adopted only after this check passes; on failure the platform
			// default is kept and an error is logged if a log exists.
			Utils.checkEncoding(propEncoding);

			defaultEncoding = propEncoding;
		} catch (UnsupportedEncodingException e)
		{
			ILog log = Core.getInstance().getLog();

			if (log != null)
			{
				String msg = new StringBuffer().append("Illegal encoding '")
						.append(propEncoding)
						.append("' in property file. Using system encoding: ")
						.append(defaultEncoding).toString();

				log.error(null, msg);
			}
		}
	}

	/**
	 * Get the default encoding.
	 * 
	 * @return String The default encoding.
	 */
	public String getDefaultEncoding()
	{
		return defaultEncoding;
	}

	/**
	 * Get the default encoding as a URIEncoding.
	 * 
	 * @return URIEncoding The default encoding, or null if it is not supported.
	 */
	public URIEncoding getDefaultURIEncoding()
	{
		URIEncoding uenc = null;

		try
		{
			// Returns null rather than throwing when the default encoding is rejected, so callers
			// must handle null.
			uenc = new URIEncoding(getDefaultEncoding(), true);
		} catch (UnsupportedEncodingException e)
		{
			;
		}

		return uenc;
	}

	public String getJavaEncoding(String encodingToCheck)
			throws UnsupportedEncodingException
	{
		// Mapping runs first, so "system" resolves to the default encoding and then is checked
		// like any other name.
		encodingToCheck = mapToJavaEncoding(encodingToCheck);

		// No encoding given: fall back to the default

		if (encodingToCheck == null)
		{
			return defaultEncoding;
		}

		// The match ignores case, so "utf8" or "Utf8" always come back as the UTF8 constant.
		if (encodingToCheck.equalsIgnoreCase(UTF8))
		{
			return UTF8;
		}

		// Throws UnsupportedEncodingException for names the check rejects instead of returning
		// them.
		Utils.checkEncoding(encodingToCheck);

		return encodingToCheck;
	}

	public static final String getJavaEncodingUTF8()
	{
		return UTF8;
	}

}
