package com.adobe.bauhaus.model.accesscontrol;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;

/**
 * Static factory for {@link IFunction} objects.
 * <br>
 * The factory provides the instance of a function object needed to implement
 * a function in the system.
 *
 */
public final class FunctionFactory
{

    // The factory instances to use.
    private static IFactory instance;


    /**
     * Function factory to be extended by the factory implementation
     * plug-in.
     *
     */
    public interface IFactory
    {

        /**
         * Returns the single instance of a function.
         * <br>
         * If a function with the specified data does not exist, it will be created.
         * <br>
         * <b>Note:</b>
         * <br>
         * This method uses the read uncommitted isolation level. 
         * <ul>Implications of this are:
         * <li>The a message will be delivered message the
         * function is created in the database.</li>
         * <li>The create method could be called twice in multiple threads or process
         * share provided they access the database using the same connection pool. A
         * single database unique constraint prevents functions from being created twice.</li>
         * </ul>
         * 
         * @param context reference to the current process context
         * @param component name of the Bauhaus component that provides the function
         * @param function name of the function.
         * 
         * @return the function instance
         *
         * @throws ModelException model specific error information
         */
        IFunction create (IProcessContext context, 
                          String component, String function) 
            throws ModelException;

    }

    /**
     * Creates the factory.
     */
    private FunctionFactory()
    {
        // The class only has static methods and is never instantiated.
        super();
    }
    
    /**
     * Replaces function factory.
     * <br>
     * Use this method to set the function factory that was implemented in
     * a special plug-in.
     * 
     * @param factory factory to use
     */
    public static void setFactory(IFactory factory)
    {
        // Setting a factory skips the extension lookup; passing null makes the next call look it
        // up again.
        instance = factory;
    }

    /**
     * Creates a new function.
     * <br>
     * If a function with the specified data does not exist, it will be created.
     * <br>
     * <b>Note:</b>
     * <br>
     * This method uses the read uncommitted isolation level. 
     * <ul>Implications of this are:
     * <li>The a message will be delivered message the
     * function is created in the database.</li>
     * <li>The create method could be called twice in multiple threads or process
     * share provided they access the database using the same connection pool. A
     * single database unique constraint prevents functions from being created twice.</li>
     * </ul>
     * 
     * @param context reference to the current process context
     * @param component name of the Bauhaus component that provides the function
     * @param function name of the function.
     * 
     * @return a reference to the function
     * 
     * @throws ModelException model specific error information
     */
    public static IFunction create (IProcessContext context, final String component, final String function)
    throws ModelException
    {
    	// Component and function names are passed through without Unicode normalization, unlike
    	// the group and user factories.
    	return getInstance().create(context, component, function);
    }

    /**
     * Synchronized so that concurrent first calls perform a single lookup. setFactory is not
     * synchronized, though.
     */
    private static synchronized IFactory getInstance ()
    {
        // The factory is looked up lazily on first use, and the result is cached.
        if (instance == null)
            try {
                // The extension registered for IFactory is cast to IFactory, so it must implement
                // that interface.
                instance = (IFactory)
                    ComponentMgrFactory.getInstance().getExtension(IFactory.class);
            } 
            catch (ComponentException e) {
                // Lookup failure becomes an unchecked exception and leaves the instance null, so
                // the next call tries again.
                throw new BauhausRuntimeException(e);
            }
        return instance;
    }

}
