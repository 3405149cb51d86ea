package com.adobe.bauhaus.rendition.thumbnail;

import com.adobe.bauhaus.model.IThumbnail;
import com.adobe.bauhaus.model.asset.IMimeType;

import java.io.File;

/**
 * The thumbnail processor interface. Delegates the thumbnail creation to native
 * code.
 */
public interface IThumbnailProcessor {

	/**
	 * Job name for thumbnail creation; declared here so callers and processors share one constant
	 * rather than repeating the literal.
	 */
	static final String THUMBNAIL_JOBNAME = "MakeThumbnail";

	/**
	 * Indicates if the thumbnail creation process needs the original file type
	 * extension. Only needs to be called if the base path doesn't provide any.
	 * 
	 * @param basePath
	 *           the base path
	 * @return true if the process needs the extension
	 * @throws ThumbnailException
	 *            in case of error
	 */
	public boolean needsFileExtension(File basePath) throws ThumbnailException;

	/**
	 * Create a thumbnail for the passed in path. The thumbnail will be
	 * created at max. resolution <code>maxWidth</code>x<code>maxHeight</code>.
	 * 
	 * @param basePath
	 *           the path of the file the thumbnail is made from
	 * @param maxWidth
	 *           the maximum horizontal resolution
	 * @param maxHeight
	 *           the maximum vertical resolution
	 * @return the thumbnail
	 * @throws ThumbnailException
	 *            in case the thumbnail could not be created or some other error
	 *            occured.
	 */
	public IThumbnail createThumbnail(File basePath, int maxWidth, int maxHeight)
			throws ThumbnailException;

	/**
	 * Create a thumbnail for the passed in path. The thumbnail will be created at
	 * max. resolution <code>maxWidth</code>x<code>maxHeight</code>.
	 * 
	 * @param basePath
	 *           the path of the file the thumbnail is made from
	 * @param mtype
	 *           the mime type of the file.
	 * @param maxWidth
	 *           the maximum horizontal resolution
	 * @param maxHeight
	 *           the maximum vertical resolution
	 * @return the thumbnail
	 * @throws ThumbnailException
	 *            in case the thumbnail could not be created or some other error
	 *            occured.
	 */
	public IThumbnail createThumbnail(File basePath, IMimeType mtype, int maxWidth,
			int maxHeight) throws ThumbnailException;

	/**
	 * Create a thumbnail for the passed in path. The thumbnail will be created at
	 * max. resolution <code>maxWidth</code>x<code>maxHeight</code>.
	 * 
	 * @param basePath
	 *           the path of the file the thumbnail is made from
	 * @param ext
	 *           the file type extension of the file. only needed if the base
	 *           path doesn't provide this information already.
	 * @param maxWidth
	 *           the maximum horizontal resolution
	 * @param maxHeight
	 *           the maximum vertical resolution
	 * @return the thumbnail
	 * @throws ThumbnailException
	 *            in case the thumbnail could not be created or some other error
	 *            occured.
	 */
	public IThumbnail createThumbnail(File basePath, String ext, int maxWidth,
			int maxHeight) throws ThumbnailException;

	/**
	 * Create a thumbnail for the passed in path. The thumbnail will be created at
	 * max. resolution <code>maxWidth</code>x<code>maxHeight</code>.
	 * 
	 * @param basePath
	 *           the path of the file the thumbnail is made from
	 * @param ext
	 *           the file type extension of the file. only needed if the base
	 *           path doesn't provide this information already.
	 * @param mtype
	 *           the mime type of the file.
	 * @param maxWidth
	 *           the maximum horizontal resolution
	 * @param maxHeight
	 *           the maximum vertical resolution
	 * @return the thumbnail
	 * @throws ThumbnailException
	 *            in case the thumbnail could not be created or some other error
	 *            occured.
	 */
	public IThumbnail createThumbnail(File basePath, String ext, IMimeType mtype,
			int maxWidth, int maxHeight) throws ThumbnailException;

	/**
	 * Checks if the native processor supports thumbnail creation from files with
	 * the specified MimeType.
	 * 
	 * @param mimetype
	 *           the mime type to check
	 * @return true if thumbnails can be created for the mime type
	 */
	public boolean supportsMimeType(IMimeType mimetype);
}
