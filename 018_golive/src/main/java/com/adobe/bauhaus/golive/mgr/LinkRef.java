/*
 * Returns a site's colors, fonts and external references as service results. Each method fetches
 * its own controller through Util.getComponent and runs the explore call for a GLSite of the given
 * id. On success it converts the status payload into the ResultInfo with a
 * ResultModelObjectPayloadVisitor; a failed status is returned wrapped as it came.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.golive.IColorCtl;
import com.adobe.bauhaus.controller.golive.IExternalCtl;
import com.adobe.bauhaus.controller.golive.IFontCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultModelObjectPayloadVisitor;

/**
 * Manager for link reference web services (colors, fonts, externals)
 */
public class LinkRef {
	public LinkRef() {
		super();
	}

    /**
     * The three explore methods differ only in controller type and call, so a change to the
     * success or failure handling has to be repeated in each of them.
     */
    public ResultInfo exploreColors(IProcessContext processContext, int siteId) {
        IColorCtl cCtl = (IColorCtl) Util.getComponent(IColorCtl.class);
		IStatus status  = cCtl.exploreColors(processContext, new GLSite(siteId));

		if (status.isOK()) {
			return new ResultInfo(
					processContext, 
					siteId, 
					GLDefaultBuilder.changeArrayType(status, new ResultModelObjectPayloadVisitor(processContext, siteId))
					);
		} else {
			return new ResultInfo(status);
		}
    }


    public ResultInfo exploreFonts(IProcessContext processContext, int siteId) {
        IFontCtl fCtl = (IFontCtl) Util.getComponent(IFontCtl.class);
		IStatus status  = fCtl.exploreFonts(processContext, new GLSite(siteId));

		if (status.isOK()) {
			return new ResultInfo(
					processContext, 
					siteId, 
					GLDefaultBuilder.changeArrayType(status, new ResultModelObjectPayloadVisitor(processContext, siteId))
					);
		} else {
			return new ResultInfo(status);
		}
    }


    /**
     * The visitor receives the same context and siteId as the ResultInfo, matching the color and
     * font paths.
     */
    public ResultInfo exploreExternals(IProcessContext processContext, int siteId) {
        IExternalCtl eCtl = (IExternalCtl) Util.getComponent(IExternalCtl.class);
		IStatus status  = eCtl.exploreExternals(processContext, new GLSite(siteId));

		if (status.isOK()) {
			return new ResultInfo(
					processContext, 
					siteId, 
					GLDefaultBuilder.changeArrayType(status, new ResultModelObjectPayloadVisitor(processContext, siteId))
					);
		} else {
			return new ResultInfo(status);
		}
    }
}
