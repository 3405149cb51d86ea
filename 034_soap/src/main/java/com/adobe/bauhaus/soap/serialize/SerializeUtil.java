/*
 * Builds the Axis field descriptors behind the serialize types' type descriptions, pairing a bean
 * property name and Java type with an unqualified XML element name.
 */
package com.adobe.bauhaus.soap.serialize;

import javax.xml.namespace.QName;

import org.apache.axis.description.FieldDesc;

/**
 * The Serialize Util
 */
public class SerializeUtil {

    public static FieldDesc generateFieldDesc(String javaMethodName, Class javaType, String xmlName) {
        final FieldDesc fieldDesc = new BauhausFieldDesc( );
        fieldDesc.setFieldName( javaMethodName );
        fieldDesc.setJavaType( javaType );
        fieldDesc.setXmlName( new QName("", xmlName) );
        return fieldDesc;
    }

}
