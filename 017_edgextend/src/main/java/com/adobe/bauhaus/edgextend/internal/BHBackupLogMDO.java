/*
 * Registers a concrete BHBackupLog class descriptor with its own default table name under the
 * BHAbstractProcessLog descriptor, adding no attributes or arcs of its own. The parent is read
 * from BHAbstractProcessLogMDO.m_bHAbstractProcessLog when the method runs, so that description
 * needs building first. The m_initialized flag makes repeat calls return at once.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *  Class: BHBackupLogMDO
 */
public class BHBackupLogMDO extends BHAbstractProcessLogMDO
{
	// Define and initialize static variables and methods for class: BHBackupLog
	public static NativeClassDesc m_bHBackupLog = null;
	public static boolean m_initialized = false;
 
	public static void createClassDescription(NativeProjectDesc projectDesc) throws ContainerException
	{
		if (m_initialized)
			return;
		
		if (projectDesc == null)
			throw new IllegalStateException("Project has not yet been created");
		
		m_bHBackupLog = new NativeClassDesc("BHBackupLog");
		m_bHBackupLog.setDefaultTableName("BHBackupLog");
		m_bHBackupLog.setParent(BHAbstractProcessLogMDO.m_bHAbstractProcessLog);
		m_bHBackupLog.setConcrete(true);
		projectDesc.addClass(m_bHBackupLog);
		
		m_initialized = true;
	}
}
