/*
 * Selects links whose destination equals the given asset and that also pass the chained predicate;
 * subclasses may extend it, unlike the final link predicates.
 */
package com.adobe.bauhaus.controller.link.predicates;

import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.ILink;

public class LinkDestinationPredicate extends AbstractPredicate
{

    private final IAsset destination;

    public LinkDestinationPredicate(IAsset theDestination)
    {
        super();
        destination = theDestination;
    }

    /**
     * @param theDestination
     * @param theChainedPredicate
     */
    public LinkDestinationPredicate(IAsset theDestination, IPredicate theChainedPredicate)
    {
        super(theChainedPredicate);
        destination = theDestination;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.model.IPredicate#select(java.lang.Object)
     */
    public boolean select(Object o)
    {
        ILink lnk = (ILink) o;
        // equals is called on the link's destination, so a link with a null destination throws
        // NullPointerException; the chain is consulted only after a match.
        return (lnk.getDestination().equals(destination) && getChainedPredicate().select(
                o));
    }
}
