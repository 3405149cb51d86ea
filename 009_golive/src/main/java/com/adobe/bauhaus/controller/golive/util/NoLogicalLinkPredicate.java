package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.link.predicates.AbstractPredicate;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.link.ILogicalLink;

/**
 * A predicate that evaluates the parameter as <code>true</code>
 * if it is not an instance of <code>ILogicalLink</code>.
 */
public class NoLogicalLinkPredicate extends AbstractPredicate {

    public NoLogicalLinkPredicate() {
        super();
    }

    /**
     * Create a predicate that invokes the predicate you supply.
     */
    public NoLogicalLinkPredicate(IPredicate thePredicate) {
        super(thePredicate);
    }

    /**
     * Evaluates the <code>theObject</code> and returns <code>true</code>, if
     * it is not an instance of <code>ILogicalLink</code> and the
     * <code>chainedPredicate</code> also selects it, else <code>false</code>.
     *
     * @param theObject the object to test
     * @return whether the object is selected
     */
    public boolean select(Object theObject) {

        // The instanceof test runs first, so the chained predicate is never consulted for logical
        // links.
        return ((!(theObject instanceof ILogicalLink))  && getChainedPredicate().select(theObject));

    }

}
