/*
 * Boots a server with the SOAP and backup modules, and creates a project Alpha holding one file
 * with two versions plus a user alice with a role in it. It then drives project and server backups
 * through SOAP calls in the backup namespace. Every call goes through call, which uses one client
 * logged in as system and polls pending jobs until they end. Tests read the last response from
 * that same client, so each assertion refers to the call just before it. settings builds the
 * key/value array the create methods take, and id turns a returned global id into the numeric id
 * the other methods take.
 */
package com.adobe.bauhaus.manager.soap.backup;

import static com.adobe.bauhaus.persistence.UnitOfWorkSupport.inUnitOfWork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.core.utils.UUIDconcatenate;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileRootContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.soap.component.IErrorCodes;
import com.adobe.bauhaus.soapdime.SoapClient;

/**
 * The backup jobs of the backup SOAP package, over HTTP on the running server: project backups
 * (defined, run, listed, their logs, restored by id and from a backup file with and without the
 * users, deleted) and server backups (defined, run, listed, logs, deleted).
 */
public class BackupSoapTest
{
    /**
     * Namespace of the backup methods; job polling uses the general SOAP namespace instead.
     */
    static final String NS = "urn:bauhaus-backup";

    /**
     * One client serves all calls and keeps the status and values of its latest call, which the
     * tests read after each call.
     */
    static final SoapClient system = new SoapClient("system", "system");

    static File root;

    /**
     * Numeric id of Alpha, set in start and passed to the project backup methods.
     */
    static int projectId;

