/*
 * Reads, writes and deletes named persistent properties on assets, treated as custom meta data.
 * Most public methods build an anonymous GLCtlCall whose executeItem looks the asset up again
 * through Util.findAsset, and they return the status of execute(); deleteAllCustomMetaData instead
 * works directly on the given asset. Writes and deletions first call signalDirtyMap, so the owning
 * web site is signalled in GLDirtyMap before the property changes. Reads return the found
 * properties as an IAssetProperty array payload, while deletions go through
 * IAssetCtl.setPersistentProperty with each key mapped to null.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IPersistentPropertyRequest;
import com.adobe.bauhaus.controller.golive.ctlcall.GLCtlCall;
import com.adobe.bauhaus.controller.golive.event.GLDirtyMap;
import com.adobe.bauhaus.controller.golive.event.GLDirtyMapFactory;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.CMDUtil;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.internal.HookManager;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.internal.asset.AssetProperty;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.persistence.ddc.pdo.PDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Controller component for custom meta data
 */
public class CustomMetaDataCtl implements ICustomMetaDataCtl {

	public IStatus setCustomMetaData(IProcessContext context, 	IAsset asset, String key, Object value){
		
		// Passes this call's name and its message key on to save, which does all of the work.
		return save(context, asset, key, value, "setCustomMetaData", "fktname_setcustommetadata");
	}

