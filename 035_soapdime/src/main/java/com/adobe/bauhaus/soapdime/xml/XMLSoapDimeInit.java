package com.adobe.bauhaus.soapdime.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * XMLSoapDimeInit.
 */
public class XMLSoapDimeInit {

    /**
     * Cached on first use; concurrent first calls may load a class twice, which gives the same
     * result.
     */
    static Class xmlSoapDimeInitClass;
    static Class soapContainerClass;
    static Class soapMethodClass;
    static Class soapTypeMappingClass;

    /**
     * Parse the XML input stream and return the objects which match to the input xml document.
     * @param inputStream InputStream for the XML Document.
     * @return SoapContainer which contains the parsed XML data as objects, or null if the stream is null.
     * @throws IOException thrown if the stream cannot be read.
     * @throws SAXException thrown if the document cannot be parsed.
     */
    public static SoapContainer parseXMLStream( InputStream inputStream ) 
            throws IOException, SAXException {
        
    	SoapContainer soapInitContainer = null;
        if ( inputStream != null ) {
             
            Digester digester = new Digester(); 
            // Digester creates objects through this loader, so the bean classes must be visible
            // from it.
            ClassLoader cl = ( xmlSoapDimeInitClass == null ? xmlSoapDimeInitClass = loadClass( "com.adobe.bauhaus.soapdime.xml.XMLSoapDimeInit" ) : xmlSoapDimeInitClass ).getClassLoader(); 

            
            /**
             * Make the Digester use the ClassLoader of this class.
             */
            digester.setClassLoader( cl );
            // No DTD validation; the document is taken as it is.
            digester.setValidating( false );

            // external entities are not resolved
            try {
                // Turning off external entities stops the parser from fetching outside files or
                // URLs while it parses.
                digester.setFeature( "http://xml.org/sax/features/external-general-entities", false );
                digester.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
                digester.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
            }
            catch ( ParserConfigurationException | SAXNotRecognizedException | SAXNotSupportedException fe ) {
                // the parser does not support these features
            }
            
            // The root object is pushed first and is what parse returns.
            digester.addObjectCreate( "soapinit", soapContainerClass == null ? soapContainerClass = loadClass("com.adobe.bauhaus.soapdime.xml.SoapContainer") : soapContainerClass );
           
            digester.addSetProperties( "soapinit" );
            
            // A new SoapMethod is created for each method element and popped when the element
            // ends.
            digester.addObjectCreate( "soapinit/methods/method", soapMethodClass == null ? soapMethodClass = loadClass("com.adobe.bauhaus.soapdime.xml.SoapMethod") : soapMethodClass );
           
            digester.addSetProperties( "soapinit/methods/method" );
             
            // Added to the container when the element ends, after its attributes have been set.
            digester.addSetNext( "soapinit/methods/method", "addMethod", "com.adobe.bauhaus.soapdime.xml.SoapMethod" );
             
            // The typemapping rules work in the same way as the method rules.
            digester.addObjectCreate( "soapinit/typemappings/typemapping", soapTypeMappingClass == null ? soapTypeMappingClass = loadClass("com.adobe.bauhaus.soapdime.xml.SoapTypeMapping") : soapTypeMappingClass );
            digester.addSetProperties( "soapinit/typemappings/typemapping" );
             
            digester.addSetNext( "soapinit/typemappings/typemapping", "addTypeMapping", "com.adobe.bauhaus.soapdime.xml.SoapTypeMapping" );
                   
            try {
               // The cast holds because the soapinit rule creates the root object.
               soapInitContainer = ( SoapContainer ) digester.parse( inputStream ); 
             
            } 
            catch ( IOException ioe ) {
                throw ioe;
            } 
            catch( SAXException sax ) {
                throw sax;
            }
        }
        return soapInitContainer;
    }
     
    static Class loadClass( String className ) {
        try {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException cne ) {
            // A missing class is turned into an Error, so callers get no checked exception.
            throw new NoClassDefFoundError( cne.getMessage() );
        }
    }
}
