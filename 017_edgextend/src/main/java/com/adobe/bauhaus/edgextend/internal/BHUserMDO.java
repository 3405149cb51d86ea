/*
 * Builds the persistence container's description of the BHUser class and registers it with a given
 * project. The first call to createClassDescription creates a concrete class descriptor with table
 * name BHUser and adds it to the project. It then creates sixteen attribute descriptors and
 * fifteen arc descriptors and attaches them to that class. Each descriptor is stored in a public
 * static field, where it stays reachable after the call. Once m_initialized is set, every later
 * call returns without doing anything, so these fields should only be read after the first
 * successful call.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * Properties of the user Maintains data about an Edge user
 */
public class BHUserMDO
{
    /**
     * Null until createClassDescription has run; afterwards it holds the class descriptor that
     * every attribute and arc below is attached to.
     */
    public static NativeClassDesc m_bHUser = null;

    /**
     * Each attribute field stays null until the first successful createClassDescription call.
     * After that it holds the descriptor whose attribute name and column name both equal the field
     * name without its m_ prefix, for example m_displayName maps to displayName.
     */
    public static NativeAttrDesc m_id = null;

    public static NativeAttrDesc m_name = null;

    public static NativeAttrDesc m_password = null;

    public static NativeAttrDesc m_displayName = null;

    public static NativeAttrDesc m_phone = null;

    public static NativeAttrDesc m_email = null;

    public static NativeAttrDesc m_enabled = null;

    public static NativeAttrDesc m_visible = null;

    public static NativeAttrDesc m_expirationDate = null;

    public static NativeAttrDesc m_creationDate = null;

    public static NativeAttrDesc m_creationUserId = null;

    public static NativeAttrDesc m_modificationUserId = null;

    public static NativeAttrDesc m_modificationDate = null;

    public static NativeAttrDesc m_info = null;

    public static NativeAttrDesc m_systemRoleId = null;

    /**
     * Marked for optimistic control in createClassDescription and declared non-nullable, unlike
     * most of the other attributes.
     */
    public static NativeAttrDesc m_generation = null;

    /**
     * The arc fields likewise stay null until the first call. Each is built from its name and two
     * integer arguments and then added to m_bHUser.
     */
    public static NativeArcDesc m_systemRole = null;

    public static NativeArcDesc m_groupToUser = null;

    public static NativeArcDesc m_assets = null;

    public static NativeArcDesc m_projectUserRoles = null;

    public static NativeArcDesc m_locks = null;

    public static NativeArcDesc m_changelists = null;

    public static NativeArcDesc m_executions = null;

    public static NativeArcDesc m_labels = null;

    public static NativeArcDesc m_publishServers = null;

    public static NativeArcDesc m_creationUser = null;

    public static NativeArcDesc m_createdUsers = null;

    public static NativeArcDesc m_modificationUser = null;

    public static NativeArcDesc m_modifiedUsers = null;

    public static NativeArcDesc m_modifiedAssets = null;

    /**
     * Set true only as the last step of createClassDescription. An exception thrown part way
     * therefore leaves it false, and the next call rebuilds every descriptor from the beginning.
     */
    public static boolean m_initialized = false;

