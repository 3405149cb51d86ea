/*
 * Exercises the project SOAP operations over HTTP against a server booted with Tomcat once for the
 * whole class, mostly through one client signed in as system. create makes a project and returns
 * its structureCache text, which project wraps with a name into the SProject parameter that most
 * later calls take. setting and names read whatever the shared client received last. Each read
 * must therefore follow the call it refers to, with no other call on that client in between. Tests
 * use distinct project names because they all work on the one server's data.
 */
package com.adobe.bauhaus.manager.soap.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.systemlock.SystemLockHandler;
import com.adobe.bauhaus.core.utils.UUIDconcatenate;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;
import com.adobe.bauhaus.soap.component.IErrorCodes;
import com.adobe.bauhaus.soapdime.SoapClient;

/** The project jobs of the project SOAP package, over HTTP on the running server. */
public class ProjectSoapTest
{
    /**
     * Namespace of the project operations; their result codes are checked against 0 for success.
     */
    static final String NS = "urn:bauhaus-project";

    /**
     * Namespace used here for the user, upload, lock, checked-out, dirty-info and job operations
     * around the project tests.
     */
    static final String ASSETS = "urn:bauhaus-soap";

    /**
     * Shared by all tests and helpers; its last answer backs resultCode, values, elements, texts
     * and answer, so a helper that calls it replaces what the caller read before.
     */
    static final SoapClient system = new SoapClient("system", "system");

    @BeforeClass
    public static void start() throws Exception
    {
        // Boots the listed modules once before any test; stop shuts the server down after the last
        // one.
        TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "014_server",
            "003_catalina", "038_webapp", "035_soapdime", "005_asset", "012_project", "034_soap",
            "021_project");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** Creates a project and answers its global id (the structureCache element). */
    static String create(String name) throws Exception
    {
        // Sends the name, an info text of "about " plus the name, and a boolean flag;
        // createExploreFind later reads that text back as "about Alpha".
        system.call(NS, "createProject", SoapClient.str(name), SoapClient.str("about " + name),
            SoapClient.bool(true));
        assertEquals(0, system.resultCode());
        assertEquals(name, SoapClient.childText(system.values().get(0), "name"));
        // The structureCache text serves as the project's global id: project puts it into the
        // SProject bean, and settingsAndFlags cuts the local id out of it with
        // UUIDconcatenate.getIdFromGlobalId.
        return SoapClient.childText(system.values().get(0), "structureCache");
    }

    /** An SProject parameter naming the project by its global id and its name. */
    static String project(String id, String name)
    {
        // Sent as parameter element p in the project namespace; renameAndCopy passes the old name
        // for the rename and the new name for the copy.
        return SoapClient.bean("p", NS, "SProject", SoapClient.field("structureCache", "string", id),
            SoapClient.field("name", "string", name));
    }

    /** The value of a project setting, read with getProjectSettings. */
    static String setting(String id, String name) throws Exception
    {
        // The name sent is Epsilon whatever the id, so this helper fits the project of that name
        // made in settingsAndFlags.
        system.call(NS, "getProjectSettings", project(id, "Epsilon"));
        assertEquals(0, system.resultCode());
        // The first section whose name matches wins; with no match the loop falls through to null,
        // so an assertEquals against it fails rather than throwing.
        for (Element section : system.elements("sections"))
        {
            if (name.equals(SoapClient.childText(section, "name")))
            {
                return SoapClient.childText(section, "value");
            }
        }
        return null;
    }

    static List<String> names() throws Exception
    {
        // One name per value of the last answer, in answer order; an answer with no values gives
        // an empty list, which delete relies on.
        List<String> names = new ArrayList<>();
        for (Element e : system.values())
        {
            names.add(SoapClient.childText(e, "name"));
        }
        return names;
    }

    /** create, explore, find by name and by pattern; a second project of the same name is refused. */
    @Test
    public void createExploreFind() throws Exception
    {
        create("Alpha");
        system.call(NS, "exploreProjects");
        // exploreProjects may list other tests' projects too, so only membership is checked.
        assertTrue(names().contains("Alpha"));
        system.call(NS, "findProject", SoapClient.str("Alpha"));
        assertEquals(List.of("Alpha"), names());
        assertEquals("about Alpha", SoapClient.childText(system.values().get(0), "infotext"));
        // % is the wildcard of the pattern, so "Alp%" matches Alpha.
        system.call(NS, "findProjects", SoapClient.str("Alp%"));
        assertTrue(names().contains("Alpha"));

        // The same name again, sent with only the name argument, must be refused with a non-zero
        // result code.
        system.call(NS, "createProject", SoapClient.str("Alpha"));
        assertNotEquals(0, system.resultCode());
    }

