package com.adobe.bauhaus.core.systemlock;

/**
 * A lock in the META tree.
 */
class SystemMetaLock extends SystemLock
{
	SystemMetaLock(String url) {
		super( SystemLockTypes.META, url );
	}

	SystemMetaLock(String url, int depth) {
		super( SystemLockTypes.META, url, depth);
	}

	SystemMetaLock(String url, String token, int depth) {
		super( SystemLockTypes.META, url, token, depth);
	}
}
