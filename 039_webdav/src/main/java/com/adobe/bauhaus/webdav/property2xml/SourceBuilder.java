/*
 * Builds a source element from a Source by writing one link child per Link, each holding src text
 * elements followed by dst text elements, all named in the source's namespace. Unlike the other
 * list-based builders here, it calls no nested builder, so the factory and user agent play no part
 * beyond the signature.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.Link;
import com.adobe.bauhaus.webdav.property.Source;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SourceBuilder extends WebDAVElementBuilder {

	public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent){
		
		Source source = (Source)build;
		
		String nameSpace = source.getNameSpace();
		Element sourceElement = doc.createElement(super.setAliasToElementName("source", nameSpace, nsMap));
		
		// Every Link gets a link element of its own, holding all its src then dst entries.
		List links = source.getLinks();
		// A null link list gives an empty source element.
		if (links != null)
		{
			Iterator linkIter = links.iterator();
			while (linkIter.hasNext())
			{
				Link link = (Link) linkIter.next();
				Element linkElement = doc.createElement(super.setAliasToElementName("link", nameSpace, nsMap));
				// The link element is attached before it is filled, so a Link whose source and
				// destination lists are null or empty still yields an empty link element.
				sourceElement.appendChild(linkElement);
				List srcList = link.getSource();
				if (srcList != null)
				{
					Iterator srcIter = srcList.iterator();
					while (srcIter.hasNext())
					{
						String src = (String) srcIter.next();
						Element srcElement = doc.createElement(super.setAliasToElementName("src", nameSpace, nsMap));
						srcElement.appendChild(doc.createTextNode(src));
						linkElement.appendChild(srcElement);
					}
				}
				List destList = link.getDestination();
				if (destList != null)
				{
					Iterator dstIter = destList.iterator();
					while (dstIter.hasNext())
					{
						String dst = (String) dstIter.next();
						Element dstElement = doc.createElement(super.setAliasToElementName("dst", nameSpace, nsMap));
						dstElement.appendChild(doc.createTextNode(dst));
						linkElement.appendChild(dstElement);
					}
				}
			}
		}
		
		if(createNameSpaceAttr)
			super.setNameSpacesToElement(sourceElement,nsMap);
		
		return sourceElement;
	}
}
