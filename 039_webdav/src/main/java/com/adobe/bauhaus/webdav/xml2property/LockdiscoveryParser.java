package com.adobe.bauhaus.webdav.xml2property;

import com.adobe.bauhaus.webdav.property.ActiveLock;
import com.adobe.bauhaus.webdav.property.Lockdiscovery;
import com.adobe.bauhaus.webdav.property.Lockscope;
import com.adobe.bauhaus.webdav.property.Locktype;
import com.adobe.bauhaus.webdav.property.Property;
import com.adobe.bauhaus.webdav.protocol.WebDavConstants.WebDAV;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Parser of the LockdiscoveryProperty delivered from webdav clients.
 * </p>
 *
 * <pre>
 *
 *        &lt;!ELEMENT lockdiscovery (activelock)* &gt;
 *
 *   DAV:lockdiscovery SHOULD NOT be cached.
 *   
 *  &lt;!ELEMENT activelock (lockscope, locktype, depth, owner?, timeout?, locktoken?) &gt;
 *
 * &lt;!ELEMENT lockscope (exclusive | shared) &gt;
 * &lt;!ELEMENT locktype (write) &gt;
 * &lt;!ELEMENT depth (#PCDATA) &gt;
 * &lt;!-- Value is a Timeout header value --&gt;
 * &lt;!ELEMENT timeout (#PCDATA) &gt;
 * &lt;!ELEMENT locktoken (href) &gt;
 *
 *	</pre>
 *
 */
public class LockdiscoveryParser extends PropertyParser {

    /**
     * That method converts the DOM-Element
     * 
     * @param el
     *                the LockdiscoveryProperty parent element
     * @param requestElement
     *                marks if it's a request element
     * @return Property
     */
    public Property parserXML(Element el, boolean requestElement) {

	// get the object
	Lockdiscovery ld = new Lockdiscovery();

	// check if this is a request element
	if (!requestElement) {
	    // NodeList for the lockdiscovery element childnodes
	    NodeList nl = el.getChildNodes();

	    // Length is read once; the loop does not modify the child list.
	    int length = nl.getLength();

	    // explore all childs
	    for (int i = 0; i < length; i++) {
		Node n = nl.item(i);

		if (n.getNodeType() == Node.ELEMENT_NODE) {
		    // Matching is exact and case-sensitive here, while the activelock children below are
		    // matched ignoring case.
		    String nodeName = n.getLocalName();
		    // is the current node an active Lock
		    if (nodeName.equals(WebDAV.ACTIVELOCK))
			ld.addActiveLock(parseActiveLock((Element) n));
		}
	    }
	}

	return ld;
    }

    /**
     * Converts a activelock tag into an ActiveLock xml class.
     * 
     * @param n
     *                the Element of the ActiveLock
     */
    private ActiveLock parseActiveLock(Element n) {

	ActiveLock al = new ActiveLock();

	// NodeList of the properties from the active locks
	NodeList nl = n.getChildNodes();

	int size = nl.getLength();

	for (int i = 0; i < size; i++) {

	    Node prop = nl.item(i);

	    if (prop.getNodeType() == Node.ELEMENT_NODE) {
		String lockpropName = prop.getLocalName();

		if (lockpropName.equalsIgnoreCase(WebDAV.LOCKSCOPE)) {
		    // lockscope parser: 1 = shared, 0 = exclusive
		    String lockscope = getSubElementName((Element) prop);
		    // Any scope other than shared, including a missing or unknown one, becomes exclusive
		    // (0). A lockscope with no child element makes getSubElementName return null and this
		    // call throws NullPointerException.
		    if (lockscope.equalsIgnoreCase(WebDAV.LOCKSCOPE_SHARED))
			al.setLockScope(new Lockscope(Lockscope.LOCKSCOPE_SHARED));
		    else
			al.setLockScope(new Lockscope(Lockscope.LOCKSCOPE_EXCLUSIVE));
		}

		if (lockpropName.equalsIgnoreCase(WebDAV.LOCKTYPE)) {
		    // locktype parser: 0 = write
		    String locktype = getSubElementName((Element) prop);
		    // Only write is recognised; other lock types leave the lock type unset. An empty
		    // locktype element yields null and throws here.
		    if (locktype.equalsIgnoreCase(WebDAV.LOCKTYPE_WRITE))
			al.setLockType(new Locktype(Locktype.LOCKTYPE_WRITE));
		}

		if (lockpropName.equalsIgnoreCase(WebDAV.OWNER)) {
		    // An owner element with no element or text child gives the empty string.
		    String owner = "";

		    // the <owner> element contains arbitrary WebDAV
		    // resources
		    NodeList ownerElements = prop.getChildNodes();

		    int nChilds = ownerElements.getLength();
		    for (int j = 0; j < nChilds; j++) {
			Node tmp = ownerElements.item(j);

			// switch the type of child node
			switch (tmp.getNodeType()) {

			// if it is a XML node
			case Node.ELEMENT_NODE:
			    // Each child overwrites owner, so only the last element or text child is kept; for
			    // owner text followed by an href, the href wins.
			    owner = getXMLSubTree(tmp, null);
			    break;

			case Node.TEXT_NODE:
			    owner = tmp.getNodeValue();
			    break;
			}// switch
		    }// for all children

		    // Depth, timeout and locktoken children are not read into the ActiveLock.
		    al.setOwner(owner);
		}// if owner
	    }// if element node
	}// for all activelocks

	return al;
    }// parseActiveLock(node)
}
