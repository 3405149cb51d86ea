package com.adobe.bauhaus.metadata.internal.schema;

import com.adobe.bauhaus.metadata.MetadataException;

import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ObjectCreationFactory;
import org.xml.sax.Attributes;

/** 
  * 
  *  Parser for the file_format to xmp_database mappings.
  * 
  */
public class MappingParser implements ObjectCreationFactory {

    private Digester digester = new Digester();
    private ParseContainer container;
    private ClassLoader classLoader;
    
	/** Constructor.
	  * 
	  * @param container The ParseContainer to put results into.
	  */
	public MappingParser(ParseContainer container) {
        // The class loader of the container is given to Digester so mapping classes load from the
        // same loader.
        super();
        this.container = container;
        this.classLoader = container.getClass().getClassLoader();
	}
	
	/** Parse main method */
	public void parse(InputStream input) throws MetadataException {
	    // init digester
        digester = new Digester();
        digester.setClassLoader(classLoader);
        // The root element returns the existing container, so mappings are added to it, not to a
        // new object.
        digester.addFactoryCreate("xmp-db-mapping", this);

        // mapping		
		digester.addObjectCreate("*/mapping", ParseMapping.class);
        digester.addSetProperties("*/mapping");
        digester.addSetNext("*/mapping", "addMapping");

        // parse
        try {
            // Do not resolve external entities of the mapping document
            digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Turning off both external entity kinds keeps the parser from reading outside files
            // named in the document.
            digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            digester.parse(input);
        }
        catch (Throwable thr) {
        	// Any failure, including errors from the parser itself, is wrapped so callers only
        	// handle MetadataException.
        	throw new MetadataException("Parsing of XMP to DB-mappings failed!", thr);
        }
	}		
	
    /* (non-Javadoc)
     * @see org.apache.commons.digester.ObjectCreationFactory#getDigester()
     */
    public Digester getDigester() {
        return digester;
    }

    /* (non-Javadoc)
     * @see org.apache.commons.digester.ObjectCreationFactory#setDigester(org.apache.commons.digester.Digester)
     */
    public void setDigester(Digester digester) {
    	// do nothing here...
    }

    /* (non-Javadoc)
     * @see org.apache.commons.digester.ObjectCreationFactory#createObject(org.xml.sax.Attributes)
     */
	public Object createObject(Attributes attributes) {
		// The Digester passed to setDigester is ignored; the own field is used.
		return container;
	}
	
}
