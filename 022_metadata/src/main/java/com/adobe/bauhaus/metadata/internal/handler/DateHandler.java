/*
 * Converts XMP Date text to a timestamp through ISO8601DateTime, and turns date objects back into
 * ISO 8601 text.
 */
package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.metadata.IValueHandler;
import com.adobe.bauhaus.metadata.MetadataException;
import com.adobe.bauhaus.utils.ISO8601DateTime;

import java.sql.Timestamp;
import java.util.Date;

/**
 * IXMPType handler used for parsing date values.
 */
public class DateHandler implements IValueHandler {

    /**
     * @see com.adobe.bauhaus.metadata.IValueHandler#getHandledType()
     */
    public String getHandledType() {
        return "Date";
    }

    /**
     * @see com.adobe.bauhaus.metadata.IValueHandler#parseValue(String)
     */
    public Object parseValue(String value) {
        return ISO8601DateTime.toTimestamp(value);
    }

    /**
     * @see com.adobe.bauhaus.metadata.IValueHandler#createString(Object)
     */
    public String createString(Object value) throws MetadataException {
        // Any java.util.Date, including a Timestamp, is accepted by copying its millisecond time
        // into a new Timestamp; any other object type fails the cast with ClassCastException.
        return ISO8601DateTime.toString(new Timestamp(((Date) value).getTime()));
    }
}
