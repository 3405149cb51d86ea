/*
 * Registers the persistence metadata for the BHXMPMetadata data object with a NativeProjectDesc.
 * createClassDescription creates the class descriptor for the table BHXMPMetadata and adds it to
 * the project. It then builds six attribute descriptors and one arc, assetVersion, each held in a
 * public static field. Those fields are null until the method completes, and m_initialized turns
 * every later call into a no-op.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/** 
 * The metadata definition for the data object BHXMPMetadata.
 */
public class BHXMPMetadataMDO
{
	public static NativeClassDesc m_bHXMPMetadata	= null;
	public static NativeAttrDesc m_assetVersionId	= null;
	public static NativeAttrDesc m_generation	= null;
	public static NativeAttrDesc m_id	= null;
	public static NativeAttrDesc m_keywords	= null;
	public static NativeAttrDesc m_metadata	= null;
	public static NativeAttrDesc m_modificationDate	= null;
	public static NativeArcDesc m_assetVersion	= null;
	
	/**
	 * Raised only after the arc is attached. A failure earlier leaves it false, so a retry
	 * recreates all the descriptors.
	 */
	public static boolean m_initialized = false;

	/**
	 * Creates a description of the class BHXMPMetadata and its relationships.
	 * @param project the project in which to store the metadata
	 * @throws com.persistence.container.ContainerException if a metadata error is found
	 */
	public static void createClassDescription(NativeProjectDesc project)
    		throws com.persistence.container.ContainerException
    {
		if (m_initialized) {
			return;
		}

		// Reached only when not yet initialized; a null project is then rejected with
		// IllegalStateException rather than a ContainerException.
		if (project == null) {
			throw new IllegalStateException("Project has not yet been created");
		}

		m_bHXMPMetadata	= new NativeClassDesc("BHXMPMetadata");
		m_bHXMPMetadata.setDefaultTableName("BHXMPMetadata");
		m_bHXMPMetadata.setConcrete(true);
		project.addClass(m_bHXMPMetadata);
		
		m_id	= new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHXMPMetadata.addAttribute(m_id);
		
		m_assetVersionId	= new NativeAttrDesc("assetVersionId");
		m_assetVersionId.setColumnName("assetVersionId");
		m_assetVersionId.setDataType(3);
		m_assetVersionId.setNullAllowed(true);
		m_bHXMPMetadata.addAttribute(m_assetVersionId);
		
		m_metadata	= new NativeAttrDesc("metadata");
		m_metadata.setColumnName("metadata");
		// metadata is the only attribute in these descriptions given type code 7, and it passes no
		// length argument.
		m_metadata.setDataType(7);
		m_metadata.setNullAllowed(true);
		m_bHXMPMetadata.addAttribute(m_metadata);
		
		m_keywords	= new NativeAttrDesc("keywords");
		m_keywords.setColumnName("keywords");
		// The length is computed here: 64 * 1024 gives 65536, far above the 128 to 1024 used by
		// the other attributes that pass a second argument.
		m_keywords.setDataType(0, 64 * 1024);
		m_keywords.setNullAllowed(true);
		m_bHXMPMetadata.addAttribute(m_keywords);
		
		m_modificationDate	= new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHXMPMetadata.addAttribute(m_modificationDate);
		
		m_generation	= new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		// As in the other descriptions, generation carries optimistic control and must not be
		// null.
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHXMPMetadata.addAttribute(m_generation);
		
		m_assetVersion	= new NativeArcDesc("assetVersion", 0, 0);
		m_bHXMPMetadata.addArc(m_assetVersion);
		
		m_initialized = true;
    }
}
