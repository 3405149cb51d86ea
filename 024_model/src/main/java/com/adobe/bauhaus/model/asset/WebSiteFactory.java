package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;

/**
 * Class to provide access to the single {@link IWebSite} implementation.
 */
public final class WebSiteFactory
{
    /**
     * Lazily filled by getInstance from the component manager unless setFactory installs a factory
     * first; every public method delegates to it.
     */
    private static IFactory instance;
    static Class factoryClass;

    /**
     * Constructor. Hide default constructor
     */
    private WebSiteFactory() {}

    /**
     * Replaces the factory in use, including one already loaded; passing null makes the next call
     * look it up again.
     */
    public static final void setFactory(final IFactory factory)
    {
        instance = factory;
    }

    /**
     * Create a new {@link ISiteRootContainer}.
     *
     * @param context
     * @param modificationUser
     * @return The newly created {@link ISiteRootContainer}.
     * @throws ModelException
     */
    public static ISiteRootContainer createSiteRootContainer(
            final IProcessContext context, final IUser modificationUser)
            throws ModelException
    {
        return getInstance().createSiteRootContainer(context, modificationUser);
    }

    /**
     * Create a new {@link IWebSite}.
     *
     * @param context The process context.
     * @param name The new name.
     * @param modificationUser The new modification user.
     * @return The newly created instance of {@link IWebSite}.
     * @throws ModelException
     */
    public static IWebSite create(final IProcessContext context,
            final String name, final IUser modificationUser) throws ModelException
    {
        // This overload fires no asset-created event, unlike the overload that takes containers.
        return getInstance().create(context, Unicode.normalized(name), modificationUser);
    }

    /**
     * Create a new {@link IWebSite} from the given containers and fire an
     * asset-created event for it.
     *
     * @param context The process context.
     * @param parent The parent asset container.
     * @param content The content of this WebSite.
     * @param data The data of this WebSite.
     * @param generic The generic container.
     * @param name The new name.
     * @param modificationUser The modification user.
     * @return The newly created instance of {@link IWebSite}.
     * @throws ModelException
     */
    public static IWebSite create(final IProcessContext context,
            final IAssetContainer parent, final IAssetContainer content,
            final IAssetContainer data, final IAssetContainer generic,
            final String name, final IUser modificationUser)
            throws ModelException
    {
        // The name is Unicode-normalized before creation so it matches later normalized lookups.
        final IWebSite newWebSite = getInstance().create(context, parent, content, data,
                generic, Unicode.normalized(name), modificationUser);
        // The event fires only after creation succeeds; a ModelException thrown above skips it.
        // Both string arguments are passed as empty strings.
        AssetChangeSource.fireAssetCreated("", "", newWebSite);
        return newWebSite;
    }

    /**
     * Find an {@link IWebSite} by project and name.
     *
     * @param context  the process context
     * @param project
     * @param name
     * @return the website or null if it doesn't exist
     */
    public static IWebSite findByName(IProcessContext context,
            IProject project, String name) throws ModelException
    {
        // Unlike create, the name is passed on without Unicode normalization, so a differently
        // composed name may not match.
        return getInstance().findByName(context, project, name);
    }

    /**
     * Find all {@link IWebSite} by project and name.
     *
     * @param context  the process context
     * @param project
     * @param name search string
     * @return list of matching IWebSites
     * @throws ModelException
     */
    public static IWebSite[] findByNameLike(IProcessContext context,
            IProject project, String name) throws ModelException
    {
        // The search text is passed on without normalization either.
        return getInstance().findByNameLike(context, project, name);
    }

    /**
     * Find the WebSite by its id.
     *
     * @param context
     * @param id
     * @return the website or null if it doesn't exist
     */
    public static IWebSite findById(IProcessContext context, int id)
            throws ModelException
    {
        return getInstance().findById(context, id);
    }

    /**
     * Find the WebSites of all the projects
     *
     * @param context the process context
     * @return web sites
     */
    public static IWebSite[] findAll(final IProcessContext context)
    throws ModelException
    {
        return getInstance().findAll(context);
    }

    /**
     * Synchronized so concurrent first calls perform the component lookup once; a
     * ComponentException surfaces as an unchecked BauhausRuntimeException.
     */
    private static final synchronized IFactory getInstance()
    {
        if (null == instance)
        {
            try
            {
                final IComponentMgr componentMgr = ComponentMgrFactory
                .getInstance();
                instance = (IFactory) componentMgr
                .getExtension((factoryClass == null) ? factoryClass = loadClass("com.adobe.bauhaus.model.asset.WebSiteFactory$IFactory")
                        : factoryClass);
            }
            catch (ComponentException componentexception)
            {
                throw new BauhausRuntimeException(componentexception);
            }
        }
        return instance;
    }


    /* **********************
     * INTERNALS
     * **********************/

    static public interface IFactory
    {
        /**
         * Unlike the other factory methods this declares no ModelException, so implementations may
         * throw only unchecked exceptions.
         */
        ISiteRootContainer createSiteRootContainer(IProcessContext context,
                IUser modificationUser);

        IWebSite create(IProcessContext context, String name,
                IUser modificationUser) throws ModelException;

        IWebSite create(IProcessContext context, IAssetContainer parent,
                IAssetContainer content, IAssetContainer data,
                IAssetContainer generic, String name, IUser modificationUser)
        throws ModelException;

        IWebSite findByName(IProcessContext context, IProject project,
                String name) throws ModelException;

        IWebSite[] findByNameLike(IProcessContext context, IProject project,
                String name) throws ModelException;

        IWebSite findById(IProcessContext context, int id)
                throws ModelException;

        IWebSite[] findAll(IProcessContext context) throws ModelException;
    }

    // Resolves a class by name, failing with NoClassDefFoundError
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
