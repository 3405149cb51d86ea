package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * Descriptor for BHPublishLog, which adds no attributes or arcs of its own.
 */
public class BHPublishLogMDO extends BHAbstractProcessLogMDO {
	public static NativeClassDesc m_bHPublishLog = null;
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		// Later calls return at once, even with another project.
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		m_bHPublishLog = new NativeClassDesc("BHPublishLog");
		m_bHPublishLog.setDefaultTableName("BHPublishLog");
		// BHAbstractProcessLogMDO must have run first, or the parent is null. This class adds only
		// its own table.
		m_bHPublishLog.setParent(BHAbstractProcessLogMDO.m_bHAbstractProcessLog);
		m_bHPublishLog.setConcrete(true);
		project.addClass(m_bHPublishLog);

		// Set last, so a failed run can be repeated.
		m_initialized = true;
	}
}
