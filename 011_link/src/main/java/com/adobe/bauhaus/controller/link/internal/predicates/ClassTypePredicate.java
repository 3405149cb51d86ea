/*
 * Selects objects that are instances of the given class and also pass the chained predicate; the
 * one-argument constructor leaves the default chain from AbstractPredicate.
 */
package com.adobe.bauhaus.controller.link.internal.predicates;

import com.adobe.bauhaus.controller.link.predicates.AbstractPredicate;
import com.adobe.bauhaus.model.IPredicate;

public final class ClassTypePredicate extends AbstractPredicate
{

    private final Class clazz;

    /**
     * @param theClazz
     */
    public ClassTypePredicate(Class theClazz)
    {
        super();
        clazz = theClazz;
    }

    /**
     * @param theClazz
     * @param theChainedPredicate
     */
    public ClassTypePredicate(Class theClazz, IPredicate theChainedPredicate)
    {
        super(theChainedPredicate);
        clazz = theClazz;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.model.IPredicate#select(java.lang.Object)
     */
    public boolean select(Object o)
    {
        // isInstance is false for null, so null is rejected, and because of the short-circuit the
        // chain is consulted only for instances.
        return (clazz.isInstance(o) && getChainedPredicate().select(o));
    }
}
