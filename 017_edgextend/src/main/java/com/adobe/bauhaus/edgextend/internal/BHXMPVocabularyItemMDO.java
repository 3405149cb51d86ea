/*
 * Describes the BHXMPVocabularyItem data object for the persistence layer. createClassDescription
 * creates the class descriptor for the table BHXMPVocabularyItem and registers it with the
 * project. It then attaches seven attributes and one arc named vocabulary, keeping every
 * descriptor in a public static field. Nothing is built until that method is called with a
 * non-null project, and after one complete run m_initialized makes further calls return
 * immediately.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/** 
 * The metadata definition for the data object BHXMPVocabularyItem.
 */
public class BHXMPVocabularyItemMDO
{
	public static NativeClassDesc m_bHXMPVocabularyItem	= null;
	public static NativeAttrDesc m_description	= null;
	public static NativeAttrDesc m_generation	= null;
	public static NativeAttrDesc m_id	= null;
	public static NativeAttrDesc m_isRegularExp	= null;
	public static NativeAttrDesc m_item	= null;
	public static NativeAttrDesc m_modificationDate	= null;
	public static NativeAttrDesc m_vocabularyId	= null;
	public static NativeArcDesc m_vocabulary	= null;
	
	/**
	 * Set only after the arc is added, so an exception from any earlier step leaves it false and
	 * the whole description is rebuilt on the next call.
	 */
	public static boolean m_initialized = false;

	/**
	 * Creates a description of the class BHXMPVocabularyItem and its relationships.
	 * @param project the project in which to store the metadata
	 * @throws com.persistence.container.ContainerException if a metadata error is found
	 */
	public static void createClassDescription(NativeProjectDesc project)
    		throws com.persistence.container.ContainerException
    {
		if (m_initialized) {
			return;
		}

		// Checked after the flag, so a null project fails only on an uninitialized call.
		if (project == null) {
			throw new IllegalStateException("Project has not yet been created");
		}

		m_bHXMPVocabularyItem	= new NativeClassDesc("BHXMPVocabularyItem");
		m_bHXMPVocabularyItem.setDefaultTableName("BHXMPVocabularyItem");
		m_bHXMPVocabularyItem.setConcrete(true);
		project.addClass(m_bHXMPVocabularyItem);
		
		m_id	= new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHXMPVocabularyItem.addAttribute(m_id);
		
		// vocabularyId may be null; the vocabulary arc added at the end is a separate descriptor
		// from this column.
		m_vocabularyId	= new NativeAttrDesc("vocabularyId");
		m_vocabularyId.setColumnName("vocabularyId");
		m_vocabularyId.setDataType(3);
		m_vocabularyId.setNullAllowed(true);
		m_bHXMPVocabularyItem.addAttribute(m_vocabularyId);
		
		m_description	= new NativeAttrDesc("description");
		m_description.setColumnName("description");
		m_description.setDataType(0, 512);
		m_description.setNullAllowed(true);
		m_bHXMPVocabularyItem.addAttribute(m_description);
		
		// item and description both pass 512 as the second argument to setDataType.
		m_item	= new NativeAttrDesc("item");
		m_item.setColumnName("item");
		m_item.setDataType(0, 512);
		m_item.setNullAllowed(true);
		m_bHXMPVocabularyItem.addAttribute(m_item);
		
		m_modificationDate	= new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHXMPVocabularyItem.addAttribute(m_modificationDate);
		
		m_isRegularExp	= new NativeAttrDesc("isRegularExp");
		m_isRegularExp.setColumnName("isRegularExp");
		// isRegularExp shares type code 2 with isResource in BHXMPTypeMDO, and both reject null.
		m_isRegularExp.setDataType(2);
		m_isRegularExp.setNullAllowed(false);
		m_bHXMPVocabularyItem.addAttribute(m_isRegularExp);
		
		m_generation	= new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		// generation is the only attribute here with optimistic control, and it is non-nullable.
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHXMPVocabularyItem.addAttribute(m_generation);
		
		// The one arc of this class is attached after all the attributes, just before the flag is
		// set.
		m_vocabulary	= new NativeArcDesc("vocabulary", 0, 0);
		m_bHXMPVocabularyItem.addArc(m_vocabulary);
		
		m_initialized = true;
    }
}
