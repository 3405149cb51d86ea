package com.adobe.bauhaus.metadata;

import java.io.InputStream;

/**
 * SAX-based XMP parser; the property handlers registered on it receive each property that is
 * parsed.
 */
public interface IXMPParser {
   
   /** The default Parser name */
   public final static String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

   /** The default dataencoding */
   public final static String DEFAULT_ENCODING = "UTF-8";

   /** RDF Namespace */
   public final static String URI_RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

   /** Unknown Schema */
   public final static String ELEMENT_UNKNOWN = "UNKNOWN";

   /** Unknown Type */
   public final static String TYPE_UNKNOWN = "Text";

   /** ResourceParseType Attribute */
   public final static String ATTR_RESOURCETYPE = "parseType";

   /** ResourceParseType Attribute Value */
   public final static String ATTRVAL_RESOURCETYPE = "Resource";

   /** Language Attribute */
   public final static String ATTR_LANGUAGE = "xml:lang";

   /** Description Attribute */
   public final static String ATTR_ABOUT = "about";

   /** Default Language */
   public final static String ATTRVAL_DEFLANG = "x-default";

   /** Attribute Type CDATA (for attribute type list) */
   public final static String ATTR_TYPE_CDATA = "CDATA";

   /** Description Attribute */
   public final static String TAG_DESCRIPTION = "Description";

   /** RDF String Tags */
   public final static String TAG_RDFSEQ = "Seq";

   /**
    * RDF container tags; list items in all three use the li tag.
    */
   public final static String TAG_RDFBAG = "Bag";

   public final static String TAG_RDFALT = "Alt";

   public final static String TAG_RDFLIST = "li";

   //  sax declarations   

   public final static String NAMESPACES_FEATURE_ID = "http://xml.org/sax/features/namespaces";

   /**
    * SAX feature IDs used to set up the parser for namespace handling and validation.
    */
   public final static String NAMESPACE_PREFIXES_FEATURE_ID = "http://xml.org/sax/features/namespace-prefixes";

   public final static String VALIDATION_FEATURE_ID = "http://xml.org/sax/features/validation";
   
   /**
    * Reads the whole stream as XMP; when no encoding is declared, DEFAULT_ENCODING applies.
    */
   public void parseMetadata(InputStream stream) throws MetadataException;

   /**
    * Handlers must be registered before parseMetadata so that they receive the properties.
    */
   public void registerPropertyHandler(IPropertyHandler propertyHandler);

}
