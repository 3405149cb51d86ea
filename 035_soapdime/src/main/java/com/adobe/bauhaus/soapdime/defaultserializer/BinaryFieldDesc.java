package com.adobe.bauhaus.soapdime.defaultserializer;

import org.apache.axis.description.FieldDesc;

/**
 * Field description for the data handler of a Binary object, serialized as an element.
 */

public class BinaryFieldDesc extends FieldDesc {
    public BinaryFieldDesc()
    {
        // Passing true marks this field as an XML element, not an attribute.
        super(true);
    }
}
