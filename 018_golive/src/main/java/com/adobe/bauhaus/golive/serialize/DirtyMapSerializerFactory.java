/*
 * Supplies Axis with the serializer class for dirty maps; BaseSerializerFactory builds
 * DirtyMapSerializer instances from the class each constructor passes up, along with the XML and
 * Java types where given.
 */
package com.adobe.bauhaus.golive.serialize;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.ser.BaseSerializerFactory;

public class DirtyMapSerializerFactory extends BaseSerializerFactory {
    /**
     * Filled on first use by any constructor; if two threads race, both just load the same class.
     */
    static Class dirtyMapSerializerClass;

    public DirtyMapSerializerFactory(Class javaType) {
        super((dirtyMapSerializerClass != null) 
                    ? dirtyMapSerializerClass
                    : (dirtyMapSerializerClass = loadClass("com.adobe.bauhaus.golive.serialize.DirtyMapSerializer")));
    } // ctor

    public DirtyMapSerializerFactory(Class javaType, QName xmlType) {
        super((dirtyMapSerializerClass != null) 
                    ? dirtyMapSerializerClass
                    : (dirtyMapSerializerClass = loadClass("com.adobe.bauhaus.golive.serialize.DirtyMapSerializer")), 
              xmlType, javaType);
    } // ctor

    public DirtyMapSerializerFactory(Class javaType, QName xmlType, Class typeClass) {
        // Passes typeClass, not javaType, on as the Java type.
        super((dirtyMapSerializerClass != null) 
                    ? dirtyMapSerializerClass
                    : (dirtyMapSerializerClass = loadClass("com.adobe.bauhaus.golive.serialize.DirtyMapSerializer")), 
                xmlType, typeClass);
    } // ctor

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked lookup failure into an Error so it can escape a constructor's
            // super call.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
