/*
 * Describes the persistent class BHGroup, default table BHGroup, to a NativeProjectDesc using the
 * same once-only pattern: createClassDescription registers the class, adds four attributes with id
 * as the single primary-key column, adds two arcs, and only then sets m_initialized.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHGroupMDO
{
    public static NativeClassDesc m_bHGroup = null;

    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_name = null;
    public static NativeAttrDesc m_modificationDate = null;
    public static NativeAttrDesc m_generation = null;

    public static NativeArcDesc m_groupToUser = null;
    public static NativeArcDesc m_assets = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc desc) throws ContainerException
    {
        if (m_initialized == true)
        {
            return;
        }

        // Reached only while m_initialized is false, so a null project is rejected on a first call
        // and ignored after a success.
        if (desc == null)
        {
            throw new IllegalStateException("Project has not yet been created");
        }

        m_bHGroup = new NativeClassDesc("BHGroup");

        m_bHGroup.setDefaultTableName("BHGroup");

        m_bHGroup.setConcrete(true);

        desc.addClass(m_bHGroup);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);

        m_bHGroup.addAttribute(m_id);

        m_name = new NativeAttrDesc("name");
        m_name.setColumnName("name");
        // Same first code as BHFunction's name, but with 256 in place of 64.
        m_name.setDataType(0, 256);
        m_name.setNullAllowed(false);

        m_bHGroup.addAttribute(m_name);

        m_modificationDate = new NativeAttrDesc("modificationDate");
        m_modificationDate.setColumnName("modificationDate");
        m_modificationDate.setDataType(10);
        m_modificationDate.setNullAllowed(true);

        m_bHGroup.addAttribute(m_modificationDate);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);

        m_bHGroup.addAttribute(m_generation);

        // groupToUser takes (1, 1) and assets takes (1, 0); the name groupToUser matches the
        // BHGroupToUser class, whose own arcs use (2, 0).
        m_groupToUser = new NativeArcDesc("groupToUser", 1, 1);

        m_bHGroup.addArc(m_groupToUser);

        m_assets = new NativeArcDesc("assets", 1, 0);

        m_bHGroup.addArc(m_assets);

        m_initialized = true;
    }
}
