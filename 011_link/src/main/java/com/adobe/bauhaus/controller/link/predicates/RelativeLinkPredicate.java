/*
 * Selects links that are relative and also pass the chained predicate.
 */
package com.adobe.bauhaus.controller.link.predicates;

import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.link.ILink;

public final class RelativeLinkPredicate extends AbstractPredicate
{

    public RelativeLinkPredicate()
    {
    }

    /**
     * @param theChainedPredicate
     */
    public RelativeLinkPredicate(IPredicate theChainedPredicate)
    {
        super(theChainedPredicate);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.model.IPredicate#select(java.lang.Object)
     */
    public boolean select(Object o)
    {
        ILink lnk = (ILink) o;
        // A non-link object throws ClassCastException; the chain is consulted only for relative
        // links.
        return (lnk.isRelative() && getChainedPredicate().select(lnk));
    }
}
