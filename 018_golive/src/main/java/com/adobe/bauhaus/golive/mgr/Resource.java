/*
 * Exposes resource operations for a site: exploring, locking, revising, moving, copying, deleting,
 * undeleting, metadata and folder creation. URL strings are turned into assets through Util, and
 * the call goes to a controller looked up on demand: the resource controller for almost every
 * operation, the asset controller for exploreDeleted. When the controller reports OK, the
 * ResultInfo is built from the context and site, and query-style calls also convert the status
 * payload with a visitor suited to the operation. Otherwise the ResultInfo wraps the failing
 * status. No state is kept between calls.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.golive.IResourceCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.golive.serialize.GLLockInfo;
import com.adobe.bauhaus.golive.serialize.GLResource;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.GLUser;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultExpDelResourceVisitor;
import com.adobe.bauhaus.golive.visitor.ResultExpExtLocksVisitor;
import com.adobe.bauhaus.golive.visitor.ResultExpResourceDiscreteVisitor;
import com.adobe.bauhaus.golive.visitor.ResultExpRevisionVisitor;
import com.adobe.bauhaus.golive.visitor.ResultLockVisitor;
import com.adobe.bauhaus.golive.visitor.ResultModelObjectPayloadVisitor;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;

public class Resource
{
    /**
     * The user id is boxed into a GLUser so the controller can look up that user's external locks
     * within the site; ResultExpExtLocksVisitor converts the payload.
     */
    public ResultInfo exploreExtLocks (IProcessContext context, int siteId, int userId)
        throws ModelException, ComponentException
    {
        GLUser user = new GLUser ();
        
        user.setId ( new Integer (userId) );
        
        IStatus status = getResCtl().exploreExtLocks (context, user, new GLSite (siteId));
        if ( status.isOK() )
            return new ResultInfo (context, siteId, GLDefaultBuilder.changeArrayType (status, new ResultExpExtLocksVisitor(context, siteId)));
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo exploreResourceList (IProcessContext context, int siteId, String url, int depth, int headRevType, boolean showOldRev)
        throws ModelException, ComponentException
    {
        // Delegates with mimeType set to null; every other argument passes through unchanged.
        return exploreResourceListMimeType (context, siteId, url, depth, headRevType, showOldRev, null);
    }
    
    public ResultInfo exploreResourceListMimeType (IProcessContext context, int siteId, String url, int depth, int hadRevType, boolean showRevisions, String mimeType)
    {
        // The URL is resolved with a null site argument, so siteId here serves only to build the
        // ResultInfo and the visitor, not to locate the resource.
        IStatus status = getResCtl ().exploreResourceListMimeType (context, Util.generateResourceFromUrl(null, url), depth, hadRevType, showRevisions, mimeType);
        
        if ( status.isOK())
            return new ResultInfo (context, siteId, GLDefaultBuilder.changeArrayType (status, new ResultModelObjectPayloadVisitor (context, siteId)));
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo exploreResourceDiscrete (IProcessContext context, String[] filter, int siteId, String[] urlsToExplore, boolean getActive)
        throws ModelException, ComponentException
    {
        // One asset per URL in the same order; an empty URL array gives an empty asset array, and
        // a null array throws NullPointerException at its length.
        IAsset[] assets = new IAsset[urlsToExplore.length];
        
        for (int index = 0; index < urlsToExplore.length; ++index)
            assets[index] = Util.generateResourceFromUrl(urlsToExplore[index]);
        
        IStatus status = getResCtl().exploreResourceDiscrete (context, assets, filter, getActive);
        return new ResultInfo (context, siteId, GLDefaultBuilder.changeArrayType (status, new ResultExpResourceDiscreteVisitor (context, siteId)));
    }
    
    public ResultInfo delete (IProcessContext context, int siteId, String toDeleteURL, int urlType, String[] linkUpdateFiles)
        throws ComponentException
    {
        // Only the resolved asset reaches the controller, with null as the third argument; on
        // success the result has no payload.
        IStatus status = getResCtl().delete (context, Util.generateResourceFromUrl(toDeleteURL), null);
        if ( status.isOK() )
            return new ResultInfo (context, siteId);
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo move (IProcessContext context, int siteId, String sourceURL, String destinationURL, int urlType, String[] linkUpdateFiles, boolean overWriteCode)
    {
            // The destination URL holds parent + name, so we split it into the new parent and the new name.
        IAsset[] linksToUpdate = Util.generateResourceFromUrlList (linkUpdateFiles);
        IAsset sourceAsset = Util.generateResourceFromUrl (sourceURL);
        IAsset destinationAsset = Util.generateResourceFromUrl (destinationURL);
        // The name must be read before destinationAsset is replaced by its parent, otherwise the
        // parent's own name would be sent as the new name.
        String newName = destinationAsset.getName ();
        destinationAsset = destinationAsset.getParent ();
        IStatus status = getResCtl().move (context, sourceAsset, destinationAsset, newName, linksToUpdate, overWriteCode);
        if ( status.isOK() )
            return new ResultInfo (context, siteId);
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo copy (IProcessContext context, int siteId, String sourceURL, String destinationURL, int urlType, boolean overWriteCode)
    {
        IAsset sourceAsset = Util.generateResourceFromUrl (sourceURL);
        IAsset destinationAsset = Util.generateResourceFromUrl (destinationURL);
        String newName = destinationAsset.getName ();
        destinationAsset = destinationAsset.getParent ();
        // With assertions enabled a non-container parent fails here; with them disabled the cast
        // on the next call throws ClassCastException instead.
        assert destinationAsset instanceof IAssetContainer: "destinationAsset != IAssetContainer";
        IStatus status = getResCtl().copy (context, sourceAsset, (IAssetContainer) destinationAsset, newName, overWriteCode);
        if ( status.isOK())
            return new ResultInfo (context, siteId);
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo resetToRevision (IProcessContext context, int siteId, String resURL, int revision, String revText)
    {
        // Makes the given revision the current one, handing revText to the controller along with
        // it; success returns no payload.
        IStatus status = getResCtl().setRevCurrent (context, Util.generateResourceFromUrl (resURL), revision, revText);
        
        if ( status.isOK() )
            return new ResultInfo (context, siteId);
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo exploreRevisions (IProcessContext context, int siteId, String url, int urlType)
    {
        IStatus status = getResCtl().exploreRevisions (context, Util.generateResourceFromUrl (url));
        if ( status.isOK() )
            return new ResultInfo (context, siteId, GLDefaultBuilder.changeArrayType (status, new ResultExpRevisionVisitor (context, siteId)));
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo revertResource (IProcessContext context, int siteId, String url, GLLockInfo lockinfo)
    {
        // Reverts the resource using the caller's lock info; success returns no payload.
        IStatus status = getResCtl ().revertLockFromResource (context, Util.generateResourceFromUrl (url), lockinfo);
        if ( status.isOK() )
            return new ResultInfo (context, siteId);
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo lock (IProcessContext context, int siteId, String url, int urlType, GLLockInfo lockinfo)
    {
        // On success the payload describes the lock and is converted by ResultLockVisitor.
        IStatus status = getResCtl().lock (context, Util.generateResourceFromUrl(url), lockinfo);
        if ( status.isOK() )
            return new ResultInfo (context, siteId, GLDefaultBuilder.changeArrayType (status, new ResultLockVisitor (context, siteId)));
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo unlock (IProcessContext context, int siteId, String url, int urlType, GLLockInfo lockinfo, String checkInComment)
        throws ComponentException
    {
        IStatus status = getResCtl().unlock (context, Util.generateResourceFromUrl(url), lockinfo, checkInComment);
        if ( status.isOK() )
            return new ResultInfo (context, siteId, null);
        else
            return new ResultInfo (status);
            
    }
    
    public ResultInfo setMetaData (IProcessContext context, int siteId, String sourceURL, GLResource data)
    {
        Map props = new Hashtable();
            // create a property mapping with the format [Namespace + Property] => Value
        setPropsForMetaData(props,"http://ns.adobe.com/GoLive/WG/1.0/pagetitle",data.getGlPageTitle());
        setPropsForMetaData(props,"http://ns.adobe.com/GoLive/WG/1.0/publishstate",data.getGlPublishStatus());
        setPropsForMetaData(props,"http://ns.adobe.com/GoLive/WG/1.0/sitelable",data.getGlSiteLabel());
        setPropsForMetaData(props,"http://ns.adobe.com/GoLive/WG/1.0/filetype",data.getGlFileType());
        setPropsForMetaData(props,"http://ns.adobe.com/GoLive/WG/1.0/creatortype",data.getGlCreatorType());
        setPropsForMetaData(props,"http://ns.adobe.com/GoLive/WG/1.0/stationary",data.getGlStationary());
        
        IStatus status = getResCtl()
        		.setMetaData (context, Util.generateResourceFromUrl (sourceURL), props);
        if ( status.isOK())
            return new ResultInfo (context, siteId);
        else
            return new ResultInfo (status);
    }
    
    /**
     * Adds the value only when it is not null, so unset fields are left out of the map; Hashtable
     * rejects null values with NullPointerException, so without this guard any unset field would
     * make setMetaData throw. A repeated property name replaces the earlier value.
     */
    private void setPropsForMetaData (Map props, String propName, Object object)
    {
            if ( object != null )
                props.put(propName, object);
    }
    
    public ResultInfo exploreDeleted (IProcessContext context, int siteId, String url, int depth)
    {
        // Unlike the other operations this uses the asset controller, asking for sub-assets down
        // to depth with the final flag true, and converts them with ResultExpDelResourceVisitor.
        IAssetCtl aCtl = (IAssetCtl) Util.getComponent (com.adobe.bauhaus.controller.asset.api.IAssetCtl.class);
        
        IStatus status = aCtl.getSubAssets (context, Util.generateResourceFromUrl (url), depth, true);
        
        if ( status.isOK () )
            return new ResultInfo (context, siteId, GLDefaultBuilder.changeArrayType (status, new ResultExpDelResourceVisitor (context, siteId)));
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo undelete (IProcessContext context, int siteId, String toDeleteURL)
    {
        IStatus status = getResCtl().undelete(context, Util.generateResourceFromUrl(toDeleteURL));
        if ( status.isOK() )
            return new ResultInfo (context, siteId);
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo getMismatchedFileConstraints (IProcessContext context, int siteId, String url)
    {
        // Unlike most calls here, the site itself is also passed to the controller as a GLSite.
        IStatus status = getResCtl()
        		.getMismatchedFileConstraints (context, new GLSite (siteId), Util.generateResourceFromUrl(url));
        if ( status.isOK() )
            return new ResultInfo (context, siteId, GLDefaultBuilder.changeArrayType (status, new ResultModelObjectPayloadVisitor (context, siteId)));
        else
            return new ResultInfo (status);
    }
    
    public ResultInfo newFolder (IProcessContext context, int siteId, String url, int urlType)
        throws UnsupportedEncodingException
    {
        // The URL names the folder to create: its last part becomes the folder name and its parent
        // is where it is created, e.g. a/b/new creates new inside b.
        IAsset srcAsset = Util.generateResourceFromUrl (url);
        String newFolderName = srcAsset.getName ();
        IAsset parentAsset = srcAsset.getParent ();
        // A null or unnamed parent skips the controller entirely and yields a ResultInfo built
        // from the code 1152.
        if ( parentAsset != null && parentAsset.getName() != null )
        {
            IStatus status = getResCtl()
        			.createFolder (context, parentAsset, newFolderName, GLResource.fPublishStatusDefault, GLResource.fSiteLabelDefault);
            if ( status.isOK() )
                return new ResultInfo (context, siteId);
            else
                return new ResultInfo (status);
        }
        else
            return new ResultInfo (1152);
    }
    
    
    public ResultInfo newFolder2 (IProcessContext context, int siteId, String url, int urlType, int publishStatus, int siteLabel)
        throws UnsupportedEncodingException
    {
        IAsset srcAsset = Util.generateResourceFromUrl (url);
        String newFolderName = srcAsset.getName ();
        IAsset parentAsset = srcAsset.getParent ();
        if ( parentAsset != null && parentAsset.getName() != null )
        {
            // Same flow as newFolder, but the caller's publishStatus and siteLabel are boxed and
            // used instead of the defaults.
            IStatus status =
						getResCtl()
						.createFolder (context, parentAsset, newFolderName,
								new Integer(publishStatus), new Integer( siteLabel ));
            if ( status.isOK() )
                return new ResultInfo (context, siteId);
            else
                return new ResultInfo (status);
        }
        else
            return new ResultInfo (1152);
    }
    
    /**
     * Looked up on each call rather than cached, so every operation uses whatever component Util
     * returns at that moment.
     */
    private IResourceCtl getResCtl ()
    {
        return (IResourceCtl) Util.getComponent (com.adobe.bauhaus.controller.golive.IResourceCtl.class);
    }
}
