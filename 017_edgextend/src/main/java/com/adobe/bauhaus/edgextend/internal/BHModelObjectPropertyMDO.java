/*
 * Builds the persistence-layer description of BHModelObjectProperty: one class descriptor plus
 * thirteen attribute descriptors, each kept in a public static field that other code reads after
 * the call. createClassDescription first creates the class descriptor and registers it with the
 * project. It then creates each attribute, sets its column name, data type code and nullability,
 * and attaches it to that descriptor. The static m_initialized flag turns every later call into a
 * no-op, so all callers share the first project's descriptors. BHPQPropertyMDO inherits these
 * statics and uses m_bHModelObjectProperty as its parent, so this method must run before that one.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHModelObjectPropertyMDO {
	/**
	 * Stays null until createClassDescription has run; the subclass BHPQPropertyMDO passes it as
	 * its parent descriptor.
	 */
	public static NativeClassDesc m_bHModelObjectProperty = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_name = null;
	public static NativeAttrDesc m_type = null;
	public static NativeAttrDesc m_modificationDate = null;
	public static NativeAttrDesc m_intValue = null;
	public static NativeAttrDesc m_stringValue = null;
	public static NativeAttrDesc m_md5sum = null;
	public static NativeAttrDesc m_dateValue = null;
	public static NativeAttrDesc m_booleanValue = null;
	public static NativeAttrDesc m_floatValue = null;
	public static NativeAttrDesc m_binValue = null;
	public static NativeAttrDesc m_smallBinValue = null;
	public static NativeAttrDesc m_generation = null;
	/**
	 * Set only after every attribute is attached, so a ContainerException thrown part way leaves
	 * it false, and a later call builds all descriptors anew and adds the class to the project
	 * again.
	 */
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		// The guard comes before the null check, so once initialized even a null project returns
		// without error.
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		// Create the class NativeClassDesc
		m_bHModelObjectProperty = new NativeClassDesc("BHModelObjectProperty");
		// The default table name is empty, and unlike its subclass BHPQProperty this class is
		// never marked concrete.
		m_bHModelObjectProperty.setDefaultTableName("");
		// The class is registered with the project before any attribute exists; the attributes are
		// attached to this same descriptor object afterwards.
		project.addClass(m_bHModelObjectProperty);
		// Create Attributes for BHModelObjectProperty
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		// id is the only attribute in this class marked as part of the primary key.
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHModelObjectProperty.addAttribute(m_id);
		m_name = new NativeAttrDesc("name");
		m_name.setColumnName("name");
		// The two-argument setDataType passes a length along with the type code: 240 for name,
		// 8000 for stringValue, 32 for md5sum and 2000 for smallBinValue.
		m_name.setDataType(0, 240);
		m_name.setNullAllowed(false);
		m_bHModelObjectProperty.addAttribute(m_name);
		m_type = new NativeAttrDesc("type");
		m_type.setColumnName("type");
		m_type.setDataType(3);
		m_type.setNullAllowed(true);
		m_bHModelObjectProperty.addAttribute(m_type);
		m_modificationDate = new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHModelObjectProperty.addAttribute(m_modificationDate);
		m_intValue = new NativeAttrDesc("intValue");
		m_intValue.setColumnName("intValue");
		m_intValue.setDataType(3);
		m_intValue.setNullAllowed(true);
		m_bHModelObjectProperty.addAttribute(m_intValue);
		m_stringValue = new NativeAttrDesc("stringValue");
		m_stringValue.setColumnName("stringValue");
		m_stringValue.setDataType(0, 8000);
		m_stringValue.setNullAllowed(true);
		m_bHModelObjectProperty.addAttribute(m_stringValue);
		m_md5sum = new NativeAttrDesc("md5sum");
		m_md5sum.setColumnName("md5sum");
		m_md5sum.setDataType(0, 32);
		m_md5sum.setNullAllowed(true);
		m_bHModelObjectProperty.addAttribute(m_md5sum);
		m_dateValue = new NativeAttrDesc("dateValue");
		m_dateValue.setColumnName("dateValue");
		m_dateValue.setDataType(10);
		m_dateValue.setNullAllowed(true);
		m_bHModelObjectProperty.addAttribute(m_dateValue);
		m_booleanValue = new NativeAttrDesc("booleanValue");
		m_booleanValue.setColumnName("booleanValue");
		m_booleanValue.setDataType(2);
		m_booleanValue.setNullAllowed(true);
		m_bHModelObjectProperty.addAttribute(m_booleanValue);
		m_floatValue = new NativeAttrDesc("floatValue");
		m_floatValue.setColumnName("floatValue");
		m_floatValue.setDataType(5);
		m_floatValue.setNullAllowed(true);
		m_bHModelObjectProperty.addAttribute(m_floatValue);
		m_binValue = new NativeAttrDesc("binValue");
		m_binValue.setColumnName("binValue");
		m_binValue.setDataType(8);
		m_binValue.setNullAllowed(true);
		m_bHModelObjectProperty.addAttribute(m_binValue);
		m_smallBinValue = new NativeAttrDesc("smallBinValue");
		m_smallBinValue.setColumnName("smallBinValue");
		m_smallBinValue.setDataType(1, 2000);
		m_smallBinValue.setNullAllowed(true);
		m_bHModelObjectProperty.addAttribute(m_smallBinValue);
		m_generation = new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		// generation is the one attribute here flagged for optimistic control, and it must not be
		// null.
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHModelObjectProperty.addAttribute(m_generation);

		m_initialized = true;
	}
}
