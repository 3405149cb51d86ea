/*
 * Parses and rewrites file references by sending request dictionaries to a native process pool.
 * Each public operation first runs the caller's URI encoding through the encoding filter, then
 * puts file path, mimetype, encoding settings and the file URI bytes into a dictionary and
 * executes the matching native endpoint. parseRefs feeds each returned link into the caller's
 * IParserLinks; updateRefs and changeURIEncoding both end in internalUpdate, which encodes old and
 * new URLs to bytes and returns the new bytes as the status payload. Encoding and native failures
 * come back as IStatus results rather than thrown exceptions.
 */
package com.adobe.bauhaus.refparser.nativeparser.internal;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.unicode.EncodingMap;
import com.adobe.bauhaus.core.utils.unicode.EscaperGolive;
import com.adobe.bauhaus.core.utils.unicode.IEscaper;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.nativecomm.IArray;
import com.adobe.bauhaus.nativecomm.IDictionary;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.NativeCommException;
import com.adobe.bauhaus.refparser.IParserLinks;
import com.adobe.bauhaus.refparser.nativeparser.IEncodingFilter;
import com.adobe.bauhaus.refparser.nativeparser.INativeParser;
import com.adobe.bauhaus.refparser.nativeparser.NativeParserComponent;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Internal implementation. DO NOT USE.
 */
@SuppressWarnings("nls")
class NativeParser implements INativeParser
{
	private static final String NC_COMPONENT_ID = "com.adobe.bauhaus.nativecomm";

	/**
	 * Shared success status returned by parseRefs and by changeURIEncoding when there is nothing
	 * to change.
	 */
	private static final Status STATUS_OK =
		new Status(NC_COMPONENT_ID);

	private final String[] mimetypes;
	private final IProcessPool pool;
	private final IEncodingFilter encodingFilter;

	/**
	 * @param pool native pool to communicate with; never <code>null</code>
	 * @param filter can filter the encoding provided by the parser before it is used, or <code>null</code> for no filtering
	 */
	NativeParser(final String[] mimetypes, final IProcessPool pool, final IEncodingFilter filter)
	{
		assert mimetypes != null : "mimetypes != null";
		assert pool != null : "pool != null";

		this.mimetypes = mimetypes;
		this.pool = pool;
		// Substituting the pass-through filter lets every later call use filterEncoding without a
		// null check.
		this.encodingFilter = filter != null ? filter : PassThruEncodingFilter.INSTANCE;
	}

	/**
	* {@inheritDoc}
	*/
	public String[] getSupportedMimeTypes()
	{
		return mimetypes;
	}

