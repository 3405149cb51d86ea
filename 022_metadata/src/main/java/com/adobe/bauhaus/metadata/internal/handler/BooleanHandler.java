/*
 * Converts XMP text of the Boolean type to java.lang.Boolean and back. Parsing accepts only the
 * two literal words, in any letter case, and formatting relies on toString.
 */
package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.metadata.IValueHandler;
import com.adobe.bauhaus.metadata.MetadataException;

/**
 * IXMPType handler used for parsing boolean values.
 */
public class BooleanHandler implements IValueHandler {

    /**
     * @see com.adobe.bauhaus.metadata.IValueHandler#getHandledType()
     */
    public String getHandledType() {
        return "Boolean";
    }

    /**
     * @see com.adobe.bauhaus.metadata.IValueHandler#parseValue(String)
     */
    public Object parseValue(String value) throws MetadataException {
        // Case is ignored but whitespace is not, so "TRUE" and "True" parse, while " true" or "1"
        // fall through to the exception.
        if (value.equalsIgnoreCase("true")) {
            return Boolean.TRUE;
        } else if (value.equalsIgnoreCase("false")) {
            return Boolean.FALSE;
        } else {
            throw new MetadataException("Boolean-Value '" + value
                    + "' cannot be converted!", null);
        }
    }

    /**
     * @see com.adobe.bauhaus.metadata.IValueHandler#createString(Object)
     */
    public String createString(Object value) throws MetadataException {
        return value.toString();
    }
}
