package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.Locktype;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds a "locktype" element whose only possible child is an empty "write" element, present when
 * the Locktype byte equals LOCKTYPE_WRITE. Names are mapped through nsMap with the Locktype's
 * namespace.
 */
public class LocktypeBuilder extends WebDAVElementBuilder
{
    public Element build(Document doc,
                         Object			property,
                         NameSpaceAliasMap nsMap,
                         boolean		createNameSpaceAttr,
                         IUserAgent     userAgent
                         )
    {
        Locktype lockType = (Locktype)property;
        String nameSpace = lockType.getNameSpace();
        Element locktypeElement = doc.createElement(super.setAliasToElementName("locktype", nameSpace, nsMap));
        // For any byte other than LOCKTYPE_WRITE, the switch adds no child and an empty locktype
        // element is returned.
        switch (lockType.getLocktype())
        {
            case Locktype.LOCKTYPE_WRITE:
                locktypeElement.appendChild(doc.createElement(super.setAliasToElementName("write", nameSpace, nsMap)));
                break;
                    
            //there is no default
        }
        // The flag is true only when the caller wants namespace attributes on this element.
        if (createNameSpaceAttr)
        {
            super.setNameSpacesToElement(locktypeElement, nsMap);
        }
        return locktypeElement;
    }

}
