/*
 * Runs on its own thread and asks the publish controller, looked up through the component manager,
 * to finish publish processes that are still open. The work runs under a process context built for
 * the given user and the JVM default locale. EventTransaction.deregister is called in a finally
 * block whether finishing succeeds or throws. A failed controller lookup happens before that inner
 * try, so in that case deregister is not called and the failure leaves run as an unchecked
 * exception.
 */
package com.adobe.bauhaus.controller.publish;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.events.EventTransaction;

import java.util.Locale;

/**
 * Finishes open publish processes.
 * 
 */
public class FinishPublishProcesses implements Runnable
{
    /**
     * User whose identity the process context carries; set once by the constructor and read only
     * in run.
     */
    private IUser                               user;

    /**
     * Constructor.
     * 
     * @param user
     *            user under whose context the open processes are finished
     */
    public FinishPublishProcesses(IUser user)
    {
        this.user = user;
    }

    /**
     * Main routine.
     */
    public void run()
    {
        IPublishController publishController = null;
        try
        {
            IComponentMgr mgr = ComponentMgrFactory.getInstance();
            publishController = (IPublishController) mgr.getExtension(IPublishController.class);

            try
            {
                IProcessContext context = ContextFactory.create(this.user, Locale.getDefault());
                publishController.finishOpenPublishProcesses(context);
            }
            finally
            {
                // Runs whether finishOpenPublishProcesses returns normally or throws.
                EventTransaction.deregister();
            }
        }
        catch (ComponentException e)
        {
            // run cannot declare checked exceptions, so the lookup failure is wrapped in the
            // unchecked BauhausRuntimeException.
            throw new BauhausRuntimeException(e);
        }
    }
}
