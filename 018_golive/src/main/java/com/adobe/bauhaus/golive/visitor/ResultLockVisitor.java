/*
 * Converts the lock of the asset carried by a LockStatusPayload into a single result entry per
 * visited status.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.internal.lock.LockStatusPayload;

public class ResultLockVisitor extends ResultVisitor {

	public ResultLockVisitor(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	static Class lockStatusPayloadClass;

	public void visitStatus(IStatus _status) {
		LockStatusPayload payload = (LockStatusPayload) _status.getPayload();
		addToResult(changeType(payload.getAsset().getLock()));
	}

	/**
	 * Reports LockStatusPayload as the expected payload type, resolving the class on first call
	 * and caching it in a static field.
	 */
	public Class getPayloadType() {
		return lockStatusPayloadClass == null ? (lockStatusPayloadClass = classForName("com.adobe.bauhaus.model.internal.lock.LockStatusPayload")) : lockStatusPayloadClass;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
