package com.adobe.bauhaus.controller.link;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.ILink;

/**
 * This interface represents an individual request to change the target of a link. The request has two parts: an
 * {@link #getLink() original link} and a {@link #getDestination() final destination}. From the destination,
 * calculate the {@link #postProcessURI(URI) final URI}.
 */
public interface IChangeTargetRequest
  {
    
    /**
     * The link whose target is being changed.
     */
    public ILink getLink()
    throws ModelException;
    
    /**
     * The asset the link should point to once the change is applied.
     */
    public IAsset getDestination()
    throws ModelException;
    
    /**
     * Adjusts the URI computed for the destination before it is stored on the link.
     */
    public URI postProcessURI(URI newURI)
    throws ModelException;

  }
