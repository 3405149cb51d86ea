/*
 * Builds the descriptor for BHFileTransferExecution once: a concrete class whose parent descriptor
 * is BHExecution, with eight attributes and two arcs of its own. The parent link is read from
 * BHExecutionMDO.m_bHExecution at call time, so BHExecutionMDO.createClassDescription has to run
 * first. This class's static createClassDescription hides the parent's and never calls it. Its own
 * m_initialized hides the inherited flag, while inherited fields such as m_id and m_owner still
 * refer to BHExecutionMDO's descriptors.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHFileTransferExecutionMDO extends BHExecutionMDO {
    public static NativeClassDesc m_bHFileTransferExecution = null;
    public static NativeAttrDesc  m_logId                   = null;
    public static NativeAttrDesc  m_projectId               = null;
    public static NativeAttrDesc  m_transferDirection       = null;
    public static NativeAttrDesc  m_connectionInfo          = null;
    public static NativeAttrDesc  m_connectionAddInfo       = null;
    public static NativeAttrDesc  m_bytesTransferred        = null;
    public static NativeAttrDesc  m_filesTransferredOk      = null;
    public static NativeAttrDesc  m_filesTransferredErr     = null;
    public static NativeArcDesc   m_project                 = null;
    public static NativeArcDesc   m_processLog              = null;
    /**
     * Hides BHExecutionMDO.m_initialized, so each builder tracks its own state and finishing one
     * does not mark the other done.
     */
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc proj) throws ContainerException
    {
        // After the first full build, calls return here regardless of the project passed.
        if (m_initialized) {
            return;
        }
        if (proj == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        // Class BHFileTransferExecution
        m_bHFileTransferExecution = new NativeClassDesc("BHFileTransferExecution");
        m_bHFileTransferExecution.setDefaultTableName("BHFileTransferExecution");
        // Reads the parent's static field at this moment. If BHExecutionMDO.createClassDescription
        // has not run yet, the field still holds its initial null.
        m_bHFileTransferExecution.setParent(BHExecutionMDO.m_bHExecution);
        m_bHFileTransferExecution.setConcrete(true);
        proj.addClass(m_bHFileTransferExecution);

        // Attribute BHFileTransferExecution.logId
        m_logId = new NativeAttrDesc("logId");
        m_logId.setColumnName("logId");
        m_logId.setDataType(3);
        m_logId.setNullAllowed(true);
        // logId, projectId and transferDirection may be null; the connection and counter
        // attributes below may not.
        m_bHFileTransferExecution.addAttribute(m_logId);

        // Attribute BHFileTransferExecution.projectId
        m_projectId = new NativeAttrDesc("projectId");
        m_projectId.setColumnName("projectId");
        m_projectId.setDataType(3);
        m_projectId.setNullAllowed(true);
        m_bHFileTransferExecution.addAttribute(m_projectId);

        // Attribute BHFileTransferExecution.transferDirection
        m_transferDirection = new NativeAttrDesc("transferDirection");
        m_transferDirection.setColumnName("transferDirection");
        m_transferDirection.setDataType(3);
        m_transferDirection.setNullAllowed(true);
        m_bHFileTransferExecution.addAttribute(m_transferDirection);

        // Attribute BHFileTransferExecution.connectionInfo
        m_connectionInfo = new NativeAttrDesc("connectionInfo");
        m_connectionInfo.setColumnName("connectionInfo");
        // Both connection attributes use code 0 with 256 and are required.
        m_connectionInfo.setDataType(0, 256);
        m_connectionInfo.setNullAllowed(false);
        m_bHFileTransferExecution.addAttribute(m_connectionInfo);

        // Attribute BHFileTransferExecution.connectionAddInfo
        m_connectionAddInfo = new NativeAttrDesc("connectionAddInfo");
        m_connectionAddInfo.setColumnName("connectionAddInfo");
        m_connectionAddInfo.setDataType(0, 256);
        m_connectionAddInfo.setNullAllowed(false);
        m_bHFileTransferExecution.addAttribute(m_connectionAddInfo);

        // Attribute BHFileTransferExecution.bytesTransferred
        m_bytesTransferred = new NativeAttrDesc("bytesTransferred");
        m_bytesTransferred.setColumnName("bytesTransferred");
        // bytesTransferred and both file counters use code 3 and disallow null.
        m_bytesTransferred.setDataType(3);
        m_bytesTransferred.setNullAllowed(false);
        m_bHFileTransferExecution.addAttribute(m_bytesTransferred);

        // Attribute BHFileTransferExecution.filesTransferredOk
        m_filesTransferredOk = new NativeAttrDesc("filesTransferredOk");
        m_filesTransferredOk.setColumnName("filesTransferredOk");
        m_filesTransferredOk.setDataType(3);
        m_filesTransferredOk.setNullAllowed(false);
        m_bHFileTransferExecution.addAttribute(m_filesTransferredOk);

        // Attribute BHFileTransferExecution.filesTransferredErr
        m_filesTransferredErr = new NativeAttrDesc("filesTransferredErr");
        m_filesTransferredErr.setColumnName("filesTransferredErr");
        m_filesTransferredErr.setDataType(3);
        m_filesTransferredErr.setNullAllowed(false);
        m_bHFileTransferExecution.addAttribute(m_filesTransferredErr);

        // Arc BHFileTransferExecution.project
        m_project = new NativeArcDesc("project", 0, 0);
        // project uses arc numbers 0 and 0, and processLog uses 0 and 1, the same pairs as
        // BHBackup's project and execution arcs.
        m_bHFileTransferExecution.addArc(m_project);

        // Arc BHFileTransferExecution.processLog
        m_processLog = new NativeArcDesc("processLog", 0, 1);
        m_bHFileTransferExecution.addArc(m_processLog);

        // Set last, so a ContainerException from any step above leaves it false and the next call
        // rebuilds these descriptors.
        m_initialized = true;
    }
}
