package com.adobe.bauhaus.accesscontrol;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.GroupFactory;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

/**
 * This is the main class for the Access Control Component which implements {@link AbstractComponent}.
 * <p>
 * On component startup, if the persistence project has a fresh schema, the default roles,
 * the "Users" group and the initial users are created.
 * </p>
 */
public class AccessControlComponent extends AbstractComponent 
{
    /**
     * The component ID
     */
    public final static String ID = "com.adobe.bauhaus.accesscontrol";

    /**
     * The component singleton instance
     */
    private static AccessControlComponent instance;

    /**
     * The static component message
     */
    private Message message = new Message(ID);

    /**
     * Gets the component singleton instance.
     *
     * @return the singleton instance
     */
    public static final AccessControlComponent getInstance() 
    {
        // Holds null until the constructor has run; each new instance replaces the previous one.
        return instance;
    }

    /**
     * Gets the parameterized string for the given key from the underlying
     * resource bundle.
     *
     * @param key the key for the desired string
     * @param values values to used, may be null
     *
     * @return the parameterized string for the given key in the current locale
     */
    public static final String localize(String key, Object[] values) 
    {
        // Needs a constructed component, since it reads the message from getInstance().
        return getInstance().message.getMessage(key, values);
    }

    /**
     * Create a new access control component for the system and set the singleton
     * reference.
     */
    public AccessControlComponent()
    {
        // Every construction overwrites the static reference, so the most recently constructed
        // component is the one returned.
        instance = this;
    }

    public void startup() throws ComponentException
    {
        // The base startup runs first, before any database initialization.
        super.startup();
        
        //
        // Initialize database if we have a fresh schema.
        //
        if (PersistenceComponent.getInstance().getProject().isFreshSchema())
        {
            initializeDatabase();
        }
    }

    private void initializeDatabase() throws ComponentException
    {
        // This is only checked when assertions are enabled. The caller must have tested
        // isFreshSchema().
        assert PersistenceComponent.getInstance().getProject().isFreshSchema()
        : "!isFreshSchema()";

        //
        // Create the default roles, the "Users" group and the "system" and
        // "exploreProjects" users.
        //
        ISession      session      = null;
        IUnitOfWork   transaction  = null;
        IRole         adminrole    = null;
        IRole         normalUser       = null;
        IGroup        group        = null;
        IUser         adminuser    = null;
        IUser         exploreProjectsuser    = null;

        // commitAndRelease is the last step, so an exception at any earlier step leaves the unit
        // of work uncommitted.
        try {
            session      = PersistenceComponent.getSessionManager().getSession();
            transaction  = session.acquireUnitOfWork();
            adminrole    = RoleFactory.create("System Administrator");
            RoleFactory.create("Project Administrator");
            RoleFactory.create("Publisher");
            normalUser = RoleFactory.create("User");
            group        = GroupFactory.create(null, "Users");
            adminuser    = createUser(transaction, "system", "system", "System Administrator", adminrole);
            group.addUser(adminuser);
            // This user has an empty display name and the "User" role, and is hidden with
            // setVisible(false).
            exploreProjectsuser = createUser(transaction, "exploreProjects", "exploreProjects", "", normalUser);
            exploreProjectsuser.setVisible(false);
            group.addUser(exploreProjectsuser);
            transaction.commitAndRelease();
        }
        catch (ModelException e) {
            // transaction is still null if getSession or acquireUnitOfWork threw, so release only
            // a unit of work that was acquired.
            if (transaction != null) {
                transaction.release();
                transaction = null;
            }
            // The original exception is kept as the cause.
            throw new ComponentException(e.getMessage(), e);
        }
        catch (PersistenceException e) {
            if (transaction != null) {
                transaction.release();
                transaction = null;
            }
            throw new ComponentException(e.getMessage(), e);
        }
        finally {
            // Runs on every path, after any unit-of-work release in the catch blocks.
            if (session != null) {
                session.release();
                session = null;
            }
        }
    }

    /**
     * Sets the password, display name and system role on a new user, then returns it to the
     * caller.
     */
    private IUser createUser(IUnitOfWork transaction, String username, String password, String displayname, IRole role) throws ModelException
    {
        IUser user = UserFactory.create(null, username);
        user.setPassword(password);
        user.setDisplayname(displayname);
        user.setSystemRole(role);
        return user;
    }

	//
	// Loads a class by name, turning a missing class into a NoClassDefFoundError.
	//
	static Class loadClass(String className) {
		try {
			// Turns the checked exception into an error, so callers need not declare it.
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
