/*
 * Starts publishing either a whole site or selected assets to a publish server. Both methods turn
 * the optional settings bytes into a string using the encoding named in IConstants and resolve the
 * given URLs into assets. They then hand everything to the publish controller and return its
 * status wrapped in a ResultInfo, whether or not it succeeded.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.golive.IPublishCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;

import java.io.UnsupportedEncodingException;

/**
 * Manager for publish web services
 */
public class PublishMgr {

	public PublishMgr() {
		super();
	}

	public ResultInfo publishSite(IProcessContext processContext, int siteId,
			int pubServerID, String selectionRoot, boolean isPartialPublish,
			byte[] settingXml) {
		IStatus res;
		IWebSite site;
		try {
			// The site is needed so selectionRoot can be resolved relative to it, and an unknown
			// siteId returns the lookup status before anything is published.
			site = WebSiteFactory.findById(processContext, siteId);
		} catch (ModelException e) {
			return new ResultInfo(e.getStatus());
		}
		
		IAsset subAsset = Util.generateResourceFromUrl(site, selectionRoot);
		String settXml = null;
		try {
			// A null settingXml is allowed and reaches the controller as a null settings string.
			if (settingXml != null)
				settXml = new String(settingXml, IConstants.SOAP_URL_ENCODING);
		} catch (UnsupportedEncodingException e) {
			SOAPAPIComponent.log(this, e.getMessage(), e, SOAPAPIComponent.LOG_FATAL);
			return null;
		}
		
		IPublishCtl publishCtl = (IPublishCtl) Util.getComponent(IPublishCtl.class);
		res = publishCtl.publishSite(processContext, site, new Integer(
						pubServerID), subAsset, isPartialPublish, settXml);
		return new ResultInfo(res);

	}

	public ResultInfo publishSelection(IProcessContext processContext,
			int siteId, int pubServerID, String[] selectedAssetURIs,
			byte[] settingXml) {
		IStatus res;
		// Unlike publishSite, the selected URLs are converted without a site lookup, and the
		// controller only receives a GLSite wrapper built from the id.
		IAsset[] subAssets = Util.generateResourceFromUrlList(selectedAssetURIs);
		String settXml = null;
		try {
			if (settingXml != null)
				settXml = new String(settingXml, IConstants.SOAP_URL_ENCODING);
		} catch (UnsupportedEncodingException e) {
			SOAPAPIComponent.log(this, e.getMessage(), e, SOAPAPIComponent.LOG_FATAL);
			return null;
		}
		IPublishCtl publishCtl = (IPublishCtl)Util.getComponent(IPublishCtl.class);
		res =  publishCtl.publishSelection(processContext, 
				new GLSite(siteId), 
				new Integer(pubServerID), 
				subAssets, 
				settXml);
		return new ResultInfo(res);
	}
}
