package com.adobe.bauhaus.controller.backup.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.boot.BootManager;
import com.adobe.bauhaus.controller.backup.IBackupCtl;
import com.adobe.bauhaus.controller.backup.internal.helper.BackupContainerFile;
import com.adobe.bauhaus.controller.backup.internal.helper.BackupInfo;
import com.adobe.bauhaus.controller.backup.internal.helper.ProjectBackupCreator;
import com.adobe.bauhaus.controller.backup.internal.helper.ServerBackupCreator;
import com.adobe.bauhaus.controller.backup.messages.IMessageCodes;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.io.IDiskSpaceChecker;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.systemlock.SystemLockHandler;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.backup.BackupExecutionFactory;
import com.adobe.bauhaus.model.backup.BackupFactory;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.model.backup.IBackupLog;
import com.adobe.bauhaus.model.internal.backup.Backup;
import com.adobe.bauhaus.model.processing.ProcessLogFactory;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.processqueue.internal.QueueMgrFactory;
import com.adobe.bauhaus.utils.FileUtils;
import com.adobe.bauhaus.utils.component.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipException;

/**
 * Every public operation wraps its work in a BackupControllerCall whose executeItem receives a
 * unit of work and the request item. Errors are reported as statuses rather than thrown to the
 * caller.
 */
public class BackupCtl implements IBackupCtl, IMessageCodes
{
   private static final String PROPERTIES_BACKUPNAME = "Name";
   private static final String PROPERTIES_PROJECTNAME = "Backup-Of-Project";
   private static final String PROPERTIES_STOREDCONTAINER = "StoredContainer";
   private static final String PROPERTIES_STOREDASSETS = "StoredAssets";
   private static final String PROPERTIES_CREATIONUSER = "Created-By-User";
   private static final String PROPERTIES_COMMENT = "Comment";
   private static final String RESTORE_SERVER_PROPERTIES = "restoreServerBackup.properties";

   public IStatus backup(final IProcessContext context, final int backupId, final String backupComment)
   {
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {new Integer(backupId)}, "findBackup", "fktname_find", false)
      {

         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            // 1. Backup from DB / Assembly backup
            IBackup backup = BackupFactory.findById(getProcessContext(), backupId);
            if (backup == null)
               return createStatus(IStatus.ERROR, Find.FINDBYID_ERR_CODE, "findbyid_error", new Object[0], new Integer(backupId));

            ((Backup) backup).setComment(backupComment);

            // 2. create process log
            IBackupLog backupLog = ((IBackupLog) ProcessLogFactory.newProcessLog(getProcessContext(), IBackupLog.class.getName()));

            IBackupExecution backupExecution = createBackupExecution(context, unitOfWork, backup, backupLog);
            backupExecution.setComment(backupComment);

            switch (backup.getBackupType())
            {
               case IBackup.BACKUPTYPE_SERVER :
                  return executeServerBackup(backup, backupExecution);
               case IBackup.BACKUPTYPE_PROJECT :
                  backupExecution.setComment(backup.getComment());
                  return executeProjectBackup(backup, backupExecution);
               default :
                  assert false;
                  break;
            }
            // Reached only for an unknown backup type with assertions disabled. It then reports OK
            // without writing any archive.
            return createStatusOK(0, backupExecution);
         }

         /**
          * Performs server backup
          * @param backup
          * @param backupExecution
          * @return
          * @throws ModelException
          */
         private IStatus executeServerBackup(IBackup backup, IBackupExecution backupExecution) throws ModelException
         {
            Path backupBasePath = BackupCtl.this.createBackupPath(backup.getBackupType());
            String backupContainerFileName = BackupCtl.this.createBackupDirectoryName(context, new Date());
            IStatus status = createStatusOK(0, backupExecution);
            BackupInfo backupInfo = null;
            try
            {
               // Pause the workflow processing queues and request exclusive access to the DB.
               QueueMgrFactory.getInstance().pauseQueues();
               PersistenceComponent.getInstance().requestExclusiveDBAccess();

               // backupServer also takes the class meta lock while the archive is written.
               backupInfo = backupServer(context, backup, backupBasePath, backupContainerFileName);
               backupExecution.setContainerInBackup(backupInfo.getStoredContainer());
               backupExecution.setAssetsInBackup(backupInfo.getStoredAssets());
               backupExecution.setBackupFileName(backupInfo.getBackupFileName());
               backupExecution.setBackupSizeInBytes(backupInfo.getBackupSizeInBytes());
            }
            catch (IOException e)
            {
               status = createStatus(IStatus.ERROR, CreateServerBackup.CANT_CREATE_ARCHIVEFILE_ERRORCODE, "error_creating_archive_file", new Object[0], e);
            }
            catch (Exception e)
            {
               status = createStatus(IStatus.ERROR, CreateServerBackup.CANT_CREATE_ARCHIVEFILE_ERRORCODE, "error_creating_archive_file", new Object[0], e);
            }
            finally
            {
               // Restart workflow processing and release DB access
               QueueMgrFactory.getInstance().resumeQueues();
               PersistenceComponent.getInstance().releaseDBAccess();
            }
            return status;

         }

