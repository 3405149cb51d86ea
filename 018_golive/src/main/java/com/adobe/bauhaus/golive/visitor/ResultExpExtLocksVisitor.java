/*
 * For every model object in the payload, converts that object's lock into a result entry through
 * the inherited changeType, treating the object as an IAsset.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IAsset;

public class ResultExpExtLocksVisitor extends ResultVisitor {

	public ResultExpExtLocksVisitor(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	public void visitStatus(IStatus _status) {
		ModelObjectPayload payload = (ModelObjectPayload) _status.getPayload();
		IModelObject[] assets = payload.getObjects();
		for (int i = 0; i < assets.length; i++) {
			// Every payload object must be an IAsset, else the cast throws.
			addToResult(changeType(((IAsset) assets[i]).getLock()));
		}
	}
}
