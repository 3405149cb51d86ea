package com.adobe.bauhaus.controller.golive.settings;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base class for settings that are backed by an XML element.
 */

abstract class AbstractSettings implements SettingsConstants, Cloneable{
		
	/**
	 * XML Document
	 */
	private Document doc; 
	
	/**
	 * SettingsTree as Element
	 */
	private Element element = null;
	
	/**
	 * Starts with a fresh empty document and no element; getChildElement needs an element set
	 * before use.
	 */
	protected AbstractSettings() {
		doc = new DocumentImpl();
	}
	
	protected AbstractSettings (Document doc, Element element) { 
		// A null document is replaced by a new empty one, so getDoc never returns null after this
		// constructor.
		if (doc == null) {
			this.doc = new DocumentImpl();
		}
		else {
			this.doc = doc;
		}
		this.element = element;
	}	
	
	/**
	 * find the child element by object type and object name
	 * @param elementType
	 * @param name
	 * @return  Element
	 */
	protected Element getChildElement(String elementType, String name) {
		NodeList list = element.getChildNodes();
		// Only direct child elements are searched; the first one matching both node name and name
		// attribute wins, and null means no match.
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element) n;
				if (e.getNodeName().equals(elementType)&&
					e.getAttribute("name").equals(name)) {					
					return e;
				}
			}
		}		
		return null;
	}	

	/**
	 * @return  Document
	 */
	protected Document getDoc() {
		return doc;
	}	
	
	/**
	 * Set the Document object
	 * @param doc The doc to set.
	 */
	protected void setDoc(Document doc) {
		this.doc = doc;
	}
	
	/**
	 * @return  Element
	 */
	protected Element getElement() {
		return element;
	}
	
	/**
	 * Set the Element 
	 * @param element object The element to set.
	 */
	protected void setElement(Element element) {
		this.element = element;
	}
}
