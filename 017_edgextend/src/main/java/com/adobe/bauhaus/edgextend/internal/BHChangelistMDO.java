/*
 * Builds and registers the descriptor for the concrete BHChangelist class once: table
 * BHChangelist, six attributes and two arcs, each also kept in a public static field. It follows a
 * fixed guarded order: the initialized check comes first, a null project throws, and the flag is
 * set only after every part has been attached.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHChangelistMDO {
    public static NativeClassDesc m_bHChangelist    = null;
    public static NativeAttrDesc  m_id              = null;
    public static NativeAttrDesc  m_comment         = null;
    public static NativeAttrDesc  m_ownerId         = null;
    public static NativeAttrDesc  m_submissionDate  = null;
    public static NativeAttrDesc  m_modificationDate    = null;
    public static NativeAttrDesc  m_generation      = null;
    public static NativeArcDesc   m_assetVersions   = null;
    public static NativeArcDesc   m_owner           = null;
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc proj) throws ContainerException
    {
        // A later call with any project, even null, returns here and leaves the existing
        // descriptors in place.
        if (m_initialized) {
            return;
        }
        if (proj == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        // Class BHChangelist
        m_bHChangelist = new NativeClassDesc("BHChangelist");
        m_bHChangelist.setDefaultTableName("BHChangelist");
        m_bHChangelist.setConcrete(true);
        proj.addClass(m_bHChangelist);

        // Attribute BHChangelist.id
        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        // id is the sole primary-key attribute of this class.
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHChangelist.addAttribute(m_id);

        // Attribute BHChangelist.comment
        m_comment = new NativeAttrDesc("comment");
        m_comment.setColumnName("comment");
        m_comment.setDataType(0, 2048);
        m_comment.setNullAllowed(false);
        m_bHChangelist.addAttribute(m_comment);

        // Attribute BHChangelist.ownerId
        m_ownerId = new NativeAttrDesc("ownerId");
        m_ownerId.setColumnName("ownerId");
        // ownerId may be null, unlike comment and submissionDate.
        m_ownerId.setDataType(3);
        m_ownerId.setNullAllowed(true);
        m_bHChangelist.addAttribute(m_ownerId);

        // Attribute BHChangelist.submissionDate
        m_submissionDate = new NativeAttrDesc("submissionDate");
        m_submissionDate.setColumnName("submissionDate");
        // Both date attributes use code 10; submissionDate is required, but modificationDate may
        // be null.
        m_submissionDate.setDataType(10);
        m_submissionDate.setNullAllowed(false);
        m_bHChangelist.addAttribute(m_submissionDate);

        // Attribute BHChangelist.modificationDate
        m_modificationDate = new NativeAttrDesc("modificationDate");
        m_modificationDate.setColumnName("modificationDate");
        m_modificationDate.setDataType(10);
        m_modificationDate.setNullAllowed(true);
        m_bHChangelist.addAttribute(m_modificationDate);

        // Attribute BHChangelist.generation
        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // The only attribute of this class flagged for optimistic control.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHChangelist.addAttribute(m_generation);

        // Arc BHChangelist.assetVersions
        m_assetVersions = new NativeArcDesc("assetVersions", 1, 0);
        // assetVersions is the only arc in these classes built with 1 as its first number; owner
        // below uses 0 and 0.
        m_bHChangelist.addArc(m_assetVersions);

        // Arc BHChangelist.owner
        m_owner = new NativeArcDesc("owner", 0, 0);
        m_bHChangelist.addArc(m_owner);

        // Set last, so a ContainerException thrown by any step above leaves it false, and a later
        // call rebuilds everything.
        m_initialized = true;
    }
}
