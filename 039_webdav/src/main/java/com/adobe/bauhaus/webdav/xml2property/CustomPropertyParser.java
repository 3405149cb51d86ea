package com.adobe.bauhaus.webdav.xml2property;

import com.adobe.bauhaus.webdav.property.CustomProperty;
import com.adobe.bauhaus.webdav.property.Property;

import org.w3c.dom.Element;

/**
 * This class is used to parse all XML elements which are not specified.
 * 
 */
public class CustomPropertyParser extends PropertyParser {

    /**
     * That method converts the DOM-Element
     * 
     * @param element
     * @param onlyElement
     *                all elements under this element will be ignored
     * @return Property
     */
    public Property parserXML(Element element, boolean onlyElement) {
	// The namespace and local name come from the DOM, so the element must have been parsed
	// namespace-aware or getLocalName may be null.
	CustomProperty cp = new CustomProperty(element.getNamespaceURI(),
		element.getLocalName(), null);
	// With onlyElement set, as for a property name request, only the name is kept and the data
	// stays null.
	if (!onlyElement) {
	    // parse and convert Element DOM to String
	    String data = PropertyParser.getXMLSubTree(element, null);
	    cp.setData(data);
	}
	return cp;
    }
}
