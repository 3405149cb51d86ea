package com.adobe.bauhaus.model.backup;

import com.adobe.bauhaus.model.internal.processing.ProcessLog;
import com.persistence.ddc.pdo.PDO;

public class BackupLog extends ProcessLog implements IBackupLog {

	/**
	 * Creates a backup log backed by the given PDO
	 */
	public BackupLog (PDO pdo) {
		// All logging behaviour comes from ProcessLog; this type only adds the IBackupLog marker.
		super(pdo);
	}

}
