/*
 * Holds the parsed contents of a soapinit description: a version plus ordered lists of method and
 * type mapping entries. XMLSoapDimeInit creates it for the soapinit root element, sets its version
 * from the element's attributes, and passes each parsed method and typemapping element to
 * addMethod or addTypeMapping.
 */
package com.adobe.bauhaus.soapdime.xml;

import java.util.LinkedList;
import java.util.List;

/**
 * The SoapContainer is a container class for SoapMethod and SoapTypeMapping objects.
 * <p>
 */
public class SoapContainer {
  
    /**
     * Null until set; the XML parse fills it from a version attribute on the root element when one
     * is present.
     */
    private String version = null;
    
    private List methods = null;
    
    private List typeMappings = null;
    
    public SoapContainer() {
        super();
        // Both lists exist from construction, so the add methods never see null and entries keep
        // document order.
        methods = new LinkedList();
        typeMappings = new LinkedList();
    }
    
    public void addMethod( SoapMethod method ) {
        methods.add( method );
    }
    
    public void addTypeMapping( SoapTypeMapping typeMapping ) {
        typeMappings.add( typeMapping );
    }
    
    /**
     *  @see java.lang.Object#toString()
     */
    public String toString() {
        // Has no closing bracket after the opening "[SOAPInit:".
        return "[SOAPInit: \n" + methods.toString() 
            + " : " + typeMappings.toString();
    }
    
    public String getVersion() {
        return( version );
    }
    
    public void setVersion( String version ) {
        this.version = version;
    }
    
    /**
     * Returns the live list, so changes by the caller alter this container.
     */
    public List getMethods() {
        return( methods );
    }
    
    public List getTypeMappings() {
        return( typeMappings );
    }
}
