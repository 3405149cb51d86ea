/*
 * Builds a prop element for a PropertyCollection, with one child per contained Property in list
 * order, each produced by the builder the factory returns for it. Namespace declarations are added
 * to prop only when createNameSpaceAttr is set.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.Property;
import com.adobe.bauhaus.webdav.property.PropertyCollection;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PropertyCollectionBuilder  extends WebDAVElementBuilder 
{
	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent)
	{		
		PropertyCollection pc = (PropertyCollection)build;
		
		String nameSpace = pc.getNameSpace();

		Element propElement = doc.createElement(super.setAliasToElementName( "prop", nameSpace, nsMap));
				
		// getProperties() is iterated directly, so it is expected to be non-null; an empty list
		// gives an empty prop.
		List clients = pc.getProperties();
		Iterator iter = clients.iterator();
		while (iter.hasNext()) 
		{
				Property client = (Property)iter.next();
				WebDAVElementBuilder webBuild = Property2XMLFactory.getInstance(client, userAgent);				
				Element elemClient = webBuild.build(doc,client,nsMap, false,userAgent);				
				propElement.appendChild(elemClient);
		}
		
		if(createNameSpaceAttr)
			super.setNameSpacesToElement(propElement,nsMap);
		
		return propElement;
	}
	
}
