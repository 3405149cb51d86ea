/*
 * Runs a controller call as a job through the booted server's IJobHandler and checks progress,
 * status and abort. The handler gets the reflected method waitForAbort, this test object and a
 * context. The first of the call's three items blocks until the context is aborted or 15 seconds
 * pass, so the job is still running when executeJob returns. After job.abort() the job must be
 * complete at full progress, with the first item OK and the other two marked as not executed.
 */
package com.adobe.bauhaus.controller.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IJob;
import com.adobe.bauhaus.core.IJobHandler;
import com.adobe.bauhaus.core.IJobStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/** A controller call run as a job through the job handler of the booted server. */
public class JobTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Boots only the components the job handler and controller core need.
        TestServer.boot("016_core", "037_utils", "024_model", "026_persistence", "027_processqueue",
            "001_accesscontrol", "008_core");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** The controller method the job runs: three items; the first waits until the job is aborted. */
    public IStatus waitForAbort(IProcessContext context)
    {
        // The call runs executeItem once for each of the three items and gathers one child status
        // per item.
        return new AbstractControllerCall(ControllerCoreComponent.getInstance(), context,
            new Object[] { "one", "two", "three" }, true)
        {
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
            {
                // A deadline of 15 seconds stops the wait even if no abort comes.
                long end = System.currentTimeMillis() + 15000;
                // Only "one" waits; it checks about every 50 ms (50,000,000 ns) whether the
                // context has been aborted.
                while (item.equals("one") && !getProcessContext().isAborted() && System.currentTimeMillis() < end)
                {
                    java.util.concurrent.locks.LockSupport.parkNanos(50000000L);
                }
                // Code 0 is what the test expects for the first item.
                return createStatusOK(0, null);
            }

            protected String requestItemToString(Object item)
            {
                return (String) item;
            }

            protected String getFunctionName()
            {
                return "waitForAbort";
            }
        }.execute();
    }

    @Test
    public void jobReportsProgressAndStatusAndCanBeAborted() throws Exception
    {
        IJobHandler handler = (IJobHandler) ComponentMgrFactory.getInstance().getExtension(IJobHandler.class);
        // A context without a user; its event transaction is deregistered before the job takes it.
        IProcessContext context = ContextFactory.create(null, Locale.ENGLISH);
        EventTransaction.deregister(context);
        // The method is found by reflection with its single IProcessContext parameter, matching
        // the argument array given to createJob.
        Method method = getClass().getMethod("waitForAbort", IProcessContext.class);
        IJob job = handler.createJob("com.adobe.bauhaus.controller.core", method, this, new Object[] { context });

        // The handler waits three seconds; the job is still running then.
        IJobStatus status = handler.executeJob(job);
        assertFalse(status.isComplete());
        // Progress stays 0 while the first item is blocked.
        assertEquals(0f, status.getOverallProgress().getProgress(), 0f);

        job.abort();
        // The status is fetched again by the job's id after the abort.
        status = handler.getJobStatus(job.getId());
        assertTrue(status.isComplete());
        assertEquals(1f, status.getOverallProgress().getProgress(), 0f);
        assertEquals(1f, status.getActualProgress().getProgress(), 0f);

        // The call saw the abort after the first item: the others were not run (1405).
        IStatus[] items = ((IStatus) job.getResult()).getChildren();
        // The first item finished normally after seeing the abort.
        assertEquals(0, items[0].getCode());
        assertEquals(IConstants.NotExecutedCancled.CODE, items[1].getCode());
        assertEquals(IConstants.NotExecutedCancled.CODE, items[2].getCode());
    }
}