	/**
	 * {@inheritDoc}
	 */
	public IStatus parseRefs(
		final IParserLinks refs,
		final String filePath,
		final URI uri,
		final String mimetype,
		final URIEncoding passedEncoding)
	{
		assert uri != null : "uri must not be null";

		// The filtered encoding, not the passed one, governs the file URI bytes and is attached to
		// every link reported below.
		final URIEncoding uriEncoding =
			encodingFilter.filterEncoding(this, filePath, mimetype, passedEncoding);

		// Setup parameters
		final IDictionary msg = pool.createDictionary();
		msg.put(KEY_FILE_PATH, filePath);
		msg.put(KEY_MIMETYPE, mimetype);
		msg.put(KEY_URI_ENCODING, uriEncoding.getEncoding()); // set before KEY_FILE_URI
		msg.put(KEY_URI_ESCAPING, uriEncoding.isEscaping());

		try {
			// toBytes may throw UnsupportedEncodingException, which is turned into an ERROR status
			// with the UNSUPPORTED_ENCODING code.
			msg.put(KEY_FILE_URI, uri.toBytes(uriEncoding));

			final IDictionary response = pool.execute(NC_EXEC_PARSEREFS, msg);

			final IArray links = response.getArrayValue(KEY_LINK);
			final IArray linkType = response.getArrayValue(KEY_LINK_TYPE); // optional
			final IArray linkText = response.getArrayValue(KEY_LINK_TEXT); // optional
			String fileEncoding = response.getStringValue(KEY_FILE_ENCODING);
			// The native side reports an IANA name that is mapped to a Java encoding name; an
			// unsupported name falls back to the map's result for null instead of failing the
			// parse.
			try {
				fileEncoding = EncodingMap.getInstance().getJavaEncoding(fileEncoding);
			} catch (UnsupportedEncodingException uex) {
				// fall back to the default encoding
				fileEncoding = EncodingMap.getInstance().getJavaEncoding(null);

			}

			// The read-only flag is set on refs before any links are added.
			if(response.getBooleanValue(KEY_FILE_READ_ONLY)) {
				refs.setReadOnly();
			}

			// The links array sets the count; linkType and linkText, when present, are read at the
			// same index and need at least as many entries.
			final int count = links.size();
			for (int ct = 0; ct < count; ct++)
			{
				final byte[] link = links.get(ct).getByteBufferValue();
				// Without a type array every link is reported with type 2.
				final int type = linkType == null ?
					2 : linkType.get(ct).getIntegerValue();
				byte[] text = null;
				if (linkText != null) {
					text = linkText.get(ct).getByteBufferValue();
				}
				// Each link carries both the URI encoding its bytes were made with and the file's
				// text encoding.
				refs.addParserLink(link, uriEncoding, text, fileEncoding, type);
			}
		}
		catch (UnsupportedEncodingException unsuppEnc) {
			return new Status(
				NC_COMPONENT_ID,
				IStatus.ERROR,
				NativeParserComponent.UNSUPPORTED_ENCODING,
				unsuppEnc.getMessage(),
				unsuppEnc);
		}
		catch (NativeCommException ex) {
			// Native failures pass their own status through unchanged.
			return ex.getStatus();
		}

		return STATUS_OK;
	}

	public IStatus updateRefs(
			final String filePath,
			final URI uri,
			final String mimetype,
			final URIEncoding passedEncoding,
			final Map urlMappings)
	{
		final URIEncoding uriEncoding =
			encodingFilter.filterEncoding(this, filePath, mimetype, passedEncoding);

		// The same encoding is passed as old and new, so links are rewritten without changing the
		// encoding.
		return internalUpdate(filePath, uri, mimetype, uriEncoding, uriEncoding, urlMappings);
	}

	public IStatus changeURIEncoding(
			final String filePath,
			final URI uri,
			final String mimetype,
			final URIEncoding oldPassedEncoding,
			final URIEncoding newPassedEncoding,
			final Map uris)
	{
		final URIEncoding oldEnc =
			encodingFilter.filterEncoding(this, filePath, mimetype, oldPassedEncoding);

		final URIEncoding newEnc =
			encodingFilter.filterEncoding(this, filePath, mimetype, newPassedEncoding);

		// Equal filtered encodings leave nothing to rewrite, so the native process is not
		// contacted; with a fixed-encoding filter both arguments map to the same value and this
		// branch is always taken.
		if(oldEnc.equals(newEnc)) {
			return STATUS_OK;
		}

		return internalUpdate(filePath, uri, mimetype, oldEnc, newEnc, uris);
	}

