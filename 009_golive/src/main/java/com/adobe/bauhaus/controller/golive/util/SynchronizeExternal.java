/*
 * Keeps a web site's entries for external references in step with the site's externals, using the
 * add and remove pass of the base class. Each external gets a custom data entry under an externals
 * tree and a metadata property that holds its value. The list of externals comes from the external
 * controller. A mailto value is placed in the localized address folder and named after its
 * mailbox; any other value goes into the localized externals folder. Names get a counter suffix
 * when an entry with that name already exists. Folders get a folder type property, and an external
 * with a query string also gets its parameters stored.
 */
package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.golive.ICustomMetaDataCtl;
import com.adobe.bauhaus.controller.golive.IExternalCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.CMDUtil;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.internal.asset.externals.External;

import java.io.UnsupportedEncodingException;

public class SynchronizeExternal extends SynchronizeLinkRef {

	private static final String ROOT_PATH_SEGMENT = "externals";

	private static final String NAMESPACE =
		"http://ns.adobe.com/GoLive/WG/1.0/SOAP/Data/CustomMetaData/";

	/** Values for the property agl.folderType */
	private static final String PROPERTYNAME_FOLDERTYPE = "agl.folderType";

	private static final String PROPERTYNAME_XURLPARAM = "agl:xurlparam";

	private static final String PROPERTYNAME_XURL = "agl.xurl";

	private static final String EXTERNAL_FOLDER_KEY = "externalfolder";

	private static final String EXTERNAL_ADDRESS_FOLDER_KEY = 
		"externaladdressfolder";

	private static final String MAILTO_PROTOCOL = "mailto:";

	private static final String JAVASCRIPT_PROTOCOL = "javascript:";

	/**
	 * Stored as the folder type property of the localized externals folder; the array below is
	 * stored for the address folder instead.
	 */
	private static final byte[] FOLDERTYPE_NEW_URL = { 7, 0, 0, 0 };

	private static final byte[] FOLDERTYPE_NEW_ADDRESS = { 8, 0, 0, 0 };

	/**
	 * Results of getProtocolType, used by getUrl to choose the folder and the naming rule.
	 */
	private static final int PROTOCOL_TYPE_MAILTO = 0;
	private static final int PROTOCOL_TYPE_JAVASCRIPT = 1;
	private static final int PROTOCOL_TYPE_URL = 2;

