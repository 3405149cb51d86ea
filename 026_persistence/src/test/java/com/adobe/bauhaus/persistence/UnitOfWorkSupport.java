package com.adobe.bauhaus.persistence;

import com.adobe.bauhaus.core.ClientContext;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.asset.events.EventTransaction;

/** The tests' way to run model work in a committed unit of work (also used by other parts' tests). */
public final class UnitOfWorkSupport
{
    private UnitOfWorkSupport()
    {
    }

    public interface Work<T>
    {
        T run(IUnitOfWork uow) throws Exception;
    }

    /** Runs the work in a unit of work of this thread's session and commits it. */
    public static <T> T inUnitOfWork(Work<T> work) throws Exception
    {
        // The event transaction is registered before the session is taken and is deregistered
        // last, after both releases, even when the work throws.
        IProcessContext context = new ClientContext();
        EventTransaction.register(context);
        ISession session = PersistenceComponent.getSessionManager().getSession();
        IUnitOfWork uow = session.acquireUnitOfWork();
        try
        {
            T result = work.run(uow);
            uow.commitAndRelease();
            // Cleared only once commitAndRelease returns, so the finally block releases the unit
            // of work just when the work or the commit threw.
            uow = null;
            return result;
        }
        finally
        {
            if (uow != null)
            {
                uow.release();
            }
            session.release();
            EventTransaction.deregister(context);
        }
    }
}
