/*
 * Static facade for creating, finding, listing and sizing projects that delegates every call to a
 * single IFactory implementation. The delegate comes from setFactory or, on first use, from the
 * component manager's extension for the IFactory class, and is then reused by all callers. Create
 * and name lookups pass names through Unicode normalization first; the remaining methods forward
 * their arguments unchanged.
 */
package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;

/**
 * Handles lifecycle (CRUD) of the {@code IProject} object and provides the
 * search-interface.
 */
public final class ProjectFactory
{
    /**
     * Delegate shared by all static methods; it stays null until setFactory runs or getInstance
     * fills it lazily.
     */
    private static IFactory instance;
    static Class factoryClass;

    /**
     * Constructor. Hide default constructor
     */
    private ProjectFactory() {}

    /**
     * A factory installed here before any other call means no component lookup ever happens;
     * passing null makes the next call look one up again.
     */
    public static void setFactory(IFactory factory)
    {
        instance = factory;
    }

    public static IProject create(final IProcessContext context, final String name,
            final IUser modificationUser) throws ModelException
    {
        // The name is normalized before creation, so a composed and a decomposed spelling of the
        // same text produce the same stored name.
        return getInstance().create(context, Unicode.normalized(name), modificationUser);
    }

    public static IProject findByName(final IProcessContext context, final String name)
    throws ModelException
    {
        // The same normalization as create is applied, so a lookup matches names in the form
        // create passed them on.
        return getInstance().findByName(context, Unicode.normalized(name));
    }

    public static IProject[] findByNameLike(final IProcessContext context,
            final String name) throws ModelException
    {
        return getInstance().findByNameLike(context, Unicode.normalized(name));
    }

    public static IProject findById(final IProcessContext context,
            final int id) throws ModelException
    {
        return getInstance().findById(context, id);
    }

    public static IProject findByExample(
            final IProcessContext context, final IProject exampleProject)
    throws ModelException
    {
        return getInstance().findByExample(context, exampleProject);
    }

    public static boolean exists(final IProcessContext context, final String name)
    throws ModelException
    {
        // The name is forwarded as given, without the Unicode normalization that create and
        // findByName apply.
        return getInstance().exists(context, name);
    }

    public static IProject[] projects(IProcessContext context)
    throws ModelException
    {
        return getInstance().projects(context);
    }

    public static IProject[] projects(IProcessContext context, boolean caching)
    throws ModelException
    {
        return getInstance().projects(context, caching);
    }

    public static long getContentSize(IProcessContext context, IProject project) throws ModelException
    {
    	return getInstance().getContentSize(context, project);
    }

    /**
     * The lock makes the null check and the assignment one step, so concurrent first callers
     * trigger a single lookup; a failing lookup is rethrown unchecked instead of as a
     * ModelException.
     */
    private static final synchronized IFactory getInstance()
    {
        if (null == instance)
        {
            try
            {
                IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
                // factoryClass is loaded only when still null and then reused, so later lookups
                // after a reset skip Class.forName.
                instance = (IFactory)componentMgr.getExtension((factoryClass == null) ?
                                                                factoryClass = loadClass("com.adobe.bauhaus.model.asset.ProjectFactory$IFactory")
                                                               : factoryClass);
            }
            catch (ComponentException ce)
            {
                throw new BauhausRuntimeException(ce);
            }
        }
        return instance;
    }


    /* **********************
     * INTERNALS
     * **********************/

    /**
     * The factory itself.
     */
    static public interface IFactory
    {
        IProject create(IProcessContext context, String name,
                IUser modificationUser) throws ModelException;

        IProject findByName(IProcessContext context, String name)
        throws ModelException;

        IProject[] findByNameLike(IProcessContext context, String name)
        throws ModelException;

        IProject findById(IProcessContext context, int id)
        throws ModelException;

        IProject findByExample(IProcessContext context,
                IProject exampleProject) throws ModelException;

        boolean exists(IProcessContext context, String name)
        throws ModelException;

        IProject[] projects(IProcessContext context) throws ModelException;

        IProject[] projects(IProcessContext context, boolean caching)
        		throws ModelException;

        long getContentSize(IProcessContext context, IProject project)
        		throws ModelException;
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
            // This Error is not a ComponentException, so it is not wrapped by getInstance and
            // propagates directly to the caller.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
