/*
 * Builds the persistence metadata for the BHAsset class once per process. It creates a class
 * descriptor, registers it with the given project, and attaches eighteen attribute descriptors
 * (each mapped to a column of the same name) and sixteen arc descriptors. Each descriptor is kept
 * in a public static field so other code can reach it after createClassDescription has run. The
 * m_initialized flag makes repeat calls return without touching the project, and it is set only
 * after the last arc has been attached.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *  Class: BHAssetMDO
 */
public class BHAssetMDO
{
	// Define and initialize static variables and methods for class: BHAsset
	public static NativeClassDesc m_bHAsset = null;
	/**
	 * The only attribute of this class marked as part of the primary key; it also rejects null.
	 */
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_type = null;
	public static NativeAttrDesc m_parentId = null;
	public static NativeAttrDesc m_projectId = null;
	public static NativeAttrDesc m_referencedAssetId = null;
	public static NativeAttrDesc m_name = null;
	public static NativeAttrDesc m_creationDate = null;
	public static NativeAttrDesc m_creationUserId = null;
	public static NativeAttrDesc m_modificationDate = null;
	public static NativeAttrDesc m_modificationUserId = null;
	public static NativeAttrDesc m_deleted = null;
	public static NativeAttrDesc m_groupId = null;
	public static NativeAttrDesc m_userId = null;
	public static NativeAttrDesc m_mimeType = null;
	public static NativeAttrDesc m_accessRight = null;
	public static NativeAttrDesc m_settingsId = null;
	public static NativeAttrDesc m_generation = null;
	public static NativeAttrDesc m_headRevisionId = null;
	/**
	 * Arc descriptors, one per relationship. Each is built from a name and two integer arguments
	 * only, and nothing in this class ties an arc to an attribute or a target class.
	 */
	public static NativeArcDesc m_parent = null;
	public static NativeArcDesc m_children = null;
	public static NativeArcDesc m_project = null;
	public static NativeArcDesc m_owner = null;
	public static NativeArcDesc m_group = null;
	public static NativeArcDesc m_referencedAsset = null;
	public static NativeArcDesc m_referencingAsset = null;
	public static NativeArcDesc m_assetVersions = null;
	public static NativeArcDesc m_assetProperties = null;
	public static NativeArcDesc m_outgoingLinks = null;
	public static NativeArcDesc m_incomingLinks = null;
	public static NativeArcDesc m_lock = null;
	public static NativeArcDesc m_settings = null;
	public static NativeArcDesc m_xmpDefaultData = null;
	public static NativeArcDesc m_headRevision = null;
	public static NativeArcDesc m_modificationUser = null;
	/**
	 * Guard for createClassDescription. It becomes true only when every step of the build has
	 * finished without an exception.
	 */
	public static boolean m_initialized = false;
 
