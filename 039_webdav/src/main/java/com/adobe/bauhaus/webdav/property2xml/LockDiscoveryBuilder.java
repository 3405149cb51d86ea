package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.ActiveLock;
import com.adobe.bauhaus.webdav.property.Lockdiscovery;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds a "lockdiscovery" element and fills it with one child per ActiveLock. Each child is built
 * by the builder Property2XMLFactory returns for that lock. Namespace attributes are applied only
 * to this outer element.
 */
public class LockDiscoveryBuilder extends WebDAVElementBuilder
{
	public Element build(
		Document        doc,
		Object			property,
		NameSpaceAliasMap nsMap,
		boolean		    createNameSpaceAttr,
    	IUserAgent      userAgent
		)
  {
    // The assert is checked only when assertions are enabled; otherwise a null doc fails at
    // createElement.
    assert doc != null : "Document can not be null";
		Lockdiscovery ld = (Lockdiscovery)property;
		String nameSpace = ld.getNameSpace();
		Element lockdiscovery = doc.createElement(super.setAliasToElementName(
															"lockdiscovery",
															nameSpace,
															nsMap));
		List activeLocks = ld.getActiveLock();
		// A Lockdiscovery with no added locks returns null here, and the result is an empty
		// lockdiscovery element.
		if (activeLocks != null)
		{
			WebDAVElementBuilder webBuilder;
			Element   element;
			Iterator iter = activeLocks.iterator();
			while (iter.hasNext())
			{
				ActiveLock currActiveLock = (ActiveLock) iter.next();
				webBuilder = Property2XMLFactory.getInstance(currActiveLock, userAgent);
				// Locks are written in the order they were added, and each is built with
				// createNameSpaceAttr false.
				element = webBuilder.build(doc, currActiveLock, nsMap, false, userAgent);
				// A builder that returns null contributes nothing, and the loop goes on.
				if (element != null) lockdiscovery.appendChild(element);
			}
		}
		if (createNameSpaceAttr)
		{
			super.setNameSpacesToElement(lockdiscovery, nsMap);
		}
		return lockdiscovery;
	}

}
