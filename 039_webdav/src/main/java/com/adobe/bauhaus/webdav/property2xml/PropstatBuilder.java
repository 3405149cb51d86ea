/*
 * Builds a propstat element for a Propstat: an optional responsedescription, an optional status
 * text, then the prop element for its PropertyCollection, built through the factory with namespace
 * declarations suppressed. Any of the three parts that is null is simply left out, so a Propstat
 * with none of them yields an empty propstat.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.PropertyCollection;
import com.adobe.bauhaus.webdav.property.Propstat;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PropstatBuilder extends WebDAVElementBuilder {

	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent)
	{		
		Propstat propstat = (Propstat)build;
		
		String nameSpace = propstat.getNameSpace();
		Element propstatElement = doc.createElement(super.setAliasToElementName("propstat", nameSpace, nsMap));
		
		String responsedescription = propstat.getResponsedescription();
		if (responsedescription != null)
		{
			Element propstatDescr = doc.createElement(super.setAliasToElementName("responsedescription", nameSpace, nsMap));
			propstatDescr.appendChild(doc.createTextNode(responsedescription));
			propstatElement.appendChild(propstatDescr);
		}
		
		String status = propstat.getStatus();
		if (status != null)
		{
			Element statusResp = doc.createElement(super.setAliasToElementName("status", nameSpace, nsMap));
			statusResp.appendChild(doc.createTextNode(status));
			propstatElement.appendChild(statusResp);
		}
		
		PropertyCollection propColl = propstat.getPropertyCollection();
		if (propColl != null)
		{
			WebDAVElementBuilder builder = Property2XMLFactory.getInstance(propColl, userAgent);
			Element newElement = builder.build(doc, propColl, nsMap, false, userAgent);
			if (newElement != null) propstatElement.appendChild(newElement);
		}
				
		
		
		// Declarations go on last so they cover the namespaces used by the nested prop build;
		// nested builders are always passed false, so only the outermost element declares them.
		if(createNameSpaceAttr)
			super.setNameSpacesToElement(propstatElement,nsMap);
		
		return propstatElement;
	}
}
