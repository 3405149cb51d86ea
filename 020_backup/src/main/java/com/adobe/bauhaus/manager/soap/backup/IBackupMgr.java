/*
 * Declares the SOAP-facing backup operations: creating, running, listing, deleting and restoring
 * backups for one project or for the whole server, and reading their execution logs. Every method
 * takes the caller's process context first and returns an SResult. Backups are created from
 * key/value settings, run by backup id with a comment, and restored either by id or from a
 * location string.
 */
package com.adobe.bauhaus.manager.soap.backup;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.manager.soap.backup.internal.SBackupSetting;
import com.adobe.bauhaus.soap.result.SResult;

import java.util.GregorianCalendar;

public interface IBackupMgr {

	public abstract SResult createProjectBackup(IProcessContext context,
			int projectId, SBackupSetting[] backupSettings);

	public abstract SResult executeProjectBackup(IProcessContext context,
			int backupId, String comment);

	public abstract SResult restoreProjectBackup(IProcessContext context,
			int backupId, String targetName, GregorianCalendar startDate);

	public abstract SResult restoreProjectBackupFromLocation(IProcessContext context,
			String backupUri, String targetName);

	/**
	 * restoreUsers and restoreUserAssignment are forwarded to the controller; in BackupMgr the
	 * three-argument overload calls this one with both set to true.
	 */
	public abstract SResult restoreProjectBackupFromLocation(IProcessContext context,
			String backupUri, String targetName, boolean restoreUsers, boolean restoreUserAssignment);
	
	public abstract SResult getProjectBackups(IProcessContext context,
			int courseId);

	public abstract SResult deleteProjectBackup(IProcessContext context,
			int backupExecId);

	public abstract SResult getProjectBackupLogs(IProcessContext context,
			int backupId, GregorianCalendar startDate);

	public abstract SResult createServerBackup(IProcessContext context,
			SBackupSetting[] backupSettings);

	public abstract SResult executeServerBackup(IProcessContext context,
			int backupId, String comment);

	public abstract SResult restoreServerBackup(IProcessContext context,
			int backupId, GregorianCalendar startDate);

	public abstract SResult restoreServerBackupFromLocation(
			IProcessContext context, String backupUri);

	public abstract SResult getServerBackups(IProcessContext context);

	public abstract SResult deleteServerBackup(IProcessContext context,
			int backupExecId);

	public abstract SResult deleteAllServerBackups(IProcessContext context);

	public abstract SResult deleteAllProjectBackups(IProcessContext context);

	public abstract SResult getServerBackupLogs(IProcessContext context,
			int backupId, GregorianCalendar startDate);

}
