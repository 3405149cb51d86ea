package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.link.predicates.AbstractPredicate;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.link.ILink;

/**
 * Select all links whose destination is missing, a file item or an
 * external object.
 */
public class OutLinkPredicate extends AbstractPredicate {

  public OutLinkPredicate() {
    super();
  }

  /**
   * Create a predicate that invokes the predicate you supply.
   */
  public OutLinkPredicate(IPredicate thePredicate) {
    super(thePredicate);
  }

  public boolean select(Object iLink) {
	  
	// Non-ILink arguments throw ClassCastException.
	IAsset destination = ((ILink)iLink).getDestination();
    // A missing destination counts as an outgoing link. The chained predicate is checked last.
    return ((destination == null || destination instanceof IFileItem || 
    		destination instanceof IExternal) && getChainedPredicate().select(iLink));

  }
}
