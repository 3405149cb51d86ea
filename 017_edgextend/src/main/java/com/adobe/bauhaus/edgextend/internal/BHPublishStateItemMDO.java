/*
 * Builds the persistence descriptor for BHPublishStateItem once and adds it to the given project:
 * a concrete class without a parent, with eleven attributes and two arcs. m_initialized is set
 * last and makes later calls return before the null check. As a result, only the first project
 * passed receives the class, and a call that fails part way can be retried.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * Descriptor for BHPublishStateItem: the publish state of one asset version on one project-to-publish-server link.
 */
public class BHPublishStateItemMDO {
	public static NativeClassDesc m_bHPublishStateItem = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_projectToPublishServerId = null;
	public static NativeAttrDesc m_assetVersionId = null;
	public static NativeAttrDesc m_assetVersionModificationDate = null;
	public static NativeAttrDesc m_assetVersionUrl = null;
	public static NativeAttrDesc m_deployFileContent = null;
	public static NativeAttrDesc m_deployUrl = null;
	public static NativeAttrDesc m_deployCommand = null;
	public static NativeAttrDesc m_deployState = null;
	public static NativeAttrDesc m_modificationDate = null;
	public static NativeAttrDesc m_generation = null;
	public static NativeArcDesc m_projectToPublishServer = null;
	public static NativeArcDesc m_assetVersion = null;
	/**
	 * Stays false if a call throws part way, so a retry replaces every descriptor.
	 */
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		// Once initialized, even a null project returns without error.
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		m_bHPublishStateItem = new NativeClassDesc("BHPublishStateItem");
		m_bHPublishStateItem.setDefaultTableName("BHPublishStateItem");
		m_bHPublishStateItem.setConcrete(true);
		// The class is registered with the project before its attributes and arcs are attached.
		project.addClass(m_bHPublishStateItem);
		// id is the single primary-key attribute.
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHPublishStateItem.addAttribute(m_id);
		// Four of the eleven attributes allow null: the two ids, deployFileContent and deployUrl.
		m_projectToPublishServerId = new NativeAttrDesc("projectToPublishServerId");
		m_projectToPublishServerId.setColumnName("projectToPublishServerId");
		m_projectToPublishServerId.setDataType(3);
		m_projectToPublishServerId.setNullAllowed(true);
		m_bHPublishStateItem.addAttribute(m_projectToPublishServerId);
		m_assetVersionId = new NativeAttrDesc("assetVersionId");
		m_assetVersionId.setColumnName("assetVersionId");
		m_assetVersionId.setDataType(3);
		m_assetVersionId.setNullAllowed(true);
		m_bHPublishStateItem.addAttribute(m_assetVersionId);
		// assetVersionModificationDate and assetVersionUrl are stored on the item itself and may
		// not be null, unlike the nullable assetVersionId.
		m_assetVersionModificationDate = new NativeAttrDesc("assetVersionModificationDate");
		m_assetVersionModificationDate.setColumnName("assetVersionModificationDate");
		m_assetVersionModificationDate.setDataType(10);
		m_assetVersionModificationDate.setNullAllowed(false);
		m_bHPublishStateItem.addAttribute(m_assetVersionModificationDate);
		m_assetVersionUrl = new NativeAttrDesc("assetVersionUrl");
		m_assetVersionUrl.setColumnName("assetVersionUrl");
		m_assetVersionUrl.setDataType(0, 2048);
		m_assetVersionUrl.setNullAllowed(false);
		m_bHPublishStateItem.addAttribute(m_assetVersionUrl);
		m_deployFileContent = new NativeAttrDesc("deployFileContent");
		m_deployFileContent.setColumnName("deployFileContent");
		m_deployFileContent.setDataType(0, 2048);
		m_deployFileContent.setNullAllowed(true);
		m_bHPublishStateItem.addAttribute(m_deployFileContent);
		m_deployUrl = new NativeAttrDesc("deployUrl");
		m_deployUrl.setColumnName("deployUrl");
		m_deployUrl.setDataType(0, 2048);
		m_deployUrl.setNullAllowed(true);
		m_bHPublishStateItem.addAttribute(m_deployUrl);
		// deployCommand and deployState share data type 3 with the ids but are required.
		m_deployCommand = new NativeAttrDesc("deployCommand");
		m_deployCommand.setColumnName("deployCommand");
		m_deployCommand.setDataType(3);
		m_deployCommand.setNullAllowed(false);
		m_bHPublishStateItem.addAttribute(m_deployCommand);
		m_deployState = new NativeAttrDesc("deployState");
		m_deployState.setColumnName("deployState");
		m_deployState.setDataType(3);
		m_deployState.setNullAllowed(false);
		m_bHPublishStateItem.addAttribute(m_deployState);
		m_modificationDate = new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		m_modificationDate.setNullAllowed(false);
		m_bHPublishStateItem.addAttribute(m_modificationDate);
		// generation is the only attribute flagged for optimistic control, as in
		// BHPublishServerMDO.
		m_generation = new NativeAttrDesc("generation");
		m_generation.setColumnName("generation");
		m_generation.setDataType(3);
		m_generation.setOptimisticControl(true);
		m_generation.setNullAllowed(false);
		m_bHPublishStateItem.addAttribute(m_generation);
		// Both arcs are built with 0, 0 and are named after the id attributes above without their
		// Id suffix.
		m_projectToPublishServer = new NativeArcDesc("projectToPublishServer", 0, 0);
		m_bHPublishStateItem.addArc(m_projectToPublishServer);
		m_assetVersion = new NativeArcDesc("assetVersion", 0, 0);
		m_bHPublishStateItem.addArc(m_assetVersion);

		// Set only after all attributes and arcs are attached.
		m_initialized = true;
	}
}
