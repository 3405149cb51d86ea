package com.adobe.bauhaus.soapdime.defaultserializer;

import org.apache.axis.description.ElementDesc;

/**
 * Field description for the data handler of a Binary object, serialized as an element.
 */

public class BinaryFieldDesc extends ElementDesc {
    public BinaryFieldDesc()
    {
        // An element (ElementDesc); nillable, so that a Binary without data is written as xsi:nil.
        setNillable(true);
    }
}
