/*
 * Registers the project controller component, keeps a static handle to its instance and resolves
 * access control through the component manager. On a fresh schema, postStartup first runs the
 * parent startup, then createFunctions. That creates one function per right in FunctionRight.ALL,
 * grants each to both administrator roles, and grants the USER subset to the User role, all inside
 * one unit of work.
 */
package com.adobe.bauhaus.controller.project.internal;

import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.project.IProjectControllerCodes;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

import java.util.HashMap;
import java.util.Map;

public class ProjectComponent extends AbstractComponent
{
    public static final String ID = "com.adobe.bauhaus.controller.project";

    /**
     * Set by each constructor call; getInstance returns null until a ProjectComponent has been
     * constructed.
     */
    private static ProjectComponent instance;

    public ProjectComponent()
    {
        instance = this;
    }

    public static final ProjectComponent getInstance()
    {
        return instance;
    }

    public IAccessControl getAccessControl()
    {
        try
        {
            // The IAccessControl class object is looked up once and cached in the static
            // accessControlClass. A ComponentException is rethrown as the unchecked
            // BauhausRuntimeException.
            return (IAccessControl) ComponentMgrFactory.getInstance().getExtension(
                    accessControlClass == null ? accessControlClass = classForName("com.adobe.bauhaus.accesscontrol.IAccessControl")
                            : accessControlClass);
        } catch (ComponentException e)
        {
            throw new BauhausRuntimeException(e);
        }
    }

    public void postStartup() throws ComponentException
    {
        super.postStartup();

        // Functions are seeded only for a fresh schema, so a start against an existing schema does
        // not create them again.
        if (PersistenceComponent.getInstance().getProject().isFreshSchema())
        {
            createFunctions();
        }
    }

    private void createFunctions() throws ComponentException
    {
        assert PersistenceComponent.getInstance().getProject().isFreshSchema() : "!isFreshSchema()";

        ISession session = null;
        IUnitOfWork unitOfWork = null;

        try
        {
            session = PersistenceComponent.getSessionManager().getSession();
            unitOfWork = session.acquireUnitOfWork();
            // Maps each right id to its newly created function, so the USER loop reuses those same
            // objects instead of creating duplicates.
            Map<String, IFunction> map = new HashMap<String, IFunction>();
            IFunction f;
            IRole systemAdministrator = RoleFactory.findByName("System Administrator");
            IRole projectAdministrator = RoleFactory.findByName("Project Administrator");
            IRole user = RoleFactory.findByName("User");

            String[] rightIds = IProjectControllerCodes.FunctionRight.ALL;
            for (int j = 0; j < rightIds.length; j++)
            {
                f = FunctionFactory.create(null, ID, rightIds[j]);
                map.put(rightIds[j], f);
                systemAdministrator.addFunction(f);
                projectAdministrator.addFunction(f);
            }
            rightIds = IProjectControllerCodes.FunctionRight.USER;
            for (int j = 0; j < rightIds.length; j++)
            {
                // Both USER ids, READ and CREATE, also appear in ALL, so this lookup finds a
                // function created in the loop above.
                f = (IFunction) map.get(rightIds[j]);
                user.addFunction(f);
            }
            unitOfWork.commitAndRelease();
        } catch (ModelException e)
        {
            // On failure the unit of work is released without a commit, so the created functions
            // and role grants are not committed.
            if (unitOfWork != null)
            {
                unitOfWork.release();
                unitOfWork = null;
            }
            throw new ComponentException(e.getMessage(), e);
        } catch (PersistenceException e)
        {
            if (unitOfWork != null)
            {
                unitOfWork.release();
                unitOfWork = null;
            }
            throw new ComponentException(e.getMessage(), e);
        } finally
        {
            // The session is released on every path, after the unit of work has been committed or
            // released.
            if (session != null)
            {
                session.release();
                session = null;
            }
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers need no
     * checked-exception handling.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class accessControlClass;
    static Class projectComponentClass;
}