    /** rename, then copy with its history; the old name is gone, both new names are found. */
    @Test
    public void renameAndCopy() throws Exception
    {
        String id = create("Beta");
        // The rename names the project by id and current name; afterwards Beta is unknown and
        // findProject answers no values.
        system.call(NS, "renameProject", project(id, "Beta"), SoapClient.str("Gamma"));
        assertEquals(0, system.resultCode());
        system.call(NS, "findProject", SoapClient.str("Beta"));
        assertTrue(system.values().isEmpty());

        // The copy names its source by the new name Gamma; both Gamma and the copy Delta must then
        // be listed.
        system.call(NS, "copyProject", project(id, "Gamma"), SoapClient.str("Delta"));
        assertEquals(0, system.resultCode());
        system.call(NS, "exploreProjects");
        assertTrue(names().containsAll(List.of("Gamma", "Delta")));
    }

    /** settings get and set, the info text, sharing, authorization and lock protection. */
    @Test
    public void settingsAndFlags() throws Exception
    {
        String id = create("Epsilon");
        system.call(NS, "setProjectSettings", project(id, "Epsilon"), SoapClient.str("color"), SoapClient.str("blue"));
        assertEquals(0, system.resultCode());
        // Lock protection shows up as the setting section lock_protection, with the texts true or
        // false.
        system.call(NS, "setProjectLockProtectionOn", project(id, "Epsilon"));
        assertEquals(0, system.resultCode());
        assertEquals("blue", setting(id, "color"));
        assertEquals("true", setting(id, "lock_protection"));
        system.call(NS, "setProjectLockProtectionOff", project(id, "Epsilon"));
        assertEquals(0, system.resultCode());
        assertEquals("false", setting(id, "lock_protection"));

        system.call(NS, "setProjectInfoText", project(id, "Epsilon"), SoapClient.str("new text"));
        assertEquals(0, system.resultCode());
        system.call(NS, "setProjectUnShared", project(id, "Epsilon"));
        assertEquals(0, system.resultCode());
        // Info text and sharing are read back from the infotext and shared children of
        // findProject's value.
        system.call(NS, "findProject", SoapClient.str("Epsilon"));
        assertEquals("new text", SoapClient.childText(system.values().get(0), "infotext"));
        assertEquals("false", SoapClient.childText(system.values().get(0), "shared"));
        system.call(NS, "setProjectShared", project(id, "Epsilon"));
        system.call(NS, "findProject", SoapClient.str("Epsilon"));
        assertEquals("true", SoapClient.childText(system.values().get(0), "shared"));
        // a nil info text clears it
        system.call(NS, "setProjectInfoText", project(id, "Epsilon"), SoapClient.str(null)).ok();
        system.call(NS, "findProject", SoapClient.str("Epsilon"));
        String info = SoapClient.childText(system.values().get(0), "infotext");
        // A cleared text may come back missing or empty, and both are accepted.
        assertTrue(info, info == null || info.isEmpty());

        // while the project needs no authorization an unknown user works in it (and joins it);
        // once it does, another unknown user is refused
        SoapClient stranger = new SoapClient("stranger", "any");
        // The per-project endpoint is /soap/, the server uuid, an underscore, the project's local
        // id cut out of the global id, then /Epsilon; the other clients below reuse it.
        stranger.path = "/soap/" + ServerGlobalsFactory.get(null).getUuid() + "_"
            + UUIDconcatenate.getIdFromGlobalId(id) + "/Epsilon";
        stranger.call(NS, "findProject", SoapClient.str("Epsilon"));
        // A user the server does not know gets HTTP status 200 while the project needs no
        // authorization.
        assertEquals(200, stranger.status);
        // a known user with a password gives it here too
        SoapClient impostor = new SoapClient("system", "wrong");
        // A known name with a wrong password is refused with 401 even without the requirement.
        impostor.path = stranger.path;
        impostor.call(NS, "findProject", SoapClient.str("Epsilon"));
        assertEquals(401, impostor.status);
        system.call(NS, "exploreProjectUsers", project(id, "Epsilon"));
        // stranger now counts among the project users, the effect of its earlier request.
        assertTrue(names().containsAll(List.of("system", "stranger")));
        system.call(NS, "setProjectAuthorizationRequired", project(id, "Epsilon"));
        assertEquals(0, system.resultCode());
        SoapClient other = new SoapClient("other", "any");
        other.path = stranger.path;
        other.call(NS, "findProject", SoapClient.str("Epsilon"));
        assertEquals(401, other.status);
        // a known user with the right password but no role in the project is refused as well
        system.call(ASSETS, "createUser", SoapClient.str("norole"), SoapClient.str("pw"));
        system.ok();
        SoapClient norole = new SoapClient("norole", "pw");
        norole.path = stranger.path;
        norole.call(NS, "findProject", SoapClient.str("Epsilon"));
        assertEquals(401, norole.status);
        system.call(NS, "setProjectAuthorizationNotRequired", project(id, "Epsilon"));
        assertEquals(0, system.resultCode());
        // Once the requirement is lifted, the same client that was refused is let in with 200.
        other.call(NS, "findProject", SoapClient.str("Epsilon"));
        assertEquals(200, other.status);
    }

