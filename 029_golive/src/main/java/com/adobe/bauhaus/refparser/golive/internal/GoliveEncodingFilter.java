package com.adobe.bauhaus.refparser.golive.internal;

import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.refparser.golive.RefParserGoLiveComponent;
import com.adobe.bauhaus.refparser.golive.RefParserGoLiveFactory;
import com.adobe.bauhaus.refparser.nativeparser.IEncodingFilter;
import com.adobe.bauhaus.refparser.nativeparser.INativeParser;

import java.io.UnsupportedEncodingException;

/**
 *
 * The golive reference parser file based encoding filter. SVG files are always
 * UTF-8 encoded. If the proposed encoding is UTF-16 then it is replaced by
 * ISO-8859-1 with escaping property of the proposed encoding.
 */
public class GoliveEncodingFilter implements IEncodingFilter
{

	/** The UTF-16 encoding. */
	private static final String		UTF_16_ENC		= "UTF-16";

	/** The ISO-8859-1 encoding. */
	private static final String		ISO_8859_1_ENC	= "ISO-8859-1";

	/** The unique instance of the encoding filter. */
	public static final GoliveEncodingFilter INSTANCE	= new GoliveEncodingFilter();

	/**
	 * Constructor for class GoliveEncodingFilter.
	 *
	 */
	private GoliveEncodingFilter()
	{
		;
	}

	/**
	 * Checks whether the specified mimetype string is of the SVG type.
	 * 
	 * @param mimetype
	 *        the mimetype string to check for
	 * @return <code>true</code> if the specified mimetype string is a SVG type
	 */
	private boolean isSVGType(final String mimetype)
	{
		// check for SVG
		final String[] svgTypes = RefParserGoLiveFactory.SVG_MIMETYPES;

		for (int i = 0; i < svgTypes.length; i++)
		{
			if (svgTypes[i].equalsIgnoreCase(mimetype))
				return true;
		}

		return false;
	}

	/** Interface method for {@link IEncodingFilter#filterEncoding} */
	public URIEncoding filterEncoding(final INativeParser parser, final String file, final String mimetype, final URIEncoding encoding)
	{
		try
		{
			// The SVG check comes first, so SVG stays UTF-8 even when UTF-16 is proposed.
			if (isSVGType(mimetype))
			{
				// SVG is always UTF-8
				return new URIEncoding("UTF-8", true);
			}
			else if (UTF_16_ENC.regionMatches(true, 0, encoding.getEncoding(), 0, UTF_16_ENC.length()))
			{
				// UTF-16 is replaced by ISO-8859-1
				return new URIEncoding(ISO_8859_1_ENC, encoding.isEscaping());
			}
			return encoding;
		}
		catch (UnsupportedEncodingException ex)
		{
			// Creating the replacement encoding failed, so the error is logged and the encoding
			// that was passed in is returned unchanged. This needs the component singleton to be
			// initialised.
			RefParserGoLiveComponent.getInstance().getLog().fatal(this, ISO_8859_1_ENC + " not supported", ex);
			// just proceed with the given encoding
		}

		return encoding;
	}

}
