package com.adobe.bauhaus.webdav.property2xml;

import com.adobe.bauhaus.webapp.IUserAgent;
import com.adobe.bauhaus.webdav.property.Lockscope;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds a "lockscope" element holding either an empty "shared" or an empty "exclusive" child,
 * chosen by the Lockscope byte. Every name uses the Lockscope's own namespace mapped through
 * nsMap.
 */
public class LockscopeBuilder extends WebDAVElementBuilder
{
    public Element build(Document doc,
                         Object			property,
                         NameSpaceAliasMap nsMap,
                         boolean		createNameSpaceAttr,
                         IUserAgent     userAgent
                         )
    {
        Lockscope lockScope = (Lockscope)property;
        String nameSpace = lockScope.getNameSpace();
        Element lockscopeElement = doc.createElement(super.setAliasToElementName("lockscope", nameSpace, nsMap));
        // Only LOCKSCOPE_SHARED produces "shared"; LOCKSCOPE_EXCLUSIVE and any other byte, such as
        // 0x05, fall through to "exclusive".
        switch (lockScope.getLockscope())
        {
            case Lockscope.LOCKSCOPE_SHARED:
                lockscopeElement.appendChild(doc.createElement(super.setAliasToElementName("shared", nameSpace, nsMap)));
                break;
                
            case Lockscope.LOCKSCOPE_EXCLUSIVE:
            default:
                lockscopeElement.appendChild(doc.createElement(super.setAliasToElementName("exclusive", nameSpace, nsMap)));
                break;
        }
        // Namespace attributes are added only for a top-level call; ActiveLockBuilder passes
        // false.
        if (createNameSpaceAttr)
        {
            super.setNameSpacesToElement(lockscopeElement, nsMap);
        }
        return lockscopeElement;
    }
}
