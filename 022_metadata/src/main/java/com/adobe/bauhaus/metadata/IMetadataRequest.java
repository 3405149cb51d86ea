/*
 * Describes a batch of metadata writes for IMetadataCtl.setMetadata, where each item pairs an
 * asset with metadata text and its encoding.
 */
package com.adobe.bauhaus.metadata;

import com.adobe.bauhaus.model.asset.IAsset;

import java.util.List;

public interface IMetadataRequest {
   
   public void addItem(IAsset asset, String metadata, String encoding);
   
   /**
    * Returns a raw List, so callers cast each element themselves.
    */
   public List getItems();
   
   public interface IItem {
      
      public IAsset getAsset();
      
      public String getMetadata();
      
      public String getEncoding();
   }
}
