/*
 * Builds the persistence descriptor for BHPublishServer once and adds it to the given project: a
 * concrete class with no parent, thirteen attributes and two arcs. createClassDescription fills
 * the public static fields in declaration order. m_initialized makes every later call return at
 * once, so only the first project passed receives the class, and a null project is rejected only
 * while the flag is still false.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * Descriptor for BHPublishServer: a publish target with its connection data and an optional owner.
 */
public class BHPublishServerMDO {
	public static NativeClassDesc m_bHPublishServer = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_name = null;
	public static NativeAttrDesc m_info = null;
	public static NativeAttrDesc m_creationDate = null;
	public static NativeAttrDesc m_modificationDate = null;
	public static NativeAttrDesc m_ownerId = null;
	public static NativeAttrDesc m_isDefault = null;
	public static NativeAttrDesc m_connectionUrl = null;
	public static NativeAttrDesc m_connectionRelPath = null;
	public static NativeAttrDesc m_connectionUserName = null;
	public static NativeAttrDesc m_connectionUserPassword = null;
	public static NativeAttrDesc m_connectionOptions = null;
	public static NativeAttrDesc m_generation = null;
	public static NativeArcDesc m_owner = null;
	public static NativeArcDesc m_projectToPublishServer = null;
	/**
	 * Set as the last step; if any call above throws, it stays false and a retry builds new
	 * descriptors.
	 */
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		// Returns before the null check once initialized, so a later call with any project, null
		// included, changes nothing.
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		m_bHPublishServer = new NativeClassDesc("BHPublishServer");
		m_bHPublishServer.setDefaultTableName("BHPublishServer");
		// There is no setParent call, so this class stands alone, and id below is its only
		// primary-key attribute.
		m_bHPublishServer.setConcrete(true);
		project.addClass(m_bHPublishServer);
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_id);
		m_name = new NativeAttrDesc("name");
		m_name.setColumnName("name");
		m_name.setDataType(0, 256);
		m_name.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_name);
		m_info = new NativeAttrDesc("info");
		m_info.setColumnName("info");
		m_info.setDataType(0, 2048);
		m_info.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_info);
		m_creationDate = new NativeAttrDesc("creationDate");
		m_creationDate.setColumnName("creationDate");
		m_creationDate.setDataType(10);
		m_creationDate.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_creationDate);
		m_modificationDate = new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_modificationDate);
		// ownerId is the only attribute of this class that allows null.
		m_ownerId = new NativeAttrDesc("ownerId");
		m_ownerId.setColumnName("ownerId");
		m_ownerId.setDataType(3);
		m_ownerId.setNullAllowed(true);
		m_bHPublishServer.addAttribute(m_ownerId);
		m_isDefault = new NativeAttrDesc("isDefault");
		m_isDefault.setColumnName("isDefault");
		m_isDefault.setDataType(2);
		m_isDefault.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_isDefault);
		// These columns use the same names and data-type arguments as the connection columns of
		// BHPublishExecutionMDO, which adds pluginOptions.
		m_connectionUrl = new NativeAttrDesc("connectionUrl");
		m_connectionUrl.setColumnName("connectionUrl");
		m_connectionUrl.setDataType(0, 2048);
		m_connectionUrl.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_connectionUrl);
		m_connectionRelPath = new NativeAttrDesc("connectionRelPath");
		m_connectionRelPath.setColumnName("connectionRelPath");
		m_connectionRelPath.setDataType(0, 1024);
		m_connectionRelPath.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_connectionRelPath);
		m_connectionUserName = new NativeAttrDesc("connectionUserName");
		m_connectionUserName.setColumnName("connectionUserName");
		m_connectionUserName.setDataType(0, 256);
		m_connectionUserName.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_connectionUserName);
		m_connectionUserPassword = new NativeAttrDesc("connectionUserPassword");
		m_connectionUserPassword.setColumnName("connectionUserPassword");
		m_connectionUserPassword.setDataType(0, 256);
		m_connectionUserPassword.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_connectionUserPassword);
		m_connectionOptions = new NativeAttrDesc("connectionOptions");
		m_connectionOptions.setColumnName("connectionOptions");
		m_connectionOptions.setDataType(0, 2048);
		m_connectionOptions.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_connectionOptions);
		// generation is the only attribute flagged for optimistic control, and it may not be null.
		m_generation = new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHPublishServer.addAttribute(m_generation);
		// owner is built with 0, 0 and projectToPublishServer with 1, 1, while
		// BHPublishExecutionMDO and BHPublishStateItemMDO build their projectToPublishServer arcs
		// with 0, 0.
		m_owner = new NativeArcDesc("owner", 0, 0);
		m_bHPublishServer.addArc(m_owner);
		m_projectToPublishServer = new NativeArcDesc("projectToPublishServer", 1, 1);
		m_bHPublishServer.addArc(m_projectToPublishServer);

		// Reached only after every attribute and arc is attached.
		m_initialized = true;
	}
}