	public SynchronizeExternal(
		IProcessContext context,
		IWebSite webSite,
		boolean addUsed,
		boolean removeUnused) {
		super(context, webSite, addUsed, removeUnused);
	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#getBasePath()
	 */
	protected String getBasePath() {
		return encode(PROTOCOL + ROOT_PATH_SEGMENT + DELIM);
	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#getLinkRefs()
	 */
	protected IAsset[] getLinkRefs() {
		IExternalCtl eCtl =
			(IExternalCtl) Util.getComponent(IExternalCtl.class);
		// A failed exploration yields null, and the base class then neither adds nor removes
		// anything.
		IStatus status = eCtl.exploreExternals(getProcessContext(), getWebSite());
		if (status.isOK()) {
			return getLinkRefFromResult(status);
		} else {
			return null;
		}
	}

	protected String[] getDefaultFolder() {
		// Three folders in creation order: the externals root, then the localized externals folder
		// and the address folder, each with a trailing delimiter.
		return new String[] {
			encode(PROTOCOL + ROOT_PATH_SEGMENT + DELIM),
			encode(PROTOCOL + ROOT_PATH_SEGMENT + DELIM + getLocMessage(EXTERNAL_FOLDER_KEY))
				+ DELIM,
			encode(
				PROTOCOL
					+ ROOT_PATH_SEGMENT
					+ DELIM
					+ getLocMessage(EXTERNAL_ADDRESS_FOLDER_KEY))
				+ DELIM };

	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#getUrl(IAsset)
	 */
	protected String getUrl(IAsset asset) {
		String path = PROTOCOL + ROOT_PATH_SEGMENT + DELIM;
		String name;
		// Only the value's prefix decides the folder: a value starting with mailto: goes into the
		// address folder, and any other value goes into the externals folder.
		switch (getProtocolType(((IExternal) asset).getValue())) {
			case PROTOCOL_TYPE_MAILTO :
				name = existName(getMailToName(((IExternal) asset).getValue()));
				path += getLocMessage(EXTERNAL_ADDRESS_FOLDER_KEY) + DELIM + name;
				break;

			case PROTOCOL_TYPE_JAVASCRIPT :
				name = existName(getJavaScriptName(((IExternal) asset).getValue()));
				path += getLocMessage(EXTERNAL_FOLDER_KEY) + DELIM + name;
				break;

			case PROTOCOL_TYPE_URL :
				name = existName(getURLName(((IExternal) asset).getValue()));
				path += getLocMessage(EXTERNAL_FOLDER_KEY) + DELIM + name;
				break;
		}
		// The whole path is encoded after the localized folder and entry names are joined, so
		// those names need no encoding of their own.
		return encode(path);
	}

	private String getURLName(String name) {
		URI u = URI.newInstance(name);
		String aut = u.getAuthority();
		if (aut == null) {
			// When there is no authority, the first path segment is used in place of the host.
			aut = u.getPath().firstSegment();
		}
		int lastPoint = aut.lastIndexOf('.');
		if (lastPoint != -1) {
			int secLastPoint = aut.lastIndexOf('.', lastPoint - 1);
			secLastPoint++;
			aut = aut.substring(secLastPoint, lastPoint);
		}
		return aut;
	}

	private String getJavaScriptName(String name) {
		// TBD
		return "javascript";
	}

	private String getMailToName(String name) {
		int atPos = name.indexOf("@");
		int colonPos = name.indexOf(":");
		if (atPos != -1 && colonPos != -1) {
			return name.substring(colonPos + 1, atPos);
		} else {
			return null;
		}
	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#getValue(IAsset)
	 */
	protected byte[] getValue(IAsset asset) {
		try {
			// The value is encoded with the site's charset so that its bytes match those the base
			// class reads from existing metadata. If that charset is unsupported, the platform
			// default charset is used.
			return ((External) asset).getValue().getBytes(getSiteEncoding());
		} catch (UnsupportedEncodingException e) {
			return ((External) asset).getValue().getBytes();
		}
	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#getNameSpace()
	 */
	protected String getNameSpace() {
		return NAMESPACE;
	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#getPropertyName(IAsset)
	 */
	protected String getPropertyName(IAsset asset) {
		return PROPERTYNAME_XURL;
	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#postDefaultFolderSet(String)
	 */
	protected void postDefaultFolderSet(String folder) {
		ICustomMetaDataCtl cmdCtl =
			(ICustomMetaDataCtl) Util.getComponent(ICustomMetaDataCtl.class);

		// Folders are told apart by whether their path contains the encoded localized folder name.
		// The root folder matches neither name and gets no folder type property.
		if (folder.indexOf(encode(getLocMessage(EXTERNAL_FOLDER_KEY))) != -1) {
			cmdCtl.setCustomMetaData(
				getProcessContext(),
				getWebSite(),
				CMDUtil.generatePropKey(folder, NAMESPACE, PROPERTYNAME_FOLDERTYPE),
				FOLDERTYPE_NEW_URL);
		} else if (folder.indexOf(encode(getLocMessage(EXTERNAL_ADDRESS_FOLDER_KEY))) != -1) {
			cmdCtl.setCustomMetaData(
				getProcessContext(),
				getWebSite(),
				CMDUtil.generatePropKey(folder, NAMESPACE, PROPERTYNAME_FOLDERTYPE),
				FOLDERTYPE_NEW_ADDRESS);
		}
	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#preLinkRefSet(IAsset, String)
	 */
	protected void preLinkRefSet(IAsset asset, String url) {
		String name = ((IExternal) asset).getValue();
		int cgiPos = name.indexOf('?');
		if (cgiPos != -1) {
			name = name.substring(cgiPos + 1);
			ICustomMetaDataCtl cmdCtl =
				(ICustomMetaDataCtl) Util.getComponent(ICustomMetaDataCtl.class);

			try {
				cmdCtl.setCustomMetaData(
					getProcessContext(),
					getWebSite(),
					CMDUtil.generatePropKey(url, NAMESPACE, PROPERTYNAME_XURLPARAM),
					name.getBytes("UTF8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

	private int getProtocolType(String name) {
		// The prefix test is case sensitive, so a value starting with MAILTO: follows the URL
		// rule.
		if (name.startsWith(MAILTO_PROTOCOL)) {
			return PROTOCOL_TYPE_MAILTO;
		} else if (name.startsWith(JAVASCRIPT_PROTOCOL)) {
			return PROTOCOL_TYPE_JAVASCRIPT;
		} else {
			return PROTOCOL_TYPE_URL;
		}
	}

	private String existName(String name) {
		// Appends the lowest free counter: if info and info1 are taken, info2 is returned. The
		// name is not recorded here; the base class records it once it has the entry's URL.
		if (super.containsExistentName(name)) {
			int count = 0;
			while (super.containsExistentName(name + (++count))) {
			}
			name = name + count;
		}
		return name;
	}
}
