/*
 * Computes the cache tokens for an asset's content, basic state and metadata, which
 * AssetCacheCheck compares with the value a client sends back. Each token has an IAsset overload
 * and an IAssetFacade overload. For an internal IAsset the token is built from ids, generations
 * and flags, while for a non-internal asset it is read from the SAsset that carried it. The basic
 * and metadata overloads feed the same fields in the same order, content through ETagGenerator and
 * the others through MD5.
 */
package com.adobe.bauhaus.soap.core;

import com.adobe.bauhaus.core.utils.ETagGenerator;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.adobe.bauhaus.soap.proxies.IAssetFacade;
import com.adobe.bauhaus.soap.serialize.SAsset;

/**
 * This class create all hashes for the client side. for the client side a value
 * is seralized containing a checksum. On the server side this value is
 * recalculated and needs to match the value before. If the value match is it
 * not necessary to deserialize the asset completly.
 */
public class CalculateCaches
{

  public static String content(IAsset asset)
  {
    // Checked only when assertions are enabled; otherwise a null asset fails at the first method
    // call.
    assert asset != null : "asset != null";

    // A non-internal asset is cast to SAsset, so any other non-internal implementation fails with
    // ClassCastException.
    if (asset.isInternal())
    {
      Integer contentId = null;
      int contentGen = 0;
      long contentSize = 0;

      if (asset instanceof IAssetVersion)
      {
        contentId = ((IAssetVersion) asset).getVersionId();
        contentGen = ((IAssetVersion) asset).getVersionGeneration();
        contentSize = ((IAssetVersion) asset).getContentSize();
      }
      else if (asset instanceof IVersionedAsset)
      {
        // A versioned asset takes its content identity from its head version, so a new head
        // version changes the token.
        IAssetVersion head = ((IVersionedAsset) asset).getHead();
        contentId = head.getVersionId();
        contentGen = head.getVersionGeneration();
        contentSize = head.getContentSize();
      }
      else
      {

        // A plain asset has no version data, so contentSize stays 0 and only id and generation
        // vary the tag.
        contentId = asset.getId();
        contentGen = asset.getGeneration();
      }

      return ETagGenerator.generate(contentId, contentGen, contentSize);
    }

    return ((SAsset) asset).getContentCache();
  }

  public static String content(IAssetFacade facade)
  {
    assert facade != null : "facade != null";

    return ETagGenerator.generate(facade.getVersionId(), facade
        .getVersionGeneration(), facade.getContentSize());
  }

  public static String basic(IAsset asset)
  {
    assert asset != null : "asset != null";

    if (asset.isInternal())
    {
      MD5 md5 = new MD5();

      IVersionedAsset va = null;

      // These are two separate ifs rather than else-if, so a type implementing both interfaces
      // would hash both sets of fields.
      if (asset instanceof IVersionedAsset)
      {
        va = (IVersionedAsset) asset;
        IAssetVersion av = va.getHead();
        md5.update(av.getContentSize());
        md5.update(av.getVersionGeneration());
        md5.update(av.getVersionId());
      }

      if (asset instanceof IAssetVersion)
      {
        md5.update(((IAssetVersion) asset).getContentSize());
        md5.update(((IAssetVersion) asset).getVersionGeneration());
        md5.update(((IAssetVersion) asset).getVersionId());

        // For a version, the mime type is taken from the owning asset that getAsset returns.
        va = ((IAssetVersion) asset).getAsset();
      }
      if (va != null)
      {
        IMimeType mt = va.getMimeType();
        if (mt != null)
          md5.update(mt.getName());
      }

      // Booleans are hashed as the text "true" or "false"; see MD5.update(boolean).
      md5.update(asset.isDeleted());
      ILock lock = asset.getLock();
      // The lock id is added only while a lock exists, so locking and unlocking change the token.
      if (lock != null)
        md5.update(lock.getId());
      md5.update(asset.getType());
      md5.update(asset.isReference());
      return md5.digest();
    }
    else
    {
      return ((SAsset) asset).getBasicCache();
    }
  }

  public static String basic(IAssetFacade facade)
  {
    assert facade != null : "facade != null";

    final MD5 result = new MD5();
    result.update(facade.getContentSize());
    result.update(facade.getVersionGeneration());
    result.update(facade.getVersionId());
    result.update(facade.getMimeType());
    result.update(facade.isDeleted());
    Integer lockId = facade.getLockId();
    if (lockId != null)
      result.update(lockId);
    result.update(facade.getType());
    result.update(facade.isReference());
    return result.digest();
  }

  public static String metadata(IAsset asset)
  {
    assert asset != null : "asset != null";

    if (!asset.isInternal())
    {
      return ((SAsset) asset).getMetadataCache();
    }
    MD5 md5 = new MD5();

    // Summing makes the result independent of property order, but different sets can collide: ids
    // 3 and 5 give sumId 8, the same as ids 2 and 6.
    int sumId = 0;
    int sumGeneration = 0;

    IAssetProperty[] properties = asset.getPersistentProperties();
    for (int i = 0; i < properties.length; i++)
    {
      IAssetProperty prop = properties[i];
      sumId += prop.getId().intValue();
      sumGeneration += prop.getGeneration();
    }

    // calculate the md 5sum
    md5.update(sumId);
    md5.update(sumGeneration);

    IAssetVersion av = null;

    // Unlike basic, this is an else-if, so a versioned asset uses only its head's metadata.
    if (asset instanceof IVersionedAsset)
    {
      av = (((IVersionedAsset) asset).getHead());
    }
    else if (asset instanceof IAssetVersion)
    {
      av = (IAssetVersion) asset;
    }
    if (av != null)
    {
      IXMPMetadata metaData = av.getMetadata();
      if (metaData != null)
      {
        md5.update(metaData.getId());
        md5.update(metaData.getGeneration());
      }
    }
    return md5.digest();
  }

  public static String metadata(IAssetFacade facade)
  {
    assert facade != null : "facade != null";

    final MD5 md5 = new MD5();
    // The facade supplies the sums already computed, which stand in for the property loop of the
    // IAsset overload.
    md5.update(facade.getSumOfAssetPropertyId());
    md5.update(facade.getSumOfAssetPropertyGeneration());

    // Metadata id and generation are hashed only when present, matching the null check on
    // getMetadata in the IAsset overload.
    if (facade.hasMetadata())
    {
      md5.update(facade.getMetadataId());
      md5.update(facade.getMetadataGeneration());
    }

    return md5.digest();
  }
}