	public IStatus getCustomMetaData(IProcessContext context, IAsset asset, String key) {
		assert asset != null : "asset must not be null";
		assert key != null : "key must not be null";

		GLCtlCall gLCtlCall = new GLCtlCall(context, new Object[] {asset},
		"getCustomMetaData", "fktname_getcustommetadata", true)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)	throws AccessControlException, ModelException, BauhausException
			{
				// The asset is looked up again inside the call rather than used as passed; if it
				// is not found, the result is error 1520 with the asset URI as the argument, or
				// null when it has no URI.
				IAsset newAsset = Util.findAsset(context, asset, false);
				if (newAsset == null) {
					return createErrorStatus(IStatus.ERROR, 1520, "resource_not_found", new Object[] {asset.getURI() != null ? asset.getURI().toString() : null}, null);
			    }
			    IAssetProperty assetProperty = newAsset.getPersistentProperty(key);
			    IStatus status = new Status( "com.adobe.bauhaus.controller.golive" );
			    // A missing property is not an error: the payload is then an empty array, so a
			    // successful result holds an array of zero or one property.
			    if( assetProperty != null )
			    {
			    	((Status)status).setPayload(new IAssetProperty[] { assetProperty });
			    }
			    else
			    {
			    	((Status)status).setPayload(new IAssetProperty[] {});
			    }
				return status;
			}
		};
		return gLCtlCall.execute();
	
	}
	
	/**
	 * Unlike getCustomMetaData, key is matched as a name prefix here, not as an exact name.
	 */
	public IStatus getAllCustomMetaData(IProcessContext context, IAsset asset, String key)
	{
		assert asset != null : "asset must not be null";

		GLCtlCall gLCtlCall = new GLCtlCall(context, new Object[] {asset},
				"getAllCustomMetaData", "fktname_getallcustommetadata", true)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
			{
				IAsset newAsset = null;
				// Web sites are looked up through findWebSite and reported as error 1510 by id;
				// other assets are looked up through findAsset and reported as error 1520 by URI.
				if (asset instanceof IWebSite) {
					newAsset = super.findWebSite(getProcessContext(), (IWebSite)asset, false);
					if (newAsset == null) {
						return createErrorStatus(IStatus.ERROR, 1510, "website_not_found_for_id", new Object[] {asset.getId().toString()}, null);
					}
				}
				else {
					newAsset = Util.findAsset(context, asset, false);
					if (newAsset == null) {
						return createErrorStatus(IStatus.ERROR, 1520, "resource_not_found", new Object[] {asset.getURI() != null ? asset.getURI().toString() : null}, null);
					}
				}
				
			    IAssetProperty[] assetProperties = newAsset.getPersistentProperties();
			    List propMatch = new ArrayList();
			    // Example: with key "a" and properties "a1", "ab" and "b", the payload holds "a1"
			    // and "ab" in the order getPersistentProperties gives them; if nothing matches,
			    // the payload is an empty array.
			    for(int i = 0;i < assetProperties.length;i++)
			    if(assetProperties[i].getName().startsWith(key)){
			       propMatch.add(assetProperties[i]);
			    }
			    IStatus status = new Status( "com.adobe.bauhaus.controller.golive" );
			    ((Status)status).setPayload(propMatch.toArray(new IAssetProperty[propMatch.size()]));
				return status;
				
			}
			
		};
		return gLCtlCall.execute();

			
	}
	
	/**
	 * Deletes the specified custom meta data object
	 * 
	 * @param key - the name of the custom meta data
	 * 
	 * @return Status 
	 * 		<li>OK
	 * 		<li>NOT_FOUND
	 */	
	public IStatus deleteCustomMetaData(IProcessContext context, IAsset asset, String key) {
		assert asset != null : "asset must not be null";
		assert key != null : "key must not be null";

		GLCtlCall gLCtlCall = new GLCtlCall(context, new Object[] {asset},
		"deleteCustomMetaData", "fktname_deletecustommetadata")
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)	throws AccessControlException, ModelException, BauhausException
			{
				IAsset proAsset = Util.findAsset(getProcessContext(), asset, false);
				if (proAsset == null) {
					return createErrorStatus(IStatus.ERROR, 1520, "resource_not_found", new Object[] {asset.getURI() != null ? asset.getURI().toString() : null}, null);
				}
				IAssetProperty prop = proAsset.getPersistentProperty(key);
				// A key without a property fails with the same code 1520 as a missing asset, but
				// with the key as the message argument.
				if (prop == null) {
					return createErrorStatus(IStatus.ERROR, 1520, "resource_not_found", new Object[] {key}, null);
				}
				
				// The dirty signal goes out before the property is cleared, and it is sent even if
				// the request that follows fails.
				signalDirtyMap(getProcessContext(), proAsset, key);
				
				IAssetCtl aCtl = (IAssetCtl)Util.getComponent(IAssetCtl.class);
				IPersistentPropertyRequest requestProp = aCtl.createPersistentPropertyRequest();
				Map propMap = new HashMap();
				// Removal is expressed as a null value for the key in the request map; the asset
				// controller's status is returned unchanged.
				propMap.put(key, null);
				requestProp.add(proAsset, propMap);
				return aCtl.setPersistentProperty(getProcessContext(), requestProp);
			}
		};

		return gLCtlCall.execute();
	}
	
	
	/**
	 * Deletes all custom meta data whose name starts with the key 
	 * generated from the given sub URL.
	 *  
	 * @return String - the URLs of the deleted meta data
	 */
	public String[] deleteAllCustomMetaData(IProcessContext context, IAsset asset, String subUrl) {
		assert asset != null : "asset must not be null";
		assert subUrl != null : "subUrl must not be null";
		
		// The prefix is built from subUrl alone; each property whose name starts with it is queued
		// for removal, and the URL that getURLFromPropKey recovers from its name is collected for
		// the result.
		String subKey = CMDUtil.generatePropKey(subUrl, null, null);
		// This method runs outside a GLCtlCall and uses the passed asset directly without looking
		// it up again.
		signalDirtyMap(context, asset, subKey);
		
		//get all custom meta data
		IAssetProperty[] assetProperty = asset.getPersistentProperties();
		
		//prepare the request structure
		IAssetCtl aCtl = (IAssetCtl)Util.getComponent(IAssetCtl.class);
		Map props = new HashMap();
		
		//prepare return (save URLs of deleted meta data)
		List /*String*/ deletedUrls = new LinkedList();			
	    
	    //iterate over the custom meta data 
		for(int i = 0; i < assetProperty.length; i++)
		{
			String key = assetProperty[i].getName();
			if (key.startsWith(subKey)) 
			{
				deletedUrls.add(CMDUtil.getURLFromPropKey(key));
				props.put(key, null);
			}
		}
		
		// All matching keys go into one request, and it is sent even when the map is empty because
		// nothing matched.
		IPersistentPropertyRequest propReq = aCtl.createPersistentPropertyRequest();
		propReq.add(asset, props);
		
		//remove custom meta data; if that fails nothing was removed
		if (!aCtl.setPersistentProperty(context, propReq).isOK())
			return new String[0];
	    
	    return (String[]) deletedUrls.toArray(new String[deletedUrls.size()]);
	}
	

	
	
	// helper
	private IStatus save(IProcessContext context, IAsset asset, String key, Object value, String fktRight, String fktName) {
		// Shared writer: it reuses an existing property from AssetFactory or creates one, then
		// sets the value, so writing an existing key overwrites it rather than adding a second
		// property.
		assert asset != null : "asset must not be null";
		assert key != null : "key must not be null";

		GLCtlCall gLCtlCall = new GLCtlCall(context, new Object[] {asset},
		fktRight, fktName)
		{
			public IStatus executeItem(IUnitOfWork unitOfWork, Object item)	throws AccessControlException, ModelException, BauhausException
			{
			  IAsset proAsset = Util.findAsset(context, asset, false);
			  if (proAsset == null) {
				 return createErrorStatus(IStatus.ERROR, 1520, "resource_not_found", new Object[] {asset.getURI() != null ? asset.getURI().toString() : null}, null);
			  }
			  
			  signalDirtyMap(context, proAsset, key);
			  
			  AssetProperty prop = AssetFactory.getAssetProperty(context, proAsset, key);
			  if (prop == null) {
				  prop = AssetFactory.createAssetProperty(context, proAsset, key);
			  }
			  prop.setValue(value);
			 
			  // After the value is set, the asset's underlying PDO is added to HookManager's
			  // invalidation map.
			  PDO assetPdo = WrapManager.getInstance().unwrapObject(proAsset);
			  HookManager.getInstance().addToInvalidationMap(assetPdo, 1);

			  Status status = new Status( "com.adobe.bauhaus.controller.golive" );
			  // The payload is the found asset, not the property that was written.
			  status.setPayload(new ModelObjectPayload(proAsset));
			  return status;
			}
		};

		return gLCtlCall.execute();
	}

	/**
	 * Finds the web site that owns the asset (the asset itself if it is a web site, otherwise the
	 * site of its project) and signals "custmetdat" on it; it returns without signalling if the
	 * asset cannot be found.
	 */
	private void signalDirtyMap(IProcessContext context, IAsset asset, String key) {
		IWebSite site;
		if (asset instanceof IWebSite) {
			site = (IWebSite)asset;
		}
		else {
			asset = Util.findAsset(context, asset, false);
			if (asset == null)
				return;
			site = Util.getWebSiteFromProject(asset.getProject());
		}
		
		GLDirtyMap map = GLDirtyMapFactory.getInstance();
		
		map.signal(site, "custmetdat");
		
		// When the key encodes a URL whose authority differs from the site name, a second signal
		// carries that authority: for authority "other" on site "main" the signals are
		// "custmetdat" and "custmetdat_other"; a matching authority or a key with no URL gives
		// only the first.
		String url = CMDUtil.getURLFromPropKey(key);
		if (url != null) {
			URI u = URI.newInstance(url);
			String seg = u.getAuthority();
			if(seg != null && !seg.equals(site.getName()))
				map.signal(site, "custmetdat_" + seg);
		}
	}
}
