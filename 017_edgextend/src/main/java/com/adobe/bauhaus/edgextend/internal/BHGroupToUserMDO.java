/*
 * Describes BHGroupToUser, a concrete class with table BHGroupToUser, whose primary key is the
 * pair groupId and userId, plus two arcs named user and group. createClassDescription registers it
 * once, guarded by m_initialized, and keeps each descriptor in a static field.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHGroupToUserMDO
{
   public static NativeClassDesc m_bHGroupToUser = null;

   public static NativeAttrDesc m_groupId = null;
   public static NativeAttrDesc m_userId = null;

   public static NativeArcDesc m_user = null;
   public static NativeArcDesc m_group = null;

   public static boolean m_initialized = false;

   public static void createClassDescription(NativeProjectDesc desc) throws ContainerException
   {
        if (m_initialized == true)
        {
            return;
        }

        if (desc == null)
        {
            throw new java.lang.IllegalStateException("Project has not yet been created");
        }

        m_bHGroupToUser = new NativeClassDesc("BHGroupToUser");

        m_bHGroupToUser.setDefaultTableName("BHGroupToUser");

        m_bHGroupToUser.setConcrete(true);

        desc.addClass(m_bHGroupToUser);

        m_groupId = new NativeAttrDesc("groupId");
        m_groupId.setColumnName("groupId");
        m_groupId.setDataType(3);
        // With userId also part of the key, a row is identified by the pair; neither column calls
        // setNullAllowed, so both keep the descriptor's default.
        m_groupId.setPartOfPrimaryKey(true);

        m_bHGroupToUser.addAttribute(m_groupId);

        m_userId = new NativeAttrDesc("userId");
        m_userId.setColumnName("userId");
        m_userId.setDataType(3);
        m_userId.setPartOfPrimaryKey(true);

        m_bHGroupToUser.addAttribute(m_userId);

        // Both arcs use (2, 0), the same arguments as the label and version arcs in
        // BHLabelToVersionMDO.
        m_user = new NativeArcDesc("user", 2, 0);

        m_bHGroupToUser.addArc(m_user);

        m_group = new NativeArcDesc("group", 2, 0);

        m_bHGroupToUser.addArc(m_group);

        m_initialized = true;
    }
}
