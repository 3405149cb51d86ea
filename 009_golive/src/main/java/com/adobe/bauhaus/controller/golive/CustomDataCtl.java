package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IPersistentPropertyRequest;
import com.adobe.bauhaus.controller.golive.ctlcall.GLCtlCall;
import com.adobe.bauhaus.controller.golive.event.GLDirtyMap;
import com.adobe.bauhaus.controller.golive.event.GLDirtyMapFactory;
import com.adobe.bauhaus.controller.golive.util.CustomDataRequest;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.CDUtil;
import com.adobe.bauhaus.core.utils.CMDUtil;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetProperty;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.persistence.ddc.pdo.PDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomDataCtl implements ICustomDataCtl
{
	/**
	 * Custom data is stored as persistent properties of the web site,
	 * keyed by the url of the object they belong to.
	 */
	
	/*
	 * you can only save custom data if there is none yet stored for that particular key
	 */
	public IStatus 
	newCustomData(
			IProcessContext context,
			IWebSite webSite,
			ICustomDataRequest[] cdReq)
	{
		// Passing false for doOverwrite makes an existing key keep its old value.
		return save(context,webSite,cdReq,false,"newCustomData","fktname_newcustomdata");
	}
	public IStatus 
	deleteCustomData(
			IProcessContext context, 
			IWebSite webSite,
			ICustomDataRequest[] cdReq)
	{
		assert webSite != null : "webSite must not be null";
		assert cdReq != null : "key must not be null";
		
		GLCtlCall gLCtlCall = 
			new GLCtlCall(
					context,
					cdReq,
					"deleteCustomData",
					"fktname_deletecustomdata")
		{
			public IStatus 
			executeItem(
					IUnitOfWork unitOfWork,
					Object item)
			throws
				AccessControlException,
				ModelException,
				BauhausException
			{
				/*
				 * Check that the web site exists
				 */
				IWebSite mWebSite = WebSiteFactory.findById(context, webSite.getId());
				if(mWebSite == null)
				{
					return 
						createErrorStatus(
							IStatus.ERROR, 
							1510,
							"website_not_found_for_id", 
							new Object[] {webSite.getId()},
							null);
				}
				// The request key is the full property key, not a bare url.
				IAssetProperty prop = mWebSite.getPersistentProperty(((ICustomDataRequest)item).getKey());
				if(prop == null)
				{
					return 
						createErrorStatus(
							IStatus.ERROR, 
							1520,
							"resource_not_found", 
							new Object[] {CDUtil.getURLFromPropKey(((ICustomDataRequest)item).getKey())},
							null);
				}
				/*
				 * signal dirty to all relevant resources
				 */
				signalDirtyMap(mWebSite,((ICustomDataRequest)item).getKey());
				/*
				 * 
				 * The delete operation is implemented by setting the asset 
				 * property to null.
				 * 
				 */
				IAssetCtl aCtl = 
					(IAssetCtl)Util.getComponent(assetCtlClass == null ? assetCtlClass = classForName("com.adobe.bauhaus.controller.asset.api.IAssetCtl") : assetCtlClass);
				IPersistentPropertyRequest propReq = 
					aCtl.createPersistentPropertyRequest();
				Map newProp = new HashMap();
				// A null value for the key makes setPersistentProperty delete the property.
				newProp.put(((ICustomDataRequest)item).getKey(),null);
				propReq.add(mWebSite,newProp);
				return aCtl.setPersistentProperty(
						context, 
						propReq);
			}
		};
		return gLCtlCall.execute();
	}
	/*
	 * Returns an array of custom data information in the given url, so that in the status payload all
	 * those stored IAssetProperties can be accessed.
	 */
	public IStatus 
	exploreCustomData(
			IProcessContext context,
			IWebSite webSite,
			String keys[],
			int depth)
	{
		GLCtlCall gLCtlCall = 
			new GLCtlCall(
					context,
					keys,
					"exploreCustomData",
					"fktname_explorecustomdata",
					true)
		{
			public IStatus 
			executeItem(
					IUnitOfWork unitOfWork,
					Object item)
			throws
				AccessControlException,
				ModelException,
				BauhausException
			{
				/*
				 * Check that the web site exists
				 */
				IWebSite mWebSite = WebSiteFactory.findById(context, webSite.getId());
				if(mWebSite == null)
				{
					return 
						createErrorStatus(
							IStatus.ERROR, 
							1510,
							"website_not_found_for_id", 
							new Object[] {webSite.getId()},
							null);
				}
				/*
				 * get the properties
				 */
				IAssetProperty[] props = mWebSite.getPersistentProperties();
				
				IStatus status = new Status(Component.ID);
				if(props != null)
				{
					/*
					 * filter the properties
					 */
					List propsMatched = new ArrayList();
					for(int i = 0; i < props.length; i++)
					{
						String propKey = props[i].getName();
						// The prefix test is a cheap filter before the url-based depth check in
						// isKeyMatching.
						if(propKey.startsWith((String)item) && isKeyMatching(propKey, (String)item,depth))
						{
							propsMatched.add(props[i]);
						}
					}
					((Status)status).setPayload(propsMatched.toArray(new IAssetProperty[propsMatched.size()]));
					return status;
				}
				((Status)status).setPayload(new IAssetProperty[0]);
				return status;
			}
		};
		return gLCtlCall.execute();
	}
	
	/*
	 * Rename a custom data object
	 */
	public IStatus 
	renameCustomData(
			 IProcessContext context,
			 IWebSite webSite,
			 String urlFrom,
			 String urlTo)
	{
		GLCtlCall gLCtlCall = 
			new GLCtlCall(
					context,
					new Object[] {webSite},
					"renameCustomData",
					"fktname_renamecustomdata")
		{
			public IStatus 
			executeItem(
					IUnitOfWork unitOfWork,
					Object item)
			throws
				AccessControlException,
				ModelException,
				BauhausException
			{
				/*
				 * Check that the web site exists
				 */
				IWebSite mWebSite = WebSiteFactory.findById(getProcessContext(), webSite.getId());
				if(mWebSite == null)
				{
					return 
						createErrorStatus(
							IStatus.ERROR, 
							1510,
							"website_not_found_for_id", 
							new Object[] {webSite.getId()},
							null);
				}
				/*
				 * signal dirty to all relevant resources
				 */
				signalDirtyMap(mWebSite,urlFrom);
				/*
				 * create the empty response
				 */
				IStatus status = new Status(Component.ID);
				/*
				 * rename the parent
				 */
				IHierarchyCtl hCtl = 
					(IHierarchyCtl)Util.getComponent(hierarchyCtlClass == null ? hierarchyCtlClass = classForName("com.adobe.bauhaus.controller.golive.IHierarchyCtl") : hierarchyCtlClass);
				// The hierarchy parent url is renamed before the properties, and is not undone if
				// no property matches.
				hCtl.renameParentUrl(getProcessContext(), webSite, urlFrom, urlTo);
				/*
				 * get the properties
				 */
				IAssetProperty[] props = mWebSite.getPersistentProperties();
				if(props != null)
				{
					/*
					 * rename the properties all at once
					 */
					IAssetCtl aCtl = 
						(IAssetCtl)Util.getComponent(assetCtlClass == null ? assetCtlClass = classForName("com.adobe.bauhaus.controller.asset.api.IAssetCtl") : assetCtlClass);
					IPersistentPropertyRequest propReq = 
						aCtl.createPersistentPropertyRequest();
					Map chngdProp = new HashMap();
					boolean found  = false;
					for(int i = 0; i < props.length; i++)
					{
						// Keys are tried as CMD keys first and then as CD keys; keys of neither
						// form are skipped.
						String propUrl = CMDUtil.getURLFromPropKey(props[i].getName());
						boolean isCMD = true;
						if (propUrl == null) {
							isCMD = false;
							propUrl = CDUtil.getURLFromPropKey(props[i].getName());
						} 
						if (propUrl == null)
							continue;

						if(propUrl.equals(urlFrom))
						{
							found = true;
							Object data = props[i].getValue();
							// remove the entry
							chngdProp.put(props[i].getName(), null);
							// create a new entry
							chngdProp.put(generateKey(props[i].getName(), urlTo,isCMD),data);
							// The same map is added on each match, so it ends up holding every
							// renamed key.
							propReq.add(mWebSite,chngdProp);
						}
					}
					// A missing urlFrom is reported even though the hierarchy rename above has
					// already run.
					if(!found)
					{
						return 
							createErrorStatus(
								IStatus.ERROR, 
								1520,
								"resource_not_found", 
								new Object[] {urlFrom},
								null);
					}
					return aCtl.setPersistentProperty(
							getProcessContext(), 
							propReq);
				}
				/*
				 * no props available just return the empty status object.
				 */
				((Status)status).setPayload(new IAssetProperty[0]);
				return status;
			}
		};
		return gLCtlCall.execute();
	}
	/**
	 * Saves the custom data of the requests; existing data is only
	 * replaced if doOverwrite is set.
	 */
	private IStatus
	save(
			IProcessContext context, 
			IWebSite webSite,
			ICustomDataRequest[] cdReq,
			final boolean doOverwrite,
			String fktRight,
			String fktName)
	{
		assert webSite != null : "webSite must not be null";
		assert cdReq != null : "key must not be null";
		
		GLCtlCall gLCtlCall = 
			new GLCtlCall(
					context,
					cdReq,
					fktRight,
					fktName)
		{
			public IStatus 
			executeItem(
					IUnitOfWork unitOfWork,
					Object item)
			throws
				AccessControlException,
				ModelException,
				BauhausException
			{
				/*
				 * Check that the web site exists
				 */
				IWebSite mWebSite = WebSiteFactory.findById(context, webSite.getId());
				if(mWebSite == null)
				{
					return 
						createErrorStatus(
							IStatus.ERROR, 
							1510,
							"website_not_found_for_id", 
							new Object[] {webSite.getId()},
							null);
				}
				String name = ((ICustomDataRequest)item).getKey();
				
				/*
				 * signal dirty to all relevant resources
				 */
				signalDirtyMap(mWebSite,name);
				/*
				 * Did we get a property with the given name?
				 */
				AssetProperty prop = AssetFactory.getAssetProperty(context,mWebSite, name);
				// Existing data is left untouched unless doOverwrite is set, but the site is still
				// returned in the payload.
				if (prop == null || doOverwrite)
				{
					/*
					 * Create the asset property if needed and set the given data
					 */
					if(prop == null)
					{
						prop =
							AssetFactory.createAssetProperty(
								context,
								mWebSite, 
								name);
					}
					prop.setValue(((ICustomDataRequest)item).getData());
					PDO assetPdo = WrapManager.getInstance().unwrapObject(mWebSite);
					// The site's persistent object is queued for invalidation so cached copies see
					// the new value.
					HookManager.getInstance().addToInvalidationMap(assetPdo,1);
				}
				Status status = new Status(Component.ID);
				status.setPayload(new ModelObjectPayload(mWebSite));
				return status; 
			}
		};
		return gLCtlCall.execute();
	}
	
	/*
	 * Returns if the property key match the given search key.
	 * 
	 */
	boolean
	isKeyMatching(
			String propKey, 
			String searchKey, 
			int depth)
	{
		assert depth >= 0 : "depth can not be less then 0";
		
		URI propUrl = URI.newInstance(CDUtil.getURLFromPropKey(propKey));
		URI searchUrl = URI.newInstance(CDUtil.getURLFromPropKey(searchKey));
		// A search key that is no folder only matches an equal key
		if (! searchKey.endsWith("/") ) 
		{
			// A key without a trailing slash matches only itself, whatever the depth.
			return searchKey.equals(propKey);
		}
		// Count the segments of both urls, an authority counts as one segment
		int searchCnt = searchUrl.getPath().segmentCount();
		// An authority counts as one extra segment; for example "//host/a/" gives 1 path segment
		// plus 1, so 2.
		if(searchUrl.getAuthority() != null && searchUrl.getAuthority().length() > 0)
		{
			searchCnt++;
		} 
		int propCnt = propUrl.getPath().segmentCount();
		if(propUrl.getAuthority() != null && propUrl.getAuthority().length() > 0)
		{
			propCnt++;
		}
		// Since depth is asserted non-negative and the count is never negative, this branch does
		// not run when asserts hold.
		if(depth+searchCnt < 0)
		{
			/*
			 * we need all records so set the depth up to the maximum that has to be visible
			 */
			depth   = depth - searchCnt;
		}
		/*
		 * the count of the search url has to be smaller or equal to the count of the prop url.
		 * 
		 * the count of the prop url has to be below searchCnt+depth
		 * 
		 * 
		 * if searchCnt == propCnt the pathToFolder status has to be equal for the given urls
		 * 
		 * if searchCnt != propCnt any pathToFolder status will do.
		 */
		return  
			(searchCnt <=propCnt &&
				propCnt <= depth+searchCnt) &&
			((searchCnt == propCnt && propUrl.getPath().isPathToFolder() == searchUrl.getPath().isPathToFolder()) ||
			 (searchCnt != propCnt));
	}
	/*
	 * generate the key to be used for the custom data resources.
	 */
	String
	generateKey(String orgKey, String url,boolean isCMD)
	{
		if(isCMD)
		{
			// CMD keys keep their namespace and local part; only the url changes.
			return CMDUtil.generatePropKey(url,CMDUtil.getNamespaceFromPropKey(orgKey),CMDUtil.getLocalpartFromPropKey(orgKey));
		}
		return CDUtil.generatePropKey(url);
	}
	/*
	 * signal dirty to all relevant resources
	 */
	void 
	signalDirtyMap(
		IWebSite website,
		String key)
	{
		
		GLDirtyMap map = GLDirtyMapFactory.getInstance();
		map.signal(website,"customdata");
		
		// also signal dirty for individual custom data modifications
		if(key.startsWith("CD|")) {
			String url = CDUtil.getURLFromPropKey(key);
			URI u      = URI.newInstance(url);
			String seg = u.getAuthority();
			if(seg != null) {
				map.signal(website,"customdata_" + seg);
			}
		} 
	}
	public ICustomDataRequest[] createCustomDataRequestFromUrl(
			 String[] url, 
			 byte[][] data
			 )
	{
		ICustomDataRequest[] cdReq = 
			new ICustomDataRequest[url.length];
		for(int i = 0; i < url.length; i++) 
		{
			// When data is given it must be at least as long as url, or indexing throws.
			cdReq[i] = 
				new CustomDataRequest(
						CDUtil.generatePropKey(url[i]),
						data !=null?data[i]:null
				);
		}
		return cdReq;
	}
	public ICustomDataRequest[] createCustomDataRequestFromKey(
			String[] key, 
			byte[][] data)
   {
		ICustomDataRequest[] cdReq = 
			new ICustomDataRequest[key.length];
		for(int i = 0; i < key.length; i++) 
		{
			cdReq[i] = 
				new CustomDataRequest(
					key[i],
					data != null ? data[i] : null
				);
		}
		return cdReq;
   }
	static Class assetCtlClass;
	static Class hierarchyCtlClass;
	
	static Class classForName(String className)
    {
    	try
    	{
    		return Class.forName(className);
    	}
    	catch(ClassNotFoundException e)
    	{
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}
