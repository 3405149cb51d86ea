/*
 * Converts URI links into their destination assets, each distinct destination once per visitor;
 * changeArrayType drops the nulls returned for repeats.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.link.IURILink;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ResultResourceLinkVisitorOrphanRef extends ResultResourceLinkVisitor {

	private Set validOrphans = new LinkedHashSet();

	public ResultResourceLinkVisitorOrphanRef(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	public Object changeType(IModelObject modelObject) {
		IURILink link = (IURILink) modelObject;
		// Distinctness follows the destination's equals and hashCode, and the set lasts across
		// every status this instance visits. Every object must be an IURILink or the cast throws.
		if (!validOrphans.contains((link.getDestination()))) {
			validOrphans.add(link.getDestination());
			return super.changeType(link.getDestination());
		}
		return null;
	}

	public Object[] changeArrayType(IModelObject[] modelObjects) {
		List resList = new LinkedList();

		for (int i = 0; i < modelObjects.length; i++) {
			Object result = changeType(modelObjects[i]);
			if (result != null) {
				resList.add(result);
			}
		}

		return resList.toArray();
	}
}
