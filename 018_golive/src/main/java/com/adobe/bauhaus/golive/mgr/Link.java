/*
 * Forwards link operations on a site's assets to the link controller and turns the returned status
 * into a ResultInfo. URLs are converted into assets with Util before each controller call. The
 * query methods convert the status payload with a ResultLinkVisitorLinkUri, which is told to
 * report either the source or the destination end of each link.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.golive.ILinkCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultLinkVisitorLinkUri;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;

public class Link {
	/**
	 * All three URLs are resolved against the same site. The old target is also passed as a string
	 * with its protocol removed, so the controller receives both forms of it. A failed site lookup
	 * returns its status before anything changes.
	 */
	public ResultInfo changeTarget(IProcessContext processContext, int siteId, String srcUrl, String oldTargetUrl, String newTargetUrl) {
		IWebSite site = null;
		try {
			site  = WebSiteFactory.findById(processContext, siteId);
		} catch (ModelException e) {
			return new ResultInfo(e.getStatus());
		}

		IAsset srcAsset = Util.generateResourceFromUrl(site, srcUrl);
		IAsset oldTargetAsset = Util.generateResourceFromUrl(site, oldTargetUrl);
		IAsset newTargetAsset = Util.generateResourceFromUrl(site, newTargetUrl);
		
		IStatus status = getLinkCtl().changeTarget(processContext, srcAsset, oldTargetAsset, Util.removeProtocol(oldTargetUrl), newTargetAsset);
		if (status.isOK()) {
			return new ResultInfo(processContext, siteId);
		} else {
			return new ResultInfo(status);
		}
	}

	public ResultInfo getAffectedLinks(IProcessContext processContext, int siteId,
			String url) {
		// Unlike changeTarget, the asset is built from the URL alone without a site lookup, and
		// siteId is only used to build the result and the visitor.
		IAsset res = Util.generateResourceFromUrl(url);
		IStatus status = getLinkCtl().getAffectedLinks(processContext, res);
		if (status.isOK()) {
			return new ResultInfo(processContext, siteId, GLDefaultBuilder.changeArrayType(status,
							new ResultLinkVisitorLinkUri(processContext, siteId, ResultLinkVisitorLinkUri.SOURCELINK)));
		} else {
			return new ResultInfo(status);
		}
	}

	public ResultInfo getAffectedIncomingLinks(IProcessContext processContext, int siteId, String url) {
		IAsset res = Util.generateResourceFromUrl(url);
		IStatus status = getLinkCtl().getAffectedIncomingLinks(processContext, res);
		if (status.isOK()) {
			return new ResultInfo(processContext, siteId, GLDefaultBuilder.changeArrayType(status,
					new ResultLinkVisitorLinkUri(processContext, siteId, ResultLinkVisitorLinkUri.SOURCELINK)));
		} else {
			return new ResultInfo(status);
		}
	}

	/**
	 * Outgoing links are reported by their destination end, while the affected and incoming
	 * queries report the source end.
	 */
	public ResultInfo getAffectedOutgoingLinks(IProcessContext processContext,
			int siteId, String url) {
		IAsset res = Util.generateResourceFromUrl(url);
		IStatus status = getLinkCtl().getAffectedOutgoingLinks(processContext, res);
		if (status.isOK()) {
			return new ResultInfo(processContext, siteId, GLDefaultBuilder.changeArrayType(status,
					new ResultLinkVisitorLinkUri(processContext, siteId, ResultLinkVisitorLinkUri.DESTINATIONLINK)));
		} else {
			return new ResultInfo(status);
		}
	}

	private ILinkCtl getLinkCtl() {
		return (ILinkCtl) Util.getComponent(ILinkCtl.class);
	}
}
