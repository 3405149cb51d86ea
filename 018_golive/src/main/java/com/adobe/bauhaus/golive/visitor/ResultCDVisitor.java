/*
 * Turns a status whose payload is an array of custom-data asset properties into GLCustomData
 * results, one per property. visitStatus reads the current user from the process context and
 * extracts each property's bytes. It then attaches the custom metadata for that URL, fetched
 * through ICustomMetaDataCtl and converted by a ResultCMDVisitor. Classes needed for lookups are
 * resolved by name on first use and cached in static fields.
 */
package com.adobe.bauhaus.golive.visitor;

import com.adobe.bauhaus.controller.golive.ICustomMetaDataCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.CDUtil;
import com.adobe.bauhaus.core.utils.CMDUtil;
import com.adobe.bauhaus.golive.serialize.GLCustomData;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.IModelObjectProperty;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetProperty;

/**
 * Result Visitor for Custom Data Status
 * 
 * @see com.adobe.bauhaus.golive.serialize.GLCustomData
 */
public class ResultCDVisitor extends ResultVisitor {

	public ResultCDVisitor(IProcessContext _context, int _siteId) {
		super(_context, _siteId);
	}

	static Class iUserClass;
	static Class resultCDVisitorClass;

	static Class iCustomMetaDataCtlClass;
	static Class iAssetPropertyArrayClass;

	public void visitStatus(IStatus _status) {
		// The context must hold an IUser under the IUser class key; its id is passed as both user
		// arguments of each GLCustomData.
		IUser user = (IUser) getContext().getAttribute(iUserClass == null ? (iUserClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser")) : iUserClass);
		IAssetProperty[] ap = (IAssetProperty[]) _status.getPayload();
		for (int i = 0; i < ap.length; i++) {
			String key = ap[i].getName();
			String url = CDUtil.getURLFromPropKey(key);
			byte[] data = getDataFromProperty(ap[i]);
			// Checked only when assertions are enabled, and only after the URL has already been
			// derived from the key.
			assert key.startsWith("CD|") : "only CustomData urls supported";
			GLCustomData cd = new GLCustomData(url, user.getId(), user.getId(), data);
			cd.setCustomMetaData(getCustomMetaData(url));
			addToResult(cd);
		}
	}

	/**
	 * gets the CustomMetadata properties for this CustomData.
	 * 
	 * @param _url
	 *          for PropertyKey generation
	 */
	private Object[] getCustomMetaData(String _url) {
		// Queries all custom metadata of this site for the URL's property key built with null
		// namespace and local part. The returned status is converted by a ResultCMDVisitor whose
		// null namespace disables its namespace check.
		ICustomMetaDataCtl icmdctl = (ICustomMetaDataCtl) Util.getComponent(iCustomMetaDataCtlClass == null ? (iCustomMetaDataCtlClass = classForName("com.adobe.bauhaus.controller.golive.ICustomMetaDataCtl"))
				: iCustomMetaDataCtlClass);
		IStatus status = icmdctl.getAllCustomMetaData(getContext(), new GLSite(getSiteId()), CMDUtil.generatePropKey(_url, null, null));
		return GLDefaultBuilder.changeArrayType(status, new ResultCMDVisitor(getContext(), null, getSiteId()));
	}

	public Class getPayloadType() {
		return iAssetPropertyArrayClass == null ? (iAssetPropertyArrayClass = classForName("[Lcom.adobe.bauhaus.model.asset.IAssetProperty;")) : iAssetPropertyArrayClass;
	}

	/**
	 * @param ap
	 * @return data in the IAssetProperty
	 */
	private byte[] getDataFromProperty(final IAssetProperty ap) {
		// Stays null for any other property type, so GLCustomData then receives null data; strings
		// are encoded with the platform default charset.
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
	 * A missing class becomes NoClassDefFoundError, an Error, so the lazy lookups need no
	 * checked-exception handling.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
