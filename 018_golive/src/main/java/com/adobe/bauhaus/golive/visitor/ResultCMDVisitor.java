/*
 * Converts a status whose payload is an array of custom-metadata asset properties into
 * GLCustomMetaData results. Each property key is split into URL, namespace and local name, and the
 * property value is extracted as bytes.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.CMDUtil;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.golive.serialize.GLCustomMetaData;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.IModelObjectProperty;
import com.adobe.bauhaus.model.asset.IAssetProperty;

public class ResultCMDVisitor extends ResultVisitor {

	/**
	 * Expected namespace; null accepts any, otherwise each property's namespace is asserted to
	 * equal it.
	 */
	private String nameSpace;

	public ResultCMDVisitor(IProcessContext _context, String _nameSpace, int _siteId) {
		super(_context, _siteId);
		nameSpace = _nameSpace;
	}

	static Class resultCMDVisitorClass;
	static Class iAssetPropertyArrayClass;

	public void visitStatus(IStatus _status) {
		IAssetProperty[] ap = (IAssetProperty[]) _status.getPayload();
		String currNameSpace = null;
		for (int i = 0; i < ap.length; i++) {
			String key = ap[i].getName();
			String url = CMDUtil.getURLFromPropKey(key);
			currNameSpace = CMDUtil.getNamespaceFromPropKey(key);
			String propertyName = CMDUtil.getLocalpartFromPropKey(key);
			byte[] data = getDataFromProperty(ap[i]);
			assert key.startsWith("CMD|") : "only CustomMetaData URLs supported";
			assert nameSpace == null || currNameSpace.equals(nameSpace) : "NameSpaces different";
			// Keys without a URL fall back to the owning asset's URI, converted to the old URL
			// form.
			if (url == null) {
				URI u = ap[i].getAsset().getURI();
				url = Util.convertNewUrlToOldUrl(u.toString());
			}
			addToResult(new GLCustomMetaData(url, currNameSpace, propertyName, data));
		}
	}

	public Class getPayloadType() {
		return iAssetPropertyArrayClass == null ? (iAssetPropertyArrayClass = classForName("[Lcom.adobe.bauhaus.model.asset.IAssetProperty;")) : iAssetPropertyArrayClass;

	}

	/**
	 * @param ap
	 * @return data in the IAssetProperty
	 */
	static byte[] getDataFromProperty(final IAssetProperty ap) {
		// Returns null for any other property type; string values use the platform default
		// charset.
		byte[] sdata = null;
		// type 6 holds a byte array, type 3 a string
		if (ap.getType() == IModelObjectProperty.TYPE_BIN) {
			sdata = (byte[]) ap.getValue();

		} else if (ap.getType() == IModelObjectProperty.TYPE_STRING) {
			sdata = ((String) ap.getValue()).getBytes();
		}
		return sdata;

	}

	/**
	 * Wraps a ClassNotFoundException in NoClassDefFoundError so the lazy class lookups need no
	 * checked handling.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
