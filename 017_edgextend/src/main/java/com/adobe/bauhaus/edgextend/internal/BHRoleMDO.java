/*
 * Describes a role row type for the persistence layer. One call builds its key, name, nullable
 * date and generation attributes plus three arcs. It adds them to a class description registered
 * with the project and keeps every description in public static fields for other code. A flag
 * makes the build happen once per class load.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * Descriptor for BHRole: a named role, linked to its functions, to the users holding it as system role and to project user roles.
 */
public class BHRoleMDO {
	public static NativeClassDesc m_bHRole = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_name = null;
	public static NativeAttrDesc m_modificationDate = null;
	public static NativeAttrDesc m_generation = null;
	public static NativeArcDesc m_roleFunctions = null;
	public static NativeArcDesc m_systemRoleUsers = null;
	public static NativeArcDesc m_projectUserRoles = null;
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		// Once built, the descriptions are never rebuilt, whatever project is passed later.
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		m_bHRole = new NativeClassDesc("BHRole");
		m_bHRole.setDefaultTableName("BHRole");
		m_bHRole.setConcrete(true);
		project.addClass(m_bHRole);
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		// id is the only primary-key attribute; name, modificationDate and generation are plain
		// columns.
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHRole.addAttribute(m_id);
		m_name = new NativeAttrDesc("name");
		m_name.setColumnName("name");
		m_name.setDataType(0, 256);
		m_name.setNullAllowed(false);
		m_bHRole.addAttribute(m_name);
		m_modificationDate = new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHRole.addAttribute(m_modificationDate);
		m_generation = new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		// Of the four attributes, only generation has optimistic control set.
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHRole.addAttribute(m_generation);
		// The three arcs are only named and attached here. systemRoleUsers differs from the other
		// two in its last constructor argument, 0 instead of 1.
		m_roleFunctions = new NativeArcDesc("roleFunctions", 1, 1);
		m_bHRole.addArc(m_roleFunctions);
		m_systemRoleUsers = new NativeArcDesc("systemRoleUsers", 1, 0);
		m_bHRole.addArc(m_systemRoleUsers);
		m_projectUserRoles = new NativeArcDesc("projectUserRoles", 1, 1);
		m_bHRole.addArc(m_projectUserRoles);

		// This line is reached only when no step above threw; a failure leaves the flag false, so
		// the whole build reruns.
		m_initialized = true;
	}
}
