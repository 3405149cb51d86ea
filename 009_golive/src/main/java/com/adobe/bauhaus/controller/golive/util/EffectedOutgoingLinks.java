package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.link.predicates.AbstractPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.link.URILink;
import com.adobe.bauhaus.model.link.ILink;

/**
 * Selects links pointing to the old target or, if the target is unknown,
 * URI links with the given url in the file.
 */

public class EffectedOutgoingLinks extends AbstractPredicate {

    private String urlInFile;
    private IAsset oldTarget;


    public EffectedOutgoingLinks(IAsset oldTarget, String urlInFile) {
        this.oldTarget = oldTarget;
        this.urlInFile = urlInFile;
    }


    public boolean select(Object iLink) {

        // The chained predicate is checked first. If it rejects the link, the link is never
        // selected.
        if (getChainedPredicate().select(iLink)) {
            // When the old target is known and the link has a destination, the two are matched
            // with equals.
            if (oldTarget != null && ((ILink) iLink).getDestination() != null) {
                return oldTarget.equals(((ILink) iLink).getDestination());
            } else if (iLink instanceof URILink && urlInFile != null) {
                return urlInFile.equals(((URILink) iLink).getUriInFile());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
