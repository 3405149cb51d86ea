/*
 * Records the document's MIME type from the first dc:format or xap:Format property value that the
 * parser reports.
 */
package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.metadata.IPropertyHandler;
import com.adobe.bauhaus.metadata.internal.parser.ReportResult;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;

/**
 * This handler extracts the mime type.
 */
public class MimetypeHandler implements IPropertyHandler {

    /**
     * Current mime type
     */
    private String mimetype = null;

    /**
     * Returns mimetype.
     * @return Mimetype
     */
    public String getMimetype() {
        // Returns null when no format property with a value was reported.
        return mimetype;
    }

    /**
     * @see com.adobe.bauhaus.metadata.IPropertyHandler#reportProperty(String,
     *      IXMPSchema, IXMPProperty, int, String, String, String)
     */
    public ReportResult reportProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs,
            String value) {

        // Once a type is stored, later format properties are ignored; a null value leaves the
        // field null, so a later format property can still set it.
        if (mimetype == null) {
            if ("dc:format".equals(property.getQName())
                    || "xap:Format".equals(property.getQName())) {
                mimetype = value;
            }
        }
        return null;
    }
}
