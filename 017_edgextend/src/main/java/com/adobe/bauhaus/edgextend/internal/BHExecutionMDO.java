/*
 * Builds the descriptor for BHExecution once; BHFileTransferExecutionMDO uses this descriptor as
 * the parent of its own class descriptor. It adds eight attributes and one arc, keeping each in a
 * public static field. It must run before BHFileTransferExecutionMDO.createClassDescription, which
 * reads m_bHExecution. Unlike the other builders here, it sets an empty default table name and
 * never calls setConcrete.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * BHFileTransferExecutionMDO inherits these static fields, so a name such as
 * BHFileTransferExecutionMDO.m_id refers to the same field. The exception is m_initialized, which
 * the subclass hides with its own.
 */
public class BHExecutionMDO {
    public static NativeClassDesc m_bHExecution         = null;
    public static NativeAttrDesc  m_id                  = null;
    public static NativeAttrDesc  m_type                = null;
    public static NativeAttrDesc  m_ownerId             = null;
    public static NativeAttrDesc  m_modificationDate    = null;
    public static NativeAttrDesc  m_startDate           = null;
    public static NativeAttrDesc  m_endDate             = null;
    public static NativeAttrDesc  m_isPending           = null;
    public static NativeAttrDesc  m_generation          = null;
    public static NativeArcDesc   m_owner               = null;
    /**
     * This flag is separate from the subclass's flag; setting one does not set the other.
     */
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc proj) throws ContainerException
    {
        // After the first full build, every call returns here whatever project is passed.
        if (m_initialized) {
            return;
        }
        if (proj == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        // Class BHExecution
        m_bHExecution = new NativeClassDesc("BHExecution");
        m_bHExecution.setDefaultTableName("");
        // setConcrete is not called for this class, whereas the subclass descriptor sets it to
        // true.
        proj.addClass(m_bHExecution);

        // Attribute BHExecution.id
        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        // id is the only primary-key attribute and is declared non-null.
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHExecution.addAttribute(m_id);

        // Attribute BHExecution.type
        m_type = new NativeAttrDesc("type");
        m_type.setColumnName("type");
        m_type.setDataType(3);
        m_type.setNullAllowed(false);
        m_bHExecution.addAttribute(m_type);

        // Attribute BHExecution.ownerId
        m_ownerId = new NativeAttrDesc("ownerId");
        m_ownerId.setColumnName("ownerId");
        m_ownerId.setDataType(3);
        m_ownerId.setNullAllowed(true);
        m_bHExecution.addAttribute(m_ownerId);

        // Attribute BHExecution.modificationDate
        m_modificationDate = new NativeAttrDesc("modificationDate");
        m_modificationDate.setColumnName("modificationDate");
        m_modificationDate.setDataType(10);
        m_modificationDate.setNullAllowed(true);
        m_bHExecution.addAttribute(m_modificationDate);

        // Attribute BHExecution.startDate
        m_startDate = new NativeAttrDesc("startDate");
        m_startDate.setColumnName("startDate");
        // startDate, endDate and modificationDate all use code 10 and all allow null.
        m_startDate.setDataType(10);
        m_startDate.setNullAllowed(true);
        m_bHExecution.addAttribute(m_startDate);

        // Attribute BHExecution.endDate
        m_endDate = new NativeAttrDesc("endDate");
        m_endDate.setColumnName("endDate");
        m_endDate.setDataType(10);
        m_endDate.setNullAllowed(true);
        m_bHExecution.addAttribute(m_endDate);

        // Attribute BHExecution.isPending
        m_isPending = new NativeAttrDesc("isPending");
        m_isPending.setColumnName("isPending");
        // isPending uses code 2 like the is* attributes of BHBackup, but unlike them it allows
        // null.
        m_isPending.setDataType(2);
        m_isPending.setNullAllowed(true);
        m_bHExecution.addAttribute(m_isPending);

        // Attribute BHExecution.generation
        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHExecution.addAttribute(m_generation);

        // Arc BHExecution.owner
        m_owner = new NativeArcDesc("owner", 0, 0);
        // owner is the only arc of this class; the file-transfer subclass attaches its own project
        // and processLog arcs to its own descriptor.
        m_bHExecution.addArc(m_owner);

        // Set last, so a ContainerException from any step above leaves it false and a later call
        // starts again.
        m_initialized = true;
    }
}
