/*
 * Builds the persistence description of the BHXMPMapping data object and registers it with a
 * NativeProjectDesc. createClassDescription creates a class descriptor for the table BHXMPMapping
 * and adds it to the project. It then attaches seven column attributes and one arc named schema,
 * keeping every descriptor in a public static field so other code can reach it by name. These
 * fields stay null until the method has run to the end, and after that the m_initialized flag
 * makes later calls return without touching any project.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/** 
 * The metadata definition for the data object BHXMPMapping.
 */
public class BHXMPMappingMDO
{
	public static NativeClassDesc m_bHXMPMapping	= null;
	public static NativeAttrDesc m_column	= null;
	public static NativeAttrDesc m_fullPath	= null;
	public static NativeAttrDesc m_generation	= null;
	public static NativeAttrDesc m_id	= null;
	public static NativeAttrDesc m_mapTable	= null;
	public static NativeAttrDesc m_modificationDate	= null;
	public static NativeAttrDesc m_schemaId	= null;
	public static NativeArcDesc m_schema	= null;
	
	/**
	 * Set to true only as the last step of createClassDescription. An exception thrown part way
	 * leaves it false, so the next call builds a fresh set of descriptors from the start.
	 */
	public static boolean m_initialized = false;

	/**
	 * Creates a description of the class BHXMPMapping and its relationships.
	 * @param project the project in which to store the metadata
	 * @throws com.persistence.container.ContainerException if a metadata error is found
	 */
	public static void createClassDescription(NativeProjectDesc project)
    		throws com.persistence.container.ContainerException
    {
		// The flag is checked before the project, so once initialized, a call with a null project
		// returns quietly instead of throwing.
		if (m_initialized) {
			return;
		}

		if (project == null) {
			throw new IllegalStateException("Project has not yet been created");
		}

		m_bHXMPMapping	= new NativeClassDesc("BHXMPMapping");
		m_bHXMPMapping.setDefaultTableName("BHXMPMapping");
		m_bHXMPMapping.setConcrete(true);
		project.addClass(m_bHXMPMapping);
		
		// id is the only attribute marked as part of the primary key, and it may not be null.
		m_id	= new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHXMPMapping.addAttribute(m_id);
		
		m_schemaId	= new NativeAttrDesc("schemaId");
		m_schemaId.setColumnName("schemaId");
		m_schemaId.setDataType(3);
		m_schemaId.setNullAllowed(true);
		m_bHXMPMapping.addAttribute(m_schemaId);
		
		m_fullPath	= new NativeAttrDesc("fullPath");
		m_fullPath.setColumnName("fullPath");
		// Unlike the other attributes, fullPath, mapTable and column pass a second argument to
		// setDataType: 512 here and 128 for the other two.
		m_fullPath.setDataType(0, 512);
		m_fullPath.setNullAllowed(true);
		m_bHXMPMapping.addAttribute(m_fullPath);
		
		m_mapTable	= new NativeAttrDesc("mapTable");
		m_mapTable.setColumnName("mapTable");
		m_mapTable.setDataType(0, 128);
		m_mapTable.setNullAllowed(true);
		m_bHXMPMapping.addAttribute(m_mapTable);
		
		m_column	= new NativeAttrDesc("column");
		m_column.setColumnName("column");
		m_column.setDataType(0, 128);
		m_column.setNullAllowed(true);
		m_bHXMPMapping.addAttribute(m_column);
		
		m_modificationDate	= new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHXMPMapping.addAttribute(m_modificationDate);
		
		m_generation	= new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		// generation is the one attribute flagged for optimistic control, and it is non-nullable,
		// while modificationDate above allows null.
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHXMPMapping.addAttribute(m_generation);
		
		// The arc is attached last, after every attribute, and is the only relationship this class
		// describes.
		m_schema	= new NativeArcDesc("schema", 0, 0);
		m_bHXMPMapping.addArc(m_schema);
		
		m_initialized = true;
    }
}
