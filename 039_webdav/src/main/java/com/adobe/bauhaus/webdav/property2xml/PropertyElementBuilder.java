/*
 * Turns a PropertyElement into a single element named by its property name in its namespace, with
 * its data as text content when data is present.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.PropertyElement;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Build a WebDAV property element as defined in XML.
 */
public class PropertyElementBuilder extends WebDAVElementBuilder 
{
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent)
	{		
		PropertyElement property = (PropertyElement)build;

		String nameSpace = property.getNameSpace();
		String elementName = property.getPropName();
        String data = property.getData();

		// When the property name is null, no element is created and the method returns null; null
		// data gives an empty element.
		Element propertyElement = null;
        if(elementName != null) {
		    propertyElement = doc.createElement(super.setAliasToElementName(elementName, nameSpace, nsMap));
            if(data != null)
                propertyElement.appendChild(doc.createTextNode(data));
        }

		if(createNameSpaceAttr)
			super.setNameSpacesToElement(propertyElement,nsMap);
		
		return propertyElement;
	}
}
