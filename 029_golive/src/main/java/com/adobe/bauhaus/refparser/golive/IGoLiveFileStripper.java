package com.adobe.bauhaus.refparser.golive;

import com.adobe.bauhaus.model.asset.IMimeType;

import java.util.Map;

/**
 * The IGoLiveFileStripper interface specifies operation on files supported by the 
 * golive file stripper.
 */
public interface IGoLiveFileStripper
{

	/**
	 * A file stripping option constant. The actual mapped value is <code>Boolean</code>
	 * with <code>true</code> indicating that specials should be stripped and
	 *         <code>false</code> otherwise.
	 */
	String STRIP_SCPECIALS = "stripSpecial";

	/**
	 * A file stripping option constant. The actual mapped value is <code>Boolean</code>
	 * with <code>true</code> indicating that comments should be stripped and
	 * <code>false</code> otherwise.
	 */
	String STRIP_COMMENTS = "stripComments";

	/**
	 * A file stripping option constant. The actual mapped value is <code>Boolean</code>
	 * with <code>true</code> indicating that (white) spaces should be stripped and
	 *         <code>false</code> otherwise.
	 */
	String STRIP_SPACES = "stripSpaces";

	/**
	 * A file stripping option constant. The actual mapped value is <code>Boolean</code>
	 * with <code>true</code> indicating that line feeds should be stripped and
	 * <code>false</code> otherwise.
	 */
	String STRIP_LINE_FEEDS = "stripLineFeeds";

	/**
     * A file stripping option constant. The actual mapped value is <code>Boolean</code>
     * with <code>true</code> indicating media files should be stripped and
     * <code>false</code> otherwise.
     */
	String STRIP_MEDIA_FILES = "stripMediaFiles";

	/**
	 * A file stripping option constant. The actual mapped value is <code>Boolean</code>
	 * with <code>true</code> indicating script library file should be flattened and
	 * <code>false</code> otherwise.
	 */
	String FLATTEN_SCRIPT_LIB = "flattenScriptLib";

	/**
	 * Returns an array of supported mime types. The array elements represent the
	 * file mime types supported by this instance.
	 * 
	 * @return array containing supported mime types
	 * @exception GoLiveParserException
	 *            if the supported mime types cannot be obtained
	 * @see IMimeType#getName
	 */
	String[] getSupportedMimeTypes() throws GoLiveParserException;

	/**
	 * Strips the file denoted by the specified arguments. The options mapping is given
	 * by the specified map. The file stripping is executed in the same thread as the callee.
	 * 
	 * @param filePath
	 *        the absolute file path to the file to be stripped
	 * @param mimetype
	 *        the mime type of the file to be stripped
	 * @param stripOptions
	 *        the options used for stripping, mapping <code>String</code>s to <code>Object</code>s
	 * @exception GoLiveParserException
	 *            Thrown when the file stripping fails in any way.
	 */
	void stripFile(String filePath, IMimeType mimetype, Map stripOptions) throws GoLiveParserException;

	/**
	 * Returns the string array with option names.
	 * 
	 * @return the string array with the supported option names
	 * @exception GoLiveParserException
	 *            Thrown when the option names cannot be obtained
	 */
	String[] getSupportedOptions() throws GoLiveParserException;
}
