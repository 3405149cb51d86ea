/*
 * Attaches an XMP metadata string and a keywords string to one asset version; the generation
 * number can be read but has no setter.
 */
package com.adobe.bauhaus.model.metadata;

import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAssetVersion;

public abstract interface IXMPMetadata extends IModelObject
{
  public abstract IAssetVersion getAssetVersion();

  public abstract void setAssetVersion(IAssetVersion assetVersion);

  public abstract String getMetadata();

  public abstract void setMetadata(String metadata);

  public abstract String getKeywords();

  public abstract void setKeywords(String keywords);

  public abstract int getGeneration();
}
