/*
 * Builds one GLHierarchy per key of a map payload, pairing the key with the URLs of the children
 * of its links. Children come from the IHierarchyCtl component, and each child URI is encoded and
 * then converted to the old URL form.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.controller.golive.IHierarchyCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.golive.serialize.GLHierarchy;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.link.ILink;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResultHierarchyChildVisitor extends ResultVisitor {

	public ResultHierarchyChildVisitor(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	static Class iHierarchyCtlClass;
	static Class mapClass;

	public void visitStatus(IStatus _status) {

		// Keys are String URLs and values are ILink arrays; results follow the map's key iteration
		// order.
		Map mapping = (Map) _status.getPayload();

		Set keys = mapping.keySet();

		IHierarchyCtl hCtl = (IHierarchyCtl) Util.getComponent(iHierarchyCtlClass == null ? (iHierarchyCtlClass = classForName("com.adobe.bauhaus.controller.golive.IHierarchyCtl"))
				: iHierarchyCtlClass);

		for (Iterator iter = keys.iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			ILink[] links = (ILink[]) mapping.get(key);
			List urlList = new LinkedList();

			// A null link array yields an empty list rather than skipping the key.
			for (int i = 0; (links != null) && i < links.length; i++) {
				URI uri = hCtl.getChildOfLink(links[i]);
				// Links without a child URI are dropped, so the list may be shorter than the link
				// array.
				if (uri != null) {
					urlList.add(Util.convertNewUrlToOldUrl(Util.encode(uri)));
				}
			}

			addToResult(new GLHierarchy(key, urlList));
		}
	}

	public Class getPayloadType() {
		return mapClass == null ? (mapClass = classForName("java.util.Map")) : mapClass;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
