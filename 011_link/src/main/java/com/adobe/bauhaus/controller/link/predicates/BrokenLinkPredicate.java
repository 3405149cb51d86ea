/*
 * Selects links that are broken and also pass the chained predicate.
 */
package com.adobe.bauhaus.controller.link.predicates;

import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.link.ILink;

public final class BrokenLinkPredicate extends AbstractPredicate
{

    /**
     * Uses the superclass's no-argument constructor implicitly, so the chain is a
     * DefaultPredicate.
     */
    public BrokenLinkPredicate()
    {
    }

    /**
     * @param theChainedPredicate
     */
    public BrokenLinkPredicate(IPredicate theChainedPredicate)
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
        // A non-link object throws ClassCastException; the chain is consulted only when the link
        // is broken.
        ILink lnk = (ILink) o;
        return (lnk.isBroken() && getChainedPredicate().select(lnk));
    }
}
