/*
 * Builds the persistence metadata for BHBackupExecution once. It is a concrete class whose
 * descriptor becomes a child of the BHExecution descriptor and adds seven attributes and two arcs.
 * None of the attributes declared here is marked as primary key or for optimistic control. The
 * m_initialized flag, set only after the last arc is attached, makes repeat calls return
 * immediately.
 */
package com.adobe.bauhaus.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

/**
 *  Class: BHBackupExecutionMDO
 */
public class BHBackupExecutionMDO extends BHExecutionMDO
{
	// Define and initialize static variables and methods for class: BHBackupExecution
	public static NativeClassDesc m_bHBackupExecution = null;
	public static NativeAttrDesc m_logId = null;
	public static NativeAttrDesc m_backupId = null;
	public static NativeAttrDesc m_comment = null;
	public static NativeAttrDesc m_assetsInBackup = null;
	public static NativeAttrDesc m_containersInBackup = null;
	public static NativeAttrDesc m_backupFileName = null;
	public static NativeAttrDesc m_backupSize = null;
	public static NativeArcDesc m_backup = null;
	public static NativeArcDesc m_processLog = null;
	public static boolean m_initialized = false;
 
	/**
	 * A null project throws IllegalStateException only while the build has not yet succeeded. A
	 * ContainerException partway through leaves the flag false, so a retry re-creates every
	 * descriptor.
	 */
	public static void createClassDescription(NativeProjectDesc projectDesc) throws ContainerException
	{
		if (m_initialized)
			return;
		
		if (projectDesc == null)
			throw new IllegalStateException("Project has not yet been created");
		
		m_bHBackupExecution = new NativeClassDesc("BHBackupExecution");
		m_bHBackupExecution.setDefaultTableName("BHBackupExecution");
		// Stores the value of BHExecutionMDO.m_bHExecution as it is now, so that description must
		// be built before this one.
		m_bHBackupExecution.setParent(BHExecutionMDO.m_bHExecution);
		m_bHBackupExecution.setConcrete(true);
		projectDesc.addClass(m_bHBackupExecution);
		// logId and backupId are the only nullable attributes here; the other five reject null.
		m_logId = new NativeAttrDesc("logId");
		m_logId.setColumnName("logId");
		m_logId.setDataType(3);
		m_logId.setNullAllowed(true);
		m_bHBackupExecution.addAttribute(m_logId);
		m_backupId = new NativeAttrDesc("backupId");
		m_backupId.setColumnName("backupId");
		m_backupId.setDataType(3);
		m_backupId.setNullAllowed(true);
		m_bHBackupExecution.addAttribute(m_backupId);
		m_comment = new NativeAttrDesc("comment");
		m_comment.setColumnName("comment");
		// comment and backupFileName use the two-argument setDataType form, with 2048 and 256 as
		// the second value.
		m_comment.setDataType(0, 2048);
		m_comment.setNullAllowed(false);
		m_bHBackupExecution.addAttribute(m_comment);
		m_assetsInBackup = new NativeAttrDesc("assetsInBackup");
		m_assetsInBackup.setColumnName("assetsInBackup");
		m_assetsInBackup.setDataType(3);
		m_assetsInBackup.setNullAllowed(false);
		m_bHBackupExecution.addAttribute(m_assetsInBackup);
		m_containersInBackup = new NativeAttrDesc("containersInBackup");
		m_containersInBackup.setColumnName("containersInBackup");
		m_containersInBackup.setDataType(3);
		m_containersInBackup.setNullAllowed(false);
		m_bHBackupExecution.addAttribute(m_containersInBackup);
		m_backupFileName = new NativeAttrDesc("backupFileName");
		m_backupFileName.setColumnName("backupFileName");
		m_backupFileName.setDataType(0, 256);
		m_backupFileName.setNullAllowed(false);
		m_bHBackupExecution.addAttribute(m_backupFileName);
		m_backupSize = new NativeAttrDesc("backupSize");
		m_backupSize.setColumnName("backupSize");
		m_backupSize.setDataType(3);
		m_backupSize.setNullAllowed(false);
		m_bHBackupExecution.addAttribute(m_backupSize);
		// backup passes 0, 0 and processLog passes 0, 1.
		m_backup = new NativeArcDesc("backup", 0, 0);
		m_bHBackupExecution.addArc(m_backup);
		m_processLog = new NativeArcDesc("processLog", 0, 1);
		m_bHBackupExecution.addArc(m_processLog);
		
		m_initialized = true;
	}
}
