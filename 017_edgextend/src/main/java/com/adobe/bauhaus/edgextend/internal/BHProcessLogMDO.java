/*
 * Registers BHProcessLog as a concrete class with table BHProcessLog and adds no attributes or
 * arcs of its own. Its parent is the inherited m_bHAbstractProcessLog descriptor, read at the
 * moment this method runs.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHProcessLogMDO extends BHAbstractProcessLogMDO {
	public static NativeClassDesc m_bHProcessLog = null;
	/**
	 * Hides the inherited flag, so this class initializes independently of its parent.
	 */
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		// Create the class NativeClassDesc
		m_bHProcessLog = new NativeClassDesc("BHProcessLog");
		m_bHProcessLog.setDefaultTableName("BHProcessLog");
		m_bHProcessLog.setParent(m_bHAbstractProcessLog);
		m_bHProcessLog.setConcrete(true);
		project.addClass(m_bHProcessLog);

		m_initialized = true;
	}
}
