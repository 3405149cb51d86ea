package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.link.predicates.AbstractPredicate;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.link.ILink;

/**
 * Selects the links whose destination is a file item and which are also
 * selected by the chained predicate.
 */
public class AffectedLinkPredicate extends AbstractPredicate {

    public AffectedLinkPredicate() {
        super();
    }

    public AffectedLinkPredicate (IPredicate theChainedPredicate) {
        super(theChainedPredicate);
    }

    /**
     * Non-ILink arguments throw ClassCastException. The chained predicate is only asked about
     * links that point to a file item.
     */
    public boolean select(Object theLink) {
        return (((ILink)theLink).getDestination() != null
                &&
        		((ILink)theLink).getDestination() instanceof IFileItem
                &&
                getChainedPredicate().select(theLink));
    }
}
