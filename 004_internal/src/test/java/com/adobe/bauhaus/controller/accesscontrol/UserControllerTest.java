/*
 * Boots the server up to the internal components and looks up the user controller as an extension.
 * Before each test it builds an English context for the system user, and deregisters that context
 * after the test. One test walks a user through creation, a password change, group and project
 * role assignment, their removal and deletion. The other checks the status codes createUser
 * returns for refused input.
 */
package com.adobe.bauhaus.controller.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.accesscontrol.GroupFactory;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IRole;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;

/** Users, groups and roles through the user controller of the booted server. */
public class UserControllerTest
{
    private IUserController uc;
    private IProcessContext context;

    @BeforeClass
    public static void start() throws Exception
    {
        // The extension lookup in signIn depends on the components booted here, including
        // 004_internal.
        TestServer.boot("016_core", "037_utils", "024_model", "026_persistence", "027_processqueue",
            "001_accesscontrol", "008_core", "004_internal");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    @Before
    public void signIn() throws Exception
    {
        // The controller is fetched again before each test; the user lookup passes a null context.
        uc = (IUserController) ComponentMgrFactory.getInstance().getExtension(IUserController.class);
        // The system user is a System Administrator, which on a fresh schema holds every right the
        // controller component creates.
        context = ContextFactory.create(uc.getUser(null, "system"), Locale.ENGLISH);
    }

    @After
    public void signOut()
    {
        // Each test's context is deregistered, so no context registered by one test is left for
        // the next.
        EventTransaction.deregister(context);
    }

    /** Create, find, change password, assign to a project with a role, remove, delete. */
    @Test
    public void userLifecycle() throws Exception
    {
        // The project also gets a group of the same name, which assignUserToGroup below finds by
        // the name "Demo".
        IProject project = createProject("Demo");

        assertTrue(uc.createUser(context, "alice", "secret").isOK());
        IUser alice = uc.getUser(null, "alice");
        assertNotNull(alice);
        // getUserByID takes an int, so the Integer id is unboxed.
        assertEquals(alice.getId(), uc.getUserByID(null, alice.getId().intValue()).getId());
        assertTrue(Arrays.stream(uc.getUsers(null, false)).anyMatch(u -> u.getName().equals("alice")));
        assertEquals("secret", uc.getPassword(null, "alice"));

        Map<String, String> changes = new HashMap<>();
        changes.put("password", "new-secret");
        // Only the password is in the map, so only the password is changed.
        assertTrue(uc.saveUser(context, alice, changes).isOK());
        assertEquals("new-secret", uc.getPassword(null, "alice"));

        assertTrue(uc.assignUserToGroup(context, alice, "Demo").isOK());
        // The user is fetched again to read the stored state, not the state of the earlier object.
        assertTrue(groupNames(uc.getUser(null, "alice")).contains("Demo"));
        assertTrue(uc.assignProjectRoleToUser(context, project, alice, "Publisher").isOK());
        IRole[] roles = uc.getUser(null, "alice").getRoles(project);
        // Exactly one role is expected: the one just assigned.
        assertEquals(1, roles.length);
        assertEquals("Publisher", roles[0].getName());

        assertTrue(uc.removeProjectRoleFromUser(context, project, alice, "Publisher").isOK());
        assertEquals(0, uc.getUser(null, "alice").getRoles(project).length);
        assertTrue(uc.removeUserFromGroup(context, alice, "Demo").isOK());
        assertFalse(groupNames(uc.getUser(null, "alice")).contains("Demo"));

        // Deletes the freshly fetched instance; getUser then returns null.
        assertTrue(uc.deleteUser(context, uc.getUser(null, "alice")).isOK());
        assertNull(uc.getUser(null, "alice"));
    }

    /** The login and password rules: duplicate name 305, bad password 320, nothing created. */
    @Test
    public void invalidUsersAreRefused() throws Exception
    {
        assertTrue(uc.createUser(context, "dave", "pw").isOK());
        // A second user with the same name is refused with code 305.
        assertEquals(305, itemCode(uc.createUser(context, "dave", "pw")));
        // The password "no!" is refused with 320, and no user is created.
        assertEquals(320, itemCode(uc.createUser(context, "erin", "no!")));
        assertNull(uc.getUser(null, "erin"));
        // A tab in the login name is refused with 315.
        assertEquals(315, itemCode(uc.createUser(context, "tab\there", "pw")));
    }

    private static int itemCode(IStatus status)
    {
        assertFalse(status.isOK());
        // The code comes from the first child status, not the top one, so a refused status must
        // have at least one child.
        return status.getChildren()[0].getCode();
    }

    private static java.util.List<String> groupNames(IUser user)
    {
        return Arrays.stream(user.getGroups()).map(IGroup::getName).collect(java.util.stream.Collectors.toList());
    }

    /** A project and its group, as the project controller makes them. */
    private IProject createProject(String name) throws Exception
    {
        // The project is created and committed, then read back by name, and the session is
        // released even if creation fails.
        ISession session = PersistenceComponent.getSessionManager().getSession();
        try
        {
            IUnitOfWork unitOfWork = session.acquireUnitOfWork();
            // The system user becomes the project's owner.
            IProject project = ProjectFactory.create(null, name, uc.getUser(null, "system"));
            GroupFactory.create(null, name);
            unitOfWork.commitAndRelease();
            return ProjectFactory.findByName(null, name);
        }
        finally
        {
            session.release();
        }
    }
}
