/*
 * Builds the persistence descriptor for BHBackup records once, and registers it with a project
 * descriptor. The descriptor is a concrete class mapped to the BHBackup table, with eleven
 * attributes and two arcs. createClassDescription creates each part, configures it and attaches it
 * to the class. It also keeps each part in a matching public static field, so other code can reach
 * the attribute and arc descriptors after the call. Those fields stay null until the method
 * assigns them, and the m_initialized flag makes every later call return without doing anything.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHBackupMDO {
    /**
     * These fields are public, static and non-final, so any code can read them. They hold null
     * until createClassDescription assigns them.
     */
    public static NativeClassDesc m_bHBackup            = null;
    public static NativeAttrDesc  m_id                  = null;
    public static NativeAttrDesc  m_backupType          = null;
    public static NativeAttrDesc  m_backupName          = null;
    public static NativeAttrDesc  m_comment             = null;
    public static NativeAttrDesc  m_projectId           = null;
    public static NativeAttrDesc  m_isCompressed        = null;
    public static NativeAttrDesc  m_isIncludeContent    = null;
    public static NativeAttrDesc  m_isIncludeMetadata   = null;
    public static NativeAttrDesc  m_isIncludeRevisions  = null;
    public static NativeAttrDesc  m_isIncludeUser       = null;
    public static NativeAttrDesc  m_generation          = null;
    public static NativeArcDesc   m_project             = null;
    public static NativeArcDesc   m_execution           = null;
    /**
     * Set only as the last step of createClassDescription, so it is true only after every
     * descriptor above has been built and attached.
     */
    public static boolean m_initialized = false;

    /**
     * The project descriptor passed in is used only on the first call that gets past the guards.
     */
    public static void createClassDescription(NativeProjectDesc proj) throws ContainerException
    {
        // This check runs before the null test. Once initialized, a later call returns at once
        // even with a null or different project, and the descriptors from the first call are kept.
        if (m_initialized) {
            return;
        }
        // Throws before anything has been built or registered, so the static fields are left
        // untouched.
        if (proj == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        // Class BHBackup
        m_bHBackup = new NativeClassDesc("BHBackup");
        m_bHBackup.setDefaultTableName("BHBackup");
        m_bHBackup.setConcrete(true);
        // The class is registered with the project before any attribute or arc is attached; the
        // parts below are all added to this same descriptor object.
        proj.addClass(m_bHBackup);

        // Attribute BHBackup.id
        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        // id is the only attribute marked as part of the primary key, and it is declared non-null.
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHBackup.addAttribute(m_id);

        // Attribute BHBackup.backupType
        m_backupType = new NativeAttrDesc("backupType");
        m_backupType.setColumnName("backupType");
        m_backupType.setDataType(3);
        m_backupType.setNullAllowed(false);
        m_bHBackup.addAttribute(m_backupType);

        // Attribute BHBackup.backupName
        m_backupName = new NativeAttrDesc("backupName");
        m_backupName.setColumnName("backupName");
        // backupName uses code 0 with a second argument of 512 and may be null. comment below uses
        // 0 with 2048 and may not be null.
        m_backupName.setDataType(0, 512);
        m_backupName.setNullAllowed(true);
        m_bHBackup.addAttribute(m_backupName);

        // Attribute BHBackup.comment
        m_comment = new NativeAttrDesc("comment");
        m_comment.setColumnName("comment");
        m_comment.setDataType(0, 2048);
        m_comment.setNullAllowed(false);
        m_bHBackup.addAttribute(m_comment);

        // Attribute BHBackup.projectId
        m_projectId = new NativeAttrDesc("projectId");
        m_projectId.setColumnName("projectId");
        m_projectId.setDataType(3);
        m_projectId.setNullAllowed(true);
        m_bHBackup.addAttribute(m_projectId);

        // Attribute BHBackup.isCompressed
        m_isCompressed = new NativeAttrDesc("isCompressed");
        m_isCompressed.setColumnName("isCompressed");
        // All five is* attributes use type code 2 and all disallow null.
        m_isCompressed.setDataType(2);
        m_isCompressed.setNullAllowed(false);
        m_bHBackup.addAttribute(m_isCompressed);

        // Attribute BHBackup.isIncludeContent
        m_isIncludeContent = new NativeAttrDesc("isIncludeContent");
        m_isIncludeContent.setColumnName("isIncludeContent");
        m_isIncludeContent.setDataType(2);
        m_isIncludeContent.setNullAllowed(false);
        m_bHBackup.addAttribute(m_isIncludeContent);

        // Attribute BHBackup.isIncludeMetadata
        m_isIncludeMetadata = new NativeAttrDesc("isIncludeMetadata");
        m_isIncludeMetadata.setColumnName("isIncludeMetadata");
        m_isIncludeMetadata.setDataType(2);
        m_isIncludeMetadata.setNullAllowed(false);
        m_bHBackup.addAttribute(m_isIncludeMetadata);

        // Attribute BHBackup.isIncludeRevisions
        m_isIncludeRevisions = new NativeAttrDesc("isIncludeRevisions");
        m_isIncludeRevisions.setColumnName("isIncludeRevisions");
        m_isIncludeRevisions.setDataType(2);
        m_isIncludeRevisions.setNullAllowed(false);
        m_bHBackup.addAttribute(m_isIncludeRevisions);

        // Attribute BHBackup.isIncludeUser
        m_isIncludeUser = new NativeAttrDesc("isIncludeUser");
        m_isIncludeUser.setColumnName("isIncludeUser");
        m_isIncludeUser.setDataType(2);
        m_isIncludeUser.setNullAllowed(false);
        m_bHBackup.addAttribute(m_isIncludeUser);

        // Attribute BHBackup.generation
        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is the only attribute of this class flagged with setOptimisticControl;
        // otherwise it is a required code-3 value like id.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHBackup.addAttribute(m_generation);

        // Arc BHBackup.project
        m_project = new NativeArcDesc("project", 0, 0);
        // project is built with arc numbers 0 and 0, while execution below uses 0 and 1; the
        // nullable projectId attribute is declared separately from this arc.
        m_bHBackup.addArc(m_project);

        // Arc BHBackup.execution
        m_execution = new NativeArcDesc("execution", 0, 1);
        m_bHBackup.addArc(m_execution);

        // If any earlier step throws ContainerException, this assignment is skipped and the flag
        // stays false, while the static fields keep whatever was assigned so far. A later call
        // then starts over and creates fresh descriptors.
        m_initialized = true;
    }
}
