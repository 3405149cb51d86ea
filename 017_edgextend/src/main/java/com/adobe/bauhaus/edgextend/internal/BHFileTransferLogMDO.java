/*
 * Builds the descriptor for the concrete BHFileTransferLog class once. The class adds no
 * attributes or arcs of its own; it only names its table and links to the parent descriptor held
 * in BHAbstractProcessLogMDO.m_bHAbstractProcessLog.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHFileTransferLogMDO extends BHAbstractProcessLogMDO {
    public static NativeClassDesc m_bHFileTransferLog = null;
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc proj) throws ContainerException
    {
        if (m_initialized) {
            return;
        }
        if (proj == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        // Class BHFileTransferLog
        m_bHFileTransferLog = new NativeClassDesc("BHFileTransferLog");
        m_bHFileTransferLog.setDefaultTableName("BHFileTransferLog");
        // The parent reference is read when this runs, so the parent descriptor must already be
        // built for the link to point at it.
        m_bHFileTransferLog.setParent(BHAbstractProcessLogMDO.m_bHAbstractProcessLog);
        m_bHFileTransferLog.setConcrete(true);
        proj.addClass(m_bHFileTransferLog);

        m_initialized = true;
    }
}
