package com.adobe.bauhaus.migration.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.migration.internal.helper.BackupInfo;
import com.adobe.bauhaus.migration.internal.helper.MigrationBackup;
import com.adobe.bauhaus.migration.internal.helper.ProjectBackupCreator;
import com.adobe.bauhaus.migration.messages.IMessageCodes;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.persistence.IUnitOfWork;

/**
 * This controller creates project backups used for project migration.
 *
 */
public class BackupCtl implements IMessageCodes 
{
    /**
     * Instantiates a new backup controller.
     */
    public BackupCtl() {
    }
    
    /*
     * Creates a migration backup of the given project.
     * 
     * @param context the context.
     * @param project the project to backup.
     * @return the IStatus.
     */
    public IStatus backup(final IProcessContext context, final IProject project) {
        // MigrationBackup reports every include flag as TRUE, so a migration backup always carries
        // revisions, metadata and users.
        final MigrationBackup backup = new MigrationBackup(project);
        // The backup work runs in executeItem; any exception from creating the backup is turned
        // into an error status there instead of leaving this method.
        BackupControllerCall call = new BackupControllerCall(context, backup, "findBackup", "fktname_find", true) {
            public IStatus executeItem(IUnitOfWork uow, Object o) throws AccessControlException, ModelException, BauhausException {
                BackupInfo info = null;
                try {
                    info = backupProject(context, (IBackup) backup);
                } catch (final Exception e1) {                           
                    // Error code 617 with an empty parameter array; the caught exception is passed
                    // along as the cause.
                    return createErrorStatus(IStatus.ERROR, CreateProjectBackup.CREATE_FAILED_ERRORCODE, "create_project_backup_failed", new Object[]{}, e1);
                }
                // On success the status carries the BackupInfo with the counts, size and file
                // name.
                return createStatusOK(0, info);
            }
        };
        return call.execute();
    }
    
    /*
     * Creates a backup from a project and all its sub-assets.
     * 
     * @param context the context.
     * @param backup the {@link IBackup} describing the project to backup.
     * @return info about the created backup.
     */
    private BackupInfo backupProject(IProcessContext context, IBackup backup) throws Exception {
        // These checks only run when assertions are enabled; otherwise a null project fails inside
        // ProjectBackupCreator.
        assert backup != null : "backup != null";
        assert backup.getProject() != null : "backup.getProject() != null";
        BackupInfo backupInfo = new ProjectBackupCreator(context, backup).createBackup(context);
        return backupInfo;
    }
    
    /*
     * This is a debugging aide that outputs the current memory status with message and location to the log.
     */
    public static void memStat(String location) {
        ILog log = BackupControllerComponent.getInstance().getLog();
        // Only log levels 0 and 1 produce output, so callers may call this freely on hot paths.
        if (log.getLevel() > ILog.DEBUG)
            return;
        StringBuffer sb = new StringBuffer(80);
        // output current memory status
        Runtime run = Runtime.getRuntime();
        long total = run.totalMemory();
        long free = run.freeMemory();
        
        sb.append("Total: ");
        String str = Long.toString(total);
        // Right-aligns each number in 8 columns, e.g. 1048576 gets one leading space. Values of 9
        // or more digits get no padding and shift the later columns.
        int i = 8 - str.length();
        while (i-- > 0)
            sb.append(' ');
        sb.append(str);
        
        sb.append(" Free: ");
        str = Long.toString(free);
        i = 8 - str.length();
        while (i-- > 0)
            sb.append(' ');
        sb.append(str);
        
        sb.append(" Used: ");
        // Used memory is derived as total minus free, both read a moment apart.
        str = Long.toString(total - free);
        i = 8 - str.length();
        while (i-- > 0)
            sb.append(' ');
        sb.append(str);
        
        sb.append(" (").append(location).append(")");
        log.debug(BackupCtl.class, sb.toString());
        sb.setLength(0);
    }
}
