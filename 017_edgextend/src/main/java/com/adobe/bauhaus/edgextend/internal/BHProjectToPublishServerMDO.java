/*
 * Describes BHProjectToPublishServer as a concrete class with no parent, whose default table name
 * BHPrj2PublishServer differs from the class name. createClassDescription registers the class,
 * attaches five attributes and four arcs, and stores every descriptor in a public static field.
 * projectId and publishServerId are nullable columns with type code 3, declared next to the
 * project and publishServer arcs. Unlike BHPQEntryMDO and BHProjectUserRoleMDO, it defines no
 * generation attribute, so nothing in this class is flagged for optimistic control.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHProjectToPublishServerMDO {
	public static NativeClassDesc m_bHProjectToPublishServer = null;
	public static NativeAttrDesc m_id = null;
	public static NativeAttrDesc m_projectId = null;
	public static NativeAttrDesc m_publishServerId = null;
	public static NativeAttrDesc m_relPathOnServer = null;
	public static NativeAttrDesc m_modificationDate = null;
	public static NativeArcDesc m_project = null;
	public static NativeArcDesc m_publishServer = null;
	public static NativeArcDesc m_stateItems = null;
	public static NativeArcDesc m_executions = null;
	/**
	 * Written last, so a failed construction leaves it false and the next call starts over.
	 */
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		// Create the class NativeClassDesc
		m_bHProjectToPublishServer = new NativeClassDesc("BHProjectToPublishServer");
		// The table name is set separately from the class name and the two differ here; keep both
		// strings in step with the schema if either changes.
		m_bHProjectToPublishServer.setDefaultTableName("BHPrj2PublishServer");
		m_bHProjectToPublishServer.setConcrete(true);
		project.addClass(m_bHProjectToPublishServer);
		// Create Attributes for BHProjectToPublishServer
		m_id = new NativeAttrDesc("id");
		m_id.setColumnName("id");
		m_id.setDataType(3);
		m_id.setPartOfPrimaryKey(true);
		m_id.setNullAllowed(false);
		m_bHProjectToPublishServer.addAttribute(m_id);
		m_projectId = new NativeAttrDesc("projectId");
		m_projectId.setColumnName("projectId");
		m_projectId.setDataType(3);
		m_projectId.setNullAllowed(true);
		m_bHProjectToPublishServer.addAttribute(m_projectId);
		m_publishServerId = new NativeAttrDesc("publishServerId");
		m_publishServerId.setColumnName("publishServerId");
		m_publishServerId.setDataType(3);
		m_publishServerId.setNullAllowed(true);
		m_bHProjectToPublishServer.addAttribute(m_publishServerId);
		m_relPathOnServer = new NativeAttrDesc("relPathOnServer");
		m_relPathOnServer.setColumnName("relPathOnServer");
		// relPathOnServer takes the length 1024 along with type code 0.
		m_relPathOnServer.setDataType(0, 1024);
		m_relPathOnServer.setNullAllowed(true);
		m_bHProjectToPublishServer.addAttribute(m_relPathOnServer);
		m_modificationDate = new NativeAttrDesc("modificationDate");
		m_modificationDate.setColumnName("modificationDate");
		m_modificationDate.setDataType(10);
		// modificationDate is nullable in BHModelObjectProperty, BHPQEntry and BHProjectUserRole,
		// but it must be non-null here.
		m_modificationDate.setNullAllowed(false);
		m_bHProjectToPublishServer.addAttribute(m_modificationDate);
		// Create Arcs for BHProjectToPublishServer
		m_project = new NativeArcDesc("project", 0, 0);
		m_bHProjectToPublishServer.addArc(m_project);
		m_publishServer = new NativeArcDesc("publishServer", 0, 0);
		m_bHProjectToPublishServer.addArc(m_publishServer);
		m_stateItems = new NativeArcDesc("stateItems", 1, 1);
		m_bHProjectToPublishServer.addArc(m_stateItems);
		m_executions = new NativeArcDesc("executions", 1, 1);
		m_bHProjectToPublishServer.addArc(m_executions);

		m_initialized = true;
	}
}
