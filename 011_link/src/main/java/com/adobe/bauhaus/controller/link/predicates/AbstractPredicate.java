/*
 * Base for predicates that hold a chained predicate, which subclasses test after their own check
 * so conditions combine as a logical AND; the default chain is a DefaultPredicate.
 */
package com.adobe.bauhaus.controller.link.predicates;

import com.adobe.bauhaus.model.DefaultPredicate;
import com.adobe.bauhaus.model.IPredicate;

/**
 * Skeletal implementation for an abstract predicate.
 * 
 */
public abstract class AbstractPredicate implements IPredicate
{

    private final IPredicate chainedPredicate;

    public AbstractPredicate()
    {
        chainedPredicate = new DefaultPredicate();
    }

    public AbstractPredicate(IPredicate theChainedPredicate)
    {
        // The argument is stored as given; a null chain would fail when a subclass calls select on
        // it.
        chainedPredicate = theChainedPredicate;
    }

    /**
     * @return the chainedPredicate
     */
    public IPredicate getChainedPredicate()
    {
        return chainedPredicate;
    }
}
