package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.link.IChangeTargetRequest;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.ILink;

/**
 * The implementation of the Request-interface used to change the target of links.
 */
public class ChangeTargetRequest implements IChangeTargetRequest {

	/**
	 * A fixed link/destination pair, stored as given without checks.
	 */
	private ILink iLink;
	private IAsset iDestination;
	
	public ChangeTargetRequest(ILink pLink, IAsset pDestination) {
		iLink = pLink;
		iDestination = pDestination;
	}
	
    /* (non-Javadoc)
     * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#getDestination()
     */
    public IAsset getDestination() {
        return iDestination;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#getLink()
     */
    public ILink getLink() {
        return iLink;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.controller.link.IChangeTargetRequest#postProcessURI(com.adobe.bauhaus.core.utils.uri.URI)
     */
    public URI postProcessURI(URI pURI) {
        // Returns the URI unchanged, so no extra rewriting happens after the target changes.
        return pURI;
    }
}
