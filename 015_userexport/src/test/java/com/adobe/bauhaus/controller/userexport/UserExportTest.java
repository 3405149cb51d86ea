package com.adobe.bauhaus.controller.userexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;

/**
 * User export (reached only by the admin interface, so through the controller): the users file is
 * written to the users export folder, listed, read back, and its path is the one offered for
 * download.
 */
public class UserExportTest
{
    static IProcessContext context;
    static IUserExportController exports;

    @BeforeClass
    public static void start() throws Exception
    {
        TestServer.boot("016_core", "037_utils", "024_model", "026_persistence", "027_processqueue",
            "001_accesscontrol", "008_core", "004_internal", "014_server", "015_userexport");
        IUserController users = (IUserController) ComponentMgrFactory.getInstance().getExtension(IUserController.class);
        context = ContextFactory.create(users.getUser(null, "system"), Locale.ENGLISH);
        assertTrue(users.createUser(context, "carol", "pw-carol").isOK());
        exports = (IUserExportController) ComponentMgrFactory.getInstance().getExtension(IUserExportController.class);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void exportWritesTheUsersFileOfferedForDownload() throws Exception
    {
        IStatus status = exports.exportUsers(context, new String[] { "system", "carol" }, "staff", "all staff");
        assertTrue(status.toString(), status.isOK());

        File file = new File((String) exports.getExportFilePath("staff").getPayload());
        String xml = Files.readString(file.toPath());
        assertTrue(xml, xml.contains("<name>carol</name>") && xml.contains("<info>all staff</info>"));
        assertTrue(xml, xml.contains("<userCount>2</userCount>"));

        status = exports.getUserExportList(context);
        IUserExportExecution execution = (IUserExportExecution) payload(status).get(0);
        assertEquals("staff", execution.getName());
        assertEquals("all staff", execution.getInfo());
        List<String> names = new ArrayList<>();
        for (Object u : payload(exports.getExportedUsers(context, execution)))
        {
            names.add(((IUser) u).getName());
        }
        assertEquals(List.of("system", "carol"), names);
    }

    /** The payload objects of the single item of a controller call. */
    static List<Object> payload(IStatus status)
    {
        assertTrue(status.toString(), status.isOK());
        Object p = status.getChildren()[0].getPayload();
        return List.of(p instanceof ModelObjectPayload ? ((ModelObjectPayload) p).getObjects() : (Object[]) p);
    }
}
