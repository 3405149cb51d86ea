package com.adobe.bauhaus.model.accesscontrol;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.unicode.Unicode;
import com.adobe.bauhaus.model.ModelException;

/**
 * Static factory for {@link IUser} objects.
 * 
 * 
 */
public class UserFactory
{

    /**
     * Cached implementation; null until it is set or looked up.
     */
    private static IFactory instance;


    /**
     * User factory to be extended by the factory implementation plug-in.
     * 
     * 
     */
    public interface IFactory
    {

        /**
         * Receives a user name that is already normalized.
         */
        IUser create(IProcessContext context, String userName)
            throws ModelException;


        /**
         * Looks up a user by its numeric identifier.
         */
        IUser findById(IProcessContext context, int id)
            throws ModelException;


        /**
         * Receives a user name that is already normalized.
         */
        IUser findByName(IProcessContext context, String userName)
            throws ModelException;


        /**
         * Returns all users.
         * 
         * @param context
         *            reference to currently active process context
         * @param includeDisabled
         *            include disabled users when set to <code>true</code>
         * @param includeInvisible
         *            include invisible users when set to <code>true</code>
         * 
         * @return array of IUser objects or null if no user exists
         * 
         * @throws ModelException
         *             model specific error information
         */
        IUser[] getUsers(IProcessContext context, boolean includeDisabled, boolean includeInvisible)
            throws ModelException;


        /**
         * Returns a user where attributes are used as query parameters It's by example
         * 
         * @param context
         *            reference to currently active process context
         * @param userExample
         *            IUser object[by example] when initialized the attributes are used as query parameters
         * 
         * @return an example of IUser 
         * 
         * @throws ModelException model specific error information
         */        
        IUser findByExample(IProcessContext context, IUser userExample)
        	throws ModelException;

    }


    /**
     * The class only has static methods and is never instantiated.
     */
    private UserFactory()
    {
    }


    /**
     * Replaces user factory.
     * <br>
     * Use this method to set the user factory provided in a special plug-in.
     * 
     * @param factory
     *            factory to use
     */
    public final static void setFactory(IFactory factory)
    {
        // Not synchronized, unlike getInstance.
        instance = factory;
    }


    /**
     * Create a new user.
     * 
     * @param context
     *            reference to the currently active process context
     * @param userName
     *            id of the user to add
     * 
     * @return a reference to the new IUser instance that represents the newly created user
     * 
     * @throws ModelException
     */
    public final static IUser create(IProcessContext context, String userName)
        throws ModelException
    {
        // The name is normalized so that names written in different Unicode forms refer to one
        // user.
        return getInstance().create(context, Unicode.normalized(userName));
    }


    /**
     * Returns an IUser instance with the supplied identity.
     * <br>
     * Implementatin:<br>
     * The implementation should return a list of users in rising id,
     * e.g.<br>
     * <ul>An example based implementation would return the in examples user in the order of
     * the identity of the user.</ul>
     * 
     * @param context
     *            reference to the currently active process context
     * @param id
     *            of the desired user
     * @return a reference to the IUser instance. Returns <code>null</code> if no user is found
     * @throws ModelException
     */
    public final static IUser findById(IProcessContext context, int id)
        throws ModelException
    {
        // Looks up the user by its numeric ID; no normalization is needed.
        return getInstance().findById(context, id);
    }


    /**
     * Returns an IUser instance with the supplied user ID.
     * <br>
     * Implementatin:<br>
     * The implementation returns the current user with the specified user ID. If
     * multiple users with the same ID exist, which should never happen, the implementor
     * is free to select one.
     * <br>
     * <b>Note:</b><br>
     * User accounts that are expired are filtered. 
     * 
     * @param context
     *            reference to the currently active process context
     * @param userName
     *            identity of the desired user
     * 
     * @return a reference to the IUser instance. Returns <code>null</code> if
     *         no user with the specified user ID is found
     * @throws ModelException
     */
    public final static IUser findByName(IProcessContext context, String userName)
        throws ModelException
    {
        // Normalized the same way as in create, so lookups match the stored names.
        return getInstance().findByName(context, Unicode.normalized(userName));
    }


    /**
     * Returns all users.
     * 
     * @param context
     *            reference to currently active process context
     * @param includeInvisible
     *            include all users if true, exclude invisible users if false
     * 
     * @return array of IUser objects or null if no user exists
     * 
     * @throws ModelException
     *             model specific error information
     */
    public final static IUser[] getUsers(IProcessContext context, boolean includeInvisible)
        throws ModelException
    {
        // Always includes disabled users.
        return getInstance().getUsers(context, true, includeInvisible);
    }


    /**
     * Returns enabled users. User which are disabled or expired are filtered.
     * 
     * @param context
     *            reference to currently active process context
     * @param includeInvisible
     *            include invisible users when set to <code>true</code>
     * 
     * @return array of IUser objects or null if no user exists
     * 
     * @throws ModelException
     *             model specific error information
     */
    public final static IUser[] getEnabledUsers(IProcessContext context, boolean includeInvisible)
        throws ModelException
    {
        // Excludes disabled users and keeps the caller's choice about invisible ones.
        return getInstance().getUsers(context, false, includeInvisible);
    }


    /**
     * Returns a user where attributes are used as query parameters It's by example
     * 
     * @param context
     *            reference to currently active process context
     * @return an example of IUser 
     * 
     * @throws ModelException model specific error information
     */        
    public final static  IUser findByExample(IProcessContext context, IUser userExample)
    throws ModelException
    {
        // The example user is passed through unchanged, without normalization.
        return getInstance().findByExample(context, userExample);
    }

    /**
     * Same lazy, synchronized lookup as the other factories.
     */
    private static final synchronized IFactory getInstance()
    {
        if (instance == null)
            try {
                instance = (IFactory) ComponentMgrFactory.getInstance().getExtension(IFactory.class);
            }
            catch (ComponentException e) {
                // Failure becomes an unchecked exception; the lookup is tried again on the next
                // call.
                throw new BauhausRuntimeException(e);
            }
        return instance;
    }

}