    /**
     * The guard means the project argument is examined only before initialization succeeds. After
     * that, a call with null or with a different project returns normally and registers nothing.
     */
    public static void createClassDescription(NativeProjectDesc project) throws ContainerException
    {
        if ( !m_initialized )
        {
            // A missing project is reported as IllegalStateException rather than
            // ContainerException, before any static field is touched.
            if (project == null)
                throw new IllegalStateException("Project has not yet been created");
            //Create class and set properties.
            m_bHUser = new NativeClassDesc("BHUser");
            m_bHUser.setDefaultTableName("BHUser");
            m_bHUser.setConcrete( true );
            // The class is added to the project before any attribute or arc is attached. A
            // ContainerException from a later addAttribute or addArc call leaves it added while
            // m_initialized is still false.
            project.addClass(m_bHUser);
            //Add attributes
            m_id = new NativeAttrDesc("id");
            m_id.setColumnName("id");
            m_id.setDataType(3);
            // id is the only attribute marked as part of the primary key, so the key consists of
            // the single id column.
            m_id.setPartOfPrimaryKey(true);
            m_id.setNullAllowed(false);
            m_bHUser.addAttribute(m_id);

            m_name = new NativeAttrDesc("name");
            m_name.setColumnName("name");
            // Of the attributes built with the two-argument setDataType, only name and displayName
            // refuse null; password, phone, email and info accept it.
            m_name.setDataType(0, 256);
            m_name.setNullAllowed(false);
            m_bHUser.addAttribute(m_name);

            m_password = new NativeAttrDesc("password");
            m_password.setColumnName("password");
            m_password.setDataType(0, 128);
            m_password.setNullAllowed(true);
            m_bHUser.addAttribute(m_password);

            m_displayName = new NativeAttrDesc("displayName");
            m_displayName.setColumnName("displayName");
            m_displayName.setDataType(0, 256);
            m_displayName.setNullAllowed(false);
            m_bHUser.addAttribute(m_displayName);

            m_phone = new NativeAttrDesc("phone");
            m_phone.setColumnName("phone");
            m_phone.setDataType(0, 64);
            m_phone.setNullAllowed(true);
            m_bHUser.addAttribute(m_phone);

            m_email = new NativeAttrDesc("email");
            m_email.setColumnName("email");
            m_email.setDataType(0, 64);
            m_email.setNullAllowed(true);
            m_bHUser.addAttribute(m_email);

            m_enabled = new NativeAttrDesc("enabled");
            m_enabled.setColumnName("enabled");
            // enabled and visible share data type 2, and both refuse null, so every row must
            // supply them.
            m_enabled.setDataType(2);
            m_enabled.setNullAllowed(false);
            m_bHUser.addAttribute(m_enabled);

            m_visible = new NativeAttrDesc("visible");
            m_visible.setColumnName("visible");
            m_visible.setDataType(2);
            m_visible.setNullAllowed(false);
            m_bHUser.addAttribute(m_visible);

            m_expirationDate = new NativeAttrDesc("expirationDate");
            m_expirationDate.setColumnName("expirationDate");
            // expirationDate, creationDate and modificationDate all use data type 10 and all
            // accept null.
            m_expirationDate.setDataType(10);
            m_expirationDate.setNullAllowed(true);
            m_bHUser.addAttribute(m_expirationDate);

            m_creationDate = new NativeAttrDesc("creationDate");
            m_creationDate.setColumnName("creationDate");
            m_creationDate.setDataType(10);
            m_creationDate.setNullAllowed(true);
            m_bHUser.addAttribute(m_creationDate);

            m_creationUserId = new NativeAttrDesc("creationUserId");
            m_creationUserId.setColumnName("creationUserId");
            // creationUserId, modificationUserId and systemRoleId use the same data type as id and
            // accept null. They are plain columns, declared separately from the creationUser,
            // modificationUser and systemRole arcs added below.
            m_creationUserId.setDataType(3);
            m_creationUserId.setNullAllowed(true);
            m_bHUser.addAttribute(m_creationUserId);

            m_modificationUserId = new NativeAttrDesc("modificationUserId");
            m_modificationUserId.setColumnName("modificationUserId");
            m_modificationUserId.setDataType(3);
            m_modificationUserId.setNullAllowed(true);
            m_bHUser.addAttribute(m_modificationUserId);

            m_modificationDate = new NativeAttrDesc("modificationDate");
            m_modificationDate.setColumnName("modificationDate");
            m_modificationDate.setDataType(10);
            m_modificationDate.setNullAllowed(true);
            m_bHUser.addAttribute(m_modificationDate);

            m_info = new NativeAttrDesc("info");
            m_info.setColumnName("info");
            m_info.setDataType(0, 2048);
            m_info.setNullAllowed(true);
            m_bHUser.addAttribute(m_info);

            m_systemRoleId = new NativeAttrDesc("systemRoleId");
            m_systemRoleId.setColumnName("systemRoleId");
            m_systemRoleId.setDataType(3);
            m_systemRoleId.setNullAllowed(true);
            m_bHUser.addAttribute(m_systemRoleId);

            m_generation = new NativeAttrDesc("generation");
            m_generation.setColumnName("generation");
            m_generation.setDataType(3);
            // generation is the only attribute with optimistic control; with null disallowed,
            // every stored row carries a generation value.
            m_generation.setOptimisticControl(true);
            m_generation.setNullAllowed(false);
            m_bHUser.addAttribute(m_generation);

            //Arcs need to relate to classes.
            m_systemRole = new NativeArcDesc("systemRole", 0, 0);
            // The arcs use three argument patterns: (0,0) for systemRole, creationUser and
            // modificationUser; (1,1) for groupToUser, projectUserRoles, locks, executions and
            // labels; and (1,0) for the rest.
            m_bHUser.addArc(m_systemRole);

            m_groupToUser = new NativeArcDesc("groupToUser", 1, 1);
            m_bHUser.addArc(m_groupToUser);

            m_assets = new NativeArcDesc("assets", 1, 0);
            m_bHUser.addArc(m_assets);

            m_projectUserRoles = new NativeArcDesc("projectUserRoles", 1, 1);
            m_bHUser.addArc(m_projectUserRoles);

            m_locks = new NativeArcDesc("locks", 1, 1);
            m_bHUser.addArc(m_locks);

            m_changelists = new NativeArcDesc("changelists", 1, 0);
            m_bHUser.addArc(m_changelists);

            m_executions = new NativeArcDesc("executions", 1, 1);
            m_bHUser.addArc(m_executions);

            m_labels = new NativeArcDesc("labels", 1, 1);
            m_bHUser.addArc(m_labels);

            m_publishServers = new NativeArcDesc("publishServers", 1, 0);
            m_bHUser.addArc(m_publishServers);

            m_creationUser = new NativeArcDesc("creationUser", 0, 0);
            m_bHUser.addArc(m_creationUser);

            m_createdUsers = new NativeArcDesc("createdUsers", 1, 0);
            m_bHUser.addArc(m_createdUsers);

            m_modificationUser = new NativeArcDesc("modificationUser", 0, 0);
            m_bHUser.addArc(m_modificationUser);

            m_modifiedUsers = new NativeArcDesc("modifiedUsers", 1, 0);
            m_bHUser.addArc(m_modifiedUsers);

            m_modifiedAssets = new NativeArcDesc("modifiedAssets", 1, 0);
            m_bHUser.addArc(m_modifiedAssets);

            // Reached only when every addClass, addAttribute and addArc call above has returned
            // normally.
            m_initialized = true;
        }
    }
}
