/*
 * After the component starts, and only on a fresh schema, creates one function per RIGHTS entry
 * and attaches it to the System Administrator role and, from FIRST_PROJECT_RIGHT on, to the
 * Project Administrator role. All of this happens in one unit of work. A model or persistence
 * error releases the unit of work uncommitted and is rethrown as ComponentException, and the
 * session is released in every case. The last constructed instance is kept in a static field for
 * getInstance and localize.
 */
package com.adobe.bauhaus.controller.accesscontrol;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.core.l10n.Message;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

/**
 * The component of the user controller. On a fresh schema it creates the function rights
 * that the user controller calls check: all of them for the System Administrator, the group
 * and project role rights also for the Project Administrator.
 */
public class AccessControllerComponent extends AbstractComponent
{
    /**
     * The order is significant: entries 0 to 3 (createUser to setSystemRole) go only to the System
     * Administrator, and entries 4 to 7 go to both roles, so reordering changes who holds which
     * right.
     */
    private static final String[] RIGHTS = { "createUser", "saveUser", "deleteUser",
        "setSystemRole", "assignUserToGroup", "removeUserFromGroup",
        "assignProjectRoleToUser", "removeRoleFromUser" };

    /** The first right of RIGHTS that the Project Administrator also gets. */
    private static final int FIRST_PROJECT_RIGHT = 4;

    private static AccessControllerComponent instance;

    public AccessControllerComponent()
    {
        // Each construction replaces the static instance, and getInstance returns null until one
        // exists.
        instance = this;
    }

    public static final AccessControllerComponent getInstance()
    {
        return instance;
    }

    /**
     * Gets the parameterized string for the given key from the component's bundle.
     */
    public static final String localize(String key, Object[] values)
    {
        // Always uses Message.DEFAULT_LOCALE, not a caller's locale, and needs the component to
        // have been constructed, since it goes through getInstance.
        return getInstance().getLocMessage(Message.DEFAULT_LOCALE, key, values);
    }

    public void postStartup() throws ComponentException
    {
        // The base class finishes its startup first; only then are the rights created.
        super.postStartup();

        // On a schema that already exists the functions are not created again.
        if (PersistenceComponent.getInstance().getProject().isFreshSchema())
        {
            createFunctions();
        }
    }

    private void createFunctions() throws ComponentException
    {
        ISession session = null;
        IUnitOfWork unitOfWork = null;

        try
        {
            session = PersistenceComponent.getSessionManager().getSession();
            unitOfWork = session.acquireUnitOfWork();
            // Both roles must already exist, because they are used below without a null check.
            IRole systemAdministrator = RoleFactory.findByName("System Administrator");
            IRole projectAdministrator = RoleFactory.findByName("Project Administrator");

            for (int i = 0; i < RIGHTS.length; i++)
            {
                // Each function is named by the component name and the right; for example, i = 5
                // (removeUserFromGroup) is at least 4, so both roles get it.
                IFunction f = FunctionFactory.create(null, getName(), RIGHTS[i]);
                systemAdministrator.addFunction(f);
                if (i >= FIRST_PROJECT_RIGHT)
                {
                    projectAdministrator.addFunction(f);
                }
            }
            // Commits only after all eight functions are attached; an exception before this point
            // skips the commit.
            unitOfWork.commitAndRelease();
        }
        catch (ModelException e)
        {
            // unitOfWork is still null if getting the session or the unit of work threw.
            if (unitOfWork != null)
            {
                unitOfWork.release();
            }
            throw new ComponentException(e.getMessage(), e);
        }
        catch (PersistenceException e)
        {
            if (unitOfWork != null)
            {
                unitOfWork.release();
            }
            throw new ComponentException(e.getMessage(), e);
        }
        finally
        {
            // Runs on success and on both error paths.
            if (session != null)
            {
                session.release();
            }
        }
    }
}
