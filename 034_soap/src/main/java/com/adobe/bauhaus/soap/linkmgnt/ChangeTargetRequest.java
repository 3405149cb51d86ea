/*
 * Pairs one link with the asset it should now point to, in the form LinkMgr.changeTarget hands to
 * the link controller, and lets the new target URI be adjusted per link.
 */
package com.adobe.bauhaus.soap.linkmgnt;

import com.adobe.bauhaus.controller.link.IChangeTargetRequest;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.link.URILink;
import com.adobe.bauhaus.model.link.ILink;

public class ChangeTargetRequest implements IChangeTargetRequest
{

    private ILink link;

    private IAsset destination;

    public ChangeTargetRequest(ILink link, IAsset destination)
    {
        this.link = link;
        this.destination = destination;
    }

    public IAsset getDestination()
    {
        return destination;
    }

    public ILink getLink()
    {
        return link;
    }

    /**
     * For a URILink and an internal uri, returns the link's in-file URI with its path swapped for
     * uri's path, keeping the rest of the old URI; an external uri or any other link type comes
     * back unchanged.
     */
    public URI postProcessURI(URI uri)
    {
        if (link instanceof URILink)
        {
            URI oldDest = URI.newInstance(((URILink) link).getUriInFile());
            if (uri.isInternal())
            {
                return oldDest.replacePath(uri.getPath());
            } else
            {
                return uri;
            }
        } else
        {
            return uri;
        }
    }
}
