/*
 * Forwards a status to the model-object conversion of its superclass only when the status is OK;
 * other statuses add nothing.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;

public class ResultExpResourceDiscreteVisitor extends ResultModelObjectPayloadVisitor {

	public ResultExpResourceDiscreteVisitor(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	public void visitStatus(IStatus _status) {
		if (_status.isOK())
			super.visitStatus(_status);
	}

}
