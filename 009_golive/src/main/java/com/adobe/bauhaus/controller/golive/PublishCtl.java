/*
 * Both public entry points send their work to publish(), which wraps it in a GLCtlCall over the
 * one web site and runs it. Inside executeItem, the escaped export settings become an option map.
 * The site, its project (found by the site's name) and the publish server are then reloaded in the
 * call's own process context, and the project permission is checked. A missing site, project or
 * server produces an error status with code 1510, 1530 or 1545 instead of an exception. Otherwise
 * the whole job is handed to IPublishController in the "golive_1.0" format.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.golive.ctlcall.GLCtlCall;
import com.adobe.bauhaus.controller.golive.settings.ExportSettings;
import com.adobe.bauhaus.controller.golive.settings.Helper;
import com.adobe.bauhaus.controller.golive.settings.PercentEscaping;
import com.adobe.bauhaus.controller.golive.settings.Settings;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.controller.publish.IPublishController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory;
import com.adobe.bauhaus.model.publish.PublishServerFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Publishes GoLive web sites to a publish server.
 */
public class PublishCtl implements IPublishCtl
{
    
    /**
     * @see com.adobe.bauhaus.controller.golive.IPublishCtl#publishSite(com.adobe.bauhaus.core.IProcessContext, com.adobe.bauhaus.model.asset.IWebSite, java.lang.Integer, com.adobe.bauhaus.model.asset.IAsset, boolean, java.lang.String)
     */
    public IStatus publishSite(IProcessContext context, IWebSite webSite, 
            Integer publishServerId, IAsset subPath, boolean modified, String exportSettings)
    {
        // A null selection root means the whole site is published, narrowed by the modified flag.
        return publish(context, webSite, 
                publishServerId, subPath == null ? null : new IAsset[] { subPath }, modified, exportSettings);
    }

    /**
     * @see com.adobe.bauhaus.controller.golive.IPublishCtl#publishSelection(com.adobe.bauhaus.core.IProcessContext, com.adobe.bauhaus.model.asset.IWebSite, java.lang.Integer, com.adobe.bauhaus.model.asset.IAsset[], java.lang.String)
     */
    public IStatus publishSelection(IProcessContext context, IWebSite webSite, 
            Integer publishServerId, IAsset[] urlList, String exportSettings)
    {
        // A selection is always published with the modified flag set to false; the list of assets
        // given decides the scope.
        return publish(context, webSite, publishServerId, urlList, false, exportSettings);
    }
    
