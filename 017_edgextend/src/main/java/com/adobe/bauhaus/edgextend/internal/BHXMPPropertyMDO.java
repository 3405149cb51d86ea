/*
 * Describes the BHXMPProperty data object to the persistence layer. createClassDescription builds
 * its class descriptor, registers it with the given NativeProjectDesc, and fills it with ten
 * attributes followed by five arcs. Each descriptor is published through a public static field,
 * which stays null until the method has run through. A static m_initialized flag, set only as the
 * final step, means the body runs at most once after a successful pass. The project must be
 * non-null on that first pass.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/** 
 * The metadata definition for the data object BHXMPProperty.
 */
public class BHXMPPropertyMDO
{
	public static NativeClassDesc m_bHXMPProperty	= null;
	/**
	 * Arc fields: aliases and defaultData are built with 1 as the second constructor argument,
	 * while element, type and alias are built with 0.
	 */
	public static NativeArcDesc	  m_aliases		= null;
	public static NativeArcDesc	  m_defaultData	= null;
	public static NativeArcDesc	  m_element		= null;
	public static NativeArcDesc   m_type		= null;
	public static NativeArcDesc	  m_alias		= null;

	/**
	 * The attribute fields are declared here in alphabetical order; the order in which they are
	 * added to the class is set inside createClassDescription.
	 */
	public static NativeAttrDesc m_aliasId		= null;
	public static NativeAttrDesc m_colType		= null;
 	public static NativeAttrDesc m_description	= null;
 	public static NativeAttrDesc m_elementId	= null;
 	public static NativeAttrDesc m_generation	= null;
	public static NativeAttrDesc m_id			= null;
	public static NativeAttrDesc m_modificationDate	= null;
	public static NativeAttrDesc m_name			= null;
	public static NativeAttrDesc m_orderNo		= null;
	public static NativeAttrDesc m_typeId		= null;

	public static boolean m_initialized = false;

	/**
	 * Creates a description of the class BHXMPProperty and its relationships.
	 * @param project the project in which to store the metadata
	 * @throws com.persistence.container.ContainerException if a metadata error is found
	 */
	public static void createClassDescription(NativeProjectDesc project)
			throws com.persistence.container.ContainerException
	{
		if (m_initialized) {
			return;
		}

		// Checked only on an uninitialized call, so the exception cannot occur once a description
		// has been built.
		if (project == null) {
			throw new IllegalStateException("Project has not yet been created");
		}

		m_bHXMPProperty = new NativeClassDesc("BHXMPProperty");
		m_bHXMPProperty.setDefaultTableName("BHXMPProperty");
		m_bHXMPProperty.setConcrete(true);
		project.addClass(m_bHXMPProperty);

		m_id			= new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHXMPProperty.addAttribute(m_id);

		// elementId, aliasId and typeId are nullable and are separate descriptors from the arcs
		// named element, alias and type added at the end of the method.
		m_elementId		= new NativeAttrDesc("elementId");
		m_elementId.setColumnName("elementId");
		m_elementId.setDataType(3);
		m_elementId.setNullAllowed(true);
		m_bHXMPProperty.addAttribute(m_elementId);

		m_aliasId		= new NativeAttrDesc("aliasId");
		m_aliasId.setColumnName("aliasId");
		m_aliasId.setDataType(3);
		m_aliasId.setNullAllowed(true);
		m_bHXMPProperty.addAttribute(m_aliasId);

		m_typeId		= new NativeAttrDesc("typeId");
		m_typeId.setColumnName("typeId");
		m_typeId.setDataType(3);
		m_typeId.setNullAllowed(true);
		m_bHXMPProperty.addAttribute(m_typeId);

		// orderNo uses the same type code 3 as the id columns and is also nullable.
		m_orderNo		= new NativeAttrDesc("orderNo");
		m_orderNo.setColumnName("orderNo");
		m_orderNo.setDataType(3);
		m_orderNo.setNullAllowed(true);
		m_bHXMPProperty.addAttribute(m_orderNo);

		m_name			= new NativeAttrDesc("name");
		m_name.setColumnName("name");
		m_name.setDataType(0, 128);
		m_name.setNullAllowed(true);
		m_bHXMPProperty.addAttribute(m_name);

		m_description	= new NativeAttrDesc("description");
		m_description.setColumnName("description");
		// description allows a length of 1024, double the 512 given to the description columns of
		// the vocabulary classes.
		m_description.setDataType(0, 1024);
		m_description.setNullAllowed(true);
		m_bHXMPProperty.addAttribute(m_description);

		// colType uses type code 3, like the id columns.
		m_colType		= new NativeAttrDesc("colType");
		m_colType.setColumnName("colType");
		m_colType.setDataType(3);
		m_colType.setNullAllowed(true);
		m_bHXMPProperty.addAttribute(m_colType);

		m_modificationDate = new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHXMPProperty.addAttribute(m_modificationDate);

		m_generation	= new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		// generation is flagged for optimistic control and is non-nullable, so a row cannot be
		// stored without it.
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHXMPProperty.addAttribute(m_generation);

		// Arcs are added only after every attribute. aliases comes first and alias comes last;
		// these are two distinct arcs despite the shared stem.
		m_aliases		= new NativeArcDesc("aliases", 1, 0);
		m_bHXMPProperty.addArc(m_aliases);

		m_defaultData	= new NativeArcDesc("defaultData", 1, 0);
		m_bHXMPProperty.addArc(m_defaultData);

		m_element		= new NativeArcDesc("element", 0, 0);
		m_bHXMPProperty.addArc(m_element);

		m_type			= new NativeArcDesc("type", 0, 0);
		m_bHXMPProperty.addArc(m_type);

		m_alias			= new NativeArcDesc("alias", 0, 0);
		m_bHXMPProperty.addArc(m_alias);

		m_initialized = true;
	}
}
