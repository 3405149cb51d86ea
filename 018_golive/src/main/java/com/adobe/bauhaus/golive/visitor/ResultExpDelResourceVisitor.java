/*
 * Adds to the result only the assets in the status payload that are marked deleted, each converted
 * by the inherited changeType.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IAsset;

public class ResultExpDelResourceVisitor extends ResultVisitor {

	public ResultExpDelResourceVisitor(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	public void visitStatus(IStatus _status) {
		ModelObjectPayload objectPayload = (ModelObjectPayload) _status.getPayload();
		// The payload's array must have runtime type IAsset[], or this cast throws
		// ClassCastException.
		IAsset[] assets = (IAsset[]) objectPayload.getObjects();
		for (int i = 0; i < assets.length; i++) {
			if (assets[i].isDeleted())
				addToResult(changeType(assets[i]));
		}
	}
}
