/*
 * Describes BHLabelToVersion, a concrete class with table BHLabelToVersion whose primary key is
 * the pair labelId and versionId, plus two arcs named label and version. createClassDescription
 * adds it to the project once, guarded by m_initialized, and keeps each descriptor in a static
 * field.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHLabelToVersionMDO
{
    public static NativeClassDesc m_bHLabelToVersion = null;

    public static NativeAttrDesc m_labelId = null;
    public static NativeAttrDesc m_versionId = null;

    public static NativeArcDesc m_label = null;
    public static NativeArcDesc m_version = null;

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

        m_bHLabelToVersion = new NativeClassDesc("BHLabelToVersion");

        m_bHLabelToVersion.setDefaultTableName("BHLabelToVersion");

        m_bHLabelToVersion.setConcrete(true);

        desc.addClass(m_bHLabelToVersion);

        m_labelId = new NativeAttrDesc("labelId");
        m_labelId.setColumnName("labelId");
        m_labelId.setDataType(3);
        // Both key columns call setPartOfPrimaryKey but never setNullAllowed, so their nullability
        // is left at the descriptor's default.
        m_labelId.setPartOfPrimaryKey(true);

        m_bHLabelToVersion.addAttribute(m_labelId);

        m_versionId = new NativeAttrDesc("versionId");
        m_versionId.setColumnName("versionId");
        m_versionId.setDataType(3);
        m_versionId.setPartOfPrimaryKey(true);

        m_bHLabelToVersion.addAttribute(m_versionId);

        // label and version both use (2, 0), matching the user and group arcs in BHGroupToUserMDO.
        m_label = new NativeArcDesc("label", 2, 0);

        m_bHLabelToVersion.addArc(m_label);

        m_version = new NativeArcDesc("version", 2, 0);

        m_bHLabelToVersion.addArc(m_version);

        // Set only after both arcs are added, so a ContainerException before this leaves the flag
        // false and a retry rebuilds everything.
        m_initialized = true;
    }
}
