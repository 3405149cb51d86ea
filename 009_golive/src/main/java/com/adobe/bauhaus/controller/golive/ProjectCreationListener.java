/*
 * When a project is created, this listener builds a GoLive web site inside it. Optional creation
 * options come from a map stored in the process context under the ISiteCtl class key. It creates
 * "web-data" and "web-content" folders under the "files" root, adds a new site root, and builds an
 * IWebSite that ties these to the "generic" root. It then fills in site settings and special
 * folders, grants the Publisher project role, and may write an index.html homepage. The steps run
 * in a fixed order because settings and the homepage both need the site, and the homepage also
 * needs "/files/web-content".
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.ISaveContentRequestRemote;
import com.adobe.bauhaus.controller.golive.settings.Settings;
import com.adobe.bauhaus.controller.golive.settings.SpecialFolderSettings;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.controller.project.IProjectCreation;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.model.settings.ISettingsSection;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Special project creation handler, specific to GoLive.
 */
public class ProjectCreationListener implements IProjectCreation
{
    /**
     * Create handler.
     * 
     * @see com.adobe.bauhaus.controller.project.IProjectCreation#creation(com.adobe.bauhaus.core.IProcessContext,com.adobe.bauhaus.model.asset.IProject)
     */
    public IStatus creation(IProcessContext context, IProject project) 
        throws BauhausException 
    {       
        Boolean createHomepage = null;
        byte [] specialFolderdata = null;
        // The options map may be absent. In that case createHomepage stays null, so no homepage is
        // made, and specialFolderdata stays null, so the special folder names come from the
        // default settings.
        Map m = (Map)context.getAttribute(ISiteCtl.class);
        
        if(m != null)
        {
            // The "ch" entry must be a Boolean and the "sfs" entry a byte array, or these casts
            // throw ClassCastException.
            createHomepage = (Boolean)m.get("com.adobe.bauhaus.controller.golive.ch");
            specialFolderdata = (byte [])m.get("com.adobe.bauhaus.controller.golive.sfs");
        }
        
        IUser user = (IUser) context.getAttribute(IUser.class);
        
        IRootContainer fileRootContainer = project.getRootContainer("files");
        
        // The "files" root must also be an IFileContainer, or this cast throws ClassCastException.
        IFileContainer sharedItemsContainer = ((IFileContainer)fileRootContainer).newFileContainer("web-data", user);
        sharedItemsContainer.setAccessRight(0664);
        
        // createHomepage later finds this folder by the path "/files/web-content", so renaming it
        // here breaks homepage creation.
        IFileContainer webcontent = ((IFileContainer)fileRootContainer).newFileContainer("web-content", user);
        webcontent.setAccessRight(0664);
        
        IRootContainer siteRoot = WebSiteFactory.createSiteRootContainer(context, user);
        siteRoot.setAccessRight(0664);
        // The site root is only attached to the project here, after its access right is set.
        project.add(siteRoot);
        
        IRootContainer genericItemsContainer = project.getRootContainer("generic");
        genericItemsContainer.setAccessRight(0664);
        
        // The site takes the project's name. PublishCtl depends on this: it finds the project
        // again with ProjectFactory.findByName using the site's name.
        IWebSite site = WebSiteFactory.create(context, siteRoot, webcontent, sharedItemsContainer, 
                genericItemsContainer, project.getName(), user);
        
        // This check runs only when assertions are enabled. Otherwise a null site fails at the
        // first use in createDefaultSettings.
        assert(site != null): "site != null";
        
        // Settings come before the other steps because the special folders are created under
        // web-data from the names in those settings.
        createDefaultSettings(context, specialFolderdata, user, sharedItemsContainer, site);
        
        setAssignments(context, project, user);
        
        createHomePage(context, project, createHomepage, user, site);
        
        // The returned status carries only this component's id. Failures reach the caller as
        // thrown BauhausException or ModelException, not through the status.
        return new Status("com.adobe.bauhaus.controller.golive");
    }

    /**
     * Creates the homepage and registers it with the site if requested.
     */
    private void createHomePage(IProcessContext context, IProject project, Boolean createHomepage, IUser user,
            IWebSite site) throws BauhausException
    {
        // A null or FALSE option skips the homepage entirely.
        if(createHomepage != null && createHomepage.booleanValue())
        {
            IFile homepage = null;
            
            try
            {
                homepage = createHomepage(context, project, user);
            }
            catch(IOException e)
            {
                // An IOException from reading the template is only logged. The homepage then stays
                // null and is still passed to setHomepage. A BauhausException from saving is not
                // caught and propagates.
                Component.getInstance().getLog().fatal(this, e.getMessage(), e);
            }
            site.setHomepage(homepage, user);
        }
    }

