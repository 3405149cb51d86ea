/*
 * Static entry point for creating, finding and deleting labels that forwards each call to one
 * IFactory implementation. That implementation is either installed through setFactory or looked up
 * from the component manager on first use, then kept in a static field for all later calls. Names
 * are Unicode-normalized before creation, and lookups work by id.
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
 * Handles lifecycle (CRUD) of labels
 *
 */
public final class LabelFactory
{
    private static com.adobe.bauhaus.model.asset.LabelFactory.IFactory instance;
    static Class factoryClass;

    /**
     * Constructor.
     */
    private LabelFactory() {}

    /**
     * Installing a factory before the first call leaves instance non-null, so getInstance skips
     * the component lookup; a later call replaces the delegate for every subsequent call.
     */
    public static void setFactory(final com.adobe.bauhaus.model.asset.LabelFactory.IFactory factory)
    {
        instance = factory;
    }

    public static ILabel create(final IProcessContext context, final String name,
            final String description, final IUser modificationUser,
            final ILabelAssetVersionSupplier supplier) throws ModelException
    {
        // The name is normalized so that equivalent Unicode spellings reach the implementation in
        // a single form.
        return getInstance().create(context, Unicode.normalized(name), description,
                modificationUser, supplier);
    }

    public static ILabel findById(final IProcessContext context, final Integer id)
    throws ModelException
    {
        return getInstance().findById(context, id);
    }

    public static ILabel findByExample(
            final IProcessContext context, final ILabel exampleLabel)
    throws ModelException
    {
        // Only the example's id is used, so its other fields have no effect; a null example fails
        // here with a NullPointerException before reaching the delegate.
        return getInstance().findById(context, exampleLabel.getId());
    }

    public static void deleteLabel(final IProcessContext context,
            final ILabel label) throws ModelException
    {
        getInstance().deleteLabel(context, label);
    }

    /**
     * The null check and assignment run under the class lock, so concurrent first calls perform
     * one lookup; a ComponentException surfaces as an unchecked BauhausRuntimeException.
     */
    private static final synchronized com.adobe.bauhaus.model.asset.LabelFactory.IFactory getInstance()
    {
        if (null == instance)
        {
            try
            {
                final IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
                // The string is the binary name of the nested IFactory interface, with '$'
                // separating it from LabelFactory; the resolved Class is cached in factoryClass so
                // Class.forName runs at most once.
                instance = (com.adobe.bauhaus.model.asset.LabelFactory.IFactory)componentMgr
                .getExtension((factoryClass == null) ? factoryClass = loadClass("com.adobe.bauhaus.model.asset.LabelFactory$IFactory")
                        : factoryClass);
            }
            catch (ComponentException e)
            {
                throw new BauhausRuntimeException(e);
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
        ILabel create(IProcessContext context, String name,
                String description, IUser modificationUser,
                ILabelAssetVersionSupplier supplier) throws ModelException;

        ILabel findById(IProcessContext context, Integer id)
        throws ModelException;

        void deleteLabel(IProcessContext context, ILabel label)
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
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
