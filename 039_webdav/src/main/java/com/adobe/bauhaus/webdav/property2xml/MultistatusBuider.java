/*
 * Turns a Multistatus into a multistatus DOM element: an optional responsedescription child, then
 * one child per ResponseProperty, each built by whatever builder Property2XMLFactory finds for it
 * under the given user agent. Nested builds share nsMap and are told not to declare namespaces, so
 * only this element gets the declarations, and only when createNameSpaceAttr is true.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.Multistatus;
import com.adobe.bauhaus.webdav.property.ResponseProperty;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MultistatusBuider extends WebDAVElementBuilder
{

  public Element build(Document doc, Object build, NameSpaceAliasMap nsMap, boolean createNameSpaceAttr, IUserAgent userAgent)
  {
    Multistatus multiStatus = (Multistatus) build;

    String nameSpace = multiStatus.getNameSpace();

    Element multistatusElement = doc.createElement(super.setAliasToElementName("multistatus", nameSpace, nsMap));

    String responsedescription = multiStatus.getResponsedescription();
    if (responsedescription != null) {
      Element resdescr = doc.createElement(super.setAliasToElementName("responsedescription", nameSpace, nsMap));
      resdescr.appendChild(doc.createTextNode(responsedescription));
      multistatusElement.appendChild(resdescr);
    }

    // A null response list yields a multistatus with no response children, and a null element
    // returned by a nested builder is skipped rather than appended.
    List responses = multiStatus.getResponseList();
    if (responses != null)
    {
      Iterator iterResp = responses.iterator();
      while (iterResp.hasNext())
      {
        ResponseProperty currResp = (ResponseProperty) iterResp.next();

        WebDAVElementBuilder builder = Property2XMLFactory.getInstance(currResp, userAgent);
        Element newElem = builder.build(doc, currResp, nsMap, false, userAgent);
        if (newElem != null) multistatusElement.appendChild(newElem);
      }
    }

    if (createNameSpaceAttr) super.setNameSpacesToElement(multistatusElement, nsMap);
    return multistatusElement;
  }
}
