/*
 * Callback that an IXMPParser is given through registerPropertyHandler, to which each parsed
 * property is reported with its schema, type, name, value and language.
 */
package com.adobe.bauhaus.metadata;

import com.adobe.bauhaus.metadata.internal.parser.ReportResult;
import com.adobe.bauhaus.model.metadata.IXMPProperty;
import com.adobe.bauhaus.model.metadata.IXMPSchema;

public interface IPropertyHandler {
   
   public ReportResult reportProperty(String schemaURI, IXMPSchema schema, IXMPProperty type, int indexInRawSchema, String propName, String value, String lang);
}
