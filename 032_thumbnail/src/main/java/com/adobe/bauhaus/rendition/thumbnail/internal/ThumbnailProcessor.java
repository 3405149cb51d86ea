/*
 * Bridges thumbnail requests to a native process pool by sending dictionaries of named keys and
 * reading dictionaries back. The constructor calls the native "getOptions" function once and keeps
 * the mime type patterns it returns, which supportsMimeType then matches against. Every
 * createThumbnail overload funnels into the five-argument version, which builds a "makeThumb"
 * request and wraps the returned bytes and size in a Thumbnail. The pool is released by shutdown.
 */
package com.adobe.bauhaus.rendition.thumbnail.internal;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.IThumbnail;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.internal.Thumbnail;
import com.adobe.bauhaus.nativecomm.IArray;
import com.adobe.bauhaus.nativecomm.IDictionary;
import com.adobe.bauhaus.nativecomm.IProcessPool;
import com.adobe.bauhaus.nativecomm.NativeCommException;
import com.adobe.bauhaus.rendition.thumbnail.IThumbnailProcessor;
import com.adobe.bauhaus.rendition.thumbnail.ThumbnailComponent;
import com.adobe.bauhaus.rendition.thumbnail.ThumbnailException;

import java.io.File;

/**
 * Implementation of the <code>IThumbnailProcessor</code> interface.
 * <p>
 * This implementation delegates thumbnail creation to native code.
 * </p>
 */
class ThumbnailProcessor implements IThumbnailProcessor {

	/**
	 * These strings are sent to and read from the native side as function names and dictionary
	 * keys, so they must stay in step with it.
	 */
	private static final String THUMBNAIL_FUNC_OPTIONS = "getOptions";
	private static final String THUMBNAIL_KEY_ROOT_PATH = "rootPath";
	private static final String THUMBNAIL_KEY_NEED_FILE_EXT = "needFileExt";

	private static final String THUMBNAIL_FUNC_MAKETHUMB = "makeThumb";
	private static final String THUMBNAIL_KEY_FILEPATH = "filePath";
	private static final String THUMBNAIL_KEY_MIMEYTPE = "mimetype";
	private static final String THUMBNAIL_KEY_EXTENSION = "ext";
	private static final String THUMBNAIL_KEY_WIDTH = "width";
	private static final String THUMBNAIL_KEY_HEIGHT = "height";
	private static final String THUMBNAIL_KEY_RESULT = "thumbnail";

	private final IProcessPool nativeProcessor;
	/**
	 * Mime type patterns reported by the native side at construction; they stay fixed for the
	 * lifetime of the processor.
	 */
	private final String[] mimetypes;
  /**
   * Package private constructor. Queries the native processor for the
   * supported mime types.
   *
   * @param pool the native process pool to use.
   * @throws ThumbnailException in case the initialization failed.
   */
    ThumbnailProcessor(final IProcessPool pool) throws ThumbnailException {
        assert pool != null : "pool must not be null.";
        nativeProcessor = pool;
        try {
            IDictionary dict = nativeProcessor.createDictionary();
            // The pool's working directory is sent as the root path. This query passes a timeout
            // argument of 10000, while makeThumb requests are sent without one.
            dict.put(THUMBNAIL_KEY_ROOT_PATH,pool.getWorkingDirectory().getAbsolutePath() );
            IDictionary response = nativeProcessor.execute( THUMBNAIL_FUNC_OPTIONS, dict, 10000 );
            // Each array element is read as a string; a NativeCommException anywhere in this query
            // becomes STATUS_CANNOT_READ_PROPERTY.
            IArray mtypes = response.getArrayValue( THUMBNAIL_KEY_MIMEYTPE );
            int mtypeCt =  mtypes.size( );
            mimetypes = new String[mtypeCt];
            for ( int ct = 0; ct < mtypeCt; ct++ ) {
                mimetypes[ct] = mtypes.get(ct).getStringValue();
            }                          
        } catch (NativeCommException nce) {
            throw new ThumbnailException(new Status(ThumbnailComponent.ID, 
                                                    IStatus.ERROR, 
                                                    ThumbnailException.STATUS_CANNOT_READ_PROPERTY,
                                                    "Cannot retrieve supported mimetype.", nce));       
        }
    }

	/**
	 * Create a thumbnail for the passed in path. The thumbnail will be created at
	 * max. resolution <code>maxWidth</code>x<code>maxHeight</code>.
	 * 
	 * {@inheritDoc}
	 */
	public IThumbnail createThumbnail(File file, int maxWidth, int maxHeight)
			throws ThumbnailException {
		// The shorter overloads pass null for the extension or mime type they lack, and null
		// values are left out of the request.
		return createThumbnail(file, null, null, maxWidth, maxHeight);
	}

	/**
	 * Create a thumbnail for the passed in path. The thumbnail will be created at
	 * max. resolution <code>maxWidth</code>x<code>maxHeight</code>.
	 * 
	 * {@inheritDoc}
	 */
	public IThumbnail createThumbnail(File file, IMimeType mtype, int maxWidth,
			int maxHeight) throws ThumbnailException {
		return createThumbnail(file, null, mtype, maxWidth, maxHeight);
	}