    /** delete one project, then all. */
    @Test
    public void delete() throws Exception
    {
        String id = create("Zeta");
        create("Eta");
        system.call(NS, "deleteProject", project(id, "Zeta"));
        assertEquals(0, system.resultCode());
        system.call(NS, "findProject", SoapClient.str("Zeta"));
        assertTrue(system.values().isEmpty());

        // After this the listing must be empty, not only free of Eta, so projects made by other
        // tests are gone too.
        system.call(NS, "deleteAllProjects");
        assertEquals(0, system.resultCode());
        system.call(NS, "exploreProjects");
        assertFalse(names().contains("Eta"));
        assertTrue(names().toString(), names().isEmpty());
    }

    /** A project's dirty info and its checked-out assets, after a file is added and locked. */
    @Test
    public void dirtyInfoAndCheckedOut() throws Exception
    {
        String id = create("Omega");
        // Unlike the beans made by project, this one also carries the project uri; both asset
        // calls below reuse it.
        String project = SoapClient.bean("p", NS, "SProject", SoapClient.field("structureCache", "string", id),
            SoapClient.field("uri", "string", "project:///Omega"), SoapClient.field("name", "string", "Omega"));
        system.dime(ASSETS, "addFile", new byte[][] { "x".getBytes(StandardCharsets.UTF_8) },
            SoapClient.bean("p", ASSETS, "SFileContainer", SoapClient.field("uri", "string", "files:///Omega/documents/")),
            SoapClient.str("o.txt"), SoapClient.binary("p", "ATT1"), SoapClient.str(null), SoapClient.str(null));
        system.ok();
        String file = SoapClient.bean("asset", ASSETS, "SFile", SoapClient.field("uri", "string",
            "files:///Omega/documents/o.txt"));
        // An exclusive lock with timeout 60000 on the uploaded file, sent in an SLockReqParams
        // array with an empty string list; the next query then reports the file as checked out.
        system.call(ASSETS, "lockAssets", SoapClient.array(ASSETS, "SLockReqParams", SoapClient.bean("item", ASSETS,
            "SLockReqParams", file, SoapClient.bean("lock", ASSETS, "SLock", SoapClient.field("lockscope", "string",
                "exclusive"), SoapClient.field("timeout", "long", 60000)))), SoapClient.strings());
        system.ok();

        // Checked-out assets of user system in the project; o.txt must be the only one.
        system.call(ASSETS, "exploreCheckedOutAssets", project, SoapClient.bean("p", ASSETS, "SUser",
            SoapClient.field("name", "string", "system")), SoapClient.strings());
        system.ok();
        assertEquals(List.of("o.txt"), names());

        system.call(ASSETS, "getDirtyInfo", project);
        system.ok();
        // After the upload and the lock, the dirty info must hold both the structure and the
        // content change keys.
        assertTrue(system.answer(), system.texts("key").containsAll(List.of("structureChange", "contentChange")));
    }

    /**
     * A copy that waits for a lock outlasts the request: the answer is a pending job, whose status
     * is asked for and which is aborted; once the lock is gone the job ends with its own result.
     */
    @Test
    public void jobStatusAndAbort() throws Exception
    {
        // A thread in this process takes a system lock on the URL Target, so the copy to Target
        // cannot finish within the request.
        String id = create("Source");
        // locked holds the test back until the lock is taken; release tells the holder when to
        // unlock.
        CountDownLatch locked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            try
            {
                SystemLock lock = SystemLockHandler.setURLLock("Target", true);
                locked.countDown();
                release.await();
                lock.unlock();
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        holder.start();
        // Blocks until the lock is held, so the copy below meets it.
        locked.await();

        system.call(NS, "copyProject", project(id, "Source"), SoapClient.str("Target"));
        // The copy answers JOB_PENDING and a job id instead of its result.
        assertEquals(system.answer(), IErrorCodes.JOB_PENDING, system.resultCode());
        String job = system.texts("id").get(0);
        // The id comes back as text and goes out as an integer; asking while the lock is held
        // still gives JOB_PENDING and the same id.
        system.call(ASSETS, "getJobStatus", SoapClient.integer(Integer.parseInt(job)));
        assertEquals(IErrorCodes.JOB_PENDING, system.resultCode());
        assertEquals(job, system.texts("id").get(0));

        // Lets the holder unlock about one second later, so abortJob runs while the lock is still
        // held.
        new Thread(() -> {
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
            }
            release.countDown();
        }).start();
        // The abort itself answers success along with the job id.
        system.call(ASSETS, "abortJob", SoapClient.integer(Integer.parseInt(job)));
        system.ok();
        assertEquals(job, system.texts("id").get(0));
        holder.join();
        // Polls up to 50 times with 200 ms pauses, about 10 seconds, and leaves the loop once the
        // job is no longer pending.
        for (int i = 0; i < 50 && system.call(ASSETS, "getJobStatus", SoapClient.integer(Integer.parseInt(job)))
            .resultCode() == IErrorCodes.JOB_PENDING; i++)
        {
            Thread.sleep(200);
        }
        assertTrue(system.answer(), system.resultCode() != IErrorCodes.JOB_PENDING);

        // An id without a job answers JOB_NOT_FOUND.
        system.call(ASSETS, "getJobStatus", SoapClient.integer(987654));
        assertEquals(IErrorCodes.JOB_NOT_FOUND, system.resultCode());
    }
}
