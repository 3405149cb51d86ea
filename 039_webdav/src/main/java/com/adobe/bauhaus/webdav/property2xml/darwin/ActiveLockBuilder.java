package com.adobe.bauhaus.webdav.property2xml.darwin;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.ActiveLock;
import com.adobe.bauhaus.webdav.property2xml.NameSpaceAliasMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The ActiveLockBuilder creates a DOM fragment for the {@link ActiveLock}
 * object.
 */
public class ActiveLockBuilder extends
	com.adobe.bauhaus.webdav.property2xml.ActiveLockBuilder {
    /**
     * Adds an empty owner element if the lock has an owner.
     * 
     * @param doc
     * @param activeLockElement
     * @param activeLock
     * @param nameSpace
     * @param nsMap
     * @param clientAgent
     */
    protected void addElementForOwner(Document doc,
	    Element activeLockElement, ActiveLock activeLock,
	    String nameSpace, NameSpaceAliasMap nsMap,
	    IUserAgent clientAgent) {
	// Only the presence of an owner is reported; its value is never written into the element.
	String ownerValue = activeLock.getOwner();
	if (ownerValue != null) {
	    // The owner element takes the same namespace alias as the activelock element it is
	    // appended to.
	    Element owner = doc.createElement(super.setAliasToElementName(
		    "owner", nameSpace, nsMap));

	    activeLockElement.appendChild(owner);
	}
    }
}
