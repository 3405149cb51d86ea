/*
 * Describes BHProjectSize as a standalone concrete class mapped to table BHProjectSize with just
 * two non-null attributes, each using data type code 3: id as primary key and contentSize. The
 * descriptors sit in public static fields, and the m_initialized flag makes every call after the
 * first successful one return immediately.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHProjectSizeMDO {
	public static NativeClassDesc m_bHProjectSize = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_contentSize = null;
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		if(m_initialized) { return; }
		// A null project throws IllegalStateException only while the class is uninitialized.
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		// Create the class NativeClassDesc
		m_bHProjectSize = new NativeClassDesc("BHProjectSize");
		m_bHProjectSize.setDefaultTableName("BHProjectSize");
		m_bHProjectSize.setConcrete(true);
		project.addClass(m_bHProjectSize);
		// Create Attributes for BHProjectSize
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		// id alone forms the primary key; contentSize is a required plain column.
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHProjectSize.addAttribute(m_id);
		m_contentSize = new NativeAttrDesc("contentSize");
		m_contentSize.setColumnName("contentSize");
		m_contentSize.setDataType(3);
		m_contentSize.setNullAllowed(false);
		m_bHProjectSize.addAttribute(m_contentSize);

		m_initialized = true;
	}
}