    @BeforeClass
    public static void start() throws Exception
    {
        // Besides the SOAP modules, 007_backup and 020_backup are booted. The returned root folder
        // is used to locate the backup zip files.
        root = TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence",
            "027_processqueue", "001_accesscontrol", "008_core", "004_internal", "014_server", "003_catalina",
            "038_webapp", "035_soapdime", "005_asset", "012_project", "034_soap", "007_backup", "020_backup");
        // a project with a file of two versions and a user "alice" in the role "User"
        IProjectController projects =
            (IProjectController) ComponentMgrFactory.getInstance().getExtension(IProjectController.class);
        IUser system = UserFactory.findByName(null, "system");
        IProcessContext context = ContextFactory.create(system, Locale.ENGLISH);
        // The true argument is passed as it stands, and the project must be created successfully
        // before the model is changed below.
        assertTrue(projects.createProject(context, "Alpha", "backed up", true, null).isOK());
        EventTransaction.deregister(context);
        // inUnitOfWork runs the lambda and returns its result, here the new project's id as an
        // int.
        projectId = inUnitOfWork(uow -> {
            IUser owner = UserFactory.findByName(null, "system");
            IProject project = ProjectFactory.findByName(null, "Alpha");
            IFile file = ((IFileRootContainer) project.getRootContainer("files")).newFile("a.txt", owner);
            // Each pass makes a working copy, saves the text into it and records it in a
            // changelist, so the file ends with two versions holding first and second.
            for (String text : new String[] { "first", "second" })
            {
                IAssetVersion version = file.createWorkingCopy();
                version.saveContent(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), null);
                ChangelistFactory.create("saved " + text, owner, new IAssetVersion[] { version });
            }
            // alice gets the role User on Alpha, so a restore with users can be told apart from
            // one without.
            IUser alice = UserFactory.create(null, "alice");
            alice.addRole(project, RoleFactory.findByName("User"));
            return project.getId().intValue();
        });
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** A call; a job still pending is polled until it has finished. */
    static SoapClient call(String method, String... params) throws Exception
    {
        // Every call leaves its HTTP status and result code on the shared client.
        system.call(NS, method, params);
        // A pending job answers its job id as the id child of the first value, and getJobStatus is
        // called every 200 ms while the code stays JOB_PENDING and the HTTP status is 200. Each
        // response replaces the previous one, so executeProjectBackup answering pending with job n
        // ends with the client holding the final answer to getJobStatus(n).
        while (system.status == 200 && system.resultCode() == IErrorCodes.JOB_PENDING)
        {
            Thread.sleep(200);
            String job = SoapClient.childText(system.values().get(0), "id");
            system.call("urn:bauhaus-soap", "getJobStatus", SoapClient.integer(Integer.parseInt(job)));
        }
        // Only the HTTP status is asserted and result codes are left to the caller, which is how
        // the restore into an existing name can check its code 50.
        assertEquals(200, system.status);
        return system;
    }

    static String settings(String... keyValues)
    {
        // Items come in key, value pairs, so the array has half as many entries. For example,
        // settings("name", "Full") yields one SBackupSetting with key name and value Full, and an
        // odd trailing key is dropped by the integer division.
        String[] items = new String[keyValues.length / 2];
        for (int i = 0; i < items.length; i++)
        {
            // Each pair becomes a bean named item of type SBackupSetting, with string fields key
            // and value in the backup namespace.
            items[i] = SoapClient.bean("item", NS, "SBackupSetting", SoapClient.field("key", "string", keyValues[2 * i]),
                SoapClient.field("value", "string", keyValues[2 * i + 1]));
        }
        return SoapClient.array(NS, "SBackupSetting", items);
    }

    static int id(Element e)
    {
        // The id child holds a global id, and getIdFromGlobalId extracts the numeric part that the
        // backup methods take.
        return UUIDconcatenate.getIdFromGlobalId(SoapClient.childText(e, "id")).intValue();
    }

    /** Defines a project backup of Alpha and answers its id. */
    static int defineProjectBackup(String name) throws Exception
    {
        // All four settings are sent, including includeUser true, which the restore with users
        // relies on.
        call("createProjectBackup", SoapClient.integer(projectId), settings("name", name, "includeRevisions", "true",
            "includeUser", "true", "includeMetadata", "true"));
        assertEquals(0, system.resultCode());
        // The first value echoes the new definition, and its name must match the one sent.
        assertEquals(name, SoapClient.childText(system.values().get(0), "name"));
        return id(system.values().get(0));
    }

    static List<String> names(List<Element> values)
    {
        List<String> names = new ArrayList<>();
        for (Element e : values)
        {
            names.add(SoapClient.childText(e, "name"));
        }
        return names;
    }

    static String content(IFile file, int version) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // versions() is indexed from 0, and the test reads indexes 0 and 1 of a file that has two
        // versions.
        try (InputStream in = file.versions()[version].getContent())
        {
            in.transferTo(out);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Names of the users with a role in the project. */
    static List<String> users(String project) throws Exception
    {
        // Runs in a unit of work, as every model read in this class does.
        return inUnitOfWork(uow -> {
            List<String> names = new ArrayList<>();
            for (IUser u : ProjectFactory.findByName(null, project).getAssignedUsers())
            {
                names.add(u.getName());
            }
            return names;
        });
    }

    @Test
    public void projectBackupRunListRestoreDelete() throws Exception
    {
        int backupId = defineProjectBackup("Nightly");
        call("getProjectBackups", SoapClient.integer(projectId));
        assertTrue(names(system.values()).contains("Nightly"));

        // The second argument is a comment for the run, and call waits for the backup job to
        // finish before the logs are read.
        call("executeProjectBackup", SoapClient.integer(backupId), SoapClient.str("first run"));
        assertEquals(0, system.resultCode());
        // The null second argument is passed as it stands, and one run gives exactly one log
        // entry.
        call("getProjectBackupLogs", SoapClient.integer(backupId), SoapClient.str(null));
        assertEquals(1, system.values().size());
        String fileName = SoapClient.childText(system.values().get(0), "backupFileName");
        // backupFileName has no extension, and the zip lies under data/backups/project in the
        // server root.
        assertTrue(new File(root, "data/backups/project/" + fileName + ".zip").isFile());

        // restored by id: a new project with the file and both versions
        call("restoreProjectBackup", SoapClient.integer(backupId), SoapClient.str("Restored"), SoapClient.str(null));
        assertEquals(0, system.resultCode());
        inUnitOfWork(uow -> {
            IFile file = (IFile) ProjectFactory.findByName(null, "Restored").getRootContainer("files").find("a.txt");
            assertEquals(2, file.getVersionCount());
            // Contents are compared as sets so version order does not matter. Set.of throws on
            // equal elements, so identical contents would fail with an exception rather than an
            // assertion.
            assertEquals(Set.of("first", "second"), Set.of(content(file, 0), content(file, 1)));
            return null;
        });
        assertTrue(users("Restored").contains("alice"));

        // from the backup file, without and with the users of the backup
        call("restoreProjectBackupFromLocation", SoapClient.str(fileName), SoapClient.str("NoUsers"),
            SoapClient.bool(false), SoapClient.bool(false));
        assertEquals(0, system.resultCode());
        assertFalse(users("NoUsers").contains("alice"));
        // With the flags left out, the test expects the backup's users, alice included, to be
        // restored.
        call("restoreProjectBackupFromLocation", SoapClient.str(fileName), SoapClient.str("WithUsers"));
        assertEquals(0, system.resultCode());
        assertTrue(users("WithUsers").contains("alice"));
        // Restoring under the name of an existing project answers HTTP 200 with result code 50,
        // which call leaves unchecked.
        call("restoreProjectBackupFromLocation", SoapClient.str(fileName), SoapClient.str("Alpha"));
        assertEquals("a project of that name exists", 50, system.resultCode());

        // deleted: the definition and its backup file
        call("deleteProjectBackup", SoapClient.integer(backupId));
        assertEquals(0, system.resultCode());
        assertFalse(new File(root, "data/backups/project/" + fileName + ".zip").exists());
        call("getProjectBackups", SoapClient.integer(projectId));
        assertFalse(names(system.values()).contains("Nightly"));

        // all of them
        defineProjectBackup("One");
        call("executeProjectBackup", SoapClient.integer(defineProjectBackup("Two")), SoapClient.str("run"));
        call("deleteAllProjectBackups");
        assertEquals(0, system.resultCode());
        call("getProjectBackups", SoapClient.integer(projectId));
        assertTrue(system.values().isEmpty());
        // The folder must be empty, so Two's zip is gone as well. The folder must also still
        // exist, since list() answers null for a missing folder.
        assertEquals(0, new File(root, "data/backups/project").list().length);
    }

    @Test
    public void serverBackupRunListDelete() throws Exception
    {
        // A server backup is defined with only a name setting, and the new definition's id is read
        // from the first value.
        call("createServerBackup", settings("name", "Full"));
        assertEquals(0, system.resultCode());
        int backupId = id(system.values().get(0));
        call("executeServerBackup", SoapClient.integer(backupId), SoapClient.str("full run"));
        assertEquals(0, system.resultCode());

        call("getServerBackups");
        // Exactly one server backup is expected, since the other test creates none.
        assertEquals(1, system.values().size());
        String fileName = SoapClient.childText(system.values().get(0), "backupFileName");
        // The file name is the failure message, so a failed prefix check shows the name.
        assertTrue(fileName, fileName.startsWith("ServerBackup_"));
        File zip = new File(root, "data/backups/server/" + fileName + ".zip");
        assertTrue(zip.isFile());
        call("getServerBackupLogs", SoapClient.integer(backupId), SoapClient.str(null));
        assertEquals(1, system.values().size());

        call("deleteServerBackup", SoapClient.integer(backupId));
        assertEquals(0, system.resultCode());
        // zip was built before the delete, so this checks the same path on disk.
        assertFalse(zip.exists());

        // A second definition is run so that deleteAllServerBackups has a definition with a file
        // to remove.
        call("createServerBackup", settings("name", "Again"));
        call("executeServerBackup", SoapClient.integer(id(system.values().get(0))), SoapClient.str("again"));
        call("deleteAllServerBackups");
        assertEquals(0, system.resultCode());
        call("getServerBackups");
        assertTrue(system.values().isEmpty());
    }
}
