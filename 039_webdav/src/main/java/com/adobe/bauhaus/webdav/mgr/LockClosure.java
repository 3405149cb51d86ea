/*
 * Empty package-private class with no members or behaviour.
 */
package com.adobe.bauhaus.webdav.mgr;

class LockClosure {}
