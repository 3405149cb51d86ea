/*
 * Describes BHPQProperty as a concrete subclass of BHModelObjectProperty, mapped to table
 * BHPQProperty, that adds the nullable pqEntryId attribute and the entry arc. The parent is the
 * inherited static m_bHModelObjectProperty, so BHModelObjectPropertyMDO.createClassDescription
 * must have run first; otherwise the value passed as parent is null.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHPQPropertyMDO extends BHModelObjectPropertyMDO {
	public static NativeClassDesc m_bHPQProperty = null;
	public static NativeAttrDesc m_pqEntryId = null;
	public static NativeArcDesc m_entry = null;
	/**
	 * This field hides the inherited flag of the same name, so this class and its parent each
	 * track their own initialization.
	 */
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		// Create the class NativeClassDesc
		m_bHPQProperty = new NativeClassDesc("BHPQProperty");
		m_bHPQProperty.setDefaultTableName("BHPQProperty");
		// Reads the superclass's static descriptor at the moment of the call, not when this class
		// is loaded.
		m_bHPQProperty.setParent(m_bHModelObjectProperty);
		m_bHPQProperty.setConcrete(true);
		project.addClass(m_bHPQProperty);
		// Create Attributes for BHPQProperty
		m_pqEntryId = new NativeAttrDesc("pqEntryId");
		m_pqEntryId.setColumnName("pqEntryId");
		m_pqEntryId.setDataType(3);
		m_pqEntryId.setNullAllowed(true);
		m_bHPQProperty.addAttribute(m_pqEntryId);
		// Create Arcs for BHPQProperty
		m_entry = new NativeArcDesc("entry", 0, 0);
		m_bHPQProperty.addArc(m_entry);

		m_initialized = true;
	}
}
