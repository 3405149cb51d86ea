/*
 * Describes BHProjectUserRole as a concrete class mapped to table BHProjectUserRole. It has an id
 * primary key, the columns projectId, userId and roleId, a nullable modificationDate, a generation
 * attribute flagged for optimistic control, and three arcs. createClassDescription registers the
 * class first, then attaches the attributes and after them the arcs, and keeps each descriptor in
 * a public static field for other code to reference. After one successful call the m_initialized
 * flag makes all further calls return immediately, whatever project is passed.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHProjectUserRoleMDO {
	public static NativeClassDesc m_bHProjectUserRole = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_projectId = null;
	public static NativeAttrDesc m_userId = null;
	public static NativeAttrDesc m_roleId = null;
	public static NativeAttrDesc m_modificationDate = null;
	public static NativeAttrDesc m_generation = null;
	public static NativeArcDesc m_project = null;
	public static NativeArcDesc m_user = null;
	public static NativeArcDesc m_role = null;
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		if(m_initialized) { return; }
		// Checked only on the first call; once initialized, the guard above returns before
		// reaching this check.
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		// Create the class NativeClassDesc
		m_bHProjectUserRole = new NativeClassDesc("BHProjectUserRole");
		m_bHProjectUserRole.setDefaultTableName("BHProjectUserRole");
		m_bHProjectUserRole.setConcrete(true);
		project.addClass(m_bHProjectUserRole);
		// Create Attributes for BHProjectUserRole
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHProjectUserRole.addAttribute(m_id);
		m_projectId = new NativeAttrDesc("projectId");
		m_projectId.setColumnName("projectId");
		m_projectId.setDataType(3);
		// projectId, userId and roleId get no setNullAllowed call, so they keep whatever
		// nullability NativeAttrDesc starts with.
		m_bHProjectUserRole.addAttribute(m_projectId);
		m_userId = new NativeAttrDesc("userId");
		m_userId.setColumnName("userId");
		m_userId.setDataType(3);
		m_bHProjectUserRole.addAttribute(m_userId);
		m_roleId = new NativeAttrDesc("roleId");
		m_roleId.setColumnName("roleId");
		m_roleId.setDataType(3);
		m_bHProjectUserRole.addAttribute(m_roleId);
		m_modificationDate = new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHProjectUserRole.addAttribute(m_modificationDate);
		m_generation = new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		// generation is flagged for optimistic control and must be non-null, the same setup as in
		// BHPQEntryMDO and BHModelObjectPropertyMDO.
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHProjectUserRole.addAttribute(m_generation);
		// Create Arcs for BHProjectUserRole
		m_project = new NativeArcDesc("project", 2, 0);
		m_bHProjectUserRole.addArc(m_project);
		m_user = new NativeArcDesc("user", 2, 0);
		m_bHProjectUserRole.addArc(m_user);
		m_role = new NativeArcDesc("role", 2, 0);
		m_bHProjectUserRole.addArc(m_role);

		// Set only after every arc is attached, so an exception earlier leaves the flag false and
		// a retry re-registers the class.
		m_initialized = true;
	}
}
