/*
 * Checks that an entry queued on the running server's process queue, for a file uploaded over
 * SOAP, is run by a registered processor on an executor thread. The test registers a Recorder,
 * creates the project Queue through the controller and uploads q.txt by DIME. It then queues an
 * entry for the file's head version inside a persistence unit of work and commits it. Recorder
 * appends to the shared list done from the executor thread, and the test polls that list until an
 * entry appears or ten seconds pass.
 */
package com.adobe.bauhaus.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.adobe.bauhaus.processqueue.IQueueProcessor;
import com.adobe.bauhaus.soapdime.SoapClient;

/** The process queue of the running server runs work queued for a file saved over SOAP. */
public class ProcessQueueSoapTest
{
    /**
     * Synchronized because Recorder writes to it from an executor thread while the test thread
     * polls and compares it.
     */
    static final List<String> done = Collections.synchronizedList(new ArrayList<>());

    /** A processor that records which version it processed and on which thread. */
    static class Recorder implements IQueueProcessor
    {
        public IStatus process(IProcessContext ctx, IPQEntry entry)
        {
            try
            {
                IAssetVersion v = entry.getAssetVersion();
                // Entries look like name@version thread, for example q.txt@1 QueueExecutor (0) for
                // the first version of q.txt.
                done.add(v.getAsset().getName() + "@" + v.getVersion() + " " + Thread.currentThread().getName());
            }
            catch (Exception e)
            {
                // Any failure while reading the version is rethrown unchecked, because process
                // declares no exceptions; done then stays empty and the poll times out.
                throw new IllegalStateException(e);
            }
            // A Status carrying test is returned for every entry that is processed.
            return new Status("test");
        }

        public boolean shouldDispatchAsync()
        {
            // Asks for asynchronous dispatch; the expected record names an executor thread, not
            // the test's thread.
            return true;
        }

        public boolean notifyError(IProcessContext ctx, IPQEntry entry, IStatus status)
        {
            return true;
        }

        public int getDefaultPriority()
        {
            return 0;
        }

        public boolean needsExclusiveAccess()
        {
            return false;
        }

        public String getName()
        {
            // The class name serves as the processor's name.
            return Recorder.class.getName();
        }

        public int getProcessorType()
        {
            return 77;
        }

        public int getParallelCount()
        {
            // One parallel run and up to four assigned entries; with a single entry queued,
            // exactly one record is expected.
            return 1;
        }

        public int getMaxAssigned()
        {
            return 4;
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        // Same module list as AssetSoapTest, booted once for the class.
        TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "014_server",
            "003_catalina", "038_webapp", "035_soapdime", "005_asset", "012_project", "034_soap");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void queuedWorkRunsAfterSave() throws Exception
    {
        IQueueMgr queue = (IQueueMgr) ComponentMgrFactory.getInstance().getExtension(IQueueMgr.class);
        // An inactive queue would never dispatch, so the test fails here instead of waiting.
        assertTrue(queue.isActive());
        Recorder recorder = new Recorder();
        // Registered before the entry is queued, so that addPQEntry can be given this processor.
        queue.registerProcessors(new IQueueProcessor[] { recorder });

        IUserController uc = (IUserController) ComponentMgrFactory.getInstance().getExtension(IUserController.class);
        IProcessContext context = ContextFactory.create(uc.getUser(null, "system"), Locale.ENGLISH);
        IProjectController pc = (IProjectController) ComponentMgrFactory.getInstance().getExtension(
            IProjectController.class);
        assertTrue(pc.createProject(context, "Queue", "", true, null).isOK());

        // a file saved over SOAP
        SoapClient c = new SoapClient("system", "system");
        // The only DIME part, q, is ATT1, and both trailing strings are nil.
        c.dime("urn:bauhaus-soap", "addFile", new byte[][] { "q".getBytes(StandardCharsets.UTF_8) },
            SoapClient.bean("p", "urn:bauhaus-soap", "SFileContainer", SoapClient.field("uri", "string",
                "files:///Queue/documents/")), SoapClient.str("q.txt"), SoapClient.binary("p", "ATT1"),
            SoapClient.str(null), SoapClient.str(null));
        c.ok();

        // work queued for its version, committed as the save listeners of other parts do it
        PersistenceComponent.getInstance().requestSharedDBAccess();
        // The session is taken after shared database access has been requested; the finally block
        // releases them in the reverse order.
        ISession session = PersistenceComponent.getSessionManager().getSession();
        try
        {
            IUnitOfWork uow = session.acquireUnitOfWork();
            // The file is looked up through the model by its URI, decoded as UTF-8, inside the
            // unit of work.
            IFile file = (IFile) AssetFactory.findByURI(context, URI.newInstance("files:///Queue/documents/q.txt", "UTF-8"));
            // The entry is for the head version, which is version 1 because the file was only just
            // added.
            queue.addPQEntry(context, file.getHead(), recorder);
            uow.commitAndRelease();
        }
        finally
        {
            // A SystemLock left in the context under queuelock is taken out and unlocked, if there
            // is one.
            SystemLock lock = (SystemLock) context.removeAttribute("queuelock");
            if (lock != null)
            {
                lock.unlock();
            }
            session.release();
            PersistenceComponent.getInstance().releaseDBAccess();
            // Releases run in this order: the lock, the session, database access, and then the
            // context's EventTransaction registration.
            EventTransaction.deregister(context);
        }

        // the dispatcher hands it to an executor thread within its polling interval
        for (int i = 0; i < 100 && done.isEmpty(); i++)
        {
            // At most 100 waits of 100 ms, 10 seconds in all, ending early as soon as done has an
            // entry.
            Thread.sleep(100);
        }
        // Exactly one record: q.txt at version 1, processed on the thread named QueueExecutor (0).
        assertEquals(List.of("q.txt@1 QueueExecutor (0)"), done);
    }
}
