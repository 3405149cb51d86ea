/*
 * Collects the encoded destination paths of URI links whose source asset is not deleted, without
 * duplicates and in first-seen order. For a missing destination, the URI written in the file is
 * used instead. Results go into this visitor's own set, which getResult returns.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.IURILink;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ResultResourceLinkVisitorBrokenRef extends ResultResourceLinkVisitor {

	private Set result = new LinkedHashSet();

	public ResultResourceLinkVisitorBrokenRef(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	/**
	 * Adds each converted link straight into the set. The returned array is always empty, so the
	 * addToResult call in visitStatus adds nothing more.
	 */
	protected Object[] changeArrayType(IModelObject[] modelObjects) {
		List resList = new LinkedList();
		for (int i = 0; i < modelObjects.length; i++) {
			addToResult(changeType(modelObjects[i]));
		}
		return resList.toArray();
	}

	/** create new visitor type objects */
	protected Object changeType(IModelObject modelObject) {
		if (modelObject instanceof IURILink) {
			IURILink link = (IURILink) modelObject;
			// only links whose source asset still exists
			if (!link.getSource().isDeleted()) {
				IAsset dest = link.getDestination();
				if (dest == null) {
					// mark the uri for the destination asset that does not
					// exist
					return Util.encode(link.getUriInFile());
				} else {
					return Util.encode(dest.getURI().getPath().toString());
				}
			}
		}
		return null;
	}

	/**
	 * Null entries, including links skipped by changeType, are ignored; arrays are flattened into
	 * the set.
	 */
	protected void addToResult(Object _o) {
		if (_o != null) {
			if (_o instanceof Object[]) {
				result.addAll(Arrays.asList((Object[]) _o));
			} else {
				result.add(_o);
			}
		}
	}

	public Object[] getResult() {
		return result.toArray();
	}

}
