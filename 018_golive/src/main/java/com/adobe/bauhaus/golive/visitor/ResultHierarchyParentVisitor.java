/*
 * Builds one GLHierarchy per asset key of a map payload, pairing the asset's converted URL with
 * the parent URLs of its links as reported by the IHierarchyCtl component.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.controller.golive.IHierarchyCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.golive.serialize.GLHierarchy;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.link.ILink;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResultHierarchyParentVisitor extends ResultVisitor {

	public ResultHierarchyParentVisitor(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	static Class iHierarchyCtlClass;
	static Class mapClass;

	public void visitStatus(IStatus _status) {
		Map mapping = (Map) _status.getPayload();
		Set keys = mapping.keySet();

		IHierarchyCtl hCtl = (IHierarchyCtl) Util.getComponent(iHierarchyCtlClass == null ? (iHierarchyCtlClass = classForName("com.adobe.bauhaus.controller.golive.IHierarchyCtl"))
				: iHierarchyCtlClass);

		for (Iterator iter = keys.iterator(); iter.hasNext();) {
			// Unlike the child visitor, keys here are IAsset objects, not strings.
			IAsset key = (IAsset) iter.next();
			ILink[] data = (ILink[]) mapping.get(key);
			List urls = new LinkedList();

			// A null link array gives an empty URL list. Each link's parent value is converted to
			// the old URL form without the encoding step the child visitor applies.
			for (int i = 0; ((data != null) && i < data.length); i++) {
				urls.add(Util.convertNewUrlToOldUrl(hCtl.getParentOfLink(data[i])));
			}

			addToResult(new GLHierarchy(Util.getConvertedUrlFromAsset(key), urls));
		}
	}

	public Class getPayloadType() {
		return mapClass == null ? (mapClass = classForName("java.util.Map")) : mapClass;
	}

	/**
	 * Same lazy lookup helper as the other visitors: a missing class becomes NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