	/**
	 * Create a thumbnail for the passed in path. The thumbnail will be created at
	 * max. resolution <code>maxWidth</code>x<code>maxHeight</code>.
	 * 
	 * {@inheritDoc}
	 */
	public IThumbnail createThumbnail(File file, String ext, int maxWidth,
			int maxHeight) throws ThumbnailException {
		return createThumbnail(file, ext, null, maxWidth, maxHeight);
	}

	/**
	 * Create a thumbnail for the passed in path. The thumbnail will be created at
	 * max. resolution <code>maxWidth</code>x<code>maxHeight</code>.
	 * 
	 * {@inheritDoc}
	 */
	public IThumbnail createThumbnail(File file, String ext, IMimeType mtype,int maxWidth,
			int maxHeight) throws ThumbnailException {
		IDictionary req = nativeProcessor.createDictionary();
		req.put(THUMBNAIL_KEY_FILEPATH, file.getAbsolutePath());
		req.put(THUMBNAIL_KEY_WIDTH, maxWidth);
		req.put(THUMBNAIL_KEY_HEIGHT, maxHeight);
		// The extension key is added only when one is given, for example ".jpg" taken from the
		// asset name.
		if (ext != null)
			req.put(THUMBNAIL_KEY_EXTENSION, ext);
		// A mime type that fails supportsMimeType is rejected before any native call, with
		// STATUS_UNSUPPORTED_MIMETYPE.
		if (mtype != null ) {
		    if ( !supportsMimeType(mtype) ) 
                throw new ThumbnailException(new Status(ThumbnailComponent.ID, 
                                                        IStatus.ERROR, 
                                                        ThumbnailException.STATUS_UNSUPPORTED_MIMETYPE, 
                                                        "Unsupported mimetype: " + mtype.getName()));
		        
		    
		    req.put(THUMBNAIL_KEY_MIMEYTPE, mtype.getName());
		}
		IThumbnail thumb = null;
		NativeCommException error = null;
		try {
    		IDictionary response = nativeProcessor.execute(THUMBNAIL_FUNC_MAKETHUMB, req);
    
    		byte[] th_data = response.getByteBufferValue(THUMBNAIL_KEY_RESULT);
    		int th_width = response.getIntegerValue(THUMBNAIL_KEY_WIDTH);
    		int th_height = response.getIntegerValue(THUMBNAIL_KEY_HEIGHT);    		
    		// Non-positive sizes from the native side fall back to the requested maximum: width 0
    		// and height 96 on a 128x128 request give a 128x96 thumbnail.
    		if (th_data != null) {
    			thumb = new Thumbnail((th_width <= 0 ? maxWidth : th_width),
    					(th_height <= 0 ? maxHeight : th_height), th_data);
    		}
		} catch (NativeCommException nce) {
		    error = nce;
		}
		// Missing thumbnail data and a communication failure both end as STATUS_NO_THUMBNAIL. The
		// cause is the NativeCommException, or null when the response simply had no data.
		if (thumb == null || error != null) {
            throw new ThumbnailException(new Status(ThumbnailComponent.ID, 
                    IStatus.ERROR, 
                    ThumbnailException.STATUS_NO_THUMBNAIL, 
                    "Could not create thumbnail.", error));                            		    
		}
		return thumb;
	}

	
	/**
	 * Shutsdown the processor.
	 */
	void shutdown()  {
	    // Every method here goes through the pool, so none of them should be called after this.
	    nativeProcessor.release();
    }

    /**
	 * {@inheritDoc}
	 */
	public boolean needsFileExtension(File basePath) throws ThumbnailException {
		// Asks the native side through the same getOptions function the constructor uses, but
		// sends the given path as the root path and reads only its needFileExt flag.
		assert basePath != null : "basePath != null";
		try {
    		IDictionary dict = nativeProcessor.createDictionary();
            dict.put( THUMBNAIL_KEY_ROOT_PATH, basePath.getAbsolutePath() );
            IDictionary response = nativeProcessor.execute( THUMBNAIL_FUNC_OPTIONS, dict, 10000 );
    		return response.getBooleanValue( THUMBNAIL_KEY_NEED_FILE_EXT);
		} catch (NativeCommException nce) {
            throw new ThumbnailException(new Status(ThumbnailComponent.ID, 
                                                    IStatus.ERROR, 
                                                    ThumbnailException.STATUS_CANNOT_READ_PROPERTY,
                                                    "Cannot get needsFileExtension property for path: " + basePath, nce));	    
		}
	}

    public boolean supportsMimeType(IMimeType mimetype) {
        assert mimetype != null : "mimetype != null";
        
        // text types are never handled by this processor.
        String type = mimetype.getName();
        // Any "text/" type is refused before the patterns are consulted, even if a pattern would
        // match it.
        if ( type.startsWith("text/") )
            return false;
        // supported types may start or end with '*' as a wildcard.
        for (int ct = 0; ct < mimetypes.length; ct++) {
            String toMatch = mimetypes[ct];
            int start = toMatch.charAt(0) == '*' ? 1 : 0;
            int end = toMatch.length();
            if (toMatch.charAt(end - 1) == '*')
                end--;                                    
            if (type.indexOf(toMatch.substring(start, end)) >= 0)
                return true;
        }                    
        // Returns false when no pattern matches, including when the native side reported no
        // patterns at all.
        return false;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
