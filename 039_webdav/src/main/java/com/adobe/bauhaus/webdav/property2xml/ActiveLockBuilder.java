/*
 * Turns an ActiveLock into a DOM "activelock" element in the given Document. build creates the
 * outer element, then calls the addElementFor* helpers in a fixed order: depth, lockscope,
 * locktype, locktoken, owner, timeout. Lock scope and lock type are delegated to the builders
 * returned by Property2XMLFactory. Owner text that looks like XML is parsed and adopted into the
 * target document. Namespace attributes from nsMap go only on the outer element, and only when the
 * caller asks for them.
 */
package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.ActiveLock;
import com.adobe.bauhaus.webdav.property.Lockscope;
import com.adobe.bauhaus.webdav.property.Locktype;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ActiveLockBuilder extends WebDAVElementBuilder
{
    public Element build(Document doc,
                         Object			property,
                         NameSpaceAliasMap nsMap,
                         boolean		createNameSpaceAttr,
                         IUserAgent     userAgent
                         )
    {
        // The cast throws ClassCastException if property is not an ActiveLock.
        ActiveLock activeLock = (ActiveLock)property;
        // An ActiveLock starts with the "DAV:" namespace from the NameSpace constructor, and this
        // value is reused for every child element name.
        String nameSpace = activeLock.getNameSpace();
        Element activeLockElement = doc.createElement(super.setAliasToElementName("activelock", nameSpace, nsMap));
        // The children are appended in the order of these calls, so reordering the calls reorders
        // the XML.
        addElementForDepth(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
        addElementForLockScope(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
        addElementForLockType(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
        addElementForLocktoken(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
        addElementForOwner(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
        addElementForTimeout(doc, activeLockElement, activeLock, nameSpace, nsMap, userAgent);
        // Child builders are always called with createNameSpaceAttr false, so namespace attributes
        // appear at most once, here on the outer element.
        if (createNameSpaceAttr)
        {
            super.setNameSpacesToElement(activeLockElement, nsMap);
        }
        return activeLockElement;
    }
    
    protected void addElementForLockScope(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
    {
        Lockscope lockscope = activeLock.getLockScope();
        WebDAVElementBuilder builder;
        Element lockscopeElement;
        // The no-argument ActiveLock constructor leaves lockScope null, and then no lockscope
        // element is written; the ILock constructor always sets one.
        if (lockscope != null)
        {
            builder = Property2XMLFactory.getInstance(lockscope, userAgent);
            // Passing false keeps the nested element free of namespace attributes; the outer
            // element carries them.
            lockscopeElement = builder.build(doc, lockscope, nsMap, false, userAgent);
            if (lockscopeElement != null) activeLockElement.appendChild(lockscopeElement);
        }
    }
    
    protected void addElementForLockType(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
    {
        Locktype locktype =  activeLock.getLockType();
        WebDAVElementBuilder builder;
        Element locktypeElement;
        // A null lock type is skipped, just like a null scope.
        if (locktype != null)
        {
            builder = Property2XMLFactory.getInstance(locktype, userAgent);
            locktypeElement = builder.build(doc, locktype, nsMap, false, userAgent);
            if (locktypeElement != null) activeLockElement.appendChild(locktypeElement);
        }
    }

    protected void addElementForDepth(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
    {
        Element depth = doc.createElement(super.setAliasToElementName("depth", nameSpace, nsMap));
        // The short depth is widened to int for the switch; the ActiveLock default of
        // Short.MAX_VALUE matches neither case below.
        int depthValue = activeLock.getDepth();
        switch (depthValue)
        {
            case ILock.DEPTH_SELF:
                depth.appendChild(doc.createTextNode("0"));
                break;
                
            case ILock.DEPTH_DIRECTCHILDREN:
                depth.appendChild(doc.createTextNode("1"));
                break;

            // Any value other than the two ILock depth constants, such as the default
            // Short.MAX_VALUE, is written as "Infinity".
            default:
                depth.appendChild(doc.createTextNode("Infinity"));
                break;
        }
        activeLockElement.appendChild(depth);
    }
    
    protected void addElementForOwner(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
    {
        String ownerValue = activeLock.getOwner();
        Element owner = doc.createElement(super.setAliasToElementName("owner", nameSpace, nsMap));
        Node sub = null;
        // Only a value whose first character is "<" is tried as XML; for example, plain owner text
        // becomes a text node directly.
        if (ownerValue != null && ownerValue.startsWith("<"))
        {
    		DocumentBuilder domParser = null;
    		Document newDoc = null;
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    	factory.setNamespaceAware(true);
		    try 
		    {
	        	InputSource	is;
        		is = new InputSource(new ByteArrayInputStream(ownerValue.getBytes("UTF8")));
            
	        	// DOCTYPE declarations are refused, so such input fails to parse and takes the
	        	// text fallback; a parser that does not support the feature also throws and ends
	        	// up there.
	        	factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            	domParser = factory.newDocumentBuilder();
	        	newDoc = domParser.parse(is);
            	
            
   			    //need to adopt the Element node to the newly created document
   			    sub = (Element)adoptElement(doc, (Element)newDoc.getDocumentElement(), nsMap);
		    }
		    catch(Exception e)
		    {
		        // Any failure in encoding, configuring or parsing keeps the raw owner string as
		        // text, so the owner element is still written.
		        sub = doc.createTextNode(ownerValue);
		    }
        }
        else
        {
		    sub = doc.createTextNode(ownerValue);
        }
        owner.appendChild(sub);
        activeLockElement.appendChild(owner);
    }
    
    protected void addElementForLocktoken(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
    {
        String locktokenValue = activeLock.getLockToken();
        // Without a lock token the whole locktoken element is omitted.
        if (locktokenValue != null)
        {
            Element locktoken = doc.createElement(super.setAliasToElementName("locktoken", nameSpace, nsMap));
            Element href = doc.createElement(super.setAliasToElementName("href", nameSpace, nsMap));
            // The token gets the opaquelocktoken URI scheme; a token "abc" is written as
            // "opaquelocktoken:abc".
            href.appendChild(doc.createTextNode("opaquelocktoken:" + locktokenValue));
            locktoken.appendChild(href);
            activeLockElement.appendChild(locktoken);
        }
    }
    
    protected void addElementForTimeout(Document doc, Element activeLockElement, ActiveLock activeLock, String nameSpace, NameSpaceAliasMap nsMap, IUserAgent userAgent)
    {
        Element timeout = doc.createElement(super.setAliasToElementName("timeout", nameSpace, nsMap));
        Long timeoutValue = activeLock.getTimeout();
        //a timeout of 86400000 is written as infinite; other timeouts are milliseconds, written in seconds
        if (timeoutValue == null || (timeoutValue != null && timeoutValue.longValue() == ILock.MAX_TIMEOUT_MS))
        {
            // A missing timeout is treated the same as the ILock maximum.
            timeout.appendChild(doc.createTextNode("Infinite"));
        }
        else
        {
            // The value is in milliseconds and integer division drops any remainder: 3600000 gives
            // "Second-3600", and 1500 gives "Second-1".
            timeout.appendChild(doc.createTextNode("Second-" + (timeoutValue.longValue() / 1000)));
        }
        activeLockElement.appendChild(timeout);
    }
    
}
