package com.adobe.bauhaus.soap.core;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.soap.proxies.IAssetFacade;

import java.util.Set;

/**
 * this is used to check for asset cache
 */
public class AssetCacheCheck
{

  /**
   * check the metadata cache
   * 
   * @param assetToCheck
   *          the metadata which should be checked
   * @param intAsset
   *          the internal asset
   * @param filter
   *          the filter which is added to the asset, containing the data which
   *          should be deserialized
   * @return true if the metadata needs to get deserialized
   */
  public static boolean checkMetadataCache(String assetToCheck,
      IAsset intAsset, Set filter)
  {
    // True means the client's cached metadata still stands: no metadata-related entry in the
    // filter, no hash sent by the client, or a hash equal to the recalculated one. Because &&
    // binds tighter than ||, the filter test reads as "null, or none of the four keys present".
    // Unlike the serialize checks, "thumbnail" also counts here.
    return (filter == null || !filter.contains("metadata")
        && !filter.contains("metadata_persistent")
        && !filter.contains("thumbnail") && !filter
        .contains("metadata_xmp"))
        || assetToCheck == null
        || assetToCheck.equals(CalculateCaches.metadata(intAsset));
  }

  /**
   * check the metadata cache
   * 
   * @param assetToCheck
   *          the metadata which should be checked
   * @param intAsset
   *          the internal asset
   * @param filter
   *          the filter which is added to the asset, containing the data which
   *          should be deserialized
   * @return true if the metadata needs to get deserialized
   */
  public static boolean checkMetadataCacheForSerialize(String assetToCheck,
      IAsset intAsset, Set filter)
  {
    // True only when metadata was requested and the client's hash is missing or stale, i.e. the
    // metadata must be sent. "thumbnail" is not considered, unlike checkMetadataCache.
    return (filter != null && (filter.contains("metadata")
        || filter.contains("metadata_persistent") || filter
        .contains("metadata_xmp"))
        && (assetToCheck == null || !assetToCheck.equals(CalculateCaches
            .metadata(intAsset))));
  }

  /**
   * check the metadata cache
   * 
   * @param assetToCheck
   *          the metadata which should be checked
   * @param intAsset
   *          the internal asset
   * @param filter
   *          the filter which is added to the asset, containing the data which
   *          should be deserialized
   * @return true if the metadata needs to get deserialized
   */
  public static boolean checkMetadataCacheForSerialize(String assetToCheck,
      IAssetFacade intAsset, Set filter)
  {
    // Same rule as the IAsset overload, with the hash calculated from facade fields.
    return (filter != null && (filter.contains("metadata")
        || filter.contains("metadata_persistent") || filter
        .contains("metadata_xmp"))
        && (assetToCheck == null || !assetToCheck.equals(CalculateCaches
            .metadata(intAsset))));
  }

  /**
   * check the basic cache
   * 
   * @param assetToCheck
   *          the metadata which should be checked
   * @param intAsset
   *          the internal asset
   * @param filter
   *          the filter which is added to the asset, containing the data which
   *          should be deserialized
   * @return true if the metadata needs to get deserialized
   */
  public static boolean checkBasicCache(String assetToCheck, IAsset intAsset,
      Set filter)
  {
    // True when "basic" was not requested, the client sent no hash, or the hash matches the
    // recalculated one.
    return (filter == null || !filter.contains("basic"))
        || assetToCheck == null
        || assetToCheck.equals(CalculateCaches.basic(intAsset));
  }

  /**
   * check the basic cache
   * 
   * @param assetToCheck
   *          the metadata which should be checked
   * @param intAsset
   *          the internal asset
   * @param filter
   *          the filter which is added to the asset, containing the data which
   *          should be deserialized
   * @return true if the metadata needs to get deserialized
   */
  public static boolean checkBasicCacheForSerialize(String assetToCheck,
      IAsset intAsset, Set filter)
  {
    // True only when "basic" was requested and the client hash is null or differs from the current
    // one.
    return (filter != null && filter.contains("basic"))
        && (assetToCheck == null || !assetToCheck.equals(CalculateCaches
            .basic(intAsset)));
  }

