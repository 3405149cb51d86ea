/*
 * Builds the persistence description of BHXMPVocabulary and registers it with a NativeProjectDesc.
 * createClassDescription creates the class descriptor and adds it to the project. It then adds six
 * attributes and the two arcs types and items, publishing each through a public static field. Any
 * code that reads these fields before the method completes sees null, and m_initialized keeps the
 * description from being built twice.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/** 
 * The metadata definition for the data object BHXMPVocabulary.
 */
public class BHXMPVocabularyMDO
{
	public static NativeClassDesc m_bHXMPVocabulary	= null;
	public static NativeAttrDesc m_description	= null;
	public static NativeAttrDesc m_generation	= null;
	public static NativeAttrDesc m_id	= null;
	public static NativeAttrDesc m_modificationDate	= null;
	public static NativeAttrDesc m_name	= null;
	public static NativeAttrDesc m_vocabularyType	= null;
	public static NativeArcDesc m_items	= null;
	public static NativeArcDesc m_types	= null;
	
	/**
	 * Flipped only on the final line of createClassDescription, so it marks a complete
	 * description, never a partial one.
	 */
	public static boolean m_initialized = false;

	/**
	 * Creates a description of the class BHXMPVocabulary and its relationships.
	 * @param project the project in which to store the metadata
	 * @throws com.persistence.container.ContainerException if a metadata error is found
	 */
	public static void createClassDescription(NativeProjectDesc project)
    		throws com.persistence.container.ContainerException
    {
		if (m_initialized) {
			return;
		}

		// A null project is rejected only while uninitialized; after a successful run, the guard
		// above returns first.
		if (project == null) {
			throw new IllegalStateException("Project has not yet been created");
		}

		m_bHXMPVocabulary	= new NativeClassDesc("BHXMPVocabulary");
		m_bHXMPVocabulary.setDefaultTableName("BHXMPVocabulary");
		m_bHXMPVocabulary.setConcrete(true);
		project.addClass(m_bHXMPVocabulary);
		
		m_id	= new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHXMPVocabulary.addAttribute(m_id);
		
		// vocabularyType is stored with type code 3 and may be null, unlike id and generation.
		m_vocabularyType	= new NativeAttrDesc("vocabularyType");
		m_vocabularyType.setColumnName("vocabularyType");
		m_vocabularyType.setDataType(3);
		m_vocabularyType.setNullAllowed(true);
		m_bHXMPVocabulary.addAttribute(m_vocabularyType);
		
		m_name	= new NativeAttrDesc("name");
		m_name.setColumnName("name");
		// name passes 128 and description passes 512 as the second argument, matching the limits
		// used for the same names in other descriptions.
		m_name.setDataType(0, 128);
		m_name.setNullAllowed(true);
		m_bHXMPVocabulary.addAttribute(m_name);
		
		m_description	= new NativeAttrDesc("description");
		m_description.setColumnName("description");
		m_description.setDataType(0, 512);
		m_description.setNullAllowed(true);
		m_bHXMPVocabulary.addAttribute(m_description);
		
		m_modificationDate	= new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHXMPVocabulary.addAttribute(m_modificationDate);
		
		m_generation	= new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		// Optimistic control is set on generation, which must be non-null.
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHXMPVocabulary.addAttribute(m_generation);
		
		// types is added before items, and both take 1 as the second argument.
		m_types	= new NativeArcDesc("types", 1, 0);
		m_bHXMPVocabulary.addArc(m_types);
		
		// items is the only arc in these descriptions built with 1 as its third argument; every
		// other arc passes 0.
		m_items	= new NativeArcDesc("items", 1, 1);
		m_bHXMPVocabulary.addArc(m_items);
		
		m_initialized = true;
    }
}
