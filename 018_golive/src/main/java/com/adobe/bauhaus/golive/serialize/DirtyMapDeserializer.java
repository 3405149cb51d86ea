/*
 * Axis deserializer for dirty maps that records the Java class, XML type and type description it
 * is built with.
 */
package com.adobe.bauhaus.golive.serialize;

import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.DeserializerImpl;

public class DirtyMapDeserializer extends DeserializerImpl 
    implements Serializable {
    private Class javaType;

    private QName xmlType;
    
    private TypeDesc typeDesc;

    /**
     * Constructor; looks up the type description for the java type.
     */
    public DirtyMapDeserializer(Class javaType, QName xmlType) {
        // The description comes from Axis's lookup for the class, which yields null when the class
        // offers none; the three-argument form takes it as given.
        this(javaType, xmlType, TypeDesc.getTypeDescForClass(javaType));
    }

    /**
     * Constructor.
     */
    public DirtyMapDeserializer(Class javaType, QName xmlType, TypeDesc typeDesc) {
        this.javaType = javaType;
        this.xmlType = xmlType;
        this.typeDesc = typeDesc;
    } // ctor

}
