/*
 * Builds the persistence description of a two-column integer row type once and registers it with
 * the given project. After the first successful call, the public static fields expose the class
 * and attribute descriptions to other code.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * Descriptor for BHResult, a single integer result row (filled by stored procedures); no parent, no arcs.
 */
public class BHResultMDO {
	public static NativeClassDesc m_bHResult = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_result = null;
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		// Repeat calls return here, so a later call with another project does not add the class to
		// that project.
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		m_bHResult = new NativeClassDesc("BHResult");
		m_bHResult.setDefaultTableName("BHResult");
		m_bHResult.setConcrete(true);
		project.addClass(m_bHResult);
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHResult.addAttribute(m_id);
		m_result = new NativeAttrDesc("result");
		m_result.setColumnName("result");
		m_result.setDataType(3);
		m_result.setNullAllowed(false);
		m_bHResult.addAttribute(m_result);

		// The flag is set only after every step has run, so if a step throws, the next call starts
		// over with fresh descriptions.
		m_initialized = true;
	}
}
