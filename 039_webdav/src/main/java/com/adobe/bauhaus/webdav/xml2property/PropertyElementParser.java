package com.adobe.bauhaus.webdav.xml2property;

import com.adobe.bauhaus.webdav.property.Property;
import com.adobe.bauhaus.webdav.property.PropertyElement;

import org.w3c.dom.Element;

/**
 * This class converts a PROPERTY_ELEMENT XML into a PropertyElement Object
 * 
 */
public class PropertyElementParser extends PropertyParser {

    /**
     * That method converts the DOM-Element
     * 
     * @param element
     * @param onlyElement
     *                all elements under this element will be ignored
     * @return Property
     */
    public Property parserXML(Element element, boolean onlyElement) {
	Property prop = null;

	// A null element yields a null property instead of an exception.
	if (element != null) {
	    String elemName = element.getLocalName();

	    prop = new PropertyElement(elemName);
	    if (!onlyElement) {
		String data = super.getElementData(element);

		if (data != null) {
		    // Surrounding whitespace is removed; a data-less element leaves the data unset rather
		    // than empty.
		    data = data.trim();
		    ((PropertyElement) prop).setData(data);
		}
	    }
	}
	return prop;
    }
}