    /**
     * @param context
     * @param webSite
     * @param pServerId
     * @param urlList
     * @param modified
     * @param exportSettings
     * @return IStatus publish status
     */
    private IStatus publish(IProcessContext context, IWebSite webSite, 
            Integer pServerId, IAsset[] urlList, boolean modified, String exportSettings)
    {
        // These checks run only with assertions enabled. Without them, a null webSite would first
        // fail at webSite.getId() inside executeItem.
        assert(context != null): "context must not be null";
        assert(webSite != null): "website must not be null";
        assert(pServerId != null): "pServerId must not be null";
        assert(exportSettings != null): "exportSettings must not be null";
        
        // This anonymous subclass reads the enclosing method's parameters. The work in executeItem
        // runs only when execute() is called below.
        GLCtlCall glCtlCall = new GLCtlCall(context, new Object[] { webSite }, 
                "publish", "fktname_publish", true)
        {
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) 
                    throws AccessControlException, ModelException, BauhausException
            {
                HashMap settings;
                
                try
                {
                    // The settings are parsed inside executeItem, so an undecodable string becomes
                    // the returned status rather than a thrown exception.
                    settings = PublishCtl.this.convertToHashMap(exportSettings);
                }
                catch(BauhausException e)
                {
                    return e.getStatus();
                }
                
                // The site is loaded again by id in the call's own context instead of using the
                // object the caller passed in.
                IWebSite mWebSite = WebSiteFactory.findById(getProcessContext(), webSite.getId());
                
                if(mWebSite == null)
                {
                    return createStatus(IStatus.ERROR, 
                            1510, "website_not_found_for_id", 
                            new Object[]{webSite.getId()}, null);
                }
                
                // The project is matched by the site's name, the same name given to both at
                // project creation.
                IProject project = ProjectFactory.findByName(getProcessContext(), mWebSite.getName());
                
                if(project == null)
                {
                    return createStatus(IStatus.ERROR, 1530,
                            "project_not_found", new Object[]{mWebSite.getName()}, null);
                }
                
                // The permission check happens before the server lookup and before any publishing
                // work starts.
                checkPermission(project);
                
                IPublishServer mPServer = PublishServerFactory.findById(getProcessContext(), pServerId);
                
                
                if(mPServer == null)
                {
                    return createStatus(IStatus.ERROR, 1545,
                            "pserver_not_found_for_id", new Object[]{pServerId}, null);
                }
                
                // This record links the project to the chosen server. It is only asserted to be
                // non-null, not returned as an error status.
                IProjectToPublishServer p2pServer = ProjectToPublishServerFactory
                        .findById(getProcessContext(), project.getId(), mPServer.getId());
                
                
                assert(p2pServer != null): "Project2PublishServer can not be null";
                
                IPublishController ctl = (IPublishController)Util.getComponent(IPublishController.class);
                IAsset[] assets = null;
                
                // A null list passes null assets to the publish controller, which means the whole
                // site is published.
                if(urlList != null)
                {
                    assets = new IAsset[urlList.length];
                    
                    for(int i=0; i<urlList.length; i++)
                    {
                        // Each requested asset is looked up again in this context, keeping the
                        // order of the input array.
                        assets[i] = AssetFactory.findByExample(getProcessContext(), urlList[i]);
                    }
                }
                    
                // "golive_1.0" is passed both as the single format and as the only entry in the
                // format list.
                return ctl.publish(getProcessContext(), p2pServer, 
                        "golive_1.0", new String[]{"golive_1.0"}, 
                        assets, modified, false, settings);
            }
        };
        
        return glCtlCall.execute();
    }

    /**
     * Converts the export settings string into the publish option map.
     */
    HashMap convertToHashMap(String settings) throws BauhausException
    {
        try
        {
            // The settings string is percent-escaped and is decoded with the "UTF8" charset. If
            // that charset is missing, the error becomes a BauhausException with code 99.
            settings = PercentEscaping.unescape(settings, "UTF8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw Helper.createBauhausException(99, e.getMessage(), e);
        }
        
        // The ExportSettings object is parsed from the unescaped settings string.
        ExportSettings es = (ExportSettings)Settings.get(settings);
        
        // Some keys differ from their getters: honorPublishGroups comes from
        // getHonorPublishFolder, and honorPublishPages from getHonorPublishFiles. Flags are stored
        // as Boolean, hierarchy as Integer, and the three folder names as strings.
        HashMap map = new HashMap();
        
        map.put("stripSpecial" , new Boolean(es.getStripMLElements()));
        map.put("stripComments", new Boolean(es.getStripMLComments()));
        map.put("stripSpaces", new Boolean(es.getStripMLSpaces()));
        map.put("stripMediaFiles", new Boolean(es.getStripMediaFiles()));
        map.put("flattenScriptLib", new Boolean(es.getFlattenScriptLib()));
        map.put("hierarchy", new Integer(es.getHierarchy()));
        map.put("honorPublishGroups", new Boolean(es.getHonorPublishFolder()));
        map.put("honorPublishPages", new Boolean(es.getHonorPublishFiles()));
        map.put("mediaFolder", es.getMediaFolder());
        map.put("otherFolder", es.getOtherFolder());
        map.put("pagesFolder", es.getPagesFolder());
        map.put("publishOnlyReferenced", new Boolean(es.getPublishOnlyReferenced()));
        map.put("publishOrphan", new Boolean(es.getPublishOrphan()));
        map.put("showDialog", new Boolean(es.getShowDialog()));
        map.put("forcePublishComplete", new Boolean(es.getForcePublishComplete()));
        
        return map;
    }
}
