/*
 * Converts one XMP type's values between string and object form; MetadataComponent registers these
 * extensions with the schema container.
 */
package com.adobe.bauhaus.metadata;

public interface IValueHandler {
   
   public String getHandledType();
   
   public Object parseValue(String value) throws MetadataException;
   
   public String createString(Object value) throws MetadataException;
}
