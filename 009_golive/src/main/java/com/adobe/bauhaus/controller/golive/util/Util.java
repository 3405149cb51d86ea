/*
 * Static helpers for the golive controller that keep no state of their own. They fetch a component
 * extension by class, build localized IStatus objects, look up the stored asset that matches an
 * example asset, walk from a project to its web site, and decode XML entities in a string. Each
 * method stands alone and none needs to be called before another. Checked exceptions from the
 * component and model layers are rethrown as BauhausRuntimeException, so callers need not declare
 * them.
 */
package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.asset.api.ControllerAssetModule;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.golive.Component;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IWebSite;

public class Util {
	/**
	 * Asks the shared component manager for the extension registered for the given class; a
	 * ComponentException is wrapped in BauhausRuntimeException.
	 */
	public static Object getComponent(Class clazz) {
		try {
			IComponentMgr mgr = ComponentMgrFactory.getInstance();
			return mgr.getExtension(clazz);	
		} catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}
	
	public static IStatus createStatus(IProcessContext context, int severity, int code, String message, Object[] args) {
		// Always uses the golive component id; message is a localization key that Component
		// resolves for the context's locale with args filled in.
		return new Status("com.adobe.bauhaus.controller.golive", severity, code, Component.getInstance().localize(context, message, args));
	}
    
    /**
     * Same as the overload above, but the caller chooses the component id that goes into the
     * status.
     */
    public static IStatus createStatus(IProcessContext context, String componentId, int severity, int errorCode, String localize, Object[] arguments) {
        return new Status(componentId, severity, errorCode, Component.getInstance().localize(context, localize, arguments));
    }
    
    public static  IAsset findAsset(IProcessContext context, IAsset asset, boolean inclDeleted) {
		// Internal assets are returned unchanged without any lookup, so the inclDeleted filter
		// does not apply to them.
		if ( asset.isInternal() )
			return asset;

		IAsset found = null;
		try {
			found = AssetFactory.findByExample(context, asset);
			// unless deleted assets are wanted, a deleted match counts as not found
			if (!inclDeleted && found != null && found.isDeleted())
				found = null;	
			return found;
		} catch (ModelException e) {
			// A lookup failure becomes an asset-not-found error status that carries the asset URI
			// as its message argument and the asset itself as payload.
			Status status = ((Status) ControllerAssetModule.createErrorStatus(context.getClientLocale(),
										IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found",
										new String[] { asset.getURI().toString() }, e)).setPayload(asset);
			throw new BauhausRuntimeException(status);
		}
    }
    
    public static IWebSite getWebSiteFromProject(IProject project) {
        if (project == null) {
            return null;
        }
        // The site is found under the project's child named "sites", then under a child named
        // after the project; a missing step at any level yields null.
        IRootContainer rc = (IRootContainer) project.getChildByName("sites");
        if (rc == null) {
            return null;
        }
    
        return (IWebSite) rc.getChildByName(project.getName());    
    }
    
    /**
     * Decodes XML character references and the five predefined entities; other text is copied as
     * is. Conversion stops at the first malformed or unknown entity, and everything from that
     * point on is dropped, e.g. "a&lt;b&foo;c" gives "a<b". A null value gives "".
     */
    public static String entitiesToUnicode(String value) {  
        // Output is built here; characters before a stop point stay in it, so a partly decoded
        // prefix is returned rather than an error.
        StringBuffer unicodeStr = new StringBuffer();
        if (value == null) {
            return ("");
        }
        for(int i=0;i<value.length();i++) {
            char ch = value.charAt(i);
            if (ch == '&') {
                int entityEndPos = value.indexOf(';',i+1);
                // Covers both cases at once: indexOf returns -1 when there is no ';', and "&;"
                // gives entityEndPos == i+1; e.g. "a&;b" gives "a".
                if (entityEndPos < i+2) {
                    // no terminating ; or an empty entity, stop converting
                    break;
                }
                String entityContent = value.substring(i+1,entityEndPos);
                // charAt(0) is safe because the check above guarantees at least one character
                // between '&' and ';'.
                if (entityContent.charAt(0) == '#') {
                    // numeric character reference
                    int base = 10;
                    // E.g. "&#x41;" strips "#x" to "41" and parses it in base 16 to 65, 'A';
                    // "&#65;" strips only "#" and reads 65 in base 10.
                    if (entityContent.length() > 1 && (entityContent.charAt(1)=='x'||entityContent.charAt(1)=='X')) {
                        // hex type entity
                        base = 16;
                    }
                    long num = 0;
                    if (base==16) {
                        entityContent = entityContent.substring(2);
                    } else {
                        entityContent = entityContent.substring(1);
                    }
                    try {
                        // An empty number such as "&#x;" throws NumberFormatException here and
                        // stops the conversion.
                        num = Integer.parseInt(entityContent,base);
                        // A char holds only values up to 0xFFFF, so a code point like "&#x1F600;"
                        // stops the conversion instead of being truncated.
                        if (num>(0xFFFF)) {
                          break;
                        }
                    } catch (NumberFormatException e) {
                        // not a valid number, stop converting
                        break;
                    }
                    unicodeStr.append((char) num);
                } else if (entityContent.equalsIgnoreCase("amp")) {
                    unicodeStr.append('&');
                } else if (entityContent.equalsIgnoreCase("lt")) {
                    unicodeStr.append('<');
                } else if (entityContent.equalsIgnoreCase("gt")) {
                    unicodeStr.append('>');
                } else if (entityContent.equalsIgnoreCase("quot")) {
                    unicodeStr.append('"');
                } else if (entityContent.equalsIgnoreCase("apos")) {
                    unicodeStr.append('\'');
                } else {
                    // unknown entity, stop converting
                    break;
                }
                // Moves i onto the ';'; the loop increment then resumes at the character after the
                // entity.
                i = entityEndPos;
            } else {
               unicodeStr.append(ch);
            }
        }
        return unicodeStr.toString();
    }
    
}
