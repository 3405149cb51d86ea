/*
 * Parses the XML schema description with Commons Digester, filling one shared ParseContainer. The
 * root element "xmp-schema-description" is created through this class as ObjectCreationFactory,
 * which returns the constructor's container, so top-level vocabularies, types, schemas, properties
 * and aliases are handed to it through addSetNext; nested elements go to their enclosing object
 * instead. Every parse call builds a new Digester and registers the rules before parsing, and any
 * parse failure surfaces as MetadataException.
 */
package com.adobe.bauhaus.metadata.internal.schema;

import com.adobe.bauhaus.metadata.MetadataException;

import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ObjectCreationFactory;
import org.xml.sax.Attributes;

/**
 * The class <code>SchemaParser</code> parses the xml description of the schema.
 * 
 */
public class SchemaParser implements ObjectCreationFactory
{
  /**
   * Creates the parser with a container to fill.
   * 
   * @param container the container which receives the parse results.
   */
  public SchemaParser(ParseContainer container)
  {
    this.container = container;
    // The Digester later resolves the Parse* classes with the loader that loaded the container's
    // class.
    this.classLoader = container.getClass().getClassLoader();
  }

  /**
   * Parses the schema description from a byte stream.
   * 
   * @param stream the byte stream with the description.
   * @throws MetadataException if any parse error occurs.
   */
  public void parse(InputStream stream) throws MetadataException
  {
    // A fresh Digester per call keeps repeated parse calls from registering each rule again, which
    // would make every rule fire twice.
    digester = new Digester();
    digester.setClassLoader(classLoader);
    // The root element maps to the container itself, so it sits at the bottom of the object stack.
    digester.addFactoryCreate("xmp-schema-description", this);
    
    // The Class objects are looked up by name once and cached in the static fields below.
    digester.addObjectCreate("*/vocabulary", parseVocabularyClass == null
        ? (parseVocabularyClass = loadClass("com.adobe.bauhaus.metadata.internal.schema.ParseVocabulary"))
        : parseVocabularyClass);
    digester.addSetProperties("*/vocabulary");
    digester.addSetNext("*/vocabulary", "addVocabulary");

    digester.addObjectCreate("*/vocabulary/item", parseVocabularyItemClass == null
        ? (parseVocabularyItemClass = loadClass("com.adobe.bauhaus.metadata.internal.schema.ParseVocabularyItem"))
        : parseVocabularyItemClass);
    digester.addSetProperties("*/vocabulary/item");
    // With zero parameters, setItem receives the element's body text.
    digester.addCallMethod("*/vocabulary/item", "setItem", 0);
    digester.addSetNext("*/vocabulary/item", "addItem");

    digester.addObjectCreate("*/basetype", parseTypeClass == null
        ? (parseTypeClass = loadClass("com.adobe.bauhaus.metadata.internal.schema.ParseType"))
        : parseTypeClass);
    digester.addSetProperties("*/basetype");
    // The voctype attribute is passed as the single argument when the basetype element ends.
    digester.addCallMethod("*/basetype", "setVocTypeAsString", 1);
    digester.addCallParam("*/basetype", 0, "voctype");
    digester.addSetNext("*/basetype", "addType");

    // Both type and basetype create a ParseType and go to addType; only basetype also gets
    // setVocTypeAsString.
    digester.addObjectCreate("*/type", parseTypeClass == null
        ? (parseTypeClass = loadClass("com.adobe.bauhaus.metadata.internal.schema.ParseType"))
        : parseTypeClass);
    digester.addSetProperties("*/type");
    digester.addSetNext("*/type", "addType");

    digester.addObjectCreate("*/schema", parseSchemaClass == null
        ? (parseSchemaClass = loadClass("com.adobe.bauhaus.metadata.internal.schema.ParseSchema"))
        : parseSchemaClass);
    digester.addSetProperties("*/schema");
    digester.addSetNext("*/schema", "addSchema");

    digester.addObjectCreate("*/property", parsePropertyClass == null
        ? (parsePropertyClass = loadClass("com.adobe.bauhaus.metadata.internal.schema.ParseProperty"))
        : parsePropertyClass);
    digester.addSetProperties("*/property");
    digester.addCallMethod("*/property", "setColltypeAsString", 1);
    digester.addCallParam("*/property", 0, "colltype");
    digester.addSetNext("*/property", "addProperty");

    digester.addObjectCreate("*/alias", parseAliasClass == null
        ? (parseAliasClass = loadClass("com.adobe.bauhaus.metadata.internal.schema.ParseAlias"))
        : parseAliasClass);
    digester.addSetProperties("*/alias");
    digester.addSetNext("*/alias", "addAlias");
    
    try
    {
      digester.parse(stream);
    }
    catch(Throwable t)
    {
      // Exceptions and errors raised while parsing, including those from property setters, are
      // wrapped; the cause's message is kept in the text.
      throw new MetadataException("Parsing of XMP-Schema-Description failed! ("+t.getMessage()+")", t);
    }
  }
  
  /**
   * Gets the digester of the parser.
   * 
   * @return the digester of this parser.
   */
  public Digester getDigester()
  {
    // Before the first parse this is the rule-less Digester from the field initialiser.
    return digester;
  }

  // interface ObjectCreationFactory
  public void setDigester(Digester digester)
  {
  }

  // interface ObjectCreationFactory
  public Object createObject(Attributes attributes)
  {
    // The attributes are ignored; the same container is returned on every call.
    return container;
  }
  
  private Digester digester = new Digester();
  private ParseContainer container = null;
  private ClassLoader classLoader = null;
  
  /**
   * A missing class is turned into NoClassDefFoundError, which callers need not declare.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  static Class parseVocabularyClass;
  static Class parseVocabularyItemClass;
  static Class parseTypeClass;
  static Class parseSchemaClass;
  static Class parsePropertyClass;
  static Class parseAliasClass;
}
