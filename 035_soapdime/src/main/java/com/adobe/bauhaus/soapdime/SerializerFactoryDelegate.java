/*
 * Builds the Axis serializer factory from the stored serializer class, Java type and XML type only
 * when a serializer or the mechanism list is first asked for, then forwards each request to it.
 */
package com.adobe.bauhaus.soapdime;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Serializer;

import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.ser.BaseSerializerFactory;

/**
 * Creates the Axis serializer factory lazily on first use and delegates
 * all calls to it.
 */
class SerializerFactoryDelegate implements SerializerFactory {

    SerializerFactoryDelegate(Class theSerClass, Class theJavaType, QName theXmlType) {
	serClass = theSerClass;
	javaType = theJavaType;
	xmlType = theXmlType;
    }

    public Serializer getSerializerAs(String mechanismType) {
	return getDelegate().getSerializerAs(mechanismType);
    }

    public Iterator getSupportedMechanismTypes() {
	return getDelegate().getSupportedMechanismTypes();
    }

    /**
     * Synchronized so concurrent first calls create one factory and every thread sees the stored
     * reference.
     */
    private synchronized SerializerFactory getDelegate() {
	if (delegate == null) {
	    delegate = BaseSerializerFactory.createFactory(serClass, javaType, xmlType);
	}
	return delegate;
    }

    private SerializerFactory delegate;
    private Class serClass;
    private Class javaType;
    private QName xmlType;
}
