/*
 * Synchronizes a site's fonts with custom data entries under a fonts tree, using the add and
 * remove pass of the base class. The font controller supplies the fonts. Each new font gets an
 * entry in the localized font folder, named after the asset. The entry also gets a metadata
 * property holding the font's value as UTF-8 bytes, and the base class matches existing entries by
 * those bytes. Both hooks do nothing, so no extra properties are written.
 */
package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.golive.IFontCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.internal.asset.fonts.Font;

import java.io.UnsupportedEncodingException;

public class SynchronizeFont extends SynchronizeLinkRef {

	private static final String ROOT_PATH_SEGMENT = "fonts";

	private static final String NAMESPACE =
		"http://ns.adobe.com/GoLive/WG/1.0/SOAP/Data/CustomMetaData/";

	private static final String PROPERTYNAME = "agl.font";

	public SynchronizeFont(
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
		// The base class explores the existing entries under this root.
		return PROTOCOL + ROOT_PATH_SEGMENT + DELIM;
	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#getLinkRefs()
	 */
	protected IAsset[] getLinkRefs() {
		IFontCtl fCtl = (IFontCtl)Util.getComponent(IFontCtl.class);
		IStatus status = fCtl.exploreFonts(getProcessContext(),getWebSite());
		// On failure null is returned, and the base class then adds and removes nothing.
		if(status.isOK()) {
			return getLinkRefFromResult(status);
		} else {
			return null;
		}
	}

	protected String[] getDefaultFolder() {
		return new String[] {
			encode(PROTOCOL + ROOT_PATH_SEGMENT + DELIM),
			encode(
				PROTOCOL + ROOT_PATH_SEGMENT + DELIM + getLocMessage("fontfolder") + DELIM)};

	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#getUrl(IAsset)
	 */
	protected String getUrl(IAsset asset) {
		// The asset name is used as it is, with no counter suffix, so two fonts with the same name
		// map to the same URL.
		return encode(
			PROTOCOL
				+ ROOT_PATH_SEGMENT
				+ DELIM
				+ getLocMessage("fontfolder")
				+ DELIM
				+ generateName(asset));
	}

	private String generateName(IAsset asset) {
		return asset.getName();
	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#getValue(IAsset)
	 */
	protected byte[] getValue(IAsset asset) {
		try {
			// Entries are matched by these bytes, so this encoding must stay the same as when the
			// existing properties were written.
			return ((Font)asset).getValue().getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			return null;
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
		return PROPERTYNAME;
	}


	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#postDefaultFolderSet(String)
	 */
	protected void postDefaultFolderSet(String folder) {
		// nothing to do
	}

	/**
	 * @see com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef#preLinkRefSet(IAsset, String)
	 */
	protected void preLinkRefSet(IAsset asset, String url) {
		//nothing to do
	}
}
