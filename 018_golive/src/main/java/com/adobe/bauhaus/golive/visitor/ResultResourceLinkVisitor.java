/*
 * Base for the link visitors: it casts the payload to ILinkControllerPayload and adds the array
 * that changeArrayType builds from its links as one result. Subclasses change the output by
 * overriding changeArrayType, changeType or addToResult.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.controller.link.ILinkControllerPayload;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;

/**
 * Visit status object of type ILinkControllerPayload
 * 
 * @see com.adobe.bauhaus.controller.link.ILinkControllerPayload
 */
public class ResultResourceLinkVisitor extends ResultVisitor {

	public ResultResourceLinkVisitor(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	static Class iLinkControllerPayloadClass;

	public void visitStatus(IStatus _status) {
		ILinkControllerPayload payload = (ILinkControllerPayload) _status.getPayload();
		// Links are passed as IModelObject[] so changeArrayType can be reused.
		addToResult(changeArrayType(payload.getLinks()));
	}

	/**
	 * Resolves the ILinkControllerPayload class on first call and caches it in the static field
	 * above.
	 */
	public Class getPayloadType() {
		return iLinkControllerPayloadClass == null ? (iLinkControllerPayloadClass = classForName("com.adobe.bauhaus.controller.link.ILinkControllerPayload")) : iLinkControllerPayloadClass;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
