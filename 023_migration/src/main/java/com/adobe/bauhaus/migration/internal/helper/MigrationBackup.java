/*
 * Supplies a fixed, in-memory IBackup for one project, so the backup creator can run without a
 * stored backup record. Its name is "Project Migration: " followed by the project name. Content,
 * revisions, metadata and users are all included, and the backup is flagged as uncompressed. The
 * identity, target server, modifiable and internal queries throw UnsupportedOperationException, so
 * callers may read only the project, name, comment, type and include flags.
 */
package com.adobe.bauhaus.migration.internal.helper;

import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.backup.IBackup;

/**
 * An implementation of the IBackup interface used for project migration. 
 */
public class MigrationBackup implements IBackup {

    /** 
     * The associated project.
     */
    private final IProject project;
    
    /**
     * Constructor.
     */
    public MigrationBackup(IProject project) {
        assert project != null : "project != null";
        this.project = project;
    }

    public boolean isInternal() {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Project Migration: ").append(project.getName());
        return buffer.toString();
    }

    public String getComment() {
        return "Project Migration";
    }

    public int getBackupType() {
        return BACKUPTYPE_PROJECT;
    }

    public ITargetServer getTargetServer() {
        throw new UnsupportedOperationException();
    }

    public Integer getId() {
        throw new UnsupportedOperationException();
    }

    public String getGlobalID() {
        throw new UnsupportedOperationException();
    }

    public boolean isModifiable() {
        throw new UnsupportedOperationException();
    }

    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException();
    }

    public IProject getProject() {
        return project;
    }

    public Boolean getIncludeContent() {
        return Boolean.TRUE;
    }

    /**
     * Because revisions, metadata and user all return TRUE, getSettingsFromProject yields "File
     * Revisions, Metadata, User." for the backup info.
     */
    public Boolean getIncludeRevisions() {
        return Boolean.TRUE;
    }

    public Boolean getIncludeMetadata() {
        return Boolean.TRUE;
    }

    public Boolean getIncludeUser() {
        return Boolean.TRUE;
    }

    public Boolean getCompressed() {
        return Boolean.FALSE;
    }
}
