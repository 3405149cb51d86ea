/*
 * Builds the persistence metadata for BHAssetVersion once. It creates a concrete class descriptor
 * with its own default table name, eleven attribute descriptors mapped to same-named columns, and
 * eight arc descriptors, each kept in a public static field. The class gets no parent descriptor
 * and reads no other descriptor field, so its build does not depend on another description
 * existing first. The m_initialized flag, set only at the end, turns later calls into immediate
 * returns.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *  Class: BHAssetVersionMDO
 */
public class BHAssetVersionMDO
{
	// Define and initialize static variables and methods for class: BHAssetVersion
	public static NativeClassDesc m_bHAssetVersion = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_assetId = null;
	public static NativeAttrDesc m_version = null;
	public static NativeAttrDesc m_physicalLoc = null;
	public static NativeAttrDesc m_creationDate = null;
	public static NativeAttrDesc m_modificationDate = null;
	public static NativeAttrDesc m_modificationUserId = null;
	public static NativeAttrDesc m_deleted = null;
	public static NativeAttrDesc m_changelistId = null;
	public static NativeAttrDesc m_contentSize = null;
	public static NativeAttrDesc m_generation = null;
	public static NativeArcDesc m_asset = null;
	public static NativeArcDesc m_changelist = null;
	public static NativeArcDesc m_pqEntries = null;
	public static NativeArcDesc m_versionProperties = null;
	public static NativeArcDesc m_xmpMetadata = null;
	public static NativeArcDesc m_labelToVersions = null;
	public static NativeArcDesc m_publishStateItems = null;
	public static NativeArcDesc m_headRevisionAsset = null;
	public static boolean m_initialized = false;
 
	/**
	 * A null project throws IllegalStateException only before the first successful build. A
	 * ContainerException from any add call leaves m_initialized false, so the next call builds
	 * every descriptor afresh and calls addClass again.
	 */
	public static void createClassDescription(NativeProjectDesc projectDesc) throws ContainerException
	{
		if (m_initialized)
			return;
		
		if (projectDesc == null)
			throw new IllegalStateException("Project has not yet been created");
		
		m_bHAssetVersion = new NativeClassDesc("BHAssetVersion");
		m_bHAssetVersion.setDefaultTableName("BHAssetVersion");
		m_bHAssetVersion.setConcrete(true);
		projectDesc.addClass(m_bHAssetVersion);
		// The only attribute marked as part of the primary key; it rejects null.
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHAssetVersion.addAttribute(m_id);
		m_assetId = new NativeAttrDesc("assetId");
		m_assetId.setColumnName("assetId");
		m_assetId.setDataType(3);
		m_assetId.setNullAllowed(true);
		m_bHAssetVersion.addAttribute(m_assetId);
		// version is one of four attributes that reject null, together with id, deleted and
		// generation. The other seven accept null.
		m_version = new NativeAttrDesc("version");
		m_version.setColumnName("version");
		m_version.setDataType(3);
		m_version.setNullAllowed(false);
		m_bHAssetVersion.addAttribute(m_version);
		// Uses the two-argument setDataType form with 240 as the second value. The date attributes
		// below use type code 10, and the id and count attributes use type code 3.
		m_physicalLoc = new NativeAttrDesc("physicalLoc");
		m_physicalLoc.setColumnName("physicalLoc");
		m_physicalLoc.setDataType(0, 240);
		m_physicalLoc.setNullAllowed(true);
		m_bHAssetVersion.addAttribute(m_physicalLoc);
		m_creationDate = new NativeAttrDesc("creationDate");
		m_creationDate.setColumnName("creationDate");
		m_creationDate.setDataType(10);
		m_creationDate.setNullAllowed(true);
		m_bHAssetVersion.addAttribute(m_creationDate);
		m_modificationDate = new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHAssetVersion.addAttribute(m_modificationDate);
		m_modificationUserId = new NativeAttrDesc("modificationUserId");
		m_modificationUserId.setColumnName("modificationUserId");
		m_modificationUserId.setDataType(3);
		m_modificationUserId.setNullAllowed(true);
		m_bHAssetVersion.addAttribute(m_modificationUserId);
		m_deleted = new NativeAttrDesc("deleted");
		m_deleted.setColumnName("deleted");
		m_deleted.setDataType(2);
		m_deleted.setNullAllowed(false);
		m_bHAssetVersion.addAttribute(m_deleted);
		m_changelistId = new NativeAttrDesc("changelistId");
		m_changelistId.setColumnName("changelistId");
		m_changelistId.setDataType(3);
		m_changelistId.setNullAllowed(true);
		m_bHAssetVersion.addAttribute(m_changelistId);
		m_contentSize = new NativeAttrDesc("contentSize");
		m_contentSize.setColumnName("contentSize");
		m_contentSize.setDataType(3);
		m_contentSize.setNullAllowed(true);
		m_bHAssetVersion.addAttribute(m_contentSize);
		// The only attribute flagged for optimistic control in this class.
		m_generation = new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHAssetVersion.addAttribute(m_generation);
		// asset, changelist and headRevisionAsset pass 0, 0. pqEntries, versionProperties,
		// labelToVersions and publishStateItems pass 1, 1. xmpMetadata passes 0, 1.
		m_asset = new NativeArcDesc("asset", 0, 0);
		m_bHAssetVersion.addArc(m_asset);
		m_changelist = new NativeArcDesc("changelist", 0, 0);
		m_bHAssetVersion.addArc(m_changelist);
		m_pqEntries = new NativeArcDesc("pqEntries", 1, 1);
		m_bHAssetVersion.addArc(m_pqEntries);
		m_versionProperties = new NativeArcDesc("versionProperties", 1, 1);
		m_bHAssetVersion.addArc(m_versionProperties);
		m_xmpMetadata = new NativeArcDesc("xmpMetadata", 0, 1);
		m_bHAssetVersion.addArc(m_xmpMetadata);
		m_labelToVersions = new NativeArcDesc("labelToVersions", 1, 1);
		m_bHAssetVersion.addArc(m_labelToVersions);
		m_publishStateItems = new NativeArcDesc("publishStateItems", 1, 1);
		m_bHAssetVersion.addArc(m_publishStateItems);
		m_headRevisionAsset = new NativeArcDesc("headRevisionAsset", 0, 0);
		m_bHAssetVersion.addArc(m_headRevisionAsset);
		
		// Set last, so an exception anywhere above leaves the build repeatable.
		m_initialized = true;
	}
}
