/*
 * Boots the server with Tomcat and the listed parts, then builds the data the export is checked
 * against. That data is a project Moving holding a.txt with one committed version, and a user dave
 * who has the User role in it. start stores the project and user ids in static fields, and both
 * tests put them into query strings and expected XML. get sends a plain GET and keeps the raw body
 * bytes; text decodes them as UTF-8.
 */
package com.adobe.bauhaus.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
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
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;

/**
 * The migration export at /migrate, requested over HTTP from 127.0.0.1: the liveness check, the
 * projects and users as XML, a project's backup stream and the user export.
 */
public class MigrationTest
{
    /**
     * One client, shared by every request of both tests.
     */
    static final HttpClient http = HttpClient.newHttpClient();

    static int projectId;
    static int userId;

    @BeforeClass
    public static void start() throws Exception
    {
        TestServer.bootWithTomcat("016_core", "037_utils", "024_model", "026_persistence", "027_processqueue",
            "001_accesscontrol", "008_core", "004_internal", "014_server", "003_catalina", "038_webapp",
            "005_asset", "012_project", "023_migration");
        IProjectController projects =
            (IProjectController) ComponentMgrFactory.getInstance().getExtension(IProjectController.class);
        // Context of the system user; createProject runs under it, and its event transaction is
        // deregistered once the data is committed.
        IProcessContext context = ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH);
        // createProject reports a status; it must be OK before the project can be looked up by
        // name.
        assertTrue(projects.createProject(context, "Moving", "to migrate", true, null).isOK());
        // File and user are made in a separate unit of work, committed before its session is
        // released.
        ISession session = PersistenceComponent.getSessionManager().getSession();
        IUnitOfWork uow = session.acquireUnitOfWork();
        IUser owner = UserFactory.findByName(null, "system");
        IProject project = ProjectFactory.findByName(null, "Moving");
        // The file goes into the "files" root container; its content counts as stored only once
        // the working copy is put into the changelist "first".
        IFile file = ((IFileRootContainer) project.getRootContainer("files")).newFile("a.txt", owner);
        IAssetVersion version = file.createWorkingCopy();
        version.saveContent(new ByteArrayInputStream("moved".getBytes(StandardCharsets.UTF_8)), null);
        ChangelistFactory.create("first", owner, new IAssetVersion[] { version });
        IUser dave = UserFactory.create(null, "dave");
        // A password is set so that the user export has one to include.
        dave.setPassword("pw-dave");
        dave.setDisplayname("Dave");
        // The role ties dave to Moving, which the project-filtered user list depends on.
        dave.addRole(project, RoleFactory.findByName("User"));
        uow.commitAndRelease();
        session.release();
        EventTransaction.deregister(context);
        // The ids are read after the commit and kept for the requests.
        projectId = project.getId().intValue();
        userId = dave.getId().intValue();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    static HttpResponse<byte[]> get(String pathAndQuery) throws Exception
    {
        // Requests go to the fixed local port; the byte-array body handler keeps the zip answer
        // unchanged for ZipInputStream.
        return http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:3703" + pathAndQuery)).build(),
            HttpResponse.BodyHandlers.ofByteArray());
    }

    static String text(HttpResponse<byte[]> r)
    {
        return new String(r.body(), StandardCharsets.UTF_8);
    }

    @Test
    public void checkAndListsAsXml() throws Exception
    {
        assertEquals(200, get("/migrate/check?protocol=1").statusCode());
        // Without protocol=1 the check answers 400, not 200.
        assertEquals(400, get("/migrate/check").statusCode());

        HttpResponse<byte[]> r = get("/migrate/list?protocol=1&type=projects");
        assertEquals(200, r.statusCode());
        String xml = text(r);
        // The fragment fixes the element order: id first, then name.
        assertTrue(xml, xml.contains("<project><id>" + projectId + "</id><name>Moving</name>"));
        assertTrue(xml, xml.contains("<creationUser>system</creationUser>"));

        xml = text(get("/migrate/list?protocol=1&type=users&select=all"));
        assertTrue(xml, xml.contains("<id>" + userId + "</id><name>dave</name><displayname>Dave</displayname>"));
        // select=all lists dave but not the system user.
        assertTrue(xml, !xml.contains("<name>system</name>"));
        // select with a project id lists the users of that project; dave is there through his
        // role.
        xml = text(get("/migrate/list?protocol=1&type=users&select=" + projectId));
        assertTrue(xml, xml.contains("<name>dave</name>"));
    }

    @Test
    public void projectBackupStreamAndUserExport() throws Exception
    {
        HttpResponse<byte[]> r = get("/migrate/project?protocol=1&id=" + projectId);
        assertEquals(200, r.statusCode());
        // get() throws if the answer has no Content-Type header, which also fails the test.
        assertEquals("application/zip", r.headers().firstValue("Content-Type").get());
        // the metadata, and "content": the content folder, then the stored files below it, one a line
        String metadata = null;
        String[] content = null;
        // Every entry is read fully, and only the two named ones are kept; any other entry is
        // skipped.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(r.body())))
        {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry())
            {
                String text = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                if (e.getName().equals("backupMetaData.xml"))
                {
                    metadata = text;
                }
                else if (e.getName().equals("content"))
                {
                    // \R splits on any line break. For this project the first line is the content
                    // folder and the second is the stored file of a.txt.
                    content = text.split("\\R");
                }
            }
        }
        assertNotNull(metadata);
        assertTrue(metadata, metadata.contains("<name>a.txt</name>") && metadata.contains("<name>dave</name>"));
        // Exactly two lines, because the project holds a single stored file.
        assertEquals(2, content.length);
        // The listed file, resolved under the listed folder, must hold the bytes saved in start.
        assertEquals("moved", Files.readString(new File(content[0], content[1]).toPath()));

        String xml = text(get("/migrate/users?protocol=1&select=" + userId));
        // The user export for dave's id includes a password element.
        assertTrue(xml, xml.contains("<name>dave</name>") && xml.contains("<password>"));
    }
}
