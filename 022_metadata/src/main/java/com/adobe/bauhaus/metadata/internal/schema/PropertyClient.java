/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.adobe.bauhaus.metadata.internal.schema;

public class PropertyClient {
}