    /**
     * Assigns the publisher role on the project to the creating user and all system administrators.
     */
    private void setAssignments(IProcessContext context, IProject project, IUser user) throws ModelException
    {
        // The set keeps the creator from being assigned twice when the creator is also a system
        // administrator, as long as IUser.equals treats the two as the same user.
        HashSet userSet = new HashSet();
        userSet.add(user);
        
        IUser[] users = UserFactory.getEnabledUsers(context, true);
        IRole sysAdminRole = RoleFactory.findByName("System Administrator");
        
        for(int i=0; i<users.length; i++)
        {
            // Users without a system role are skipped, which avoids calling equals on null.
            if(users[i].getSystemRole()!= null && users[i].getSystemRole().equals(sysAdminRole))
                userSet.add(users[i]);
        }
        
        IUserController uCtl = (IUserController)Util.getComponent(IUserController.class);
        String publishRoleName = "Publisher";
        IRole publishRole = RoleFactory.findByName(publishRoleName);
        // Every collected user gets the Publisher role on the new project through the user
        // controller, one call per user.
        for(Iterator iter = userSet.iterator(); iter.hasNext();)
            uCtl.assignProjectRoleToUser(context, project, (IUser)iter.next(), publishRole);
    }

    /**
     * Initializes the site settings and creates the special folders.
     */
    private void createDefaultSettings(IProcessContext context, byte[] specialFolderdata, IUser user,
            IFileContainer sharedItemsContainer, IWebSite site) throws BauhausException
    {
        // Defaults are set up first so that the "specialfolders" section exists when no data was
        // supplied.
        SettingsCtl.getInstance().initDefaultSettings(context, site);
        
        SpecialFolderSettings sfs;
        if(specialFolderdata==null)
        {
            // With no supplied data, the folder names are parsed from the default "specialfolders"
            // section value.
            ISettingsSection section = site.getSettings().getSection("specialfolders");
            sfs = (SpecialFolderSettings)Settings.get(section.getValue());
        }
        else
        {
            sfs = (SpecialFolderSettings) Settings.get(specialFolderdata);
            
            // The supplied settings are written back into the site as the "specialfolders"
            // section, serialized in the client locale, so the stored settings match the folders
            // created below.
            SettingsCtl.getInstance().setSettings(context, site, 
                    new ISettingsSection[]{ 
                        SettingsCtl.getInstance().new TempSettingsSection("specialfolders", 
                                Settings.get(sfs, context.getClientLocale())) });
        }
        
        // Nine folders are created under web-data, one for each folder name in the special folder
        // settings.
        sharedItemsContainer.newFileContainer(sfs.getSiteComponentsFolder(), user);
        sharedItemsContainer.newFileContainer(sfs.getSiteSnippetsFolder(), user);
        sharedItemsContainer.newFileContainer(sfs.getSmartObjectsFolder(), user);
        sharedItemsContainer.newFileContainer(sfs.getSiteTemplatesFolder(), user);
        sharedItemsContainer.newFileContainer(sfs.getSiteDesignsFolder(), user);
        sharedItemsContainer.newFileContainer(sfs.getSiteTrashFolder(), user);
        sharedItemsContainer.newFileContainer(sfs.getSiteStationeriesFolder(), user);
        sharedItemsContainer.newFileContainer(sfs.getQueriesFolder(), user);
        sharedItemsContainer.newFileContainer(sfs.getWebPackagesFolder(), user);
    }
    
    /**
     * Creates a simple html page from the homepage template
     * 
     * @param context
     * @param project
     * @param user
     * @return the created homepage file
     * @throws IOException
     * @throws BauhausException
     */
    IFile createHomepage(IProcessContext context, IProject project, IUser user) 
        throws IOException, BauhausException
    {
        StringBuffer template = new StringBuffer();
        
        // The resource is looked up relative to this class's package.
        InputStream is = getClass().getResourceAsStream("homepage.template");
        
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        
        String line = null;
        
        // readLine drops line terminators, so the template lines are joined with no newlines
        // between them.
        while((line = reader.readLine()) != null)
        {
            template.append(line);
        }
        
        // These four localized strings fill the template's {0} to {3} placeholders, in order:
        // encoding, generator, title, body. MessageFormat treats single quotes in the template as
        // quoting.
        Object[] arguments = new Object[]{
                Component.getInstance().getLocMessage(context.getClientLocale(), "homepage_encoding"),
                Component.getInstance().getLocMessage(context.getClientLocale(), "homepage_generator"),
                Component.getInstance().getLocMessage(context.getClientLocale(), "homepage_title"),
                Component.getInstance().getLocMessage(context.getClientLocale(), "homepage_body")};
                
        String locPage = MessageFormat.format(template.toString(), arguments);
        
        IAssetCtl assetCtl = (IAssetCtl)Util.getComponent(IAssetCtl.class);
        
        IFileContainer container = (IFileContainer)project.find("/files/web-content");
        
        IFile homepage = container.newFile("index.html", user);
        
        String comment = Component.getInstance().getLocMessage(context.getClientLocale(), "homepage_checkin_comment");
        // getBytes with no argument encodes with the platform default charset. The length passed
        // below is this byte count, not the character count.
        byte [] data = locPage.getBytes();
        
        ISaveContentRequestRemote saveRequest = assetCtl.createSaveContentRequestRemote();
        
        saveRequest.add(homepage, new ByteArrayInputStream(data), "text/html", 
                null, new Long(data.length));
        
        IStatus homepageStatus  = assetCtl.saveContent(context, comment, saveRequest, false, true, false);
        
        // A non-OK save status is thrown as a BauhausException, which createHomePage does not
        // catch.
        if(!homepageStatus.isOK())
            throw new BauhausException(homepageStatus);
        
        // The saved homepage is taken as the first asset recorded in the save status.
        return (IFile)assetCtl.getFirstAssetsFromStatus(homepageStatus);
    }
}
