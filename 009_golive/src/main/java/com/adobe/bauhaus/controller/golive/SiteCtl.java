/*
 * Implements the site controller operations: looking up websites, reading and setting a homepage,
 * creating, duplicating and deleting a site together with its project, cleaning up site files, and
 * changing the project's URL encoding. Each mutating operation wraps its work in an anonymous
 * GLCtlCall whose executeItem receives a unit of work and an item, and execute() runs it.
 * Read-only lookups call WebSiteFactory directly and turn a ModelException into its status.
 * cleanupSite chains copyListToRootSiteFolder, getUnreferencedFiles, moveListToTrashFolder and
 * syncLinkRef, steered by bit flags and a three-state Boolean. Results travel back as Status
 * objects, with found model objects attached as a ModelObjectPayload.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.asset.api.IAssetCMDRequest;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.golive.ctlcall.GLCtlCall;
import com.adobe.bauhaus.controller.golive.event.GLDirtyMapFactory;
import com.adobe.bauhaus.controller.golive.settings.Settings;
import com.adobe.bauhaus.controller.golive.settings.SpecialFolderSettings;
import com.adobe.bauhaus.controller.golive.util.SynchronizeColor;
import com.adobe.bauhaus.controller.golive.util.SynchronizeExternal;
import com.adobe.bauhaus.controller.golive.util.SynchronizeFont;
import com.adobe.bauhaus.controller.golive.util.SynchronizeLinkRef;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.controller.golive.visitors.Visitors;
import com.adobe.bauhaus.controller.link.ILinkController;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItemRef;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SiteCtl implements ISiteCtl
{
	 /**
	  * Treats '%' in name as a wildcard. A name of exactly "%" returns every website through
	  * findAll, which is not given the project. Any other name containing '%' (e.g. "news%") is
	  * matched with findByNameLike inside the project, and anything else is an exact lookup. name
	  * must not be null, because indexOf is called on it first.
	  */
	 public IStatus search(IProcessContext context,IProject project,  String name)
	 {

	     IStatus result = null;
		 try
		 {
		     IWebSite[] webSites = null;

             // Only the single-character case bypasses the project filter: "%" goes to findAll,
             // while "%%" or "a%" both go to findByNameLike.
             if (name.indexOf('%') != -1) {
                if (name.length() == 1) {
                    webSites = WebSiteFactory.findAll(context);
                } else {
                    webSites = WebSiteFactory.findByNameLike(context,project,name);
                }
            }
            else{
                // findByName may return null; in that case webSites stays null and no array is
                // built.
                IWebSite ws = WebSiteFactory.findByName(context,project,name);
                if(ws != null){
                    webSites = new IWebSite[] {ws};
                }
            }

		    result = new Status("com.adobe.bauhaus.controller.golive");
            // With no match the status is still OK but carries no payload, so callers must read a
            // missing payload as "not found" rather than as an error.
            if (webSites != null) ((Status)result).setPayload(new ModelObjectPayload(webSites));
		 }
		 catch(ModelException e)
		 {
			 result = e.getStatus();
		 }

		 return result;
     }

	
	 public IStatus setHomepage(IProcessContext context, IWebSite webSite , IAsset asset, IUser owner )
	 {
	     // The website is the single item handed to the call; the asset and owner are captured
	     // from the enclosing method instead.
	     GLCtlCall glCtlCall = new GLCtlCall(context,new Object[] {webSite}, "setHomepage", "fktname_sethomepage")
	     {

            public IStatus executeItem(IUnitOfWork uow,Object item)
            {
                // Re-reads the asset inside the unit of work so the stored object is changed, not
                // the caller's copy; a miss returns error 1520 carrying the asset URI.
                IAsset modAsset =  Util.findAsset(getProcessContext(),asset,false);
                if(modAsset == null)
                {
                    return Util.createStatus(getProcessContext(),"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1520,"resource_not_found",new Object[]{ asset.getURI().toString() }); 
                }
                
                // Checked before the cast below, because setHomepage accepts only an IFile; a
                // folder or other asset type yields error 1525.
                if (!(modAsset instanceof IFile)){
                    return Util.createStatus(getProcessContext(),"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1525,"homepage_must_be_file",new Object[]{ asset.getURI().toString() }); 
                }
                
                IWebSite modWebSite = null;
                try {
                    // The site is also reloaded by id inside the unit of work; a lookup failure
                    // returns the exception's own status unchanged.
                    modWebSite = WebSiteFactory.findById(getProcessContext(),webSite.getId());
                } catch (ModelException e) {
                    return e.getStatus();
                }

                if(modWebSite == null){
                        return Util.createStatus(getProcessContext(),"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1510,"website_not_found_for_id",new Object[]{ webSite.getId() }); 
                }                


                // Marks the site as dirty under the key "site" before its homepage reference is
                // replaced.
                SiteCtl.this.signalDirtyMap(modWebSite);
                // setHomepage hands back the previous file reference, which is removed from the
                // unit of work so only the new reference remains stored.
                IFileItemRef oldHomepage = modWebSite.setHomepage((IFile)modAsset,owner);
                uow.deleteObject(oldHomepage);
                return new Status("com.adobe.bauhaus.controller.golive");                
            }
	         
	     };
	     return glCtlCall.execute();
	 }

	
	 /**
	  * Loads the site by id. An existing site without a homepage gives a plain OK status with no
	  * payload, while an unknown id gives error 1510. Callers therefore tell "no homepage" from
	  * "no site" by the status severity, not by the payload.
	  */
	 public IStatus getHomepage(IProcessContext context, IWebSite webSite )
	 {
		IStatus result = null;
		IWebSite modWebSite = null;
		try {
		    modWebSite = WebSiteFactory.findById(context,webSite.getId());
		} catch (ModelException e) {
		    return e.getStatus();
		}

		if(modWebSite!=null)
		{
		    IFile homepage = modWebSite.getHomepage();

	        if(homepage != null){
	            result = new Status("com.adobe.bauhaus.controller.golive");
	            ((Status)result).setPayload(new ModelObjectPayload(homepage));
	        }
	        else{
	            result = new Status("com.adobe.bauhaus.controller.golive");
	        }
		}
		else{
            result = Util.createStatus(context,"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1510,"website_not_found_for_id",new Object[]{ webSite.getId() }); 
		}

		return result;
	 }

	
	 /**
	  * Returns the site with this id as the payload of an OK status. A missing site gives error
	  * 1510 with the id boxed as its argument, and a ModelException gives that exception's status.
	  */
	 public IStatus get(IProcessContext context,int webSiteId)
	 {
		try
		{
		    IWebSite webSite = WebSiteFactory.findById(context,webSiteId);
		    IStatus result = null;
            if(webSite == null){
               result = Util.createStatus(context,"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1510,"website_not_found_for_id",new Object[]{ new Integer(webSiteId) }); 
            }
            else
            {
                result = new Status("com.adobe.bauhaus.controller.golive");
                ((Status)result).setPayload(new ModelObjectPayload(webSite));
            }
			return result;
		}
		catch(ModelException e)
		{
			IStatus errorStatus = e.getStatus();
			return errorStatus;
		}
	 }

	 
	 /**
	  * Creates a site by creating a project through the project controller and then returning the
	  * website that the new project contains.
	  */
	 public IStatus newSiteWithSpecialFolder(IProcessContext context, String siteName, String infoText, boolean createHomepage, byte[] specialFolderSettings)
	 {
		GLCtlCall ctlCall = new GLCtlCall(context, new Object[] {siteName}, "newWebsite", "fktname_newwebsite")
		{
			public IStatus executeItem(IUnitOfWork uow, Object item) throws ModelException, BauhausException
			{
				IStatus status = null;
				try
				{
				    // LinkedHashMap keeps the insertion order: first the special-folder settings
				    // bytes, then the createHomepage flag.
				    Map params = new LinkedHashMap();
				    params.put("com.adobe.bauhaus.controller.golive.sfs",specialFolderSettings);				    
				    params.put("com.adobe.bauhaus.controller.golive.ch",new Boolean(createHomepage));				    				    
				    // The map is published on the process context under ISiteCtl.class only for
				    // the duration of createProject. The finally block removes it, so it never
				    // outlives the call, even when createProject throws.
				    getProcessContext().addAttribute(ISiteCtl.class,params);
				    
					IProjectController pCtl = (IProjectController)Util.getComponent(IProjectController.class);
					status = pCtl.createProject(getProcessContext(), siteName, infoText, true, null);
				}
				finally
				{
					getProcessContext().removeAttribute(ISiteCtl.class);
				}

				// A failed createProject status is returned as is; only an OK status goes on to
				// look up the website.
				if(status.isOK())
				{
					IProject[] projects = Visitors.getProjects(status);
					// Exactly one project must come back; zero, several or none at all are all
					// reported as error 99 "error_create_project".
					if(projects == null || projects.length != 1)
					{
						return Util.createStatus(getProcessContext(), "com.adobe.bauhaus.controller.golive", IStatus.ERROR,
								99, "error_create_project", null);
					}
					
					// The website sits at the path sites/<project name> inside the new project,
					// e.g. sites/Shop for a project named Shop.
					IWebSite webSite = (IWebSite)projects[0].find(Path.newInstance("sites").append(projects[0].getName(), false));
					status = createStatusOK(0, webSite);
				}
				return status;
			}
		};
		return ctlCall.execute();
	 }

     /**
      * Looks up the stored site by the id of websiteNew and returns that stored site in an OK
      * status, or error 1510 when the id is unknown.
      */
     public IStatus save(IProcessContext context,IWebSite websiteNew)
     {
        GLCtlCall glCtlCall = new GLCtlCall(context, new Object[] {websiteNew}, "saveSite", "fktname_savesite")
        {
            public IStatus executeItem(IUnitOfWork uow,Object item) throws com.adobe.bauhaus.accesscontrol.AccessControlException, ModelException, BauhausException 
            {
                IWebSite webSite = WebSiteFactory.findById(context, websiteNew.getId());
                if(webSite == null){
                    return Util.createStatus(context, "com.adobe.bauhaus.controller.golive", IStatus.ERROR,
                            1510, "website_not_found_for_id", new Object[]{ websiteNew.getId() }); 
                }
                return createStatusOK(0, webSite);
            }
        };
        return glCtlCall.execute();
    }

     
     /**
      * Copies the project behind a site under destSiteName and returns the website found in the
      * copy. The source name is taken from the site, or, when that is null, from the site stored
      * under its id.
      */
     public IStatus duplicateSite(IProcessContext context, IWebSite site, String destSiteName, String siteInfo)
     {
        assert site != null : "site must not be null";
        assert destSiteName != null : "destSiteName must not be null";

        GLCtlCall glCtlCall = new GLCtlCall(context, new Object[] {site}, "duplicateSite", "fktname_duplicatesite") 
        { 
            public IStatus executeItem(IUnitOfWork uow,Object item) throws com.adobe.bauhaus.accesscontrol.AccessControlException, ModelException, BauhausException  
            { 
                String siteNameSrc = site.getName();
                if (siteNameSrc == null)
                {
                    // A null id is looked up as 0; if no site is found for it, the result is error
                    // 1510.
                    int siteId = site.getId() != null ? site.getId().intValue() : 0;
                    IWebSite siteSrc = WebSiteFactory.findById(context, siteId);
                    if (siteSrc == null)
                    {
                        return Util.createStatus(context,"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1510,"website_not_found_for_id",new Object[]{ site.getId() });    
                    }
                    siteNameSrc = siteSrc.getName();
                }
                
                // get Orig. Projekt
                IProject projectSrc = ProjectFactory.findByName(context,siteNameSrc);
                // The project is located by the site's name, so a site and its project are
                // expected to share that name.
                if (projectSrc == null)
                {
                    return Util.createStatus(context,"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1515,"website_not_found_for_name",new Object[]{ site.getName() });         
                }

                // Projekt duplizieren
                IProjectController prjCtl = (IProjectController)Util.getComponent(IProjectController.class);
                IStatus status = prjCtl.copyProject(context, projectSrc, destSiteName);

                // A failed copyProject status is passed straight back; an OK status must carry
                // exactly one project, otherwise error 99 is returned with the source project id.
                if (status.isOK())
                {
                    IProject[] projectCopys = Visitors.getProjects(status);
                    if (projectCopys == null || projectCopys.length != 1)
                    {
                        return Util.createStatus(context, "com.adobe.bauhaus.controller.golive", IStatus.ERROR,
                                99, "error_duplicate_project", new Object[] {projectSrc.getId()});
                    }

                    // Name der internen Website im duplizierten Projekt ändern (kein move)
                    IProject projectCopy = projectCopys[0];
                    // The project copy already names its website after the new project; it is
                    // renamed in place instead of moved.
                    IWebSite webSiteCopy = (IWebSite)projectCopy.find(Path.newInstance("sites").append(destSiteName));
                    // The website found at sites/destSiteName is given the new name as well before
                    // it is returned.
                    webSiteCopy.setName(destSiteName);

                    return createStatusOK(0, webSiteCopy);
                }

                return status;
            } 
        }; 
        return glCtlCall.execute(); 
     }

     
     /**
      * Deletes a site and then its project. When the id is known, the site is loaded and deleted
      * by id and its stored name is used to find the project. Otherwise the project is found by
      * the given name and the site is then found inside it. Either way, prjCtl.deleteProject
      * performs the last step and its status is the result.
      */
     public IStatus delete(IProcessContext context, IWebSite site)
     {
         assert site != null : "site must not be null";
         assert site.getId() != null || site.getName() != null : "site.getId() != null || site.getName() != null";

         GLCtlCall glCtlCall = new GLCtlCall(context, new Object[] {site}, "duplicateSite", "fktname_duplicatesite") 
         { 
             public IStatus executeItem(IUnitOfWork uow, Object item) throws com.adobe.bauhaus.accesscontrol.AccessControlException, ModelException, BauhausException  
             { 
                 // The site is read back from item, which is the single element given in the
                 // constructor array.
                 String siteName = ((IWebSite)item).getName();
                 Integer siteId = ((IWebSite)item).getId();

                 IWebSite webSite = null;
                 boolean isDeleted = false;

                 if (siteId != null)
                 {
                     // ist die ID bekannt, wird die Site direkt gelöscht
                     webSite = WebSiteFactory.findById(getProcessContext(), siteId != null ? siteId.intValue() : 0);
                     if (webSite == null)
                     {
                         return Util.createStatus(getProcessContext(),"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1510,"website_not_found_for_id",new Object[]{ siteId });         
                     }
                     // The stored name replaces the caller's name, so the project lookup below
                     // uses the name actually held for that id.
                     siteName = webSite.getName();
                     
                     // lösche jetzt Site
                     webSite.delete();
                     isDeleted = true;
                 }

                 // get Orig. Projekt
                 IProject project = ProjectFactory.findByName(getProcessContext(), siteName);
                 // On the id path, the website has already been deleted when this check fails and
                 // returns error 1530.
                 if (project == null)
                 {
                     return Util.createStatus(getProcessContext(),"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1530,"project_not_found",new Object[]{ siteName });         
                 }

                 // Only the name-only path reaches this block, and it needs both the project and a
                 // website of the same name inside it, otherwise error 1515.
                 if (!isDeleted)
                 {
                     webSite = WebSiteFactory.findByName(getProcessContext(), project, siteName);
                     if(webSite == null){
                         return Util.createStatus(getProcessContext(),"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1515,"website_not_found_for_name",new Object[]{ siteName });         
                     }
                        
                     // websiteobjekt löschen
                     webSite.delete();
                 }

                 // Projekt löschen
                 IProjectController prjCtl = (IProjectController)Util.getComponent(IProjectController.class);
                 return prjCtl.deleteProject(getProcessContext(), project, false);
             } 
         }; 
         return glCtlCall.execute(); 
     }     

	
	 /**
	  * flagint is a bit set of CleanUpSite options. isCopyList has three states: null computes the
	  * copy and delete lists and may return one for display; TRUE means the item array is the
	  * confirmed copy list; FALSE means the item array is the confirmed delete list and the copy
	  * step is skipped. For example, with COPY_VALID_ORPHAN_FILE and SHOW_VALID_ORPHAN_FILE set
	  * and isCopyList null, a non-empty orphan list comes back as CONTAINS_COPYLIST and nothing is
	  * changed yet.
	  */
	 public IStatus cleanupSite(IProcessContext context, final IWebSite site, final int flagint, final IAsset[] assets, final Boolean isCopyList)
	 {
		GLCtlCall gCall = new GLCtlCall(context, new Object[] {assets}, "cleanupSite", "fktname_cleanupsite") {
			public IStatus executeItem(IUnitOfWork uow, Object item) throws AccessControlException,	ModelException, BauhausException
			{
				Boolean copyList = isCopyList;
				IWebSite internalWebSite = (IWebSite)Util.findAsset(getProcessContext(), site, false);

				// The copy step runs only when its flag is set and isCopyList is null or TRUE.
				if((flagint & IGLConstants.CleanUpSite.COPY_VALID_ORPHAN_FILE) != 0 && (copyList == null || copyList == true))
				{
					IAsset[] assets = null;
					// With no list supplied, the valid orphan references are fetched from the
					// resource link controller; otherwise the caller's array is used.
					if(copyList == null)
					{
						IResourceLinkCtl rCtl = (IResourceLinkCtl)Util.getComponent(IResourceLinkCtl.class);
						IStatus status = rCtl.getValidOrphanRefs(getProcessContext(), internalWebSite, false);
						IAssetCtl aCtl = (IAssetCtl)Util.getComponent(IAssetCtl.class);
						assets = aCtl.getAssetsFromStatus(status);
					}
				    else
					{
				        assets =  (IAsset[])item;
					}
					// Showing only happens on the first pass (copyList null) and only for a
					// non-empty list; an empty list falls through to the later steps.
					if((flagint & IGLConstants.CleanUpSite.SHOW_VALID_ORPHAN_FILE) != 0 && copyList == null && assets != null && assets.length > 0)
					{
						Status status = new Status("com.adobe.bauhaus.controller.golive", IStatus.OK, ISiteCtl.CONTAINS_COPYLIST, "");
                        status.setPayload(new ModelObjectPayload(assets));
                        return status;
					}

					if(assets != null && assets.length > 0)
					{
					    // A failed copy stops the cleanup and returns that status before any
					    // deletion or link synchronisation.
					    IStatus status = copyListToRootSiteFolder(getProcessContext(), internalWebSite, assets);
						if(!status.isOK()) return status;
						item = null;
					}
				}

				if((flagint & IGLConstants.CleanUpSite.REMOVE_UNREFERENCED_FILES) != 0)
				{
					IAsset[] assets = null;
					// Only a FALSE isCopyList uses the caller's array as the delete list; null or
					// TRUE recomputes it from the site after any copying above has run.
					if(copyList != null && copyList.booleanValue() == false)
					{
					    assets =  (IAsset[])item;
					}
					else
					{
					    assets =  getUnreferencedFiles(getProcessContext(), internalWebSite);
					}
					// The delete list is offered for confirmation as CONTAINS_DELETELIST only when
					// it was computed here and is non-empty; a confirmed list (FALSE) goes
					// straight to the trash.
					if((flagint & IGLConstants.CleanUpSite.SHOW_UNREFERENCED_FILES) != 0 && (copyList == null || copyList == true) && assets != null && assets.length > 0)
					{
						Status status = new Status("com.adobe.bauhaus.controller.golive", IStatus.OK, ISiteCtl.CONTAINS_DELETELIST, "");
						status.setPayload(new ModelObjectPayload(assets));
						return status;
					}

					if(assets != null && assets.length > 0)
					{
                    	moveListToTrashFolder(getProcessContext(), internalWebSite, assets);
					}
				}

				// Reached whenever no earlier step returned, so link synchronisation follows every
				// completed cleanup with the same flags.
				syncLinkRef(getProcessContext(), internalWebSite, flagint);

				return new Status("com.adobe.bauhaus.controller.golive");                
			}
		};
		return gCall.execute();
	 }

	/**
	 * Diese Methode verschiebt die angegebene Liste von Assets in einen speziellen (nämlich den Trash) Ordner. Das Ziel wird laut
	 * Einstellungen ausgelesen.
	 */
	 public void moveListToTrashFolder(IProcessContext context, IWebSite site, IAsset[] assets) throws BauhausException
	 {
	    // The trash folder name comes from the site's "specialfolders" settings and is
	    // percent-decoded as UTF-8; if decoding throws, the undecoded name is kept. The folder is
	    // looked up only as a direct child of the site's data folder. When the name is null or no
	    // such child exists, the method returns without moving anything and without error.
	    IAssetContainer dataFolder = (IAssetContainer)site.getData().getReferencedAsset();
         ISettingsCtl sCtl = (ISettingsCtl)Util.getComponent(ISettingsCtl.class);
         IStatus status = sCtl.getSettings(context, site, new String[] {"specialfolders"});
         SpecialFolderSettings specialFolders = (SpecialFolderSettings)Settings.get(Visitors.getSettingsSection(status));
         String trashFolderName = specialFolders.getSiteTrashFolder();
		 try
		 {
		    trashFolderName = Unicode.getUTF8PercentDecoded(trashFolderName);
		 }
		 catch(Exception e) {}

		 if(trashFolderName != null)
		 {
			 IAssetContainer trashFolder = (IAssetContainer)dataFolder.getChildByName(trashFolderName);
			 if(trashFolder != null)
			 {
				IAssetCtl aCtl = (IAssetCtl)Util.getComponent(IAssetCtl.class);

				IAssetCMDRequest cmdReq = aCtl.createAssetCMDRequest();
				cmdReq.setDestParent(trashFolder);

				// All assets go into one move request and keep their own names in the trash
				// folder.
				for(int i = 0; i < assets.length; i++)
				{
				    cmdReq.add(assets[i], assets[i].getName(), true, null, null);
				}
				aCtl.move(context, cmdReq);
                return;
			 }
		 }
	 }


	 /**
	  * Verschiebt die mitgegebenen Assets in einen neu angelegten Ordner im Webinhalts-Ordner und kopiert sie
	  * anschliessend unter ihrem alten Namen an ihren alten Ort zurück.
	  */
	 public IStatus copyListToRootSiteFolder(IProcessContext context, IWebSite site, IAsset[] assets) throws PersistenceException, com.adobe.bauhaus.model.ModelException
	 {	    
        // Creates a fresh folder in the web content folder, named NewFolder, NewFolder1 and so on,
        // whichever is free first. Each asset is moved into it under a unique name and then copied
        // back to its old parent under its old name. Afterwards the original object lives in the
        // new folder and a copy occupies its former place. The folder owner is the user stored on
        // the context under IUser.class.
        IAssetCtl aCtl = (IAssetCtl)Util.getComponent(IAssetCtl.class);

        IFileContainer webContentFolder = (IFileContainer)site.getContent().getReferencedAsset();

        String newFolderName = generateCountedName(webContentFolder, "NewFolder", "");
        IUser user = (IUser) context.getAttribute(IUser.class);
        IAsset newFolder = webContentFolder.newFileContainer(newFolderName, user);

	    for (int i = 0; i < assets.length; i++) {
	        
            // Assets that are not internal are replaced in the caller's array by their stored
            // counterpart, so the array is changed in place.
            if (!assets[i].isInternal())
            {
                assets[i] = AssetFactory.findByExample(context, assets[i]);
            }
            
            // move asset to new folder

            String oldFileName = assets[i].getName();
            // The old parent and name are captured before the move, because the move changes both.
            IAssetContainer oldCont = assets[i].getParent();
            IAssetCMDRequest moveAssetReq = aCtl.createAssetCMDRequest();

            moveAssetReq.setDestParent((IAssetContainer)newFolder);
            // Unique within the new folder, e.g. a second index.html arriving there becomes
            // index1.html.
            String newFileName = generateNewFileName((IAssetContainer)newFolder,assets[i].getName());
            moveAssetReq.add(assets[i],newFileName,false,null,null);
            IStatus tmpStatus = aCtl.move(context, moveAssetReq);
            // A failed move returns at once; assets earlier in the array have already been moved
            // and copied back.
            if(!tmpStatus.isOK()) return tmpStatus;
            // The copy-back works on the asset that the move status reports, not on the pre-move
            // object.
            IAsset newAsset = aCtl.getFirstAssetsFromStatus(tmpStatus);

            // copy asset back to old folder with old filename 

            IAssetCMDRequest renameAssetReq = aCtl.createAssetCMDRequest();
            renameAssetReq.setDestParent(oldCont);
            renameAssetReq.add(newAsset,oldFileName,true,null,null);
            aCtl.copy(context,renameAssetReq);

        }

	    return new Status("com.adobe.bauhaus.controller.golive");                
	 }

     /**
      * Splits at the last dot so the counter goes before the extension: "a.b.html" with "a.b.html"
      * taken becomes "a.b1.html". A name without a dot gets the counter at the end, and
      * ".htaccess" splits into an empty base, so it becomes "1.htaccess".
      */
     private String generateNewFileName(IAssetContainer assetContainer,String name)
     {
         int dot = name.lastIndexOf('.');
         if (dot == -1) return generateCountedName(assetContainer,name,"");
         else return generateCountedName(assetContainer,name.substring(0,dot),name.substring(dot));
     }

     /**
      * Tries the bare name first, then suffixes 1, 2, 3 and so on, and returns the first name with
      * no child in the container. With NewFolder and NewFolder1 present the result is NewFolder2;
      * a "0" suffix is never produced.
      */
     private String generateCountedName(IAssetContainer assetContainer,String name,String extension)
     {
         int count = 0;
         while (assetContainer.getChildByName(name+(count==0?"":String.valueOf(count))+extension) != null) count++;
         return name+(count==0?"":String.valueOf(count))+extension;
     }
	

	/**
	 * Diese Methode holt sich alle Assets, die direkt oder indirekt von der Homepage referenziert werden.
	 * Diese Liste wird gegen alle Assets im Inhaltsordner geprueft und eine Liste von nicht referenzierten Assets zurückgegeben.
	 * Dabei werden Ordner (als Container) immer ignoriert.
	 */

	 public IAsset[] getUnreferencedFiles(IProcessContext context, IWebSite site)
	 {
		IResourceLinkCtl rCtl = (IResourceLinkCtl)Util.getComponent(IResourceLinkCtl.class);
		IAsset homepage = site.getHomepage();
		List resList = new LinkedList();

		IStatus status = null;
		if(homepage != null)
		{
			status = rCtl.getReferencedAssets(context, homepage, Integer.MAX_VALUE);

			IAssetCtl aCtl = (IAssetCtl)Util.getComponent(IAssetCtl.class);

			IAsset[] refAssets = aCtl.getAssetsFromStatus(status);
			IAsset contentFolder = site.getContent().getReferencedAsset();

			Set refSet = new HashSet(Arrays.asList(refAssets));
			refSet.add(homepage);

			status = aCtl.getSubAssets(context, contentFolder, Integer.MAX_VALUE, false);
			IAsset[] assets = aCtl.getAssetsFromStatus(status);

			for(int i = 0; i < assets.length; i++)
			{
				if (!refSet.contains(assets[i]) && !assets[i].isContainer())
				{
					resList.add(assets[i]);
				}
			}
		}

		return (IAsset[]) resList.toArray(new IAsset[resList.size()]);
	}


    /**
     * Synchronisiert die LinkRefs der Farben, Schriftarten und externen Referenzen, jeweils gesteuert durch die Flags.
     */

	public void syncLinkRef(IProcessContext context, IWebSite webSite, int flags) {
		SynchronizeLinkRef s = null;

		/* LinkRef synchronisieren der Farben */
		s = new SynchronizeColor(context, webSite, ((flags & IGLConstants.CleanUpSite.ADD_USED_COLORS) != 0), ((flags & IGLConstants.CleanUpSite.REMOVE_UNUSED_COLORS) != 0));
		s.execute();

		/* LinkRef synchronisieren der Schriftarten */
		s = new SynchronizeFont(context, webSite, ((flags & IGLConstants.CleanUpSite.ADD_USED_FONTS) != 0), ((flags & IGLConstants.CleanUpSite.REMOVE_UNUSED_FONTS) != 0));
		s.execute();

		/* LinkRef synchronisieren des ExternalRef */
		s = new SynchronizeExternal(context, webSite, ((flags & IGLConstants.CleanUpSite.ADD_USED_EXTERNALS) != 0), ((flags & IGLConstants.CleanUpSite.REMOVE_UNUSED_EXTERNALS) != 0));
		s.execute();
	}

	/**
	 * Ändern der URL Encoding einer Site
	 * @param context
	 * @param webSite
	 * @param oldEnc	alte Encoding
	 * @param newEnc	neue Encoding
	 * @return
	 */
	public IStatus changeURLEncoding(IProcessContext context, IWebSite webSite, URIEncoding oldEnc, URIEncoding newEnc)
	{
		IStatus status = null;
		try {

		    ILinkController lCtl = (ILinkController) Util.getComponent(ILinkController.class);
		    IWebSite site = (IWebSite)AssetFactory.findByExample(context,webSite);

		    if (site == null)
		    {
                return Util.createStatus(context,"com.adobe.bauhaus.controller.golive",IStatus.ERROR,1510,"website_not_found_for_id",new Object[]{ webSite.getId() });    

		    }

		    status = lCtl.changeURIEncoding(context, site.getProject(), oldEnc, newEnc);
		}
		catch(ModelException e)
		{
			status = e.getStatus();
		}
		return status;
	}
	
    /**
     * Neuzuweisen der URL Encoding einer Site
     * @param context Prozesskontext
     * @param webSite Site, deren Projekt die Encoding neu zugewiesen bekommt
     * @param enc Encoding, die zugewiesen werden soll
     * @return IStatus
     */
	public IStatus reassignURLEncoding(IProcessContext context, IWebSite webSite, URIEncoding enc)
	{
		IStatus status = null;
		try {
		    ILinkController lCtl = (ILinkController) Util.getComponent(ILinkController.class);
		    IWebSite site = (IWebSite)AssetFactory.findByExample(context,webSite);

		    if (site == null)
		    {
                return Util.createStatus(context, "com.adobe.bauhaus.controller.golive", IStatus.ERROR, 
                        1510, "website_not_found_for_id", new Object[]{ webSite.getId() });
		    }

		    status = lCtl.reassignURIEncoding(context, site.getProject(), enc);
		}
		catch(ModelException e)
		{
			status = e.getStatus();
		}
		return status;
	}
	

    private void signalDirtyMap(IWebSite webSite)
    {
        // Uses the shared GLDirtyMapFactory instance and the key "site", which is the same for
        // every site.
        GLDirtyMapFactory.getInstance().signal(webSite,"site");
    }    
    private IUserController userCtl;
    /**
     * Returns userCtl when it is set; otherwise asks the component manager for the IUserController
     * extension, wrapping a ComponentException in a BauhausRuntimeException so callers need not
     * declare it.
     */
    IUserController getUserCtl() {
        if (userCtl != null) return userCtl;
        try {
            IComponentMgr mgr = ComponentMgrFactory.getInstance();
            return (IUserController)mgr.getExtension(IUserController.class);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
            
    }
	
	
}
