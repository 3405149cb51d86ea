/*
 * Digester rule that, for the body text of a user element, resolves a user by name and can record
 * that user as a project user assignment. Lookup checks a cache held by this rule, then asks the
 * server through UserFactory, and finally creates a new user. Only newly created users go into the
 * cache. When assignments are restored, the assignment is added to the ProjectImport root and
 * pushed onto the digester stack, so rules for nested elements, such as the role rule, act on it.
 */
package com.adobe.bauhaus.controller.backup.internal.restore.rules;

import com.adobe.bauhaus.controller.backup.internal.ProjectImport;
import com.adobe.bauhaus.controller.backup.internal.UserAssignment;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester.Rule;

public class FindUserRule extends Rule
{
    /**
     * The two flags are independent; with both false the body text is read but nothing is looked
     * up or recorded.
     */
    public FindUserRule( final boolean restoreUser, final boolean restoreUserAssignments )
    {
        super();
        this.restoreUser = restoreUser;
        this.restoreUserAssignments = restoreUserAssignments;
    }

    public void body( String namespace, String element, String userName ) throws Exception
    {
        assert element != null : "element != null";
        assert userName != null : "userName != null";

        if( restoreUser )
        {
            createAndCacheNewUser( userName );
        }

        if( restoreUserAssignments )
        {
            // If the restoreUser step above has just created this user, this second call returns
            // it from the cache instead of creating it again.
            final IUser user = createAndCacheNewUser( userName );
            final UserAssignment assignment = new UserAssignment( user );
            final ProjectImport projectExport = (ProjectImport) getDigester().getRoot();
            projectExport.addUserAssignment( assignment );
            getDigester().push( assignment );
        }            
    }

    /**
     * A user found on the server is returned without being cached, so every call for that name
     * repeats the server lookup. A created user is cached under its own getName().
     */
    protected IUser createAndCacheNewUser( final String userName ) throws ModelException
    {
        // see if the user exists in the cache.
        IUser user = findInCache( userName );

        if( user == null )
        {
            // see if the user exists already on the server
            user = UserFactory.findByName( null, userName );

            if( user == null )
            {
                // couldn't find the user...
                user = UserFactory.create( null, userName );

                // set the password to an empty string
                user.setPassword( "" );

                // add user to cache
                saveUserInCache( user );
            }
        }

        return user;
    }

    private void saveUserInCache( final IUser user )
    {
        assert user != null : "user != null";

        userNameToUserMapping.put( user.getName(), user );
    }

    private IUser findInCache( final String userName )
    {
        return (IUser) userNameToUserMapping.get( userName );
    }

    private boolean restoreUser;
    private boolean restoreUserAssignments;
    private Map     userNameToUserMapping = new HashMap();
    

    static Class findUserRuleClass;
    
    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
