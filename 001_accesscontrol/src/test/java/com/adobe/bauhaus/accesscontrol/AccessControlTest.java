/*
 * Boots a test server with the core, utils, model, persistence and access control components once
 * for the class, and stops it after the last test. One test checks the roles, users and group that
 * a fresh schema is seeded with. The other checks that a process context derived from another one
 * carries over the user, the client locale and the local mode. Both tests read the same booted
 * schema.
 */
package com.adobe.bauhaus.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.TestServer;
import com.adobe.bauhaus.model.accesscontrol.GroupFactory;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.RoleFactory;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;

/** The access control component on a fresh schema, and the contexts it makes. */
public class AccessControlTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // The @BeforeClass method runs once, so both tests see the same database and the same
        // seeded rows.
        TestServer.boot("016_core", "037_utils", "024_model", "026_persistence", "001_accesscontrol");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TestServer.stop();
    }

    /** First start: the default roles, the group Users, the users system and (hidden) exploreProjects. */
    @Test
    public void freshSchemaIsSeeded() throws Exception
    {
        for (String role : new String[] { "System Administrator", "Project Administrator", "Publisher", "User" })
        {
            // The role name is the assertion message, so a failure names the role that is missing.
            assertNotNull(role, RoleFactory.findByName(role));
        }
        IUser system = UserFactory.findByName(null, "system");
        // The seeded system user's password is its own name.
        assertTrue(system.verifyPassword("system"));
        assertEquals("System Administrator", system.getSystemRole().getName());
        IUser explore = UserFactory.findByName(null, "exploreProjects");
        // exploreProjects is seeded hidden, with the plain User role.
        assertFalse(explore.isVisible());
        assertEquals("User", explore.getSystemRole().getName());
        // Exactly two members are expected, so seeding a third user into Users would fail this
        // check.
        assertEquals(2, GroupFactory.findByName(null, "Users").getUsers().length);
    }

    /** A context made from another one keeps the user, the locale and the local mode. */
    @Test
    public void derivedContextKeepsUserLocaleAndMode() throws Exception
    {
        IUser system = UserFactory.findByName(null, "system");
        IProcessContext context = ContextFactory.create(system, Locale.GERMAN);
        EventTransaction.deregister(context);
        // Local mode is set on the parent before deriving, so the check below shows that the flag
        // is carried over.
        context.setIsLocalMode(true);
        IProcessContext derived = ContextFactory.create(context);
        EventTransaction.deregister(derived);
        // The user is kept as a context attribute keyed by IUser.class.
        assertEquals(system, derived.getAttribute(IUser.class));
        assertEquals(Locale.GERMAN, derived.getClientLocale());
        assertTrue(derived.isLocalMode());
    }
}
