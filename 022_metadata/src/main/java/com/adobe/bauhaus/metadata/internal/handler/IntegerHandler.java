/*
 * Converts XMP Integer text to java.lang.Integer and back, and turns malformed input into a
 * MetadataException.
 */
package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.metadata.IValueHandler;
import com.adobe.bauhaus.metadata.MetadataException;

/**
 * IXMPType handler used for parsing integer values.
 */
public class IntegerHandler implements IValueHandler {

    /**
     * @see com.adobe.bauhaus.metadata.IValueHandler#getHandledType()
     */
    public String getHandledType() {
        return "Integer";
    }

    /**
     * @see com.adobe.bauhaus.metadata.IValueHandler#parseValue(String)
     */
    public Object parseValue(String value) throws MetadataException {
        try {
            // Only decimal digits with an optional sign are accepted; "12.5", "" or "2147483648"
            // (beyond int range) raise NumberFormatException.
            return new Integer(value);
        } catch (NumberFormatException e) {
            // The message leaves out the rejected text, and the cause is passed as null.
            throw new MetadataException("Integer-Value cannot be converted!",
                    null);
        }
    }

    /**
     * @see com.adobe.bauhaus.metadata.IValueHandler#createString(Object)
     */
    public String createString(Object value) throws MetadataException {
        return value.toString();
    }
}
