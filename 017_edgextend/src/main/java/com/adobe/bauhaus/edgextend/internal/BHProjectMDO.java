/*
 * Describes BHProject as a concrete subclass of the inherited m_bHAsset descriptor, mapped to
 * table BHProject. createClassDescription registers the class, attaches three nullable attributes
 * and then six arcs, and keeps each descriptor in a public static field. Of the three attributes,
 * infoText is a string with a length and the other two share data type code 2. The m_initialized
 * flag declared here hides the parent's, so this class initializes on its own, but the parent
 * descriptor is read only when this method runs.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHProjectMDO extends BHAssetMDO {
	public static NativeClassDesc m_bHProject = null;
	public static NativeAttrDesc m_infoText = null;
	public static NativeAttrDesc m_shared = null;
	public static NativeAttrDesc m_authRequired = null;
	public static NativeArcDesc m_projectAssets = null;
	public static NativeArcDesc m_projectUserRoles = null;
	public static NativeArcDesc m_backups = null;
	public static NativeArcDesc m_fileTransferExecutions = null;
	public static NativeArcDesc m_labels = null;
	public static NativeArcDesc m_projectToPublishServer = null;
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		// Returns before the null check, so repeat calls succeed even with a null project.
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		// Create the class NativeClassDesc
		m_bHProject = new NativeClassDesc("BHProject");
		m_bHProject.setDefaultTableName("BHProject");
		// m_bHAsset comes from the superclass and is used as it stands at this moment.
		m_bHProject.setParent(m_bHAsset);
		m_bHProject.setConcrete(true);
		project.addClass(m_bHProject);
		// Create Attributes for BHProject
		m_infoText = new NativeAttrDesc("infoText");
		m_infoText.setColumnName("infoText");
		// infoText takes the length 2048 along with type code 0.
		m_infoText.setDataType(0, 2048);
		m_infoText.setNullAllowed(true);
		m_bHProject.addAttribute(m_infoText);
		m_shared = new NativeAttrDesc("shared");
		m_shared.setColumnName("shared");
		m_shared.setDataType(2);
		m_shared.setNullAllowed(true);
		m_bHProject.addAttribute(m_shared);
		m_authRequired = new NativeAttrDesc("authRequired");
		m_authRequired.setColumnName("authRequired");
		m_authRequired.setDataType(2);
		m_authRequired.setNullAllowed(true);
		m_bHProject.addAttribute(m_authRequired);
		// Create Arcs for BHProject
		m_projectAssets = new NativeArcDesc("projectAssets", 1, 0);
		m_bHProject.addArc(m_projectAssets);
		m_projectUserRoles = new NativeArcDesc("projectUserRoles", 1, 1);
		m_bHProject.addArc(m_projectUserRoles);
		m_backups = new NativeArcDesc("backups", 1, 1);
		m_bHProject.addArc(m_backups);
		m_fileTransferExecutions = new NativeArcDesc("fileTransferExecutions", 1, 1);
		m_bHProject.addArc(m_fileTransferExecutions);
		m_labels = new NativeArcDesc("labels", 1, 1);
		m_bHProject.addArc(m_labels);
		m_projectToPublishServer = new NativeArcDesc("projectToPublishServer", 1, 1);
		m_bHProject.addArc(m_projectToPublishServer);

		// Set only after all arcs are added, so an exception part way leaves the class
		// uninitialized, and a retry creates fresh descriptors.
		m_initialized = true;
	}
}
