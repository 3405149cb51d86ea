/*
 * Wraps a plain IPropertyHandler so that it can be driven through the extended interface. Only
 * simple property reports are forwarded, together with their result. The start and end events for
 * resource and collection properties are absorbed here and each returns null, so the wrapped
 * handler never sees the structure around a value.
 */
package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.metadata.IPropertyHandler;
import com.adobe.bauhaus.metadata.internal.parser.ReportResult;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;

/**
 * Adapter that wraps a normal property event handler
 */
public class PropertyHandlerAdapter implements IExtPropertyHandler {
    
    /**
     * Next
     */
    private IPropertyHandler adaptee;
    
    /**
     * CTOR
     */
    public PropertyHandlerAdapter(IPropertyHandler next) {
        // A non-null handler is required here, since every reportProperty call dereferences it.
        adaptee = next;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportStartResProperty(String, IXMPSchema, IXMPProperty, int, String, String)
     */
    public ReportResult reportStartResProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs) {
        // Returns null for this event, like the other three structural callbacks, without
        // involving the wrapped handler.
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportEndResProperty(String, IXMPSchema, IXMPProperty, int, String, String)
     */
    public ReportResult reportEndResProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs) {
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportStartCollProperty(String, IXMPSchema, IXMPProperty)
     */
    public ReportResult reportStartCollProperty(String path,
            IXMPSchema schema, IXMPProperty property) {
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.internal.handler.IExtPropertyHandler#reportEndCollProperty(String, IXMPSchema, IXMPProperty)
     */
    public ReportResult reportEndCollProperty(String path, IXMPSchema schema,
            IXMPProperty property) {
        return null;
    }

    /**
     * @see com.adobe.bauhaus.metadata.IPropertyHandler#reportProperty(String, IXMPSchema, IXMPProperty, int, String, String, String)
     */
    public ReportResult reportProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs,
            String value) {
        // All seven arguments pass through unchanged, and the wrapped handler's ReportResult,
        // possibly null, is returned as the adapter's own.
        return adaptee.reportProperty(path, schema, property, index, fieldName, fieldNs, value);
    }

}
