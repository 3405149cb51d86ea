package com.adobe.bauhaus.refparser.nativeparser;

import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.refparser.IRefParser;

/**
 * Parses a file and reports references to other files.
 */
public interface INativeParser extends IRefParser {
	/** Native communication endpoint for parsing references. */
	public static final String NC_EXEC_PARSEREFS = "parseRefs";
	/** Native communication endpoint for updating references. */
	public static final String NC_EXEC_UPDATEREFS = "updateRefs";
	/** Native communication endpoint for getting the uriEncoding to use. */
	public static final String NC_EXEC_GETENCODING = "getEncoding";

	/** Input from IRefParser: <code>String</code> of the file path to parse. */
	public static final String KEY_FILE_PATH = "filePath";
	/** Input from IRefParser: <code>byte[]</code> of the file URI to parse. */
	public static final String KEY_FILE_URI = "fileURI";
	/** Input from IRefParser: <code>String</code> of the mimetype of KEY_FILE_PATH. */
	public static final String KEY_MIMETYPE = "mimetype";
	/** Input from IRefParser: <code>String</code> of the uriEncoding to use (e.g.&nbsp;<code>UTF-8</code>). */
	public static final String KEY_URI_ENCODING = "uriEncoding";
	/** Input from IRefParser: <code>boolean</code> whether to escape or not. */
	public static final String KEY_URI_ESCAPING = "uriEscaping";
	/** Input from IRefParser: <code>String</code> of the old uriEncoding to use (e.g.&nbsp;<code>UTF-8</code>). */
	public static final String KEY_OLD_URI_ENCODING = "oldUriEncoding";
	/** Input from IRefParser: <code>boolean</code> whether to escape or not using the old encoding. */
	public static final String KEY_OLD_URI_ESCAPING = "oldUriEscaping";
	/** Output of NC_EXEC_PARSEREFS: <code>String</code> representing the IANA encoding name (e.g.&nbsp;<code>UTF-8</code>). */
	public static final String KEY_FILE_ENCODING = "fileEncoding";

	/** Output of NC_EXEC_PARSEREFS: <code>boolean</code> indicating no references in the file can be modified. */
	public static final String KEY_FILE_READ_ONLY = "fileReadOnly";

	/** Output of NC_EXEC_PARSEREFS: <code>IArray</code> of <code>byte[]</code> representing the URL for each reference in the file. */
	public static final String KEY_LINK = "link";
	/** Output of NC_EXEC_PARSEREFS: <code>IArray</code> of <code>int</code> giving the link type of the corresponding element in {@link #KEY_LINK}. */
	public static final String KEY_LINK_TYPE = "linkType";
	/** Output of NC_EXEC_PARSEREFS: <code>IArray</code> of <code>byte[]</code> exactly as it appears in the file for each reference; optional. */
	public static final String KEY_LINK_TEXT = "linkText";

	/** Input to NC_EXEC_UPDATEREFS: <code>IArray</code> of <code>byte[]</code> representing the old URL to change. */
	public static final String KEY_OLD_LINKS = "oldLinks";
	/** Input to NC_EXEC_UPDATEREFS: <code>IArray</code> of <code>byte[]</code> representing the new URL to use instead. */
	public static final String KEY_NEW_LINKS = "newLinks";


	/**
	 * Returns the ID of the underlying process pool.
	 */
	String getId();


	/**
	 * Returns the process pool that requests are executed on; release() releases this same pool.
	 */
	IProcessPool getProcessPool();


	/**
	 * Releases the underlying process pool.
	 */
	void release();
}
