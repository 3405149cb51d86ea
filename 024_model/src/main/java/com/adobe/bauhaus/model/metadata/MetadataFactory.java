/*
 * Static entry point for creating and querying XMP metadata model objects. Nine new* methods
 * return fresh schema, type, property, vocabulary, item, alias, mapping, default-data and metadata
 * objects. The find* methods return the metadata of an asset version, all schemas, types or
 * vocabularies, and assets in a project matched by keyword or lock-owner name. Every call goes
 * unchanged to one cached IFactory, which is either injected with setFactory or fetched on first
 * use from the component manager as the extension registered for the nested IFactory interface.
 */
package com.adobe.bauhaus.model.metadata;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IProject;

public final class MetadataFactory
{
  /**
   * Null until setFactory stores an implementation or getInstance resolves one; once set, it is
   * used for every later call until replaced.
   */
  private static IFactory instance;
  /**
   * Class object for the nested IFactory, loaded by name only while it is still null.
   */
  static Class iFactoryClass = null;

  private MetadataFactory()
  {
  }

  /**
   * A non-null value takes precedence over the component manager from then on, and null empties
   * the cache so the next call looks it up again.
   */
  public static final void setFactory(IFactory metadata_factory)
  {
    instance = metadata_factory;
  }

  // Lazily obtains the factory implementation from the component manager.
  private static final synchronized IFactory getInstance()
  {
    if (instance == null) {
      try {
        // The ternary caches the loaded class in iFactoryClass; a null extension leaves instance
        // null, so the lookup repeats, and a non-IFactory extension fails the cast with
        // ClassCastException.
        instance = (IFactory)ComponentMgrFactory.getInstance().getExtension(iFactoryClass == null ? (iFactoryClass = loadClass("com.adobe.bauhaus.model.metadata.MetadataFactory$IFactory")) : iFactoryClass);
      }
      catch (ComponentException ce)
      {
        // Wraps the checked ComponentException so no facade method has to declare it; because
        // instance stays null, a later call retries the lookup.
        throw new BauhausRuntimeException(ce);
      }
    }
    return instance;
  }

  /**
   * The new* methods declare no checked exception, so only BauhausRuntimeException from the
   * lookup, or unchecked errors from the implementation, can escape them.
   */
  public static IXMPSchema newSchema()
  {
    return getInstance().newSchema();
  }

  public static IXMPType newType() {
    return getInstance().newType();
  }

  public static IXMPProperty newProperty() {
    return getInstance().newProperty();
  }

  public static IXMPVocabulary newVocabulary() {
    return getInstance().newVocabulary();
  }

  public static IXMPVocabularyItem newVocabularyItem() {
    return getInstance().newVocabularyItem();
  }

  public static IXMPAlias newAlias() {
    return getInstance().newAlias();
  }

  public static IXMPMapping newMapping() {
    return getInstance().newMapping();
  }

  public static IXMPDefaultData newDefaultData() {
    return getInstance().newDefaultData();
  }

  public static IXMPMetadata newMetadata() {
    return getInstance().newMetadata();
  }

  /**
   * Unlike the new* methods, the find* methods declare ModelException, which comes from the
   * implementation and passes through here unwrapped.
   */
  public static IXMPMetadata findMetadata(IAssetVersion metadata_for)
    throws ModelException
  {
    return getInstance().findMetadata(metadata_for);
  }

  public static IAsset[] findAssetsByKeyword(IProject project, String keywordsPattern)
    throws ModelException
  {
    return getInstance().findAssetsByKeyword(project, keywordsPattern);
  }

  /**
   * Returns IAsset[], not lock objects; the project and owner-name pattern are passed through
   * without any checks here.
   */
  public static IAsset[] findAssetLocksByOwnerName(IProject project, String ownerNamePattern)
    throws ModelException
  {
    return getInstance().findAssetLocksByOwnerName(project, ownerNamePattern);
  }

  /**
   * Takes no arguments, so what the result covers is decided entirely by the implementation.
   */
  public static IXMPSchema[] findSchemas()
    throws ModelException
  {
    return getInstance().findSchemas();
  }

  public static IXMPType[] findTypes()
    throws ModelException
  {
    return getInstance().findTypes();
  }

  public static IXMPVocabulary[] findVocabularies()
    throws ModelException
  {
    return getInstance().findVocabularies();
  }

  // Resolves a class by name; a missing class becomes a NoClassDefFoundError.
  static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e)
    {
      // Only the exception message is kept; the ClassNotFoundException is not chained as the
      // cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Contract the registered extension must implement; each of its methods is reached through a
   * static method of the same name in the outer class.
   */
  public static abstract interface IFactory
  {
    public abstract IXMPSchema newSchema();

    public abstract IXMPType newType();

    public abstract IXMPProperty newProperty();

    public abstract IXMPVocabulary newVocabulary();

    public abstract IXMPVocabularyItem newVocabularyItem();

    public abstract IXMPAlias newAlias();

    public abstract IXMPMapping newMapping();

    public abstract IXMPDefaultData newDefaultData();

    public abstract IXMPMetadata newMetadata();

    public abstract IXMPMetadata findMetadata(IAssetVersion assetVersion)
      throws ModelException;

    public abstract IXMPSchema[] findSchemas()
      throws ModelException;

    public abstract IXMPType[] findTypes()
      throws ModelException;

    public abstract IXMPVocabulary[] findVocabularies()
      throws ModelException;

    public abstract IAsset[] findAssetsByKeyword(IProject project, String keywordsPattern)
      throws ModelException;

    public abstract IAsset[] findAssetLocksByOwnerName(IProject project, String ownerNamePattern)
      throws ModelException;
  }
}
