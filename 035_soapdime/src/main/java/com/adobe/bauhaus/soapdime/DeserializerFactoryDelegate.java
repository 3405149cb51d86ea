/*
 * Postpones building the Axis deserializer factory from the stored deserializer class, Java type
 * and XML type until a deserializer or the mechanism list is first requested, then passes every
 * such request to that one factory.
 */
package com.adobe.bauhaus.soapdime;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.ser.BaseDeserializerFactory;

/**
 * Creates the Axis deserializer factory lazily on first use and delegates
 * all calls to it.
 */
class DeserializerFactoryDelegate implements DeserializerFactory {

    DeserializerFactoryDelegate(Class theDeserClass, Class theJavaType, QName theXmlType) {
	deserClass = theDeserClass;
	javaType = theJavaType;
	xmlType = theXmlType;
    }

    public Deserializer getDeserializerAs(String mechanismType) {
	return getDelegate().getDeserializerAs(mechanismType);
    }

    public Iterator getSupportedMechanismTypes() {
	return getDelegate().getSupportedMechanismTypes();
    }

    /**
     * Synchronized so that threads racing on the first call create only one factory and all of
     * them see it.
     */
    private synchronized DeserializerFactory getDelegate() {
	if (delegate == null) {
	    delegate = BaseDeserializerFactory.createFactory(deserClass, javaType, xmlType);
	}
	return delegate;
    }

    private DeserializerFactory delegate;
    private Class deserClass;
    private Class javaType;
    private QName xmlType;
}
