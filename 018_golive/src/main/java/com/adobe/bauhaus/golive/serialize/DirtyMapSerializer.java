/*
 * Writes a GLDirtyMap to SOAP as one element whose children are the map's keys, each holding the
 * Integer the map computes for that key. Axis gets instances of it through
 * DirtyMapSerializerFactory and calls serialize with the open SerializationContext. writeSchema
 * and getMechanismType answer Axis's other Serializer queries. Any object other than a GLDirtyMap
 * yields an empty element.
 */
package com.adobe.bauhaus.golive.serialize;

import java.io.IOException;
import java.io.Serializable;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.wsdl.fromJava.Types;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

public class DirtyMapSerializer implements Serializer, Serializable {
    /**
     * Stays null when the two-argument constructor is used, so serialize then always passes the
     * caller's attributes through.
     */
    protected TypeDesc typeDesc = null;
    
    /**
     * Constructor.
     */
    public DirtyMapSerializer(Class javaType,
                              QName xmlType) {
    } // ctor

    /**
     * Constructor.
     */
    public DirtyMapSerializer(Class javaType,
                              QName xmlType,
                              TypeDesc typeDesc) {
        this.typeDesc = typeDesc;        
    } // ctor

    /**
     * Writes no schema.
     */
    public Element writeSchema(Class javaType, Types types) throws Exception {
        return null;
    } // writeSchema

    /**
     * Get the mechanism type for this serializer.
     */
    public String getMechanismType() {
        return "Axis SAX Mechanism";
    } // getMechanismType

    /**
     * Serialize a dirty map: each key becomes a child element holding
     * the calculated value for that key.
     */
    public void serialize(QName qName, Attributes attr, Object dirtyMap,
                          SerializationContext context)
      throws IOException {

        Attributes attributes = null;

        // Serialize as an element
        if (typeDesc == null || !typeDesc.hasAttributes())
            attributes = attr;

        // Start the element
        context.startElement(qName, attributes);
   
        if (dirtyMap instanceof GLDirtyMap){
            String keys[] = ((GLDirtyMap)dirtyMap).getKeys();
            if (keys != null){
                for (int i=0; i<keys.length;i++){
                    Object object = ((GLDirtyMap)dirtyMap).getCalcValue(keys[i]);
                    // getCalcValue returns 0 rather than null for a missing date, so object always
                    // has a class to map to an XML type.
                    QName type = context.getQNameForClass(object.getClass());
                    // Each key becomes an element name with an empty namespace, and no attributes
                    // are written on the child.
                    context.serialize(new QName("", keys[i]), null, object,
                                      type, false, null);
                }
            }
        }
            
        context.endElement();
    } // serialize
}