  /**
   * check the basic cache
   * 
   * @param assetToCheck
   *          the metadata which should be checked
   * @param intAsset
   *          the internal asset
   * @param filter
   *          the filter which is added to the asset, containing the data which
   *          should be deserialized
   * @return true if the metadata needs to get deserialized
   */
  public static boolean checkBasicCacheForSerialize(String assetToCheck,
      IAssetFacade intAsset, Set filter)
  {
    return (filter != null && filter.contains("basic"))
        && (assetToCheck == null || !assetToCheck.equals(CalculateCaches
            .basic(intAsset)));
  }

  /**
   * check the content cache
   * 
   * @param assetToCheck
   *          the metadata which should be checked
   * @param intAsset
   *          the internal asset
   * @param filter
   *          the filter which is added to the asset, containing the data which
   *          should be deserialized
   * @return true if the metadata needs to get deserialized
   */
  public static boolean checkContentCache(String assetToCheck,
      IAsset intAsset, Set filter)
  {
    return (filter == null || !filter.contains("content"))
        || assetToCheck == null
        || assetToCheck.equals(CalculateCaches.content(intAsset));
  }

  /**
   * check the content cache
   * 
   * @param assetToCheck
   *          the metadata which should be checked
   * @param intAsset
   *          the internal asset
   * @param filter
   *          the filter which is added to the asset, containing the data which
   *          should be deserialized
   * @return true if the metadata needs to get deserialized
   */
  public static boolean checkContentCacheForSerialize(String assetToCheck,
      IAsset intAsset, Set filter)
  {
    // The hash is calculated before the filter test, so CalculateCaches.content runs even when
    // "content" was not requested.
    String cache = CalculateCaches.content(intAsset);
    return (filter != null && filter.contains("content"))
        && (assetToCheck == null || !assetToCheck.equals(cache));
  }

  /**
   * check the content cache
   * 
   * @param assetToCheck
   *          the metadata which should be checked
   * @param intAsset
   *          the internal asset
   * @param filter
   *          the filter which is added to the asset, containing the data which
   *          should be deserialized
   * @return true if the metadata needs to get deserialized
   */
  public static boolean checkContentCacheForSerialize(String assetToCheck,
      IAssetFacade intAsset, Set filter)
  {
    String cache = CalculateCaches.content(intAsset);
    return (filter != null && filter.contains("content"))
        && (assetToCheck == null || !assetToCheck.equals(cache));
  }

  /**
   * check the global id and the URI of two assets.
   * 
   * @param assetToCheck
   *          the asset which was transfered from the client
   * @param intAsset
   *          the asset which was deserialized using this id
   * @param filter
   *          the filter which is added to the asset, containing the data which
   *          should be deserialized
   * @return true if two assets are equal
   */
  public static boolean checkStructureCache(IAsset assetToCheck,
      IAsset intAsset, Set filter)
  {
    // A client asset without global id or URI passes unchecked. Otherwise both ids must match and
    // the URIs must agree, ignoring one trailing slash. A null global id on intAsset yields false,
    // not an exception.
    return assetToCheck.getGlobalID() == null
        || assetToCheck.getURI() == null
        || (assetToCheck.getGlobalID().equals(intAsset.getGlobalID()) && compareURI(
            assetToCheck.getURI(), intAsset.getURI()));
  }

  /**
   * compare two URI
   * 
   * @param uri1
   *          the first URI
   * @param uri2
   *          the second URI
   * @return true if both uri's containing the same string representation
   */
  private static boolean compareURI(URI uri1, URI uri2)
  {

    boolean areSame = false;
    if (uri1 == uri2)
    {
      areSame = true;
    }
    else if (uri1 == null || uri2 == null)
    {
      areSame = false;
    }
    else
    {
      {
        // remove the slash at the end of an uri.
        String path1 = uri1.toString();
        String path2 = uri2.toString();
        // Removes only one trailing slash: "a/b/" and "a/b" compare equal, "a/b//" and "a/b" do
        // not. An empty URI string would throw here.
        if (path1.charAt(path1.length() - 1) == '/')
        {
          path1 = path1.substring(0, path1.length() - 1);
        }
        if (path2.charAt(path2.length() - 1) == '/')
        {
          path2 = path2.substring(0, path2.length() - 1);
        }

        areSame = path1.equals(path2);
      }
    }
    return areSame;
  }

}
