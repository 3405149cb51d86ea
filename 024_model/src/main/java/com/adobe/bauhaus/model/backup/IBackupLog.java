package com.adobe.bauhaus.model.backup;

import com.adobe.bauhaus.model.processing.IProcessLog;

/**
 * A backuplog Is used during execution of a process object to log activities.
 */
public interface IBackupLog extends IProcessLog {
}
