/*
 * Builds the persistence descriptor for BHPublishExecution once and adds it to the given project:
 * a concrete class under BHExecution with thirteen attributes and three arcs.
 * createClassDescription fills the public static fields. m_initialized makes every later call
 * return at once, so only the first project passed ever receives the class.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 * Describes BHPublishExecution as a child of BHExecution; its static fields and m_initialized flag hide the parent's.
 */
public class BHPublishExecutionMDO extends BHExecutionMDO {
	/**
	 * Null until createClassDescription has run.
	 */
	public static NativeClassDesc m_bHPublishExecution = null;
	public static NativeAttrDesc m_projecttoPublishServerId = null;
	public static NativeAttrDesc m_labelId = null;
	public static NativeAttrDesc m_logId = null;
	public static NativeAttrDesc m_filesToTransfer = null;
	public static NativeAttrDesc m_filesTransferred = null;
	public static NativeAttrDesc m_filesTransferredError = null;
	public static NativeAttrDesc m_bytesTransferred = null;
	public static NativeAttrDesc m_connectionUrl = null;
	public static NativeAttrDesc m_connectionRelPath = null;
	public static NativeAttrDesc m_connectionUserName = null;
	public static NativeAttrDesc m_connectionUserPassword = null;
	public static NativeAttrDesc m_connectionOptions = null;
	public static NativeAttrDesc m_pluginOptions = null;
	public static NativeArcDesc m_projectToPublishServer = null;
	public static NativeArcDesc m_label = null;
	public static NativeArcDesc m_processLog = null;
	/**
	 * Set only as the last step, so a call that throws part way leaves it false and the next call
	 * rebuilds every descriptor from scratch.
	 */
	public static boolean m_initialized = false;

	/** Creates class descriptions and adds to the specified project.
	 */
	public static void createClassDescription(NativeProjectDesc project) throws ContainerException {
		// Checked before the null test, so once initialized, even a null project returns without
		// error.
		if(m_initialized) { return; }
		if (project == null) { throw new IllegalStateException("Project has not yet been created"); }

		// Unlike BHPublishServerMDO, no attribute here is marked as part of the primary key or for
		// optimistic control.
		m_bHPublishExecution = new NativeClassDesc("BHPublishExecution");
		m_bHPublishExecution.setDefaultTableName("BHPublishExecution");
		// Reads BHExecutionMDO.m_bHExecution at call time, so the parent's description must be
		// built before this call for the link to point at it.
		m_bHPublishExecution.setParent(BHExecutionMDO.m_bHExecution);
		m_bHPublishExecution.setConcrete(true);
		// The class is added to the project before its attributes and arcs are attached.
		project.addClass(m_bHPublishExecution);
		// The three id columns allow null, while every count and text column below does not.
		m_projecttoPublishServerId = new NativeAttrDesc("projecttoPublishServerId");
		m_projecttoPublishServerId.setColumnName("projecttoPublishServerId");
		m_projecttoPublishServerId.setDataType(3);
		m_projecttoPublishServerId.setNullAllowed(true);
		m_bHPublishExecution.addAttribute(m_projecttoPublishServerId);
		m_labelId = new NativeAttrDesc("labelId");
		m_labelId.setColumnName("labelId");
		m_labelId.setDataType(3);
		m_labelId.setNullAllowed(true);
		m_bHPublishExecution.addAttribute(m_labelId);
		m_logId = new NativeAttrDesc("logId");
		m_logId.setColumnName("logId");
		m_logId.setDataType(3);
		m_logId.setNullAllowed(true);
		m_bHPublishExecution.addAttribute(m_logId);
		m_filesToTransfer = new NativeAttrDesc("filesToTransfer");
		m_filesToTransfer.setColumnName("filesToTransfer");
		m_filesToTransfer.setDataType(3);
		m_filesToTransfer.setNullAllowed(false);
		m_bHPublishExecution.addAttribute(m_filesToTransfer);
		m_filesTransferred = new NativeAttrDesc("filesTransferred");
		m_filesTransferred.setColumnName("filesTransferred");
		m_filesTransferred.setDataType(3);
		m_filesTransferred.setNullAllowed(false);
		m_bHPublishExecution.addAttribute(m_filesTransferred);
		m_filesTransferredError = new NativeAttrDesc("filesTransferredError");
		m_filesTransferredError.setColumnName("filesTransferredError");
		m_filesTransferredError.setDataType(3);
		m_filesTransferredError.setNullAllowed(false);
		m_bHPublishExecution.addAttribute(m_filesTransferredError);
		m_bytesTransferred = new NativeAttrDesc("bytesTransferred");
		m_bytesTransferred.setColumnName("bytesTransferred");
		m_bytesTransferred.setDataType(3);
		m_bytesTransferred.setNullAllowed(false);
		m_bHPublishExecution.addAttribute(m_bytesTransferred);
		// These five connection columns repeat the names and data-type arguments of
		// BHPublishServerMDO's connection columns, so each execution row holds its own connection
		// values.
		m_connectionUrl = new NativeAttrDesc("connectionUrl");
		m_connectionUrl.setColumnName("connectionUrl");
		m_connectionUrl.setDataType(0, 2048);
		m_connectionUrl.setNullAllowed(false);
		m_bHPublishExecution.addAttribute(m_connectionUrl);
		m_connectionRelPath = new NativeAttrDesc("connectionRelPath");
		m_connectionRelPath.setColumnName("connectionRelPath");
		m_connectionRelPath.setDataType(0, 1024);
		m_connectionRelPath.setNullAllowed(false);
		m_bHPublishExecution.addAttribute(m_connectionRelPath);
		m_connectionUserName = new NativeAttrDesc("connectionUserName");
		m_connectionUserName.setColumnName("connectionUserName");
		m_connectionUserName.setDataType(0, 256);
		m_connectionUserName.setNullAllowed(false);
		m_bHPublishExecution.addAttribute(m_connectionUserName);
		m_connectionUserPassword = new NativeAttrDesc("connectionUserPassword");
		m_connectionUserPassword.setColumnName("connectionUserPassword");
		m_connectionUserPassword.setDataType(0, 256);
		m_connectionUserPassword.setNullAllowed(false);
		m_bHPublishExecution.addAttribute(m_connectionUserPassword);
		m_connectionOptions = new NativeAttrDesc("connectionOptions");
		m_connectionOptions.setColumnName("connectionOptions");
		m_connectionOptions.setDataType(0, 2048);
		m_connectionOptions.setNullAllowed(false);
		m_bHPublishExecution.addAttribute(m_connectionOptions);
		// pluginOptions has no counterpart in BHPublishServerMDO.
		m_pluginOptions = new NativeAttrDesc("pluginOptions");
		m_pluginOptions.setColumnName("pluginOptions");
		m_pluginOptions.setDataType(0, 2048);
		m_pluginOptions.setNullAllowed(false);
		m_bHPublishExecution.addAttribute(m_pluginOptions);
		// Of the three arcs, only processLog is built with 0, 1 rather than 0, 0.
		m_projectToPublishServer = new NativeArcDesc("projectToPublishServer", 0, 0);
		m_bHPublishExecution.addArc(m_projectToPublishServer);
		m_label = new NativeArcDesc("label", 0, 0);
		m_bHPublishExecution.addArc(m_label);
		m_processLog = new NativeArcDesc("processLog", 0, 1);
		m_bHPublishExecution.addArc(m_processLog);

		// Reached only when every step above has succeeded.
		m_initialized = true;
	}
}
