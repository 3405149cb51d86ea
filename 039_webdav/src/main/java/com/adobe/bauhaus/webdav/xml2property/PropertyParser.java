package com.adobe.bauhaus.webdav.xml2property;

import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.webdav.property.Property;

import java.util.ArrayList;
import java.util.List;

import org.apache.ecs.xml.XML;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This abstract class is the basic class for all property parser, which is the
 * interface between PropertyElement and the Property itself.
 * 
 */
public abstract class PropertyParser {

    /**
     * That method convert the DOM-Element
     * 
     * @param element
     * @param onlyElement
     *                all elements exept the element will be ignored
     * @return Property
     */
    public abstract Property parserXML(Element element,
	    boolean onlyElement);

    /**
     * <p>
     * Returns the local name of the first child element of the given element.
     *</p>
     * eg:<br>
     * &lt;lockscope&gt;&lt;shared/&gt;&lt;/lockscope&gt;<br>
     * will result in "shared"
     *
     * @param element
     *                Element whose children are checked
     * @return the name of the first child element or null if there is none
     */
    protected String getSubElementName(Element element) {

	NodeList nl = element.getChildNodes();

	int nChilds = nl.getLength();

	// for all children
	for (int n = 0; n < nChilds; n++) {
	    // is child a ElementNode
	    Node tmp = nl.item(n);

	    // Text, comment and whitespace nodes are skipped; only the first element counts.
	    if (tmp.getNodeType() == Node.ELEMENT_NODE)
		return tmp.getLocalName();

	}// for all children

	// Callers comparing the result with equalsIgnoreCase must handle this null.
	return null; // no ElementNode among Childs. Not Exist
    }// getSubElementName( Element ) *

    /**
     * Returns the value of the first TEXT_NODE child of the element, or null
     * if there is none.
     *
     * @param element
     *                Element
     * @return String
     */
    protected String getElementData(Element element) {

	NodeList elements = element.getChildNodes();

	int nChilds = elements.getLength();

	for (int n = 0; n < nChilds; n++) {

	    Node tmp = elements.item(n);

	    // Only the first text node is returned, so text split by a comment or CDATA section is
	    // truncated to its first part.
	    if (tmp.getNodeType() == Node.TEXT_NODE) {
		return tmp.getNodeValue();
	    }

	}// for all nodes

	return null;

    }// getElementData( Element )

    /**
     * Serializes the node and its element and text children to an XML string,
     * declaring each namespace prefix only once.
     */
    protected static String getXMLSubTree(Node elementNode,
	    List declaredNamespaces) {

	// The list records prefixes already declared on an ancestor so children do not repeat xmlns
	// attributes; each child gets its own copy, so siblings do not see each other's prefixes.
	if (declaredNamespaces == null) {
	    declaredNamespaces = new ArrayList();
	}

	// build the qualified element name
	String elementName = elementNode.getPrefix();
	if (elementName != null) {
	    elementName = elementName + ":"
		    + elementNode.getLocalName();
	} else {
	    elementName = elementNode.getLocalName();
	}

	// The element name keeps its original prefix, e.g. "D:href", or just the local name if
	// unprefixed.
	XML doc = new XML(elementName);

	// check namespaces..

	String alias = null;
	if (elementNode.getNodeType() == Node.ELEMENT_NODE) {
	    alias = elementNode.getPrefix();
	}

	// write down all element Attributes
	NamedNodeMap attr = elementNode.getAttributes();
	for (int num = 0, attrCount = attr.getLength(); num < attrCount; num++) {

	    Node attrNode = attr.item(num);

	    String nodeName = attrNode.getNodeName();
	    // XMLNS: any namespace definition attributes shall be
	    // ignored...
	    if (!nodeName.startsWith("xmlns:")) {
		// Existing xmlns: declarations are dropped and re-emitted below only for the element's own
		// prefix; a default xmlns attribute without a prefix is kept.
		doc.addAttribute(nodeName, attrNode.getNodeValue());
	    }
	}// for all Attributes

	// /////////////////////////
	// XMLNS Attr checks
	// **********************************************************************************************
	if (alias != null
		&& !declaredNamespaces.contains("xmlns:" + alias)) {

	    if (elementNode.getNamespaceURI() != null) {

		// if it has an alias but not declared anywhere previously,
		// declare it!
		String nodeName = "xmlns:" + alias;

		// Registered before recursing, so every descendant sharing this prefix skips the
		// declaration.
		declaredNamespaces.add(nodeName);
		doc.addAttribute(nodeName,
			elementNode.getNamespaceURI());
	    }

	}
	// //////////////////////////
	// now for all subElements

	NodeList nodes = elementNode.getChildNodes();

	int nChilds = nodes.getLength();
	for (int nr = 0; nr < nChilds; nr++) {
	    // is child a ElementNode
	    Node tmp = nodes.item(nr);

	    switch (tmp.getNodeType()) {
	    case Node.ELEMENT_NODE: {
		// Child output is encoded before being added and the whole document is decoded at the end,
		// so child text is not escaped twice.
		String enc = getXMLSubTree(tmp, new ArrayList(declaredNamespaces));
		try {
		    // If encoding fails the unencoded string is added unchanged.
		    enc = Unicode.encode(enc, "utf-8", true);
		} catch (Exception e) {
		    // failing to encode the data within the xml is not good(?) but not
	          // fatal either?
		}
		doc.addElement(enc);

		break;
	    }// if ElementNode

	    case Node.TEXT_NODE: {
		String enc = tmp.getNodeValue();
		try {
		    enc = Unicode.encode(enc, "utf-8", true);
		} catch (Exception e) {
          // failing to encode the data within the xml is not good(?) but not
          // fatal either?
		}
		doc.addElement(enc);

		break;
	    }// TEXT_NODE

	    }// switch nodeType()

	}// for all children

	try {
	    // Falls back to the raw serialization if decoding fails.
	    return Unicode.decode(doc.toString(), "utf-8", true);
	} catch (Exception e) {
    // failing to decode the data within the xml is not good(?) but not
    // fatal either?
	}

	return doc.toString();

    }// getXMLSubTree( Node, declaredNamespaces )
}
