package com.adobe.bauhaus.controller.link;

import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.ILink;

/**
 * This interface represents the payload for several link process queries. It allows the protocol to return both an {@link
 * IAsset} and the results of a query against that asset's links.
 *
 */
public interface ILinkControllerPayload
  {
    /** 
     * Return the assets being queried. Depending on the query this could be the destination
     * or the source of the links returned.
     */
    public IAsset getAsset();
    
    /**
     * Return the links results of the query. Depending on the query this could be the destination
     * or the source of the asset returned.
     */
    public ILink[] getLinks();
   
  }
