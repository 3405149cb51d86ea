/*
 * Builds a resourcetype element that holds an empty collection child when the ResourceType is a
 * collection and is empty otherwise, with both names in the resource type's namespace.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.ResourceType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResourceTypeBuilder extends WebDAVElementBuilder
{
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent)
	{		
			ResourceType resType = (ResourceType)build;
			
			String nameSpace = resType.getNameSpace();

			Element resTypeElement = doc.createElement(super.setAliasToElementName("resourcetype", nameSpace, nsMap));
			
			if (resType.isCollection())
			{
				Element collection = doc.createElement(super.setAliasToElementName("collection", nameSpace, nsMap));
				resTypeElement.appendChild(collection);
			}
					
			// Builders in this package that nest this one pass false, leaving declarations to the
			// outermost element.
			if(createNameSpaceAttr)
				super.setNameSpacesToElement(resTypeElement,nsMap);
			
			return resTypeElement;
	}
}
