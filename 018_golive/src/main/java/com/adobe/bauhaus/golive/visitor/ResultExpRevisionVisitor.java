/*
 * Converts a model-object payload only when it carries asset versions, otherwise adds nothing.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IAssetVersion;

public class ResultExpRevisionVisitor extends ResultModelObjectPayloadVisitor {

	public ResultExpRevisionVisitor(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	public void visitStatus(IStatus _status) {
		ModelObjectPayload objectPayload = (ModelObjectPayload) _status.getPayload();
		// The instanceof test checks the array's runtime type, so an IModelObject[] that holds
		// versions still fails it.
		if (objectPayload.getObjects() instanceof IAssetVersion[])
			super.visitStatus(_status);
	}

}
