/*
 * Describes BHPQEntry for the persistence layer as a concrete class mapped to table BHPQEntry,
 * with eleven attributes and two arcs, all kept in public static fields. createClassDescription
 * builds the class descriptor and registers it with the project. It then attaches attributes with
 * their column names, data type codes and nullability, and finally adds the arcs assetVersion and
 * properties. A static m_initialized flag makes every call after the first successful one return
 * at once, so a later project passed here never receives this class.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHPQEntryMDO {
	public static NativeClassDesc m_bHPQEntry = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_assetVersionId = null;
	public static NativeAttrDesc m_type = null;
	public static NativeAttrDesc m_typeDesc = null;
	public static NativeAttrDesc m_priority = null;
	public static NativeAttrDesc m_status = null;
	public static NativeAttrDesc m_owner = null;
	public static NativeAttrDesc m_scheduledDate = null;
	public static NativeAttrDesc m_creationDate = null;
	public static NativeAttrDesc m_modificationDate = null;
	public static NativeAttrDesc m_generation = null;
	public static NativeArcDesc m_assetVersion = null;
	public static NativeArcDesc m_properties = null;
	/**
	 * Written last, so a failure during construction leaves it false and the whole description is
	 * rebuilt on the next call.
	 */
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		if(m_initialized) { return; }
		// A null project is rejected only before initialization; afterwards the earlier return
		// skips this check.
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		// Create the class NativeClassDesc
		m_bHPQEntry = new NativeClassDesc("BHPQEntry");
		m_bHPQEntry.setDefaultTableName("BHPQEntry");
		m_bHPQEntry.setConcrete(true);
		project.addClass(m_bHPQEntry);
		// Create Attributes for BHPQEntry
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHPQEntry.addAttribute(m_id);
		m_assetVersionId = new NativeAttrDesc("assetVersionId");
		m_assetVersionId.setColumnName("assetVersionId");
		m_assetVersionId.setDataType(3);
		// assetVersionId gets no setNullAllowed call, so its nullability stays at the
		// NativeAttrDesc default; every other attribute here sets it explicitly.
		m_bHPQEntry.addAttribute(m_assetVersionId);
		m_type = new NativeAttrDesc("type");
		m_type.setColumnName("type");
		m_type.setDataType(3);
		m_type.setNullAllowed(false);
		m_bHPQEntry.addAttribute(m_type);
		m_typeDesc = new NativeAttrDesc("typeDesc");
		m_typeDesc.setColumnName("typeDesc");
		// Strings use the two-argument form with a length: 96 for typeDesc, and 128 for both
		// status and owner.
		m_typeDesc.setDataType(0, 96);
		m_typeDesc.setNullAllowed(false);
		m_bHPQEntry.addAttribute(m_typeDesc);
		m_priority = new NativeAttrDesc("priority");
		m_priority.setColumnName("priority");
		m_priority.setDataType(3);
		m_priority.setNullAllowed(false);
		m_bHPQEntry.addAttribute(m_priority);
		m_status = new NativeAttrDesc("status");
		m_status.setColumnName("status");
		m_status.setDataType(0, 128);
		m_status.setNullAllowed(true);
		m_bHPQEntry.addAttribute(m_status);
		m_owner = new NativeAttrDesc("owner");
		m_owner.setColumnName("owner");
		m_owner.setDataType(0, 128);
		m_owner.setNullAllowed(false);
		m_bHPQEntry.addAttribute(m_owner);
		m_scheduledDate = new NativeAttrDesc("scheduledDate");
		m_scheduledDate.setColumnName("scheduledDate");
		m_scheduledDate.setDataType(10);
		m_scheduledDate.setNullAllowed(true);
		m_bHPQEntry.addAttribute(m_scheduledDate);
		m_creationDate = new NativeAttrDesc("creationDate");
		m_creationDate.setColumnName("creationDate");
		m_creationDate.setDataType(10);
		m_creationDate.setNullAllowed(true);
		m_bHPQEntry.addAttribute(m_creationDate);
		m_modificationDate = new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHPQEntry.addAttribute(m_modificationDate);
		m_generation = new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		// generation is flagged for optimistic control and declared non-null.
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHPQEntry.addAttribute(m_generation);
		// Create Arcs for BHPQEntry
		m_assetVersion = new NativeArcDesc("assetVersion", 2, 0);
		m_bHPQEntry.addArc(m_assetVersion);
		m_properties = new NativeArcDesc("properties", 1, 1);
		m_bHPQEntry.addArc(m_properties);

		m_initialized = true;
	}
}
