package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.protocol.WebDavComponent;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This the abstract super class for all Property2XML Builder.
 */
public abstract class WebDAVElementBuilder {
    /**
     * Must be implemented by the concrete builders.
     *  @param doc is the current xml document the build element should be
     * use by
     * @param propertyValue
     *            the property value to convert
     * @param nsMap
     *            holds the namespace - alias relation
     * @param full
     *            true -> complete information must be provided; false
     *            -> only the partial information are needed
     * @param clientAgent is the client accessing the serverUserAgent that
     * deliver the data
     * @return the xml fragment (org.w3c.dom.Element) that represents the
     *         property
     */
    public abstract Element build(Document doc,
	    Object propertyValue, NameSpaceAliasMap nsMap,
	    boolean full, IUserAgent clientAgent);

    /**
     * The namespace of the resource will be added to the xml fragment.
     * 
     * @param elementToSet
     * @param nsMap
     */
    protected void setNameSpacesToElement(Element elementToSet,
	    NameSpaceAliasMap nsMap) {
	// The map is asked for its keys only once; a null key set means no declarations are written.
	Set keys = nsMap.getMapKeys();
	if (keys != null) {
	    Iterator iter = keys.iterator();
	    while (iter.hasNext()) {
		String key = (String) iter.next();
		String alias = nsMap.getAliasForNameSpace(key);
		// Each namespace URI becomes an "xmlns:alias" attribute, so every alias in the map is
		// declared on this one element.
		elementToSet.setAttribute("xmlns:" + alias, key);
	    }
	}
    }

    /**
     * The namespace alias will be added to the current element.
     * 
     * @param elementName
     * @param nameSpace
     * @param nsMap
     * @return the xml element name with the added namespace alias
     */
    protected String setAliasToElementName(String elementName,
	    String nameSpace, NameSpaceAliasMap nsMap) {
	// A null namespace leaves the name unprefixed; otherwise "owner" with alias "D" becomes
	// "D:owner".
	if (nameSpace != null) {
	    String alias = nsMap.getAliasForNameSpace(nameSpace);
	    return alias + ":" + elementName;
	}
	return elementName;
    }

    /**
     * Encodes a given path using UTF-8.
     * 
     * @param strURI
     *            the given URI
     * @return the encoded URI
     */
    protected String encodeURI(String strURI) {
	// A null URI yields an empty string rather than an exception.
	if (strURI != null) {
	    Path path = Path.newInstance(strURI);
	    try {
		// The true flag is passed to Path together with the UTF8 charset name; the result is the
		// encoded path string.
		return path.toString("UTF8", true);
	    } catch (java.io.UnsupportedEncodingException e) {
		// UTF8 is a required charset of the platform, so this branch falls back to an empty string
		// only if that guarantee fails.
		WebDavComponent.log(this,
			"WebDAV encoding not supported",
			WebDavComponent.LOG_FATAL);
		// should never happen
		return "";
	    }
	} else
	    return "";
    }

    /**
     * Copies an element or text node into the given document; other node
     * types are dropped.
     * 
     * @param doc
     * @param element
     * @param nsMap
     * @return the copied node or null
     */
    protected Node adoptElement(Document doc, Node element,
	    NameSpaceAliasMap nsMap) {
	Node newElement = null;
	// Only element, text and CDATA nodes are copied; comments, processing instructions and other
	// node types return null and are left out by the caller.
	switch (element.getNodeType()) {
	case Node.ELEMENT_NODE:
	    newElement = adoptElementNode(doc, element, nsMap);
	    break;
	case Node.TEXT_NODE:
	    newElement = adoptTextNode(doc, element);
	    break;
	case Node.CDATA_SECTION_NODE:
	    newElement = doc.createCDATASection(element.getNodeValue());
	    break;
	}
	return newElement;
    }

    /**
     * Copies an element with its attributes and children into the given
     * document. Namespace declarations already known with the same alias are
     * skipped.
     * 
     * @param doc
     * @param element
     * @param nsMap
     * @return the copied element
     */
    private Node adoptElementNode(Document doc, Node element,
	    NameSpaceAliasMap nsMap) {
	String elementName = element.getNodeName();
	// The element is recreated by its qualified name only, so namespace binding depends on the
	// xmlns attributes copied below.
	Element newElement = doc.createElement(elementName);
	// process attributes:
	NamedNodeMap nnm = element.getAttributes();
	for (int j = 0; j < nnm.getLength(); j++) {
	    Attr attr = (Attr) nnm.item(j);
	    String attrName = attr.getName();
	    String value = attr.getValue();
	    // Both "xmlns" and "xmlns:alias" match here; plain attributes go straight to the last
	    // branch.
	    if (attrName.startsWith("xmlns")) {
		if (nsMap.existsNameSpace(value)) {
		    int pos = attrName.indexOf(':');
		    // The test is pos > 1, so a colon at index 0 or 1 is handled as if no alias were
		    // given.
		    if (pos > 1) {
			// alias was given->test against our content
			String alias = attrName.substring(pos + 1);
			// A declaration matching the alias already in the map is dropped, because
			// setNameSpacesToElement declares it on an outer element.
			if (nsMap.getAliasForNameSpace(value)
				.equals(alias)) {
			    // same alias as ours, declaration not needed
			    continue;
			} else {
			    // Same namespace but a different alias is kept, so the copied content still
			    // resolves its own prefix.
			    Attr tempAttr = doc.createAttribute(
				    attrName);
			    tempAttr.setValue(value);
			    newElement.setAttributeNode(tempAttr);
			}
		    } else {
			Attr tempAttr = doc.createAttribute(
				attrName);
			tempAttr.setValue(value);
			newElement.setAttributeNode(tempAttr);
		    }
		} else {
		    Attr tempAttr = doc.createAttribute(attrName);
		    tempAttr.setValue(value);
		    newElement.setAttributeNode(tempAttr);
		}
	    } else {
		Attr tempAttr = doc.createAttribute(attrName);
		tempAttr.setValue(value);
		newElement.setAttributeNode(tempAttr);
	    }
	}
	// process children:
	NodeList nl = element.getChildNodes();
	for (int i = 0; i < nl.getLength(); i++) {
	    Node currElement = nl.item(i);
	    // Recursion through adoptElement copies the whole subtree; nodes it drops return null and
	    // are skipped.
	    Node tempElement = adoptElement(doc, currElement, nsMap);
	    if (tempElement != null)
		newElement.appendChild(tempElement);
	}
	return newElement;
    }

    /**
     * Copies a text node into the given document.
     * 
     * @param doc
     * @param element
     * @return the new text node
     */
    private Node adoptTextNode(Document doc, Node element) {
	String data = element.getNodeValue();
	// Only the character data is copied into a new node owned by doc.
	return doc.createTextNode(data);
    }
}
