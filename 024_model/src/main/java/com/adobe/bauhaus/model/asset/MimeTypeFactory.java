package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.model.ModelException;

/**
 * Handles lifecycle (CRUD) of {@code IMimeType}s. Logic is provided by component
 * extension
 *
 */
public class MimeTypeFactory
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
    private MimeTypeFactory() {}

    /**
     * Replaces the factory in use; passing null makes the next call look it up again.
     */
    public static final void setFactory(final IFactory factory)
    {
        instance = factory;
    }


    public static final IMimeType findByName(final String name) throws ModelException
    {
        return getInstance().findByName(name);
    }

    /**
     * Returns the matching <code>IMimeType</code> instance for the given file
     * extension.
     *
     * @param extension The file extension.
     * @return The <code>IMimeType</code> instance.
     * @throws ModelException
     */
    public static final IMimeType findByExtension(final String extension)
            throws ModelException
    {
        return getInstance().findByExtension(extension);
    }

    /**
     * Returns the matching <code>IMimeType</code> instance for the given file
     * name. This will be extracted from the substring starting after the last
     * dot charater.
     *
     * @param filename The filename.
     * @return The <code>IMimeType</code> instance.
     * @throws ModelException
     */
    public static final IMimeType findByFilename(final String filename)
            throws ModelException
    {
        // Only the text after the last dot counts, so "a.tar.gz" is looked up as "gz", and "name."
        // as the empty extension.
        final int pos = filename.lastIndexOf('.');
        if (pos != -1)
        {
            // Try with file extension
            final String extension = filename.substring(pos + 1);
            // A null filename throws NullPointerException at the lastIndexOf call above, before
            // any lookup.
            IMimeType result = getInstance().findByExtension(extension);
            if (result == null)
                result = getInstance().findByName("application/unknown"); //$NON-NLS-1$
            return result;
        }

        // Names without any dot also get "application/unknown".
        return getInstance().findByName("application/unknown"); //$NON-NLS-1$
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
                final IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
                instance = (IFactory) componentMgr
                        .getExtension((factoryClass == null) ? factoryClass = loadClass("com.adobe.bauhaus.model.asset.MimeTypeFactory$IFactory")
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
        IMimeType findByName(final String name) throws ModelException;

        IMimeType findByExtension(final String extension) throws ModelException;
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
