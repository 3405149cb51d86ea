package com.adobe.bauhaus.model.accesscontrol;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.model.ModelException;

/**
 * Functions to retrieve group instances.
 * <br>
 * This class implements a static factory to retrieve groups.
 *
 */
public final class GroupFactory
{

    // Implementation of the group factory to be used.
    private static IFactory instance;


    /**
     * Allows plug-ins to implement the group factory.
     * 
     */
    public interface IFactory
    {

        /**
         * Receives a name that is already Unicode-normalized by this class.
         */
        IGroup create(IProcessContext context, String name)
        throws ModelException;

        IGroup findByName(IProcessContext context, String string)
        throws ModelException;

    }

    /**
     * Creates the group factory instance.
     */
    private GroupFactory()
    {
        // The class only has static methods and is never instantiated.
        super();
    }
    
    /**
     * Replaces the factory implementation.
     * 
     * @param factory the factory implementation to set
     */
    public static void setFactory(IFactory factory)
    {
        // Replaces any cached factory; passing null starts a new lookup on the next call.
        instance = factory;
    }

    /**
     * Creates a group with the specified name.
     * 
     * @param context reference to the currently active process context
     * @param name of the created group
     * 
     * @return group reference
     * 
     * @throws ModelException initial load error
     */
    public static IGroup create (IProcessContext context, final String name)
    throws ModelException
    {
    	// The name is normalized so that differently composed forms of the same text map to one
    	// group.
    	return getInstance().create(context, Unicode.normalized(name));
    }

    /**
     * Returns the group instance that represents a certain group.
     * <br>
     * Implementation:<p>
     * The implementation should try to locate a group with the specified
     * name as the group, which must be unique message the system. 
     * 
     * @param context reference to the currently active process context
     * @param name name of the group to find.
     * 
     * @return the object that represents the group
     * 
     * @throws ModelException initial load error
     */
    public static IGroup findByName(IProcessContext context, String name)
    throws ModelException
    {
    	// Lookups normalize the name the same way create does, so names written in different
    	// Unicode forms still match.
    	return getInstance().findByName(context, Unicode.normalized(name));
    }

    /**
     * Same lazy, synchronized lookup as the other factories.
     */
    private static synchronized IFactory getInstance()
    {
        if (instance == null)
            try
            {
                instance = (IFactory) ComponentMgrFactory.getInstance()
                    .getExtension(IFactory.class);
            }
            catch (ComponentException e)
            {
                // The instance stays null after a failure, so the lookup is tried again.
                throw new BauhausRuntimeException(e);
            }
        return instance;
    }

}
