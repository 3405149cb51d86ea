package com.adobe.bauhaus.webdav.xml2property;

import com.adobe.bauhaus.webdav.property.Property;
import com.adobe.bauhaus.webdav.property.ResourceType;

import org.w3c.dom.Element;

/**
 * This class converts a RESOURCETYPE XML into a ResourceType Object
 * 
 */
public class ResourceTypeParser extends PropertyParser {

    /**
     * That method convert the DOM-Element
     * 
     * @param el
     * @param onlyElement
     *                all elements exept the element will be ignored
     * @return Property
     */
    public Property parserXML(Element el, boolean onlyElement) {
	// The element content is ignored; the result is always a non-collection resource type.
	boolean isCollection = false;
	ResourceType rt = new ResourceType(isCollection);
	return rt;
    }
}
