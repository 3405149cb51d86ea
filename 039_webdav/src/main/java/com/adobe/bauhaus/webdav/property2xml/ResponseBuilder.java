/*
 * Builds a response element for a ResponseProperty, appending children in a fixed order:
 * responsedescription, status, one href per entry, then one propstat per Propstat. Each part is
 * checked for null and left out when missing. Propstats are built by the builder the factory
 * returns for them, with the same nsMap and false for namespace declarations, so only this element
 * or an outer one such as multistatus carries them.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.Propstat;
import com.adobe.bauhaus.webdav.property.ResponseProperty;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ResponseBuilder extends WebDAVElementBuilder
{

  public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent)
  {
    ResponseProperty response = (ResponseProperty) build;

    String nameSpace = response.getNameSpace();

    Element responseElement = doc.createElement(super.setAliasToElementName("response", nameSpace, nsMap));

    String responsedescription = response.getResponsedescription();
    if (responsedescription != null)
    {
      Element resdescr = doc.createElement(super.setAliasToElementName("responsedescription", nameSpace, nsMap));
      resdescr.appendChild(doc.createTextNode(responsedescription));
      responseElement.appendChild(resdescr);
    }
	

    String status = response.getStatus();
    if (status != null)
    {
      Element statusResp = doc.createElement(super.setAliasToElementName("status", nameSpace, nsMap));
      statusResp.appendChild(doc.createTextNode(status));
      responseElement.appendChild(statusResp);
    }

    // Each href string becomes its own href element holding that text, in list order; a list of
    // two URLs gives two sibling href elements.
    List hrefs = response.getHref();
    if (hrefs != null)
    {
      Iterator refsIter = hrefs.iterator();
      while (refsIter.hasNext())
      {
        String href = (String) refsIter.next();
        Element hrefElem = doc.createElement(super.setAliasToElementName("href", nameSpace, nsMap));
        hrefElem.appendChild(doc.createTextNode(href));
        responseElement.appendChild(hrefElem);
      }
    }

    List propstats = response.getPropstat();
    if (propstats != null)
    {
      Iterator propIter = propstats.iterator();
      while (propIter.hasNext())
      {
        Propstat propstat = (Propstat) propIter.next();

        WebDAVElementBuilder builder = Property2XMLFactory.getInstance(propstat, userAgent);
        Element newPropstat = builder.build(doc, propstat, nsMap, false, userAgent);
        // A null result from a nested builder is dropped, so the response may have fewer propstat
        // children than the list has entries.
        if (newPropstat != null) responseElement.appendChild(newPropstat);
      }
    }
    
    if(createNameSpaceAttr)
		super.setNameSpacesToElement(responseElement,nsMap);

    return responseElement;
  }

 
}
