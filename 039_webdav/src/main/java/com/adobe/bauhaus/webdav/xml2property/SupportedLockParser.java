package com.adobe.bauhaus.webdav.xml2property;

import com.adobe.bauhaus.webdav.property.Lockscope;
import com.adobe.bauhaus.webdav.property.Locktype;
import com.adobe.bauhaus.webdav.property.Property;
import com.adobe.bauhaus.webdav.property.Supportedlock;
import com.adobe.bauhaus.webdav.protocol.WebDavConstants.WebDAV;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class converts a SUPPORTEDLOCK XML into a SupportedLock Object
 * 
 */
public class SupportedLockParser extends PropertyParser {

    /**
     * That method convert the DOM-Element
     * 
     * @param el
     * @param requestElement
     *                all elements under this element will be ignored
     * @return Property
     */
    public Property parserXML(Element el, boolean requestElement) {
	// create an object
	Supportedlock sl = new Supportedlock();

	if (!requestElement) {
	    // NodeList for the supportedlock element childnodes
	    NodeList lockentries = el.getChildNodes();

	    int length = lockentries.getLength();

	    for (int i = 0; i < length; i++) {
		Node lockentry = lockentries.item(i);

		if (lockentry.getNodeType() == Node.ELEMENT_NODE) {
		    String nodeName = lockentry.getLocalName();
		    // is the current node a lock entry
		    if (nodeName.equals(WebDAV.LOCKENTRY)) {
			NodeList items = lockentry.getChildNodes();
			int size = items.getLength();

			for (int j = 0; j < size; j++) {
			    Node lock = items.item(j);

			    if (lock.getNodeType() == Node.ELEMENT_NODE) {
				String lockpropName = lock
					.getLocalName();
				if (lockpropName
					.equalsIgnoreCase(WebDAV.LOCKTYPE)) {
				    // locktype parser: 0 = write
				    String locktype = getSubElementName((Element) lock);
				    // An empty locktype element gives null here and throws NullPointerException.
				    if (locktype
					    .equalsIgnoreCase(WebDAV.LOCKTYPE_WRITE)) {
					sl.addLocktype(Locktype.LOCKTYPE_WRITE);
				    }
				}

				if (lockpropName
					.equalsIgnoreCase(WebDAV.LOCKSCOPE)) {
				    // lockscope parser: 1 = shared, 0 = exclusive
				    String lockscope = getSubElementName((Element) lock);
				    // Anything but shared, including an unknown scope, is recorded as exclusive
				    // (0); one entry may add both a type and a scope.
				    if (lockscope
					    .equalsIgnoreCase(WebDAV.LOCKSCOPE_SHARED)) {
					sl.addLockscope(Lockscope.LOCKSCOPE_SHARED);
				    } else {
					sl.addLockscope(Lockscope.LOCKSCOPE_EXCLUSIVE);
				    }
				}
			    }
			}
		    }
		}
	    }
	}
	return sl;
    }
}
