package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.settings.ISettings;

/**
 * Handles lifecycle (CRUD) of {@code ISettings}.
 *
 */
public class SettingsFactory
{
    /**
     * Lazily filled by getInstance from the component manager unless setFactory installs a factory
     * first.
     */
    private static IFactory instance;
    static Class factoryClass;

    /**
     * Constructor.
     */
    private SettingsFactory() {}

    /**
     * Replaces the factory in use, including one already loaded; passing null makes the next call
     * look it up again.
     */
    public static final void setFactory(final IFactory factory)
    {
        instance = factory;
    }

    /**
     * Create the Settings persistent and update the {@link IAsset} reference
     * {@code asset} at the same time.
     *
     * @param context The process context.
     * @param asset The asset the settings will be coupled to.
     * @return The created, persistent representation of {@code ISettings}.
     * @throws ModelException
     */
    public static final ISettings create(final IProcessContext context, final IAsset asset)
    throws ModelException
    {
        // Settings are created for a given asset and not by name, so no Unicode normalization
        // applies here.
        return getInstance().create(context, asset);
    }

    public static final void delete(final IProcessContext context, ISettings settings)
    throws ModelException
    {
        getInstance().delete(context, settings);
    }

    /* **********************
     * INTERNALS
     * **********************/

    private static final synchronized IFactory getInstance()
    {
        // Synchronized so concurrent first calls perform the component lookup once; a
        // ComponentException surfaces as an unchecked BauhausRuntimeException.
        if (null == instance)
        {
            try
            {
                final IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
                instance = (IFactory) componentMgr
                        .getExtension((factoryClass == null) ? factoryClass = loadClass("com.adobe.bauhaus.model.asset.SettingsFactory$IFactory")
                                : factoryClass);
            }
            catch (ComponentException e)
            {
                throw new BauhausRuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Implemented by a component extension registered under this nested interface's class.
     */
    static public interface IFactory
    {
        ISettings create(final IProcessContext context, IAsset asset)
                throws ModelException;

        void delete(final IProcessContext context, ISettings settings)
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
