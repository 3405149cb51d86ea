package com.adobe.bauhaus.metadata.internal.schema;

import com.adobe.bauhaus.metadata.MetadataComponent;
import com.adobe.bauhaus.metadata.MetadataException;
import com.adobe.bauhaus.metadata.internal.SchemaContainer;

import java.io.IOException;
import java.io.InputStream;

/**
 * The class <code>SchemaLoader</code> contains methods to load the default internal schema
 * description and schema to database mapping.
 * 
 */
public class SchemaLoader
{
  /** The name of the schema description file. */
  public static final String DEFAULT_SCHEMADESCRIPTION = "xmp-schema-description.xml";
  
  /** The name of the schema to DB mapping file. */
  public static final String DEFAULT_SCHEMADBMAPPING = "xmp-db-mapping.xml";
  
  /**
   * Loads the internal schema description and then the internal schema to DB mapping into the given
   * <code>SchemaContainer</code>. If any error occurs,
   * a warning is added to the container and the load process is aborted. The container contains then
   * a non-valid schema.
   * 
   * @param container the container to load the schema description into.
   */
  public static void load(SchemaContainer container)
  {
    // The class reference is looked up once by name and cached in schemaLoaderClass, so the
    // resource is resolved relative to this class's package.
    InputStream stream = (schemaLoaderClass == null
        ? (schemaLoaderClass = loadClass("com.adobe.bauhaus.metadata.internal.schema.SchemaLoader"))
        : schemaLoaderClass).getResourceAsStream(SchemaLoader.DEFAULT_SCHEMADESCRIPTION);
    
    loadSchema(container, stream);
    loadMapping(container, schemaLoaderClass.getResourceAsStream(SchemaLoader.DEFAULT_SCHEMADBMAPPING));
  }

  /**
   * Loads the schema description from the given stream into the given <code>SchemaContainer</code>. If any error occurs,
   * a warning is added to the container and the load process is aborted. The container contains then
   * a non-valid schema.
   * 
   * @param container the container to load the schema description into.
   * @param stream the custom schema description.
   */
  public static void loadSchema(SchemaContainer container, InputStream stream)
  {
    ParseContainer pcontainer = new ParseContainer();
    SchemaParser parser = new SchemaParser(pcontainer);
    try
    {
      parser.parse(stream);

      // The converter's returned container replaces the local reference, so alias resolution below
      // works on the converted result rather than the argument.
      container = SchemaConverter.convert(pcontainer, container);

      // Aliases are resolved only after conversion, because their targets must already exist in
      // the container.
      AliasResolver.resolve(pcontainer.getAliases(), container);
    }
    catch(MetadataException e)
    {
      // The failure is logged against this class, then recorded as a warning so callers can see
      // the schema is not valid.
      MetadataComponent.getInstance().getLog().fatal(schemaLoaderClass == null
          ? (schemaLoaderClass = loadClass("com.adobe.bauhaus.metadata.internal.schema.SchemaLoader"))
          : schemaLoaderClass, "Loading of Metadata schema failed!", e);
      // The warning carries the code CODE_XML_PARSING (1) and the exception message as its text;
      // it has no line or position information.
      container.addWarning(new ParseWarning(ParseWarning.CODE_XML_PARSING, e.getMessage()));
    }
    finally
    {
    	// The stream is closed on every path, and a close failure is ignored so it cannot hide the
    	// parse outcome.
    	try { stream.close(); } catch(IOException e) { }
    }
  }
  
  /**
   * Loads the schema db mapping from the given stream into the given <code>SchemaContainer</code>. If any error
   * occurs, it is logged and the load process is aborted.
   * 
   * @param container the container to load the db mapping into.
   * @param stream of the mapping descriptor.
   */
  public static void loadMapping(SchemaContainer container, InputStream stream)
  {
    ParseContainer pcontainer = new ParseContainer();
    MappingParser parser = new MappingParser(pcontainer);
    try
    {
      parser.parse(stream);
    
      // The general conversion runs first so the mapping conversion can see the types and schemas
      // it refers to.
      container = SchemaConverter.convert(pcontainer, container);
      container = SchemaConverter.convertMapping(pcontainer, container);
    }
    catch(MetadataException e)
    {
      // Unlike loadSchema, no warning is added to the container, so a failed mapping leaves only
      // this log entry.
      MetadataComponent.getInstance().getLog().fatal(schemaLoaderClass == null
          ? (schemaLoaderClass = loadClass("com.adobe.bauhaus.metadata.internal.schema.SchemaLoader"))
          : schemaLoaderClass, "Loading of Metadata DB mapping failed!");
    }
    finally
    {
    	try { stream.close(); } catch(IOException e) { }
    }
  }

  /**
   * A missing class becomes an Error rather than a checked exception, because the names passed in
   * are fixed classes of this package.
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

  /**
   * This stays null until first use and is filled lazily by the lookups above.
   */
  static Class schemaLoaderClass;
}
