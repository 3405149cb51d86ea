package com.adobe.bauhaus.metadata.internal.handler;

import com.adobe.bauhaus.metadata.IPropertyHandler;
import com.adobe.bauhaus.metadata.internal.parser.ReportResult;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;

/**
 * Extended handler interface for properties.
 */
public interface IExtPropertyHandler extends IPropertyHandler {

    /**
     * Is called at the beginning of a resource property. E.g.:<br/> &lt;z:a
     * x:resource="http://z.org/b" /&gt;<br/> previously look for one of the
     * following tags:<br/> &lt;z:a rdf:parseType="Resource"&gt;<br/> &lt;z:a
     * rdf:resource="..."&gt;<br/> &lt;z:a&gt; &lt;rdf:Description
     * rdf:about="..."&gt;<br/> note the absence of a value of zippy as a
     * possible key-value pair.
     * @param path Path within array
     * @param schema IXMPSchema
     * @param property IXMPProperty
     * @param index Index
     * @param fieldName Field name or null
     * @param fieldNs Field namespace or null
     * @return ReportResult
     */
    ReportResult reportStartResProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs);

    /**
     * Is called at the end of a resource property. See
     * reportStartResProperty(...) for a typical usage example.
     * @param path Path within array
     * @param schema IXMPSchema
     * @param property IXMPProperty
     * @param index Index
     * @param fieldName Field name or null
     * @param fieldNs Field namespace or null
     * @return ReportResult
     */
    ReportResult reportEndResProperty(String path, IXMPSchema schema,
            IXMPProperty property, int index, String fieldName, String fieldNs);

    /**
     * Is called at the beginning of a collection property. E.g.:<br/> &lt;z:a
     * rdf:parseType="Collection"&gt;<br/>
     * @param path Path within array
     * @param schema IXMPSchema
     * @param property IXMPProperty
     * @return ReportResult
     */
    ReportResult reportStartCollProperty(String path, IXMPSchema schema,
            IXMPProperty property);

    /**
     * Is called at the end of a collection property. See
     * reportStartCollProperty for a typical usage example.
     * @param path Path within array
     * @param schema IXMPSchema
     * @param property IXMPProperty
     * @return ReportResult
     */
    ReportResult reportEndCollProperty(String path, IXMPSchema schema,
            IXMPProperty property);
}
