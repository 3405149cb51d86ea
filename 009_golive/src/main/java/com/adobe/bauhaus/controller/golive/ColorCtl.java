/*
 * Returns the colors referenced by the project of a web site, wrapped in a status for the caller.
 * exploreColors passes the site as the only item of a GLCtlCall. The call's executeItem re-reads
 * the site by id. If the site is found, it returns a status whose payload holds the referenced
 * colors; if not, it returns an error status.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.golive.ctlcall.GLCtlCall;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.model.asset.colors.ColorFactory;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * This is the controller implementation of IColorCtl.
 *
 */
public class ColorCtl implements IColorCtl
{
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.controller.golive.IColorCtl#exploreColors(
	 * 		com.adobe.bauhaus.core.IProcessContext,
	 * 		com.adobe.bauhaus.model.asset.IWebSite)
	 */
	public IStatus exploreColors(
			IProcessContext context, 
			IWebSite webSite)
	{
		// The two strings fill the same slots that CustomDataCtl.save names fktRight and fktName.
		GLCtlCall gCtlCall = new GLCtlCall(
				context,
				new Object[] { webSite },
				"exploreColor",
				"fktname_explorecolor",
				true)
		{
			public IStatus executeItem(
					IUnitOfWork unitOfWork, 
					Object item)
				throws
					AccessControlException, 
					ModelException,
					BauhausException
			{
				IStatus retStat = null;
				// Only the id of the passed object is used; the site is fetched again through
				// WebSiteFactory with the call's own process context.
				int siteId = ((IWebSite)item).getId();
				IWebSite webSite = WebSiteFactory.findById(getProcessContext(), siteId);
				if(webSite != null)
				{
					// return all colors referenced in the project of the web site
					IProject project = webSite.getProject();
					IColor[] colors = ColorFactory.findReferenced(getProcessContext(), project);
					
					// The status is tagged with the GoLive component id and carries the color
					// array as a ModelObjectPayload.
					retStat = new Status(Component.ID);
					((Status)retStat).setPayload(new ModelObjectPayload(colors));
					
				} else {
					// Code 1510 with message id website_not_found_for_id gets the missing id as
					// its argument; for site id 42 the argument is Integer 42.
					retStat = 
						Util.createStatus(
							getProcessContext(), 
							Component.ID,
							IStatus.ERROR,
							1510,
							"website_not_found_for_id",
							new Object[] { new Integer(siteId)});
				}				
				return retStat;
			}
		};
		// execute drives executeItem for the single item and hands its status back.
		return gCtlCall.execute();
	}

}