	private IStatus internalUpdate(
			final String filePath,
			final URI uri,
			final String mimetype,
			final URIEncoding oldEncoding,
			final URIEncoding newEncoding,
			final Map urlMappings)
	{
		assert uri != null : "uri must not be null";

		// Maps each new URL string to the bytes sent for it, and becomes the returned payload.
		final Map updatedBytes = new HashMap(urlMappings.size());

		// Setup parameters
		final IDictionary msg = pool.createDictionary();
		msg.put(KEY_FILE_PATH, filePath);
		msg.put(KEY_MIMETYPE, mimetype);

		// set before KEY_FILE_URI
		// these go with KEY_URIs, not KEY_LINKs
		// old encoding tells native code how to open stream, etc.
		// new encoding tell native code how to write new bytes
		msg.put(KEY_OLD_URI_ENCODING, oldEncoding.getEncoding());
		msg.put(KEY_OLD_URI_ESCAPING, oldEncoding.isEscaping());

		msg.put(KEY_URI_ENCODING, newEncoding.getEncoding());
		msg.put(KEY_URI_ESCAPING, newEncoding.isEscaping());

		try {
			// The file URI is encoded with the old encoding, matching the KEY_OLD_URI_ENCODING
			// value sent above.
			msg.put(KEY_FILE_URI, uri.toBytes(oldEncoding));

			IArray oldLinks = msg.createArray(urlMappings.size());
			IArray newLinks = msg.createArray(urlMappings.size());

			final String oldEncName = oldEncoding.getEncoding();
			// EscaperGolive is used only when the encoding asks for escaping; a null escaper means
			// no escaping.
			final IEscaper oldEscaper = oldEncoding.isEscaping() ? EscaperGolive.getInstance() : null;
			final String newEncName = newEncoding.getEncoding();
			final IEscaper newEscaper = newEncoding.isEscaping() ? EscaperGolive.getInstance() : null;

			Map.Entry e;
			byte[] oldBytes;
			byte[] newBytes;
			String scheme;
			boolean isFont;
			URI oldURI;
			URI newURI;

			for (Iterator it = urlMappings.entrySet().iterator(); it.hasNext(); ) {
				e = (Map.Entry)it.next();

				Object o = e.getKey();
				// Keys must be either URL strings, which are parsed and encoded with the old
				// encoding and escaper, or ByteBuffers, whose backing array is sent as it stands.
				if (o instanceof String) {
					oldURI = URI.newInstance((String) o);
					oldBytes = oldURI.toBytes(oldEncName, oldEscaper);
				}
				else {
					oldBytes = ((ByteBuffer) o).array();
				}
				// oldLinks and newLinks grow in step, so entry i of each forms one old-to-new
				// pair.
				oldLinks.add(msg.createValue(oldBytes));

				o = e.getValue();
				newURI = URI.newInstance((String) o);

				scheme = newURI.getScheme();
				// For example, a new value whose scheme is font is encoded with the new encoding
				// name but a null escaper, so it is never escaped.
				isFont = scheme != null && scheme.equals("font");

				newBytes = newURI.toBytes(newEncName, isFont ? null : newEscaper);
				newLinks.add(msg.createValue(newBytes));

				// Keyed by the new string value, so two mappings to the same new URL share one
				// payload entry.
				updatedBytes.put(o, newBytes);
			}

			msg.put(KEY_OLD_LINKS, oldLinks);
			msg.put(KEY_NEW_LINKS, newLinks);

			// The response dictionary is not read; success is reported only through the payload
			// status below.
			pool.execute(NC_EXEC_UPDATEREFS, msg);
		}
		catch (UnsupportedEncodingException unsuppEnc) {
			return new Status(
				NC_COMPONENT_ID,
				IStatus.ERROR,
				NativeParserComponent.UNSUPPORTED_ENCODING,
				unsuppEnc.getMessage(),
				unsuppEnc);
		}
		catch (NativeCommException ex) {
			return ex.getStatus();
		}

		// Let caller know new bytes that were used for given strings
		final Status stat = new Status(NC_COMPONENT_ID);
		// The payload is wrapped as unmodifiable so callers can read but not change it.
		stat.setPayload(Collections.unmodifiableMap(updatedBytes));
		return stat;
	}

	public String getId() {
		// The parser's ID is the pool's ID, and release below likewise goes straight to the pool.
		return pool.getId();
	}

	public IProcessPool getProcessPool() {
		return pool;
	}

	public void release() {
		pool.release();
	}

	static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
