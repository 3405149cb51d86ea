/*
 * Lists the external items referenced by a web site's project. exploreExternals wraps the work in
 * a GLCtlCall whose executeItem reloads the site by id, asks ExternalFactory for the items the
 * project references and returns them in a ModelObjectPayload; the status of execute() is what the
 * caller gets.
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
import com.adobe.bauhaus.model.asset.externals.ExternalFactory;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.persistence.IUnitOfWork;

public class ExternalCtl implements IExternalCtl {

	public ExternalCtl() {
	}

	public IStatus exploreExternals(IProcessContext context, IWebSite webSite) {
		GLCtlCall gCtlCall = new GLCtlCall(context, new Object[] {webSite},
			"exploreExternal", "fktname_exploreexternal", true) {
				
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)	throws AccessControlException, ModelException, BauhausException
			{
				IStatus retStat = null;

				// The site comes from the item handed to executeItem and is reloaded by its id,
				// rather than being taken from the webSite parameter.
				int siteId = ((IWebSite)item).getId();
				IWebSite webSite = WebSiteFactory.findById(getProcessContext(), siteId);
				if (webSite != null) {
					IProject project = webSite.getProject();
					
					IExternal[] externalItems = ExternalFactory.findReferenced(getProcessContext(), project);
					
					retStat = new Status("com.adobe.bauhaus.controller.golive");
					((Status)retStat).setPayload(new ModelObjectPayload(externalItems));
				}
				else {
					// If no site exists for the id, the result is error 1510 with the id as the
					// message argument instead of a payload.
					retStat = Util.createStatus(getProcessContext(), "com.adobe.bauhaus.controller.golive", IStatus.ERROR, 1510, "website_not_found_for_id", new Object[] {new Integer(siteId)});
				}
					
				return retStat;
			}
		};

		return gCtlCall.execute();
	}
}