         /**
          * Performs project backup
          * @param backup
          * @param backupExecution
          */
         private IStatus executeProjectBackup(IBackup backup, IBackupExecution backupExecution)
         {
            Path backupBasePath = BackupCtl.this.createBackupPath(backup.getBackupType());
            IStatus status = createStatusOK(0, backupExecution);
            BackupInfo backupInfo = null;
            try
            {
               backupInfo = backupProject(context, backup, backupBasePath);
               backupExecution.setContainerInBackup(backupInfo.getStoredContainer());
               backupExecution.setAssetsInBackup(backupInfo.getStoredAssets());
               backupExecution.setBackupFileName(backupInfo.getBackupFileName());
               backupExecution.setBackupSizeInBytes(backupInfo.getBackupSizeInBytes());
            }
            catch (Exception e)
            {
               status = createErrorStatus(IStatus.ERROR, CreateProjectBackup.CREATE_FAILED_ERRORCODE, "create_project_backup_failed", new Object[0], e);
            }
            return status;
         }
      };

      return backupControllerCall.execute();
   }

   public IStatus backupAll(IProcessContext context)
   {
      CompositeStatus status = new CompositeStatus("com.adobe.bauhaus.controller.backup", IStatus.OK, 0, "not implemented yet");
      return status;
   }

   /**
    * Restore a backup: its newest execution, with users and assignments, as a new project
    *
    * @param context The context of the procedure.
    * @param backupId The id of a backup.
    * @param filename Name of the new project
    */
   public IStatus restore(final IProcessContext context, final int backupId, String filename)
   {
      // A one-element array lets the anonymous call hand the chosen execution back to this method,
      // since captured locals must be final.
      final IBackupExecution[] newest = new IBackupExecution[1];
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {new Integer(backupId)}, "findBackup", "fktname_find", false)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            Integer backupId = (Integer) item;
            // Perform the find by ID.
            IBackup backup = BackupFactory.findById(context, backupId);
            // Do a boundary check: if we found no object, return status error.
            if (backup == null)
               return createStatus(IStatus.ERROR, Find.FINDBYID_ERR_CODE, "findbyid_error", new Object[0], null);

            // The newest execution of the backup is the one restored.
            IBackupExecution[] executions = BackupFactory.findBackupExecutionByBackup(context, backupId.intValue());
            // The execution with the highest id counts as the newest. With no executions, the find
            // status is returned and nothing is restored.
            for (int i = 0; i < executions.length; i++)
               if (newest[0] == null || executions[i].getId().intValue() > newest[0].getId().intValue())
                  newest[0] = executions[i];

            // All checks went smoothly: return attachment status OK with the
            // model object as payload.
            return createStatusOK(0, backup);
         }
      };

      IStatus status = backupControllerCall.execute();
      // Users and user assignments are always restored on this path, and the filename argument
      // becomes the new project's name.
      return newest[0] == null ? status : restore(context, newest[0].getBackupFileName(), filename, true, true);
   }

   /**
    * Delete ALL backups of certain backup type
    * @param context
    * @param the type
    * @return
    */
   public IStatus deleteAllBackups(IProcessContext context, int type, boolean ignoreType)
   {
      assert context != null : "context != null";
      assert type != 0 : "type != 0";

      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {new Integer(type)}, "deleteBackup", "fktname_delete", false)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            Integer type = (Integer) item;

            if (type.intValue() == IBackup.BACKUPTYPE_SERVER)
            {
               // Server backups are handled through files only: every zip in the server folder is
               // deleted.
               File[] serverBackups = BackupCtl.this.getServerBackupExecutionFiles();
               for (int i = 0; i < serverBackups.length; i++)
               {
                  File serverBackupExecution = serverBackups[i];
                  deleteBackupFile(serverBackupExecution);
               }
            }
            else
            {
               IBackup[] backup = BackupFactory.findBackupByType(getProcessContext(), type.intValue(), 0);
               for (int i = 0; i < backup.length; i++)
               {
                  IBackup currentBackupToDelete = backup[i];
                  IBackupExecution[] allBackupExecutionsOfBackup = BackupFactory.findBackupExecutionByBackup(getProcessContext(), currentBackupToDelete.getId());
                  for (int j = 0; j < allBackupExecutionsOfBackup.length; j++)
                  {
                     IBackupExecution execution = allBackupExecutionsOfBackup[j];
                     // For every non-server type, archives are looked up in the project folder.
                     deleteBackupFile(IBackup.BACKUPTYPE_PROJECT, execution);
                  }
                  // Executions are removed before the backups they belong to.
                  unitOfWork.deleteAllObjects(allBackupExecutionsOfBackup);
               }
               unitOfWork.deleteAllObjects(backup);
            }

            return createStatusOK(0, null);
         }
      };

      return backupControllerCall.execute();
   }

   /**
    * Delete a backup
    * @param context
    * @param the backup id
    * @return
    */
   public IStatus delete(IProcessContext context, int backupId)
   {
      assert context != null : "context != null";
      assert backupId != 0 : "backupId != 0";
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {new Integer(backupId)}, "deleteBackup", "fktname_delete", false)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
               ModelException, BauhausException
         {
            Integer backupId = (Integer) item;

            IBackup backup = BackupFactory.findById(getProcessContext(), backupId.intValue());

            IBackupExecution[] allBackupExecutionsOfBackup = BackupFactory.findBackupExecutionByBackup(getProcessContext(), backup.getId());
            for (int i = 0; i < allBackupExecutionsOfBackup.length; i++)
            {
               IBackupExecution execution = allBackupExecutionsOfBackup[i];
               // Archives are deleted first, then the execution rows, then the backup row.
               deleteBackupFile(backup.getBackupType(), execution);
            }
            unitOfWork.deleteAllObjects(allBackupExecutionsOfBackup);
            unitOfWork.deleteObject(backup);

            return createStatusOK(0, null);
         }
      };

      return backupControllerCall.execute();
   }

   /**
    * Delete a backup execution
    * @param context
    * @param the executionId
    * @return
    */
   public IStatus deleteExecution(IProcessContext context, int executionId)
   {
      assert context != null : "context != null";
      assert executionId != 0 : "executionId != 0";

      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {new Integer(executionId)}, "deleteBackup", "fktname_delete", false)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
               ModelException, BauhausException
         {
            Integer executionId = (Integer) item;

            // The execution is found in the project folder listing by its file-name hash. Only the
            // archive is removed; no database row is touched.
            IBackupExecution execution = findBackupExecutionById(executionId);
            deleteBackupFile(IBackup.BACKUPTYPE_PROJECT, execution);

            return createStatusOK(0, execution);
         }
      };

      return backupControllerCall.execute();
   }

   /**
    * Delete a server backup execution
    * @param context
    * @param the server backup filename
    * @return
    */
   public IStatus deleteServerExecution(IProcessContext context, String name)
   {
      assert context != null : "context != null";
      assert name != null && name.length() > 0 : "name != null && name.length() > 0";

      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {name}, "deleteBackup", "fktname_delete", false)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException,
               ModelException, BauhausException
         {
            // Names are handled without extension, matching the stripped names in the listings, so
            // ".zip" is appended here.
            String name = (String)item + ".zip";

            Path backupLocationBasePath = BackupCtl.this.createBackupPath(IBackup.BACKUPTYPE_SERVER);
            File serverBackupDirectory = new File(backupLocationBasePath.toString());
            backupLocationBasePath = backupLocationBasePath.append(name);

            File backupsFolder = new File(backupLocationBasePath.toString());

            try
            {
               // The name comes from the caller, so a value such as "../other" could point outside
               // the server backup folder. Anything not below that folder is reported as not
               // found.
               if (!BackupCtl.this.isInsideDirectory(serverBackupDirectory, backupsFolder))
                  return createStatus(IStatus.ERROR, Find.FINDBYID_ERR_CODE, "findbyid_error", new Object[0], item);
            }
            catch (IOException e)
            {
               return createStatus(IStatus.ERROR, Find.FINDBYID_ERR_CODE, "findbyid_error", new Object[0], item);
            }

            backupsFolder.delete();

            return createStatusOK(0, null);
         }
      };

      return backupControllerCall.execute();
   }

   /**
    * @see IBackupCtl#findBackups(IProcessContext, int, int)
    */
   public IStatus findBackups(IProcessContext context, int type, int projectId)
   {
      List parameter = new ArrayList();
      parameter.add(new Integer(type));
      parameter.add(new Integer(projectId));
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {parameter}, "findBackup", "fktname_find", true)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            List parameter = (List) item;
            Integer backupType = (Integer) parameter.get(0);
            Integer projectId = (Integer) parameter.get(1);
            // Perform the find by type.
            IBackup[] backups = BackupFactory.findBackupByType(getProcessContext(), backupType.intValue(), projectId.intValue());

            // Do a boundary check: if we found no object, return status error.
            if (backups == null)
               return createStatus(IStatus.ERROR, Find.FINDBYID_ERR_CODE, "findbyid_error", new Object[] {backupType, projectId}, backupType);

            return createStatusOK(0, backups);
         }
      };

      return backupControllerCall.execute();
   }

   /**
    * @see IBackupCtl#findBackup(IProcessContext, String)
    */
   public IStatus findBackup(final IProcessContext context, final String name)
   {
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {name}, "findBackup", "fktname_find", true)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            // Perform the find by name.
            IBackup backup = BackupFactory.findBackupByName(context, name);
            // Do a boundary check: if we found no object, return status error.
            if (backup == null)
               return createStatus(IStatus.ERROR, Find.FINDBYID_ERR_CODE, "findbyid_error", new Object[0], name);

            // All checks went smoothly: return attachment status OK with the
            // model object as payload.
            return createStatusOK(0, backup);
         }
      };

      return backupControllerCall.execute();
   }

   /**
    * @see IBackupCtl#findBackupExecutionsByBackup(IProcessContext, int)
    */
   public IStatus findBackupExecutionsByBackup(IProcessContext context, int backupId)
   {
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {new Integer(backupId)}, "findBackup", "fktname_find", true)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            Integer backupId = (Integer) item;
            // Perform the find by ID.
            IBackupExecution[] backupExecution = BackupFactory.findBackupExecutionByBackup(getProcessContext(), backupId.intValue());

            // Do a boundary check: if we found no object, return status error.
            if (backupExecution == null)
               return createStatus(IStatus.ERROR, Find.FINDBYID_ERR_CODE, "findbyid_error", new Object[0], backupId);

            return createStatusOK(0, backupExecution);
         }
      };

      return backupControllerCall.execute();
   }

   /**
    * @see IBackupCtl#findBackupExecutionsByProject(IProcessContext, int)
    */
   public IStatus findBackupExecutionsByProject(IProcessContext context, int projectId)
   {
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {new Integer(projectId)}, "findBackup", "fktname_find", true)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            // Executions are built from the archives in the project folder, not from the database.
            IBackupExecution[] backupExecutions = createBackupExecutionsFromFilesystem(IBackup.BACKUPTYPE_PROJECT, getProjectBackupExecutionFiles());
            return createStatusOK(0, backupExecutions);
         }
      };

      return backupControllerCall.execute();
   }

   /**
    * @see IBackupCtl#findBackupExecutionById(IProcessContext, int)
    */
   public IStatus findBackupExecutionById(IProcessContext context, int backupExecutionId)
   {
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {new Integer(backupExecutionId)}, "findBackup", "fktname_find", true)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            Integer backupExecutionId = (Integer) item;
            // Perform the find by ID.
            IBackupExecution backupExecution = findBackupExecutionById(backupExecutionId);

            // Do a boundary check: if we found no object, return status error.
            if (backupExecution == null)
               return createStatus(IStatus.ERROR, Find.FINDBYID_ERR_CODE, "findbyid_error", new Object[0], backupExecutionId);

            return createStatusOK(0, backupExecution);
         }

      };

      return backupControllerCall.execute();
   }

   /**
    * Finds <code>IBackupExecution</code> by its id. The helper method builds all project backup
    * executions from the file system and returns the one with the given id.
    *
    * @param backupExecutionId The id of the requested backup execution.
    * @return The matching execution, or <code>null</code> if none was found.
    */
   protected IBackupExecution findBackupExecutionById(Integer backupExecutionId)
   {
      // Every call opens every project archive to rebuild the list, so the cost grows with the
      // number of archives. The first execution with a matching id wins.
      IBackupExecution[] backupExecutions = createBackupExecutionsFromFilesystem(IBackup.BACKUPTYPE_PROJECT, getProjectBackupExecutionFiles());
      IBackupExecution foundExecution = null;
      for (int i = 0; i < backupExecutions.length; i++)
      {
         IBackupExecution execution = backupExecutions[i];
         if (execution.getId().equals(backupExecutionId))
         {
            foundExecution = execution;
            break;
         }
      }
      return foundExecution;
   }

   /**
    * @see IBackupCtl#createProjectBackup(IProcessContext, int, Map)
    */
   public IStatus createProjectBackup(IProcessContext context, final int projectId, final Map settings)
   {
      CreateProjectBackupRequestDTO createBackupRequest = new CreateProjectBackupRequestDTO(projectId, settings);
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {createBackupRequest}, "createProjectBackup", "fktname_createProjectBackup", false)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            CreateProjectBackupRequestDTO backupRequest = (CreateProjectBackupRequestDTO)item;
            // 1. Look up the project
            IProject project = ProjectFactory.findById(getProcessContext(), backupRequest.getProjectId());
            if (project == null)
               return createStatus(IStatus.ERROR, CreateProjectBackup.PROJECT_NOT_EXIST_ERRORCODE, "project_not_exist", new Object[0], new Integer(backupRequest.getProjectId()));

            // 2. Check available disk space
            Object inklRevsOpt = settings.get("includeRevisions");
            // Only Boolean.TRUE turns on revisions. A string "true" or any other value does not.
            boolean inklRevisions = (inklRevsOpt != null && inklRevsOpt.equals(Boolean.TRUE));

            long neededBytes = project.getDiskUsage(inklRevisions);
            Path backupPath = Path.newInstance(ConfigProperties.getPropertyAsString("backuppath", "data/backups/"));
            IDiskSpaceChecker dsChecker = (IDiskSpaceChecker)Utils.getComponent(IDiskSpaceChecker.class);
            assert dsChecker != null : "dsChecker != null";
            // The space check runs before the backup definition is created.
            dsChecker.checkDiskSpace(backupPath, neededBytes);

            // 3. Create the backup
            settings.put("project", project);
            IBackup backup = BackupFactory.createBackup(getProcessContext(), IBackup.BACKUPTYPE_PROJECT, settings);

            return createStatusOK(0, backup);
         }
      };
      return backupControllerCall.execute();
   }


   /**
    * @see IBackupCtl#createServerBackup(IProcessContext, Map)
    */
   public IStatus createServerBackup(IProcessContext context, final Map settings)
   {
      return createBackup(context, IBackup.BACKUPTYPE_SERVER, settings);
   }

   protected IProjectController getProjectController()
   {
      return (IProjectController) Utils.getComponent(IProjectController.class);
   }

   /**
    * Creates a backup definition of the given type after checking that there is enough
    * disk space for all projects and the database.
    */
   private IStatus createBackup(IProcessContext context, int type, final Map settings)
   {
      CreateBackupRequestDTO createBackupRequest = new CreateBackupRequestDTO(type, settings);
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, createBackupRequest, "createBackup", "fktname_create", false)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            // 1. Check available disk space
            Path backupPath = Path.newInstance(ConfigProperties.getPropertyAsString("backuppath", "data/backups/"));
            IDiskSpaceChecker dsChecker = (IDiskSpaceChecker)Utils.getComponent(IDiskSpaceChecker.class);
            assert dsChecker != null : "dsChecker != null";

            long neededBytes = 0;
            IProject[] projects = ProjectFactory.projects(getProcessContext());
            assert projects != null : "projects must not be null";

            for (int i = 0; i < projects.length; i++)
            {
               // Needed space is every project including revisions plus the database's used space.
               // For example, projects of 100 MB and 250 MB with a 50 MB database need 400 MB
               // free.
               neededBytes += projects[i].getDiskUsage(true);
            }
            String dbPath = ConfigProperties.getPropertyAsString("databasepath");
            assert dbPath != null : "database path must not be null";
            neededBytes += dsChecker.usedDiskSpace(Path.newInstance(dbPath));

            dsChecker.checkDiskSpace(backupPath, neededBytes);

            CreateBackupRequestDTO backupRequest = (CreateBackupRequestDTO)item;
            IBackup backup = BackupFactory.createBackup(getProcessContext(), backupRequest.getType(), backupRequest.getSettings());
            // A null result is reported as the backup already existing.
            if (backup == null)
               return createStatus(IStatus.ERROR, Create.EXISTS_ERR_CODE, "create_exists_error", new Object[0], null);

            return createStatusOK(0, backup);
         }
      };
      return backupControllerCall.execute();
   }

   /**
    * Restores a project backup to new project
    * @param context
    * @param filename - Name of the zip archive of the project that should get restored
    * @param newProjectName - Name of the project that should get restored
    */
   public IStatus restore(IProcessContext context, final String filename, final String newProjectName, final boolean restoreUsers, final boolean restoreUserAssignments)
   {
      final BackupControllerComponent backupControllerComponent = BackupControllerComponent.getInstance();
      BackupControllerCall backupControllerCall = new BackupControllerCall(context, new Object[] {newProjectName}, "restoreProjectBackup", "fktname_restoreProjectBackup", false)
      {
         public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException
         {
            IProject newProject = null;

            String projectName = (String)item;

            IProject project = ProjectFactory.findByName(getProcessContext(), projectName);
            IStatus status = null;
            // A project with the target name must not exist yet; the restore never writes into an
            // existing project.
            if (project != null)
            {
               return new Status(backupControllerComponent.getDescriptor().getName(), IStatus.ERROR, Find.FINDPROJECT_BYNAME_EXIST_ERR_CODE, backupControllerComponent.getLocMessage(
                     getProcessContext().getClientLocale(), "findprojectbyname_exist_error", new Object[] {projectName}));
            }

            ProjectRestorer projectRestorer = new ProjectRestorer(getUser(getProcessContext()), projectName, restoreUsers, restoreUserAssignments);

            Path pathToBackupDirectory = createBackupPath(IBackup.BACKUPTYPE_PROJECT);
            try
            {
               BackupContainerFile backupContainerFile = new BackupContainerFile(pathToBackupDirectory, filename);

               InputStream backupMetaDataInputStream = null;
               backupMetaDataInputStream = backupContainerFile.getMetaDataInputStream();

               // Project structure, users and assignments come from the metadata stream. Asset
               // content is copied separately by the visitor below.
               ProjectImport projectImport = (ProjectImport)projectRestorer.execute(backupMetaDataInputStream);
               assert projectImport != null : "projectImport != null";
               newProject = projectImport.getProject();

               CopyContentAssetVisitor copyVisitor = new CopyContentAssetVisitor(backupContainerFile, unitOfWork);
               newProject.accept(copyVisitor);
               // The container is closed before a copy failure is rethrown, and the IOException
               // handler below turns that failure into an error status.
               backupContainerFile.close();
               // Only IOExceptions from reading content fail the restore. Model and persistence
               // errors during the copy are logged, and the restore still reports OK.
               if (copyVisitor.copyFailure != null)
                  throw copyVisitor.copyFailure;
               status = createStatusOK(0, newProject);
            }
            catch (IOException e)
            {
               status = createStatus(IStatus.ERROR, CreateServerBackup.CANT_CREATE_ARCHIVEFILE_ERRORCODE, "error_creating_archive_file", new Object[0], e);
            }
            catch (InvocationTargetException e)
            {
               e.printStackTrace();
               status = createStatus(IStatus.ERROR, CreateServerBackup.CANT_CREATE_ARCHIVEFILE_ERRORCODE, "error_creating_archive_file", new Object[0], e);
            }
            return status;
         }
      };

      return backupControllerCall.execute();
   }

   /**
    * Returns the user from the current session.
    * @param context
    */
   protected IUser getUser(IProcessContext context)
   {
      // Null when the session holds no user attribute.
      return (IUser) context.getAttribute(IUser.class.getName());
   }

   /**
    * Create a process log and backup execution for this backup.
    *
    * @param context The process context.
    * @param unitOfWork
    * @param backup
    * @return IBackupExecution
    */
   protected IBackupExecution createBackupExecution(IProcessContext context, IUnitOfWork unitOfWork,
         IBackup backup, IBackupLog backupLog)
   {
      assert context != null : "context != null";
      assert unitOfWork != null : "unitOfWork != null";
      assert backup != null : "backup != null";
      assert backupLog != null : "backupLog != null";

      IUser backupOwner = getUser(context);
      // The execution's owner is the session user, which may be null.
      IBackupExecution backupExecution = BackupExecutionFactory.create(context, backupOwner, backupLog);
      backupExecution.setBackup(backup);

      return backupExecution;
   }

   /**
    * Perform a project backup.
    *
    * @param backup The <code>IBackup</code> object populated.
    * @param pathToBackupLocation
    * @throws Exception
    */
   protected BackupInfo backupProject(IProcessContext context, IBackup backup, Path pathToBackupLocation)
         throws Exception
   {
      assert backup != null : "backup != null";
      assert backup.getProject() != null : "backup.getProject() != null";
      assert pathToBackupLocation != null : "pathToBackupLocation != null";

      ProjectBackupCreator projectBackupCreator = new ProjectBackupCreator(context, backup, getUser(context), pathToBackupLocation);
      return projectBackupCreator.createBackup(context);
   }

   /**
    * Perform a server backup.
    *
    * @param context The process context.
    * @param backup The backup definition.
    * @param pathToBackupLocation The path where the backup is saved.
    * @param backupFileName The name of the backup file.
    * @return Backup information object.
    * @throws Exception Exception while backup.
    */
   protected BackupInfo backupServer(IProcessContext context, IBackup backup, Path pathToBackupLocation, String backupFileName)
         throws Exception
   {
      assert backup != null : "backup != null";
      assert pathToBackupLocation != null : "pathToBackupLocation != null";

      SystemLock lock = null;
      try
      {
         // The lock is taken before the creator runs and released in the finally block even when
         // the backup throws.
         lock = SystemLockHandler.createMetaLock(getClass().getName(), true);
         lock.lock(0L);

         ServerBackupCreator serverBackupCreator = new ServerBackupCreator(context, backup, getUser(context), backupFileName, pathToBackupLocation);
         return serverBackupCreator.createBackup(context);
      }
      finally
      {
         if (lock != null)
            lock.unlock();
      }
   }

   /**
    * Creates path for the backup depending on its backup type.
    *
    * @param projectType The type of the backup.
    * @return The path to the backup location.
    */
   protected synchronized Path createBackupPath(int projectType)
   {
      Path pathToBackupFolder = getPathToBackupFolder();
      switch (projectType)
      {
         // Type 1 maps to the "server" subfolder and type 2 to the "project" subfolder below the
         // backup root. Any other type returns the root itself when assertions are disabled.
         case 1 :
            pathToBackupFolder = pathToBackupFolder.append("server");
            break;
         case 2 :
            pathToBackupFolder = pathToBackupFolder.append("project");
            break;
         default :
            assert false;
      }

      return pathToBackupFolder;
   }

   /**
    * Creates the path to the backup root folder.
    *
    * @return Path to the backup root folder.
    */
   protected Path getPathToBackupFolder()
   {
      // Without a configured "backuppath", the root is the relative path "data/backups/".
      return Path.newInstance(ConfigProperties.getPropertyAsString("backuppath", "data/backups/"));
   }

   /**
    * Create a directory of form PREFIX_SERVERBACKUP - CURRENT_DATE.
    *
    * @param context The current context.
    * @param currentDate The current date.
    * @return A directory name for the current date.
    */
   protected synchronized String createBackupDirectoryName(IProcessContext context, Date currentDate)
   {
      assert context != null : "context != null";
      assert currentDate != null : "currentDat != null";

      String dirName = getLocMessage(context, "prefix_serverbackup");

      // The name has one-second resolution, so two server backups started in the same second get
      // the same name.
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd#HH-mm-ss");
      // The localized prefix must contain the {0} placeholder for the timestamp. MessageFormat
      // also treats single quotes in it as quoting characters.
      return MessageFormat.format(dirName, format.format(currentDate)).toString();
   }

   /**
    * This method returns the localized message for the given key
    * @param context
    * @param messageKey
    * @return
    */
   protected String getLocMessage(IProcessContext context, String messageKey)
   {
      return BackupControllerComponent.getInstance().getLocMessage(context.getClientLocale(), messageKey);
   }

   /**
    * Create a payload object from the item, depending on its type.
    *
    * @param item The item which will be a payload.
    * @return The payload creates from the given item.
    */
   protected Object createPayload(Object item)
   {
      // IModelObject is tested before IAdaptable, and the array adapter is tried before the single
      // one. Anything else is returned unchanged.
      if (item instanceof IModelObject)
      {
         return new ModelObjectPayload((IModelObject)item);
      }
      else if (item instanceof IModelObject[])
      {
         return new ModelObjectPayload((IModelObject[])item);
      }
      else if (item instanceof IAdaptable)
      {
         IModelObject[] objs = (IModelObject[])((IAdaptable)item).getAdapter(IModelObject[].class);
         if (objs != null)
            return new ModelObjectPayload(objs);
         else
         {
            IModelObject obj = (IModelObject)((IAdaptable)item).getAdapter(IModelObject.class);
            if (obj != null)
               return new ModelObjectPayload(obj);
         }
      }

      // no suported payload
      return item;
   }

   /**
    * @see IBackupCtl#restoreServerBackup(IProcessContext, String)
    */
   public IStatus restoreServerBackup(IProcessContext context, String backupFileName)
   {
      assert context != null : "context != null";
      assert backupFileName.length() > 0 : "backupFileName.length() > 0";

      // The request file is written into the configured data folder under a fixed name, replacing
      // any earlier request.
      String pathToDataFolder = ConfigProperties.getPropertyAsString("datapath");
      File restoreServerBackupProperties = new File(pathToDataFolder, RESTORE_SERVER_PROPERTIES);
      Properties properties = new Properties();
      properties.setProperty("backupFileName", backupFileName);

      IStatus status;
      SystemLock lock = null;
      try
      {
         // This is the same meta lock name that backupServer takes, so a restore request and a
         // server backup run through this class cannot overlap.
         lock = SystemLockHandler.createMetaLock(getClass().getName(), true);
         lock.lock(0L);
         // The properties file holds only the archive name. Its header says the backup is restored
         // at the next server start, and the shutdown follows as soon as the file is written.
         properties.store(new FileOutputStream(restoreServerBackupProperties),
               "Server Backup to Restore at the next Server Startup!");

         status = new Status(BackupControllerComponent.getInstance().getDescriptor().getName(), IStatus.OK, 0, "Ok");

         // Shutdown the system when the properties was stored.
         BootManager.shutdown();

         // System.exit never returns and skips the finally block below, so on success the OK
         // status is never handed back and the lock ends only with the process. Only error
         // statuses reach the caller.
         System.exit(0);
      }
      catch (FileNotFoundException e)
      {
         status = new Status(BackupControllerComponent.getInstance().getDescriptor().getName(), IStatus.ERROR, 4, e.getMessage());
      }
      catch (IOException e)
      {
         status = new Status(BackupControllerComponent.getInstance().getDescriptor().getName(), IStatus.ERROR, 4, e.getMessage());
      }
      catch (LockException e)
      {
         status = new Status(BackupControllerComponent.getInstance().getDescriptor().getName(), IStatus.ERROR, 4, e.getMessage());
      }
      finally
      {
         if (lock != null)
            lock.unlock();
      }

      return status;
   }

   /**
    * Returns a list of all available server backup executions.
    *
    * @param context The current context.
    * @return A list with all available server backup executions.
    */
   public IStatus findServerBackupExecutions(IProcessContext context)
   {
      IBackupExecution[] backupExecutions = createBackupExecutionsFromFilesystem(IBackup.BACKUPTYPE_SERVER, getServerBackupExecutionFiles());
      Status result = new Status("com.adobe.bauhaus.controller.backup", IStatus.OK, 0, "Ok");
      result.setPayload(createPayload(backupExecutions));
      return result;

   }

   /**
    * Get all available server backup executions and return them in an array of
    * <code>File</code>s.
    *
    * @return An arry of <code>File</code>s which are all available server backup executions.
    */
   protected File[] getServerBackupExecutionFiles()
   {
      return getBackupExecutionsFromDirectory(IBackup.BACKUPTYPE_SERVER);
   }

   /**
    * Get all available project backup executions and return them in an array of
    * <code>File</code>s.
    *
    * @return An arry of <code>File</code>s which are all available project backup executions.
    */
   protected File[] getProjectBackupExecutionFiles()
   {
      return getBackupExecutionsFromDirectory(IBackup.BACKUPTYPE_PROJECT);
   }

   /**
    * Get all available backup executions from the directory specified by the input parameter. The
    * backup execution files will be returned in an array of <code>File</code>s.
    *
    * @param backupType The type of the backup. Which backup execution files should be returned.
    * @return An arry of <code>File</code>s containing all backup execution files.
    */
   protected File[] getBackupExecutionsFromDirectory(int backupType)
   {
      File serverBackupDirectory = new File(createBackupPath(backupType).toString());
      File[] backupExecutionFiles = findAllBackupsInDirectory(serverBackupDirectory);

      return backupExecutionFiles;
   }

   /**
    * Creates backup execution objects from the given files.
    * @param backupType Type of backup to create objects of.
    * @param listOfServerBackups Files representing backup executions.
    * @return List of backup execution objects.
    */
   protected IBackupExecution[] createBackupExecutionsFromFilesystem(int backupType, File[] listOfServerBackups)
   {
      List backupExecutions = new ArrayList(listOfServerBackups.length);
      Path backupDirectory = createBackupPath(backupType);
      for (int i = 0; i < listOfServerBackups.length; i++)
      {
         File backupFile = listOfServerBackups[i];

         Properties properties = loadPropertiesFromBackupFile(backupDirectory, backupFile);

         // Properties are null when the archive could not be read and empty when it holds no info.
         // Both get placeholder values so the archive still shows up in the list. Project name and
         // backup name are not filled in and stay null.
         if (properties == null || properties.isEmpty())
         {
            properties = new Properties();
            properties.put(PROPERTIES_COMMENT, "No Comment");
            properties.put(PROPERTIES_CREATIONUSER, "No User");
            properties.put(PROPERTIES_STOREDASSETS, "0");
            properties.put(PROPERTIES_STOREDCONTAINER, "0");
         }
         String backupComment = (String)properties.get(PROPERTIES_COMMENT);

         String backupCreator = (String)properties.get(PROPERTIES_CREATIONUSER);
         String assetsInBackup = (String)properties.get(PROPERTIES_STOREDASSETS);
         String containerInBackup = (String)properties.get(PROPERTIES_STOREDCONTAINER);
         String projectName = (String)properties.get(PROPERTIES_PROJECTNAME);
         String backupName = (String)properties.get(PROPERTIES_BACKUPNAME);

         // Creation time and size come from the archive file itself, not from its stored info. A
         // missing asset or container count reads as 0. A non-numeric one makes Integer.parseInt
         // throw, which ends the whole listing.
         IBackupExecution backupExecution = new DisplayBackupExecution(new Timestamp(backupFile.lastModified()),
               stripExtension(backupFile.getName()), backupFile.length(),
               Integer.parseInt(assetsInBackup == null ? "0" : assetsInBackup),
               Integer.parseInt(containerInBackup == null ? "0" : containerInBackup), backupComment, backupCreator);
         backupExecution.setProjectName(projectName);
         backupExecution.setBackupFileName(stripExtension(backupFile.getName()));
         backupExecution.setBackupName(backupName);

         ((DisplayBackupExecution)backupExecution).setId(new Integer(backupFile.getName().hashCode()));

         backupExecutions.add(backupExecution);
      }
      IBackupExecution[] excutions = (IBackupExecution[])backupExecutions
            .toArray(new DisplayBackupExecution[backupExecutions.size()]);
      return excutions;
   }

   /**
    * Load the backup info properties from an archive file. The archive will be opened and
    * its backup info will be returned as a <code>Properties</code> object.
    *
    * @param backupDirectory The directory where the archive file is located.
    * @param backupFile The zip archive file.
    * @return A <code>Properties</code> object from the backup info file.
    */
   protected Properties loadPropertiesFromBackupFile(Path backupDirectory, File backupFile)
   {
      Properties properties = null;
      BackupContainerFile backupContainerFile = null;
      try
      {
         String backupContainerFileName = stripExtension(backupFile.getName());
         backupContainerFile = createBackupContainerFile(backupDirectory, backupContainerFileName);
         properties = backupContainerFile.getBackupInfoProperties();
      }
      catch (ZipException zex)
      {
         ILog log = getLog();
         log.warning(this, "Skipped broken Archive File.");
      }
      catch (IOException e)
      {

         ILog log = getLog();
         log.error(this, "BackupCtl.createServerBackupExecutionsFromFiles() failed.", e);
      }
      finally
      {
         if (backupContainerFile != null)
            try
            {
               backupContainerFile.close();
            }
            catch (IOException e)
            {
               // do nothing
            }
      }
      return properties;
   }

   /**
    * Build the <code>BackupContainerFile</code> object from a constructor call.
    *
    * @param backupDirectory Where the zip file reside.
    * @param backupContainerFileName The name of the zip file.
    * @return A <code>BackupContainerFile</code> object holding a reference to the opened file.
    * @throws IOException In case of an error at the file access.
    */
   protected BackupContainerFile createBackupContainerFile(Path backupDirectory, String backupContainerFileName)
         throws IOException
   {
      // The container is opened here, and callers must close it.
      BackupContainerFile backupContainerFile = new BackupContainerFile(backupDirectory, backupContainerFileName);
      return backupContainerFile;
   }

   /**
    * Returns the logging service from the backup component.
    * @return The logging service.
    */
   protected ILog getLog()
   {
      return BackupControllerComponent.getInstance().getLog();
   }

   /**
    * Strip the extension of a file name and return the name without the extension.
    *
    * @param fileName Strip the extension of this file name.
    * @return The file name without the file extension.
    */
   private String stripExtension(String fileName)
   {
      String strippedName = fileName;

      if (fileName.length() > 0)
      {
         // The last dot wins: "a.b.zip" gives "a.b", "backup" stays unchanged, and ".zip" gives
         // the empty string.
         int dotPosition = fileName.lastIndexOf('.');
         if (dotPosition != -1)
         {
            strippedName = fileName.substring(0, dotPosition);
         }
      }
      return strippedName;
   }

   /**
    *
    * @param serverBackupDirectory Absolute path to the directory.
    * @return File array with all zip files in the directory
    */
   protected File[] findAllBackupsInDirectory(File serverBackupDirectory)
   {
      List serverBackups = new ArrayList();
      // listFiles returns null when the folder is missing or is not a directory, and the result is
      // then an empty array.
      File[] backups = serverBackupDirectory.listFiles();

      if (backups != null)
      {
         for (int i = 0; i < backups.length; i++)
         {
            File backupFile = backups[i];
            // contains only files, no directories
            if (!backupFile.isDirectory())
            {
               // The match is case-sensitive, so files ending in ".ZIP" are not listed.
               if (backupFile.getName().endsWith(".zip"))
               {
                  serverBackups.add(backupFile);
               }
            }
         }
      }

      return (File[])serverBackups.toArray(new File[serverBackups.size()]);
   }

   /**
    * Delete the backup container file which is determined
    * by the <code>IBackupExecution</code> object.
    *
    * @param backupType The type of backup the <code>IBackupExecution</code> object belongs to.
    * @param execution The <code>IBackupExecution</code> object where the backup container file is located.
    */
   private void deleteBackupFile(int backupType, IBackupExecution execution)
   {
      assert backupType == IBackup.BACKUPTYPE_PROJECT
            || backupType == IBackup.BACKUPTYPE_SERVER : "backupType == IBackup.BACKUPTYPE_PROJECT || backupType == IBackup.BACKUPTYPE_SERVER";
      assert execution != null : "execution != null";

      Path backupPath = createBackupPath(backupType);
      // Stored names have no extension, so ".zip" is appended to locate the archive.
      backupPath = backupPath.append(execution.getBackupFileName() + ".zip");

      File backupFile = new File(backupPath.toString());
      deleteBackupFile(backupFile);
   }

   /**
    * Delete the <code>File</code> object representing a backup container.
    *
    * @param backupFile The backup container as <code>File</code>.
    */
   private void deleteBackupFile(File backupFile)
   {
      FileUtils.delete(backupFile);
   }

   /**
    * Checks whether the given file lies within the given directory.
    *
    * @param directory The directory.
    * @param file The file to check.
    * @return <code>true</code> if the file is located below the directory.
    * @throws IOException In case the canonical paths cannot be determined.
    */
   private boolean isInsideDirectory(File directory, File file) throws IOException
   {
      // Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
      // separator keeps a sibling such as "backups/server2/x.zip" from matching the directory
      // "backups/server".
      String directoryPath = directory.getCanonicalPath();
      if (!directoryPath.endsWith(File.separator))
         directoryPath = directoryPath + File.separator;
      return file.getCanonicalPath().startsWith(directoryPath);
   }

   /**
    * The project id is stored in the inherited type field, so getType on this object returns the
    * project id.
    */
   public static class CreateProjectBackupRequestDTO extends AbstractBackupDTO
   {
      public CreateProjectBackupRequestDTO(int projectId, Map settings)
      {
         super(projectId, settings);
      }

      public int getProjectId()
      {
         return getType();
      }
   }

   public static class CreateBackupRequestDTO extends AbstractBackupDTO
   {
      public CreateBackupRequestDTO(int type, Map settings)
      {
         super(type, settings);
      }

      public int getType()
      {
         return type;
      }
   }

   /**
    * The settings map is kept by reference, not copied, so changes made during a call are visible
    * to whoever passed it in.
    */
   public static class AbstractBackupDTO
   {
      protected final int type;
      private final Map settings;


      public AbstractBackupDTO(int type, Map settings)
      {
         this.type = type;
         this.settings = settings;
      }

      public Map getSettings()
      {
         return settings;
      }

      public int getType()
      {
         return type;
      }
   }


   /**
    * An {@link IAssetVisitor} which copies the content of every non-deleted version of a restored
    * asset from the backup container into the version's new physical location.
    *
    */
   private final class CopyContentAssetVisitor implements IAssetVisitor
   {
      private final BackupContainerFile backupContainerFile;
      private final IUnitOfWork unitOfWork;
      /**
       * Holds the last IOException seen. A later failure overwrites an earlier one, and copying
       * goes on after a failure.
       */
      private IOException copyFailure;

      private CopyContentAssetVisitor(BackupContainerFile backupContainerFile, IUnitOfWork unitOfWork)
      {
         this.backupContainerFile = backupContainerFile;
         this.unitOfWork = unitOfWork;
      }

      /**
       * @see IAssetVisitor#visitAssetContainer(IAssetContainer)
       */
      public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException
      {
         return true;
      }

      /**
       * @see IAssetVisitor#visitAsset(IAsset)
       */
      public void visitAsset(IAsset asset)
      {
         if (asset instanceof IVersionedAsset)
         {
            IVersionedAsset versionedAsset = (IVersionedAsset)asset;
            IAssetVersion[] assetVersions = versionedAsset.versions();
            // Versions are walked from last to first.
            for (int i = assetVersions.length - 1; i >= 0; i--)
            {
               IAssetVersion assetVersion = assetVersions[i];
               // Deleted versions are skipped and keep their recorded location.
               if (!assetVersion.isDeleted())
               {
                  String physicalLocation = assetVersion.getPhysicalLocation();
                  // Each version is committed as soon as its content is saved, so versions saved
                  // before a later failure stay saved.
                  try
                  {
                     // The old physical location is the key into the container, so the stream is
                     // opened before the location is cleared.
                     InputStream contentStream = backupContainerFile.getContentInputStream(physicalLocation);
                     // Clear the physical location of the version before saving the restored content.
                     assetVersion.setPhysicalLocation(null);
                     assetVersion.saveContent(contentStream, new Long(0L));
                     // Commit after each saved version.
                     unitOfWork.commitAndResume();
                  }
                  catch (IOException e)
                  {
                     copyFailure = e;
                     ILog log = getLog();
                     log.error(this, "BackupCtl.visitAsset() failed.", e);
                  }
                  catch (ModelException e)
                  {
                     ILog log = getLog();
                     log.error(this, "BackupCtl.visitAsset() failed.", e);
                  }
                  catch (PersistenceException e)
                  {
                     ILog log = getLog();
                     log.error(this, "BackupCtl.visitAsset() failed.", e);
                  }
               }
            }
         }
      }

   }
}
