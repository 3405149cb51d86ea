/*
 * Exposes site operations as calls that return a ResultInfo, each forwarding the process context
 * to the ISiteCtl component looked up through Util.getComponent at call time. A non-OK IStatus
 * from the controller is wrapped unchanged in the ResultInfo. On success, model objects in the
 * status payload are converted by GLDefaultBuilder.changeArrayType with a
 * ResultModelObjectPayloadVisitor, or the result carries only the context and site id. getHomepage
 * also uses IAssetCtl to turn the returned asset into a URL. The class holds no fields, so its
 * calls need no particular order.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.golive.ISiteCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.golive.messages.IMessageCodes;
import com.adobe.bauhaus.golive.serialize.GLIdentInfo;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultModelObjectPayloadVisitor;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IWebSite;

import java.util.LinkedList;
import java.util.List;

/**
 * covers site operations.
 *
 *
 */
	public class Site
	{
		/**
		 * Searches sites by name pattern; '*' wildcards become '%' and the literal "$NULL" matches
		 * every site. A null siteName throws before the controller is reached.
		 */
		public ResultInfo search(IProcessContext context, String siteName)
		{
			if(siteName.indexOf('*')!= -1)
				siteName = siteName.replace('*', '%');
			// This check runs after the wildcard rewrite, which changes nothing here because
			// "$NULL" contains no '*'; the match is exact and case-sensitive, so "$null" stays a
			// literal pattern.
			if(siteName.equals("$NULL"))
				siteName = "%";
			ISiteCtl uctl = getSiteCtl();
			IStatus status = uctl.search(context, null, siteName);
			// On success the payload objects are converted with a visitor built with 0 rather than
			// a site id, since the search is not tied to one requested site.
			if (status.isOK())
				return new ResultInfo(
						GLDefaultBuilder.changeArrayType(
							status,
							new ResultModelObjectPayloadVisitor(context,0)));
			else
				return new ResultInfo(status);
		}
		/**
		 * The GLSite goes to the controller as is; on success the result holds the objects
		 * converted from the returned status, not the input object.
		 */
		public ResultInfo save(IProcessContext context, GLSite site)
		{
			IStatus status = getSiteCtl().save(context, site);
			if (status.isOK())
				return new ResultInfo(
						GLDefaultBuilder.changeArrayType(
							status,
							new ResultModelObjectPayloadVisitor(context,0)));
			else
				return new ResultInfo(status);
		}
		/**
		 * Creates a site through the controller's special-folder variant and forwards the
		 * serialized access profile bytes untouched.
		 */
		public ResultInfo newSite2(IProcessContext context, String name, String description,
						boolean createHomePage, byte[] serializedAccessProfile)
		{
			IStatus status = getSiteCtl().newSiteWithSpecialFolder(
					context,
					name,
					description,
					createHomePage,
					serializedAccessProfile);
			if (status.isOK()) {
				Object[] objs = GLDefaultBuilder.changeArrayType(status,new ResultModelObjectPayloadVisitor(context,0));

				// The first converted object is cast to IWebSite to read its id, and the result
				// carries that id with the object; any further objects are dropped, and an OK
				// status with no objects gives an empty ResultInfo.
				if (objs.length > 0) {	
					return new ResultInfo(context, 
						((IWebSite) objs[0]).getId().intValue(),
						objs[0]);
				} else {
					return new ResultInfo();
				}
			} else {
				return new ResultInfo(status);
			}
		}
		public ResultInfo get(IProcessContext context, int id, boolean isForEdit)
		{
			// This is the same lookup that getSiteCtl performs.
			ISiteCtl sCtl = (ISiteCtl)Util.getComponent(ISiteCtl.class);

			IStatus status = sCtl.get (context, id);
			
			if (!status.isOK()) {
				return new ResultInfo(status);
			}

			Object[] sites = GLDefaultBuilder.changeArrayType(
				status,new ResultModelObjectPayloadVisitor(context, id));

			// The requested id goes to both the visitor and the result; an OK status with no
			// objects yields a null data object.
			return new ResultInfo(context, id, sites.length>0?sites[0]:null);
		}
		public ResultInfo setHomepage (
			IProcessContext ctx,
			int siteID,
			String url)
		{
			// The URL is turned into a resource by Util.generateResourceFromUrl, and the IUser
			// stored in the context is passed as the acting user; success returns only the context
			// and id.
			IStatus st = getSiteCtl().setHomepage(
				ctx,
				new GLSite(siteID),
				Util.generateResourceFromUrl(null, url),
				(IUser) ctx.getAttribute(IUser.class));
			if (st.isOK()) {
				return new ResultInfo(ctx, siteID);
			} else {
				return new ResultInfo(st);
			}
		}
		
		public ResultInfo getHomepage (
			IProcessContext ctx,
			int siteID)
		{
			IStatus st = getSiteCtl().getHomepage(
				ctx,
				new GLSite(siteID));
			if (st.isOK()) {
				IAssetCtl aCtl = (IAssetCtl) Util.getComponent(IAssetCtl.class);
				// The first asset in the status is converted to a URL; an OK status without an
				// asset returns the context and id with no data, so callers must handle a missing
				// URL.
				IAsset retAsset = aCtl.getFirstAssetsFromStatus(st);
				if (retAsset != null) {
					String retURL = Util.getConvertedUrlFromAsset(retAsset);
					return new ResultInfo(ctx, siteID, new Object[] { retURL });
				} else {
					return new ResultInfo(ctx, siteID);
				}
			} else {
				return new ResultInfo(st);
			}
		}
		public ResultInfo changeURLEncoding (
			IProcessContext iProcessContext,
			int siteID, 
			String encoding, 
			boolean escape,
                        String encodingInFile,
			boolean escapeInFile) 
		{ 
		
		URIEncoding newEnc = null;
		URIEncoding oldEnc = null;
		// Both encodings are built before the controller is reached, so an unsupported charset
		// name in either argument returns an UnsupportedEncoding error with the exception message
		// and the controller is never called.
		try{
		   newEnc = new URIEncoding(encoding, escape);
		   oldEnc = new URIEncoding(encodingInFile, escapeInFile);
		}catch (java.io.UnsupportedEncodingException uee){
      		  return new ResultInfo (IMessageCodes.UnsupportedEncoding.CODE,
                                                  uee.getMessage());
		}
		// The controller takes the in-file encoding first and the new one second, the reverse of
		// this method's parameter order.
		IStatus st = getSiteCtl().changeURLEncoding(iProcessContext,
    		                                            new GLSite(siteID),
                                                            oldEnc,
		                                            newEnc); 

                if (st.isOK())
                {
                    return new ResultInfo(iProcessContext, siteID);
                }
                else
                {
                    return new ResultInfo(st);
                }
			
		}

                public ResultInfo reassignURLEncoding (
                                    IProcessContext context,
                                    int siteId,
                                    String encoding,
                                    boolean doescape)
                {
                   URIEncoding enc = null;

                   // As in changeURLEncoding, an unsupported charset name returns an error before
                   // the controller is called.
                   try{
                       enc = new URIEncoding(encoding, doescape);
                      } catch (java.io.UnsupportedEncodingException uee) {
                      return new ResultInfo (IMessageCodes.UnsupportedEncoding.CODE,
                                                  uee.getMessage());
                      }
                   IStatus st = getSiteCtl().reassignURLEncoding(context,new GLSite(siteId), enc);

                    if (st.isOK())
                        {
                            return new ResultInfo(context, siteId);
                        }
                    else
                        {
                             return new ResultInfo(st);
                        }
                 }

		public ResultInfo duplicateSite (
			IProcessContext ctx,
			int srcID,	
			String targetSiteName,
			String targetSiteDescr)
		{
			IStatus st = getSiteCtl().duplicateSite(
				ctx,
				new GLSite(srcID),
				targetSiteName,
				targetSiteDescr);

			if (st.isOK()) {
				// The converted copy is built with the source id passed to the visitor, not an id
				// of the new site.
				return new ResultInfo (
					GLDefaultBuilder.changeArrayType(
						st,
						new ResultModelObjectPayloadVisitor(ctx, srcID)));
			} else {
				return new ResultInfo (st);
			}
		}
		/**
		 * delete the site according to the identinfo information.
		 *
		 */
		public ResultInfo delete( IProcessContext ctx, GLIdentInfo ident )
		{
			// The controller receives a GLSite holding only the name and id from the ident; the
			// status is wrapped whether or not it is OK.
			GLSite site = new GLSite();
			site.setName( ident.getName() );
			site.setId( ident.getId() );
			IStatus status = getSiteCtl().delete(ctx,site);
			return new ResultInfo(status);
		}
		
		public ResultInfo cleanupSiteGLC(IProcessContext context,int siteId,int flag,String[] list){
			GLSite site = new GLSite();
			site.setId(new Integer(siteId));
			Boolean toCopy = null;

			// A first entry of "COPYLIST" sets toCopy true and "DELETELIST" sets it false; any
			// other value, or a null or empty list, leaves it null.
			if(list!=null&&list.length>0){
				if(list[0].equals("COPYLIST")){
					toCopy = Boolean.TRUE;
				}else if(list[0].equals("DELETELIST")){
					toCopy = Boolean.FALSE;
				}
			}
			// The whole list, marker entry included, is handed to
			// Util.generateResourceListForCleanUpSite.
			IAsset[] assets = Util.generateResourceListForCleanUpSite(list);
			ISiteCtl sCtl = (ISiteCtl)Util.getComponent(ISiteCtl.class);
			IStatus status = sCtl.cleanupSite(context,site,flag,assets,toCopy);
			if(status.isOK()){
				// Only the first child status is read. When it yields URLs, the marker matching
				// its code is put in front, so a CONTAINS_COPYLIST child with two assets gives
				// [COPYLIST, url1, url2]; an empty URL list gets no marker.
				IStatus s[] = status.getChildren();
				if(s!=null && s.length > 0){
					status = s[0];
					List results = getURLsFromAssets(status);
					if(results!=null && results.size()>0){
						// status code 2 marks a copy list, 1 a delete list
						if(status.getCode()==ISiteCtl.CONTAINS_COPYLIST){
							results.add(0,"COPYLIST");
						}else if(status.getCode() == ISiteCtl.CONTAINS_DELETELIST){
							results.add(0,"DELETELIST");
						}
					}
					return new ResultInfo(context,siteId,results);
				}else{
					// An OK status with no children returns no list.
					return new ResultInfo(context,siteId);
				}
			}else{
				return new ResultInfo(status);
			}
		}
		/**
		 * The component is looked up on every call rather than cached.
		 */
		private ISiteCtl getSiteCtl(){
			return (ISiteCtl) Util.getComponent(ISiteCtl.class);
		}
		
		private List getURLsFromAssets(IStatus status){
			// The list is final so the anonymous visitor can append to it.
			final List urls = new LinkedList();
			IStatusVisitor visitor = new StatusVisitorAdapter(){
				public void visitStatus(IStatus status){
					ModelObjectPayload objectPayload = (ModelObjectPayload)status.getPayload();
					IAsset assets[] = (IAsset[])objectPayload.getObjects();
					for(int i = 0;i<assets.length;i++){
						urls.add(Util.getUrlForCleanUpSite(assets[i].getURI()));
					}
				}
			};
			// The inner visitor is wrapped in a PayloadTypeStatusVisitor keyed to
			// ModelObjectPayload before it casts payloads to that type; each asset URI passes
			// through Util.getUrlForCleanUpSite and is appended in visit order.
			status.accept(new PayloadTypeStatusVisitor(ModelObjectPayload.class,visitor));
			return urls;
		}
		
	}