	/**
	 * The m_initialized check runs before the null check, so a null project throws
	 * IllegalStateException only while the class has not yet been built. If any add call throws
	 * ContainerException, the flag stays false, so a later call repeats the whole body, including
	 * addClass.
	 */
	public static void createClassDescription(NativeProjectDesc projectDesc) throws ContainerException
	{
		if (m_initialized)
			return;
		
		if (projectDesc == null)
			throw new IllegalStateException("Project has not yet been created");
		
		// The class descriptor is handed to the project before it is filled in. Unlike the other
		// class descriptors in this package, it gets an empty default table name and no
		// setConcrete call.
		m_bHAsset = new NativeClassDesc("BHAsset");
		m_bHAsset.setDefaultTableName("");
		projectDesc.addClass(m_bHAsset);
		// Every attribute goes through the same steps: construct with a name, map it to a
		// same-named column, set a type code, set nullability, then attach it to the class. All
		// id-style columns here share type code 3.
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHAsset.addAttribute(m_id);
		m_type = new NativeAttrDesc("type");
		m_type.setColumnName("type");
		m_type.setDataType(3);
		m_type.setNullAllowed(false);
		m_bHAsset.addAttribute(m_type);
		m_parentId = new NativeAttrDesc("parentId");
		m_parentId.setColumnName("parentId");
		m_parentId.setDataType(3);
		m_parentId.setNullAllowed(true);
		m_bHAsset.addAttribute(m_parentId);
		m_projectId = new NativeAttrDesc("projectId");
		m_projectId.setColumnName("projectId");
		m_projectId.setDataType(3);
		m_projectId.setNullAllowed(true);
		m_bHAsset.addAttribute(m_projectId);
		m_referencedAssetId = new NativeAttrDesc("referencedAssetId");
		m_referencedAssetId.setColumnName("referencedAssetId");
		m_referencedAssetId.setDataType(3);
		m_referencedAssetId.setNullAllowed(true);
		m_bHAsset.addAttribute(m_referencedAssetId);
		m_name = new NativeAttrDesc("name");
		m_name.setColumnName("name");
		// name and mimeType use the two-argument setDataType form, with 960 and 64 as the second
		// value. name must be non-null, while mimeType may be null.
		m_name.setDataType(0, 960);
		m_name.setNullAllowed(false);
		m_bHAsset.addAttribute(m_name);
		m_creationDate = new NativeAttrDesc("creationDate");
		m_creationDate.setColumnName("creationDate");
		m_creationDate.setDataType(10);
		m_creationDate.setNullAllowed(true);
		m_bHAsset.addAttribute(m_creationDate);
		m_creationUserId = new NativeAttrDesc("creationUserId");
		m_creationUserId.setColumnName("creationUserId");
		m_creationUserId.setDataType(3);
		m_creationUserId.setNullAllowed(true);
		m_bHAsset.addAttribute(m_creationUserId);
		m_modificationDate = new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(true);
		m_bHAsset.addAttribute(m_modificationDate);
		m_modificationUserId = new NativeAttrDesc("modificationUserId");
		m_modificationUserId.setColumnName("modificationUserId");
		m_modificationUserId.setDataType(3);
		m_modificationUserId.setNullAllowed(true);
		m_bHAsset.addAttribute(m_modificationUserId);
		// deleted uses type code 2 and rejects null. The same pairing is used for deleted in
		// BHAssetVersion and for isSticky in the property classes.
		m_deleted = new NativeAttrDesc("deleted");
		m_deleted.setColumnName("deleted");
		m_deleted.setDataType(2);
		m_deleted.setNullAllowed(false);
		m_bHAsset.addAttribute(m_deleted);
		m_groupId = new NativeAttrDesc("groupId");
		m_groupId.setColumnName("groupId");
		m_groupId.setDataType(3);
		m_groupId.setNullAllowed(true);
		m_bHAsset.addAttribute(m_groupId);
		m_userId = new NativeAttrDesc("userId");
		m_userId.setColumnName("userId");
		m_userId.setDataType(3);
		m_userId.setNullAllowed(true);
		m_bHAsset.addAttribute(m_userId);
		m_mimeType = new NativeAttrDesc("mimeType");
		m_mimeType.setColumnName("mimeType");
		m_mimeType.setDataType(0, 64);
		m_mimeType.setNullAllowed(true);
		m_bHAsset.addAttribute(m_mimeType);
		m_accessRight = new NativeAttrDesc("accessRight");
		m_accessRight.setColumnName("accessRight");
		m_accessRight.setDataType(3);
		m_accessRight.setNullAllowed(false);
		m_bHAsset.addAttribute(m_accessRight);
		m_settingsId = new NativeAttrDesc("settingsId");
		m_settingsId.setColumnName("settingsId");
		m_settingsId.setDataType(3);
		m_settingsId.setNullAllowed(true);
		m_bHAsset.addAttribute(m_settingsId);
		// generation is the only attribute in this class flagged for optimistic control, and it
		// rejects null.
		m_generation = new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHAsset.addAttribute(m_generation);
		m_headRevisionId = new NativeAttrDesc("headRevisionId");
		m_headRevisionId.setColumnName("headRevisionId");
		m_headRevisionId.setDataType(3);
		m_headRevisionId.setNullAllowed(true);
		m_bHAsset.addAttribute(m_headRevisionId);
		// Arcs are attached in this order. parent, project, owner, group, referencedAsset,
		// headRevision and modificationUser pass 0, 0. children, assetVersions, assetProperties
		// and outgoingLinks pass 1, 1. referencingAsset and incomingLinks pass 1, 0. lock,
		// settings and xmpDefaultData pass 0, 1.
		m_parent = new NativeArcDesc("parent", 0, 0);
		m_bHAsset.addArc(m_parent);
		m_children = new NativeArcDesc("children", 1, 1);
		m_bHAsset.addArc(m_children);
		m_project = new NativeArcDesc("project", 0, 0);
		m_bHAsset.addArc(m_project);
		m_owner = new NativeArcDesc("owner", 0, 0);
		m_bHAsset.addArc(m_owner);
		m_group = new NativeArcDesc("group", 0, 0);
		m_bHAsset.addArc(m_group);
		m_referencedAsset = new NativeArcDesc("referencedAsset", 0, 0);
		m_bHAsset.addArc(m_referencedAsset);
		m_referencingAsset = new NativeArcDesc("referencingAsset", 1, 0);
		m_bHAsset.addArc(m_referencingAsset);
		m_assetVersions = new NativeArcDesc("assetVersions", 1, 1);
		m_bHAsset.addArc(m_assetVersions);
		m_assetProperties = new NativeArcDesc("assetProperties", 1, 1);
		m_bHAsset.addArc(m_assetProperties);
		m_outgoingLinks = new NativeArcDesc("outgoingLinks", 1, 1);
		m_bHAsset.addArc(m_outgoingLinks);
		m_incomingLinks = new NativeArcDesc("incomingLinks", 1, 0);
		m_bHAsset.addArc(m_incomingLinks);
		m_lock = new NativeArcDesc("lock", 0, 1);
		m_bHAsset.addArc(m_lock);
		m_settings = new NativeArcDesc("settings", 0, 1);
		m_bHAsset.addArc(m_settings);
		m_xmpDefaultData = new NativeArcDesc("xmpDefaultData", 0, 1);
		m_bHAsset.addArc(m_xmpDefaultData);
		m_headRevision = new NativeArcDesc("headRevision", 0, 0);
		m_bHAsset.addArc(m_headRevision);
		m_modificationUser = new NativeArcDesc("modificationUser", 0, 0);
		m_bHAsset.addArc(m_modificationUser);
		
		// Set last, so a failure in any earlier step leaves the flag false and the build can be
		// retried.
		m_initialized = true;
	}
}
