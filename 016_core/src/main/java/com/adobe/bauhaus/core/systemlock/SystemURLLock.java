package com.adobe.bauhaus.core.systemlock;

/**
 * A lock in the URL tree.
 */
class SystemURLLock extends SystemLock
{
	SystemURLLock(String url) {
		super( SystemLockTypes.URL, url );
	}
	
	SystemURLLock(String url, int depth) {
		super( SystemLockTypes.URL, url, depth );
	}

	SystemURLLock(String url, String token, int depth) {
		super( SystemLockTypes.URL, url, token, depth );
	}
}
