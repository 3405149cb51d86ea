/*
 * Describes the persistent class BHLabel, default table BHLabel, to a NativeProjectDesc:
 * createClassDescription registers the class, adds eight attributes with id as the only
 * primary-key column, then four arcs. As in the other descriptor classes, m_initialized makes the
 * first completed call the only one that does this work, and every descriptor stays reachable
 * through a public static field.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHLabelMDO
{
    public static NativeClassDesc m_bHLabel = null;

    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_name = null;
    public static NativeAttrDesc m_comment = null;
    public static NativeAttrDesc m_projectId = null;
    public static NativeAttrDesc m_ownerId = null;
    public static NativeAttrDesc m_submissionDate = null;
    public static NativeAttrDesc m_modificationDate = null;
    public static NativeAttrDesc m_generation = null;

    public static NativeArcDesc m_project = null;
    public static NativeArcDesc m_owner = null;
    public static NativeArcDesc m_labelToVersions = null;
    public static NativeArcDesc m_publishExecutions = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc desc) throws ContainerException
    {
        if (m_initialized == true)
        {
            return;
        }

        if (desc == null)
        {
            throw new IllegalStateException("Project has not yet been created");
        }

        m_bHLabel = new NativeClassDesc("BHLabel");

        m_bHLabel.setDefaultTableName("BHLabel");

        m_bHLabel.setConcrete(true);

        // The class is added to the project before any attribute or arc is attached; the
        // attributes and arcs follow in the order written.
        desc.addClass(m_bHLabel);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);

        m_bHLabel.addAttribute(m_id);

        m_name = new NativeAttrDesc("name");
        m_name.setColumnName("name");
        m_name.setDataType(0, 256);
        m_name.setNullAllowed(false);

        m_bHLabel.addAttribute(m_name);

        m_comment = new NativeAttrDesc("comment");
        m_comment.setColumnName("comment");
        // comment shares the first code of name but allows 2048 against 256, and unlike the id
        // columns below it may not be null.
        m_comment.setDataType(0, 2048);
        m_comment.setNullAllowed(false);

        m_bHLabel.addAttribute(m_comment);

        m_projectId = new NativeAttrDesc("projectId");
        m_projectId.setColumnName("projectId");
        // projectId and ownerId use the same code 3 as id but, unlike id, accept null.
        m_projectId.setDataType(3);
        m_projectId.setNullAllowed(true);

        m_bHLabel.addAttribute(m_projectId);

        m_ownerId = new NativeAttrDesc("ownerId");
        m_ownerId.setColumnName("ownerId");
        m_ownerId.setDataType(3);
        m_ownerId.setNullAllowed(true);

        m_bHLabel.addAttribute(m_ownerId);

        m_submissionDate = new NativeAttrDesc("submissionDate");
        m_submissionDate.setColumnName("submissionDate");
        m_submissionDate.setDataType(10);
        // submissionDate shares code 10 with modificationDate, yet only submissionDate is
        // required; modificationDate may be null.
        m_submissionDate.setNullAllowed(false);

        m_bHLabel.addAttribute(m_submissionDate);

        m_modificationDate = new NativeAttrDesc("modificationDate");
        m_modificationDate.setColumnName("modificationDate");
        m_modificationDate.setDataType(10);
        m_modificationDate.setNullAllowed(true);

        m_bHLabel.addAttribute(m_modificationDate);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is the only attribute in this class flagged for optimistic control.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);

        m_bHLabel.addAttribute(m_generation);

        // project and owner both take (0, 0), the same arguments as BHLink's destinationAsset and
        // BHLock's asset arcs.
        m_project = new NativeArcDesc("project", 0, 0);

        m_bHLabel.addArc(m_project);

        m_owner = new NativeArcDesc("owner", 0, 0);

        m_bHLabel.addArc(m_owner);

        // The name labelToVersions matches the BHLabelToVersion class, whose label arc uses (2,
        // 0); this side uses (1, 1).
        m_labelToVersions = new NativeArcDesc("labelToVersions", 1, 1);

        m_bHLabel.addArc(m_labelToVersions);

        // (1, 0) matches the arguments of BHGroup's assets arc.
        m_publishExecutions = new NativeArcDesc("publishExecutions", 1, 0);

        m_bHLabel.addArc(m_publishExecutions);

        m_initialized = true;
    }
}
