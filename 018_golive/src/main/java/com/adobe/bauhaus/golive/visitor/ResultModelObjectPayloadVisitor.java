/*
 * Base conversion for statuses carrying a ModelObjectPayload: visitStatus converts the payload's
 * objects and adds the resulting array as one result. Subclasses override changeType, and
 * changeArrayType calls the overriding version, then drops every null it returns. Here that skips
 * phantom file items.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.internal.asset.files.FileItemPhantom;

import java.util.LinkedList;
import java.util.List;

public class ResultModelObjectPayloadVisitor extends ResultVisitor {

	public ResultModelObjectPayloadVisitor(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	public void visitStatus(IStatus _status) {
		ModelObjectPayload objectPayload = (ModelObjectPayload) _status.getPayload();
		addToResult(changeArrayType(objectPayload.getObjects()));
	}

	/** create new visitor type objects, skipping phantom file items */
	protected Object changeType(IModelObject modelObject) {
		if (modelObject instanceof FileItemPhantom) {
			return null;
		}
		return super.changeType(modelObject);
	}

	/**
	 * Keeps input order; an empty array in gives an empty array out.
	 */
	protected Object[] changeArrayType(IModelObject[] modelObjects) {
		List resList = new LinkedList();
		for (int i = 0; i < modelObjects.length; i++) {
			Object res = changeType(modelObjects[i]);
			if (res != null)
				resList.add(res);
		}
		return resList.toArray();
	}
}
