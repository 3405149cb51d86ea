package com.adobe.bauhaus.core;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;

import java.util.Locale;

/**
 * <code>ContextFactory</code> creates the <code>IProcessContext</code>
 * instances used by the system. <br>
 * The actual creation is delegated to an <code>IFactory</code>, which is
 * either set explicitly or looked up as an extension of the component manager.
 */
public class ContextFactory {
    /**
     * Only static methods are used, so the class is never instantiated.
     */
    private ContextFactory() {
    }

    /**
     * Factory should implement this interface 
     */
    public static interface IFactory {
        /**
         * Creates a context for the given login context and locale.
         */
        public IProcessContext create(Object loginContext, Locale theLocale);

        /**
         * Creates an anonymous context.
         */
        public IProcessContext createAnonymous();

        /**
         * Creates a context sharing the given context.
         * 
         * @param clientContext Context to be shared (might be an anonymous context)
         * @return the created context
         */
        public IProcessContext create(IProcessContext clientContext);
    }

    /**
     * delegate for create the new context
     */
    private static IFactory instance;

    /**
     * Sets the delegate for creating the context.
     * 
     * @param theDelegate
     *            IFactory implementation for create an context
     */
    public static final void setFactory(IFactory theDelegate) {
        // An explicit factory takes precedence; once set, getInstance never consults the component
        // manager. Passing null brings back the lookup.
        instance = theDelegate;
    }

    /**
     * Creates a new context.
     * 
     * @param loginContext
     *            login context of the user
     * @param locale
     *            client locale
     * @return the create context
     */
    public static final IProcessContext create(Object loginContext, Locale locale) {
        return getInstance().create(loginContext, locale);
    }
    
    /**
     * Create method for sharing an existing client context
     */
    public static IProcessContext create(IProcessContext clientContext) {
        return getInstance().create(clientContext);
    }

    /**
     * Creates an anonymous context.
     * @return a new anonymous client context
     */
    public static final IProcessContext createAnonymous() {
        return getInstance().createAnonymous();
    }

    /**
     * Synchronized, so the lazy lookup runs only once even with concurrent first callers; every
     * create call goes through this lock.
     */
    private static final synchronized IFactory getInstance() {
        if(instance == null) {
            try {
                // The factory comes from the component manager's extension for IFactory; a lookup
                // failure becomes an unchecked BauhausRuntimeException.
                instance = (IFactory) ComponentMgrFactory.getInstance().getExtension(
                                iFactoryClass != null ? iFactoryClass : (iFactoryClass = classForName("com.adobe.bauhaus.core.ContextFactory$IFactory")));
            } catch(ComponentException e) {
                throw new BauhausRuntimeException(e);
            }
        }
        return instance;
    }

static Class iFactoryClass;
    static Class classForName(java.lang.String s) {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
