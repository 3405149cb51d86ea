/*
 * Describes one type mapping: a Java type name, the SOAP qualified name given as namespace and
 * local part, and the class names of the serializer and deserializer factories. The XML parse
 * creates one per typemapping element, sets its fields from the attributes through the setters,
 * and adds it to the container.
 */
package com.adobe.bauhaus.soapdime.xml;

public class SoapTypeMapping {
    
    /**
     * All fields start null, so attributes missing from the XML stay null.
     */
    private String javatype = null;

    private String soapnamespace = null;

    private String soaplocalpart = null;

    /**
     * Stored only as a class name string; this class never loads or checks it.
     */
    private String serializerfactory = null;

    private String deserializerfactory = null;

    public String getJavaType() {
        return( javatype );
    }

    public String getSOAPNameSpace() {
        return( soapnamespace );
    }

    public String getSOAPLocalPart() {
        return( soaplocalpart );
    }

    public String getSerializerfactory() {
        return( serializerfactory );
    }

    public String getDeserializerfactory() {
        return( deserializerfactory );
    }

    /**
     * Setter names must match the XML attribute names, for example serializerfactory, because the
     * parser binds attributes to setters by those names.
     */
    public void setSerializerfactory( String serializerfactory ) {
        this.serializerfactory = serializerfactory;
    }

    public void setDeserializerfactory( String deserializerfactory ) {
        this.deserializerfactory = deserializerfactory;
    }

    public void setJavatype( String javatype ) {
        this.javatype = javatype;
    }

    public void setSoaplocalpart( String soaplocalpart ) {
        this.soaplocalpart = soaplocalpart;
    }

    public void setSoapnamespace( String soapnamespace ) { 
        this.soapnamespace = soapnamespace;
    }

    /**
     *  @see java.lang.Object#toString()
     */
    public String toString() {
        // Debug text listing all five fields in order.
        return "[JavaType = " + javatype + ", SoapNameSpace = " + soapnamespace
            + ", SoaplocalPart = " + soaplocalpart + ", SerializerFactory = " + serializerfactory
            + ", DeserializerFactory = " + deserializerfactory + "]";
    }
}
