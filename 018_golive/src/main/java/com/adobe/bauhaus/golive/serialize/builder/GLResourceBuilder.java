/*
 * Turns a model asset, or an asset version, into a GLResource for one site. The result carries a
 * GLResourceStatus (new, broken links, matches the site's file constraints, incoming link count)
 * and the asset's custom metadata. When the detail map holds a prefetched IAssetDetail2 under the
 * asset's id, the status and metadata are read from it. Otherwise oldChangeTypeInternal gets them
 * through separate link, resource and custom metadata controller calls. The controller interfaces
 * are resolved by name on first use and kept in static fields that both paths share.
 */
package com.adobe.bauhaus.golive.serialize.builder;

import com.adobe.bauhaus.controller.golive.ICustomMetaDataCtl;
import com.adobe.bauhaus.controller.golive.IResourceCtl;
import com.adobe.bauhaus.controller.link.ILinkController;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.CMDUtil;
import com.adobe.bauhaus.golive.mgr.SOAPAPIComponent;
import com.adobe.bauhaus.golive.serialize.GLCustomMetaData;
import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.golive.serialize.GLResource;
import com.adobe.bauhaus.golive.serialize.GLResourceStatus;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultCMDVisitor;
import com.adobe.bauhaus.golive.visitor.ResultResourceLinkVisitor;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.IModelObjectProperty;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.performance.IAssetDetail2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GLResourceBuilder extends GLDefaultBuilder 
{
	/**
	 * Lazily filled caches of the controller interfaces passed to Util.getComponent; an unset
	 * field is resolved through classForName and stored, so later calls skip the lookup.
	 */
	static Class resourceCtlClass;
	static Class linkControllerClass;
	static Class customMetaDataCtlClass;
	
	protected GLModelObject changeTypeInternal(IModelObject current, int siteId, Map detailMap) 
	{
		// Built from the object as passed, so a version keeps its own identity in the result,
		// while the lookups below use the version's asset.
		GLResource result = new GLResource(current, siteId);
        
        if(current instanceof IAssetVersion)
        	current = ((IAssetVersion)current).getAsset();
        
        // The detail map is keyed by asset id; a missing entry sends the work to the
        // per-controller fallback path.
        IAssetDetail2 detail = (IAssetDetail2)detailMap.get(current.getId());
        
        if (detail != null)
        {
        	result.attachPrefetchedObject( detail);
	        boolean filenew = ((IAsset)current).isNew();
	        boolean brokenlinks = detail.hasBrokenLinks();
	        Integer fileisused = detail.getIncomingLinkCount();
	        IResourceCtl rCtl = (IResourceCtl)Util.getComponent(resourceCtlClass == null ? 
					(resourceCtlClass = classForName("com.adobe.bauhaus.controller.golive.IResourceCtl")) : resourceCtlClass);
			IWebSite site = new GLSite(siteId);
			// Even on the prefetched path the constraint check needs a controller call, with the
			// site given as a GLSite made from the id alone.
			Boolean matchconstrains = rCtl.matchesFileConstraints(getContext(), site, (IAsset)current);
	        GLResourceStatus glResStat = new GLResourceStatus(filenew, brokenlinks, matchconstrains, fileisused);
	        result.setGlResourceStatus(glResStat);
	        
	        IAssetProperty[] metadata = detail.getAssetProperties();
	        List customMetadata = new ArrayList( metadata.length);
	        for( int i=0; i < metadata.length; i++)
	        {
	            // Only properties whose name starts with CMD| count as custom metadata; CMDUtil
	            // splits the name into namespace and local part, and all other properties are
	            // skipped.
	            if( metadata[i].getName().startsWith( "CMD|"))
	            {
	                String currNameSpace = CMDUtil.getNamespaceFromPropKey( metadata[i].getName());
	                String propName = CMDUtil.getLocalpartFromPropKey( metadata[i].getName());
	                byte[] sdata = getDataFromProperty( metadata[i]);
	                // The resource URL is left null, matching the fallback path, which clears it
	                // on every entry.
	                customMetadata.add( new GLCustomMetaData( null, currNameSpace, propName, sdata));
	            }		            
	        }
	        // Always set here, so an asset with no custom metadata gets an empty array.
	        result.setGlCustomMetaData( customMetadata.toArray());
	        return result;
        }
        else
        	oldChangeTypeInternal( result, current, siteId);
        return result;
    }
	
	/**
	 * Fallback when no prefetched detail exists: each status value and the custom metadata come
	 * from a separate controller call and are written into glRes.
	 */
	private void oldChangeTypeInternal(GLResource glRes, IModelObject current, int siteId) 
	{
        boolean filenew = ((IAsset)current).isNew();
		
        ILinkController lCtl = (ILinkController)Util.getComponent(linkControllerClass == null ?
				(linkControllerClass = classForName("com.adobe.bauhaus.controller.link.ILinkController")) : linkControllerClass);
        // Links are checked only when the controller succeeds, and any entry the visitor yields
        // marks the asset as having broken links; a failed status is logged as fatal and
        // brokenlinks stays false.
        IStatus status = lCtl.getBrokenLinks(getContext(), new IAsset[] { (IAsset)current });
        boolean brokenlinks = false;

        if(status.isOK())
        {
            Object[] links = GLDefaultBuilder.changeArrayType(status, new ResultResourceLinkVisitor(null, siteId));
            if (links.length > 0)
        	brokenlinks = true;
        } 
        else
        	SOAPAPIComponent.log(this, status.getMessage(), null, SOAPAPIComponent.LOG_FATAL);

        IResourceCtl rCtl = (IResourceCtl)Util.getComponent(
						            resourceCtlClass == null ? 
								(resourceCtlClass = classForName("com.adobe.bauhaus.controller.golive.IResourceCtl")) : resourceCtlClass);
		IWebSite site = new GLSite(siteId);
		Boolean matchconstrains = rCtl.matchesFileConstraints(getContext(), site, (IAsset)current);


        // The incoming link count comes from the inherited countIncomingLinks helper rather than a
        // prefetched figure.
        Integer fileisused = new Integer(countIncomingLinks(getContext(), (IAsset)current));
        
        GLResourceStatus glResStat = new GLResourceStatus(filenew, brokenlinks, matchconstrains, fileisused);
        glRes.setGlResourceStatus(glResStat);
        
        //Set the custom metadata
		ICustomMetaDataCtl mCtl = (ICustomMetaDataCtl)Util.getComponent(
						            customMetaDataCtlClass == null ? 
								(customMetaDataCtlClass = classForName("com.adobe.bauhaus.controller.golive.ICustomMetaDataCtl")) : customMetaDataCtlClass);
		// A key built from the asset URI with null namespace and local part is passed to fetch all
		// metadata of the asset.
		String key = CMDUtil.generatePropKey( ((IAsset)current).getURI().toString(), null, null);
		status = mCtl.getAllCustomMetaData(getContext(), (IAsset)current, key);
		if(status.isOK())
		{
			// Each entry's resource URL is cleared; when the call fails or returns nothing, custom
			// metadata is left unset rather than set to an empty array.
			Object[] cmds = GLDefaultBuilder.changeArrayType(status, new ResultCMDVisitor(null, null, siteId));
			if (cmds.length > 0)
			{
					for (int i=0; i<cmds.length ; i++) 
					{
						((GLCustomMetaData)cmds[i]).setResourceUrl(null);
					}
	                glRes.setGlCustomMetaData(cmds);
			}
		}	
	}
	
	/**
	 * Binary properties are returned as stored, string properties as bytes in the platform default
	 * charset, and any other type gives null.
	 */
	private byte[] getDataFromProperty( IAssetProperty property)
	{
	    byte[] sdata = null;
	    // type 6 holds a byte array, type 3 a string
	    if( property.getType() == IModelObjectProperty.TYPE_BIN)
	    {
	        sdata = (byte[])property.getValue();
	    }
	    else if( property.getType() == IModelObjectProperty.TYPE_STRING)
	    {
	        sdata = ((String)property.getValue()).getBytes();
	    }
	    return sdata;
	}

	/**
	 * A missing class is rethrown as NoClassDefFoundError, so resolving a controller interface
	 * needs no checked exception handling.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
