/*
 * Builds a supportedlock element from a Supportedlock, wrapping every lock entry object in one
 * shared lockentry child. Each entry may be of any class the user agent has a builder for, such as
 * the lock scope and lock type objects, and is built through the factory.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.Supportedlock;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SupportedlockBuilder extends WebDAVElementBuilder {

	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent)
	{		
		Supportedlock supportedLock = (Supportedlock)build;
		
		String nameSpace = supportedLock.getNameSpace();
		Element supportedLockElement = doc.createElement(super.setAliasToElementName("supportedlock", nameSpace, nsMap));
					
		List lockentries = supportedLock.getLockentries();
		// Only a null list omits lockentry; an empty list still produces one empty lockentry, and
		// entries that a builder turns into null are skipped.
		if (lockentries != null)
		{
			Element lockentry = doc.createElement(super.setAliasToElementName("lockentry",nameSpace, nsMap));
			supportedLockElement.appendChild(lockentry);
			Iterator lockentrIter = lockentries.iterator();
			while (lockentrIter.hasNext())
			{
				Object lockTypeScope = lockentrIter.next();
				WebDAVElementBuilder builder = Property2XMLFactory.getInstance(lockTypeScope, userAgent);
				Element newLockentryElement = builder.build(doc, lockTypeScope, nsMap, false, userAgent);
				if(newLockentryElement != null)
					lockentry.appendChild(newLockentryElement);
			}
		}
			
		if(createNameSpaceAttr)
			super.setNameSpacesToElement(supportedLockElement,nsMap);
							
		return supportedLockElement;
	}
}
