package com.adobe.bauhaus.rendition.thumbnail;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;

public class ThumbnailException extends BauhausException {

    /**
     * The component has encountered a startup error.
     */
    public static final int STATUS_STARTUP_ERROR = 1;
    /**
     * Status codes passed in a Status alongside the component ID; each code marks a distinct
     * failure point in the factory or processor.
     */
    public static final int STATUS_FACTORY_NOT_INITIALISED = 2;
    public static final int STATUS_NO_THUMBNAIL = 3;
    public static final int STATUS_CANNOT_READ_PROPERTY = 4;
    public static final int STATUS_UNSUPPORTED_MIMETYPE = 5;

    /**
     * Constructor for ThumbnailException.
     *
     * @param status The status that caused this exception
     */
    public ThumbnailException(IStatus status) {
        super(status);
    }

}
