package com.adobe.bauhaus.controller.backup;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;

import java.util.Map;

/**
 * Controller contract for project and server backups. Every method returns an IStatus rather than
 * throwing, so callers must check the status; any found objects are carried inside it.
 */
public interface IBackupCtl {
   
   /**
    * Perform a backup of a project. 
    * 
    * @param processContext the current process context.
    * @param id Id of the project that needs to be backed up.
    * @param backupName backup name.
    * @return An IStatus.
    */
   public IStatus backup(IProcessContext processContext, int id, String backupName);
   
   /**
    * Backup all projects.
    * 
    * @param processContext the current process context.
    * @return An IStatus.
    */
   public IStatus backupAll(IProcessContext processContext);
   
   /**
    * Restore the backup represented by backupId in the specified location.
    * 
    * @param processContext the current process context.
    * @param backupId id of the backup that needs to be restored.
    * @param restoreLocation the location of where to store the newly restored projects.
    */
   public IStatus restore(IProcessContext processContext, int backupId, String restoreLocation);
   
   
   /**
    * Restore a project from the Server Backup directory.
    * 
    * @param filename name of the project backup zip archive to restore
    * @param newProjectName name of the new project the backup is restored into
    * @param restoreUsers global parameter indicating if users should be restored
    * @param restoreUserAssignments global parameter indicating if user assignments should be restored.
    */
   public IStatus restore(IProcessContext processContext, String filename, String newProjectName, boolean restoreUsers, boolean restoreUserAssignments);

   /**
    * Restore from the server backup directory
    * @param relativeDirectory (from the server backup directory)
    */
   public IStatus restoreServerBackup(IProcessContext processContext, String relativeDirectory);
   
   /**
    * Delete a selected set of backup projects represented by backupExecutionId.
    * 
    * @param processContext the current process context.
    * @param backupExecutionId Id of the backup process that needs to be deleted.
    */
   public IStatus delete(IProcessContext processContext, int backupExecutionId);
   
   /**
    * Delete all backups.
    * 
    * @param processContext the current process context.
    * @param type backup type (IBackup.BACKUPTYPE_SERVER or IBackup.BACKUPTYPE_PROJECT) whose backups are deleted.
    * @param ignoreType not used.
    */
   public IStatus deleteAllBackups(IProcessContext processContext, int type, boolean ignoreType);
   
   /**
    * Delete a backup execution.
    * 
    * @param processContext the current process context.
    * @param backupExecutionId Id of the backup execution to delete.
    */
   public IStatus deleteExecution(IProcessContext processContext, int backupExecutionId);
   
   /**
    * Delete a server backup execution.
    */
   public IStatus deleteServerExecution(IProcessContext processContext, String backupExecutionId);


   /**
    * Create a project level backup.
    * 
    * @param processContext the current process context.
    * @param projectId Id of the project.
    * @param commandLineOptions (can be null)
    * @return An IStatus.
    */
   public IStatus createProjectBackup(IProcessContext processContext, int projectId, Map commandLineOptions);
   
   /**
    * Create a server backup.
    * 
    * @param processContext the current process context.
    * @param commandLineOptions (can be null)
    * @return An IStatus.
    */
   public IStatus createServerBackup(IProcessContext processContext, Map commandLineOptions);

   /**
    * Find a collection of backups (IBackup).
    *  
    * @param processContext the current process context.
    * @return An IStatus. The object in the IStatus represents a collection of backups (IBackup).
    */
   public IStatus findBackups(IProcessContext processContext, int type, int projectId);
   
   /**
    * Find a backup.
    * 
    * @param processContext the current process context
    * @param name backup name
    * @return An IStatus. The object in the IStatus represents the backup with the specified 'name'.
    */
   public IStatus findBackup(IProcessContext processContext, String name);

   /**
    * Find backup executions by backup.
    * 
    * @param processContext the current process context.
    * @return An IStatus. The object in the IStatus represents the backup executions of the specified 'backupId'.
    */
   public IStatus findBackupExecutionsByBackup(IProcessContext processContext, int backupId);
   
   
   /**
    * Find executions by project
    * @param projectId project id
    */
   public IStatus findBackupExecutionsByProject(IProcessContext processContext, int projectId);

   /**
    * Find backup execution by id
    * @param id of the execution
    */
   public IStatus findBackupExecutionById(IProcessContext processContext, int id);

   /**
    * Find server backup executions
    * @return Status of the find.
    */
   public IStatus findServerBackupExecutions(IProcessContext processContext);
}
