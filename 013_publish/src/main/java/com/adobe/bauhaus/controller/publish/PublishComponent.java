/*
 * Component that registers itself as a static singleton when constructed and, after all components
 * have started, takes one of two paths. On a fresh schema it seeds the access control functions of
 * this controller. Otherwise it starts a background thread that finishes open publish processes as
 * the user named "system". Function seeding creates each function once for the system
 * administrator role, then gives the same function objects to the project administrator, publisher
 * and user roles by right name. All of this happens inside one unit of work that is committed at
 * the end or released on error, and the session is released in every case.
 */
package com.adobe.bauhaus.controller.publish;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.controller.publish.messages.IPublishControllerCodes;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.FunctionFactory;
import com.adobe.bauhaus.model.accesscontrol.IFunction;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;

import java.util.HashMap;

/**
 * Publish Server Component to maintain the publish server and the publishing
 * processes.
 * 
 */
public class PublishComponent extends AbstractComponent
{
    /**
     * Thread name given to the recovery thread started in postStartup.
     */
    private static final String   PUB_PROCESS_NAME = "PublishRecover";
    /**
     * Name of this component.
     */
    public final static String    ID               = "com.adobe.bauhaus.controller.publish";

    /**
     * Set by the constructor; getInstance returns null until a PublishComponent has been
     * constructed, and a later construction replaces it.
     */
    private static PublishComponent instance;

    /** Constructor */
    public PublishComponent()
    {
        super();
        instance = this;
    }

    /**
     * Returns the instance for the PublishComponent.
     */
    public final static PublishComponent getInstance()
    {
        return instance;
    }

    /*
     * Do work after all components are up and running.
     */
    @Override
    public void postStartup() throws ComponentException
    {
        super.postStartup();
        // Fresh schema: only the functions are created and no recovery thread is started. Existing
        // schema: the system user is looked up and the recovery thread is started.
        if (PersistenceComponent.getInstance().getProject().isFreshSchema()) createFunctions();
        else
        {
            IUser sysAdmin = null;
            try
            {
                // A ModelException from the lookup is swallowed and sysAdmin stays null; the
                // thread is started either way.
                sysAdmin = UserFactory.findByName(null, "system");
            }
            catch (ModelException me)
            {
            }

            // finish open publish processes
            new Thread(new FinishPublishProcesses(sysAdmin), PUB_PROCESS_NAME).start();
        }
    }

    /**
     * Creates the access control functions for this Controller.
     * 
     * @throws ComponentException
     */
    private void createFunctions() throws ComponentException
    {
        // Only called for a fresh schema; the assert checks that precondition when assertions are
        // enabled.
        assert PersistenceComponent.getInstance().getProject().isFreshSchema() : "!isFreshSchema()";

        ISession session = null;
        IUnitOfWork unitOfWork = null;

        try
        {
            session = PersistenceComponent.getSessionManager().getSession();
            unitOfWork = session.acquireUnitOfWork();

            // Maps each right name to the function created for it, so the lower roles reuse the
            // administrator's function objects rather than creating new ones.
            HashMap funcs = new HashMap();

            IRole admin = RoleFactory.findByName("System Administrator");
            IRole projectadmin = RoleFactory.findByName("Project Administrator");
            IRole publisher = RoleFactory.findByName("Publisher");
            IRole user = RoleFactory.findByName("User");
            IFunction f;

            // Only this loop creates functions. The later loops look their rights up in funcs, so
            // their right names are expected to appear in SYSADMIN as well.
            String[] rights = IPublishControllerCodes.FunctionRight.SYSADMIN;
            for (int j = 0; j < rights.length; j++)
            {
                f = FunctionFactory.create(null, ID, rights[j]);
                funcs.put(rights[j], f);
                admin.addFunction(f);
            }

            rights = IPublishControllerCodes.FunctionRight.PROJECTADMIN;
            for (int j = 0; j < rights.length; j++)
            {
                // Reuses the function created above for the same right name.
                f = (IFunction) funcs.get(rights[j]);
                projectadmin.addFunction(f);
            }
            
            rights = IPublishControllerCodes.FunctionRight.PUBLISHER;
            for (int j = 0; j < rights.length; j++)
            {
                f = (IFunction) funcs.get(rights[j]);
                publisher.addFunction(f);
            }

            rights = IPublishControllerCodes.FunctionRight.USER;
            for (int j = 0; j < rights.length; j++)
            {
                f = (IFunction) funcs.get(rights[j]);
                user.addFunction(f);
            }

            // Commits all function creations and role assignments in one step.
            unitOfWork.commitAndRelease();
        }
        catch (ModelException me)
        {
            // The unit of work is released without committing before the error is rethrown as a
            // ComponentException carrying the original message and cause.
            if (unitOfWork != null)
            {
                unitOfWork.release();
                unitOfWork = null;
            }
            throw new ComponentException(me.getMessage(), me);
        }
        catch (PersistenceException pe)
        {
            if (unitOfWork != null)
            {
                unitOfWork.release();
                unitOfWork = null;
            }
            throw new ComponentException(pe.getMessage(), pe);
        }
        finally
        {
            // Runs after a commit and after either wrapped exception, so the session is always
            // released.
            if (session != null)
            {
                session.release();
                session = null;
            }
        }
    }
}
