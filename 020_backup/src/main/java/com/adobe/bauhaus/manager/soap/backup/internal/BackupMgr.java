/*
 * Implements the SOAP backup service by turning each request into a call on the backup controller
 * and wrapping the returned IStatus in an SResult. The controller is looked up through the
 * component manager by getBackupController for most calls, so no controller reference is kept
 * between requests; only its interface Class is cached. Creation converts the settings array into
 * a key/value map first. Project and server variants share the same controller calls for running,
 * deleting and reading logs, and a numeric backup type chooses server or project where the
 * controller needs it. Arguments are checked only with assert, which takes effect only when
 * assertions are enabled.
 */
package com.adobe.bauhaus.manager.soap.backup.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.backup.IBackupCtl;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.manager.soap.backup.IBackupMgr;
import com.adobe.bauhaus.soap.result.SResult;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class BackupMgr implements IBackupMgr {

	/*
	 * Helper classes
	 */
	static Class backupMgrClass;
	/**
	 * Resolved on the first getBackupController call and reused afterwards.
	 */
	static Class backupCtlClass;

	public SResult createProjectBackup(IProcessContext context, int projectId,
			SBackupSetting[] backupSettings) {
		assert context != null : "context != null";
		assert backupSettings != null : "settings != null";
		// The second argument to createResultFromStatus is true here and in the other non-restore
		// calls; the restore methods pass false.
		IStatus status = getBackupController().createProjectBackup(context,
                projectId, createMap(backupSettings));
		return SResult.createResultFromStatus(status, true, null);
	}

	public SResult createServerBackup(IProcessContext context,
			SBackupSetting[] backupSettings) {
		assert context != null : "context != null";
		assert backupSettings != null : "settings != null";
		IStatus status = getBackupController().createServerBackup(context,
                createMap(backupSettings));
		return SResult.createResultFromStatus(status, true, null);
	}

	public SResult executeServerBackup(IProcessContext context, int backupId,
			String comment) {
		assert context != null : "context != null";
		assert backupId != 0 : "backup must be != 0";
		// Project and server backups are both run through the same controller backup call, keyed
		// only by the backup id, with the comment passed through unchanged.
		IStatus status = getBackupController().backup(context, backupId,
                comment);
		return SResult.createResultFromStatus(status, true, null);
	}


	public SResult restoreServerBackupFromLocation(IProcessContext context,
			String backupLocation) {
		assert context != null : "context != null";
		assert backupLocation != null : "uri != null";
		CompositeStatus status = new CompositeStatus(
				BackupComponent.ID,
				IStatus.OK,
				0,
				"not implemented yet");
		return SResult.createResultFromStatus(status, false, null);
	}

	public SResult deleteServerBackup(IProcessContext context,
                    int backupId) {
            assert context != null : "context != null";
            assert backupId > 0 : "backupId > 0";
            // Server and project deletion both use the controller's delete, which receives only
            // the id.
            IStatus status = getBackupController().delete(
                            context, backupId);
            return SResult.createResultFromStatus(status, true, null);
    }

	public SResult deleteAllServerBackups(IProcessContext context) {
            assert context != null : "context != null";
            // 1 selects server backups
            IStatus status = getBackupController().deleteAllBackups(
                            context, 1, false);
            return SResult.createResultFromStatus(status, true, null);
    }

	public SResult deleteAllProjectBackups(IProcessContext context) {
            assert context != null : "context != null";
            // 2 selects project backups
            IStatus status = getBackupController().deleteAllBackups(
                            context, 2, false);
            return SResult.createResultFromStatus(status, true, null);
    }

    /**
     * Converts the backup settings into a key/value map.
     */
    private Map createMap(SBackupSetting[] backupSettings) {
        // A later entry with the same key overwrites an earlier one. For example, settings (a,1)
        // then (a,2) give a→2. An empty array gives an empty map. A null array or a null element
        // fails with NullPointerException.
        Map settings = new HashMap();
        for (int i = 0; i < backupSettings.length; i++) {
            settings.put(backupSettings[i].getKey(), backupSettings[i]
                            .getValue());
        }
        return settings;
    }

    /**
     * Each call asks the component manager for the extension registered under the IBackupCtl class
     * and casts it. A returned object that does not implement IBackupCtl would raise
     * ClassCastException.
     */
    public IBackupCtl getBackupController() {
            try {
                IComponentMgr manager = ComponentMgrFactory.getInstance();
                Object ext = manager.getExtension((backupCtlClass == null)
                                ? (backupCtlClass = classForName("com.adobe.bauhaus.controller.backup.IBackupCtl"))
                                : backupCtlClass);
                return (IBackupCtl) ext;
            } catch (ComponentException e) {
            	// Wrapping the checked ComponentException lets every service method call this
            	// without declaring it.
            	BauhausRuntimeException bre = new BauhausRuntimeException(e);
            	throw bre;
            }
    }

    /**
     * Helper to get at a Class of a given className
     * 
     * @param className
     *                    the name of the class to return
     * @return the Class of the className given
     * @throws NoClassDefFoundError
     *                     if the class could not be returned
     */
    static Class classForName(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException cnfe) {
                // Same pattern as in BackupComponent: a missing class surfaces as
                // NoClassDefFoundError with the original message only.
                NoClassDefFoundError err = new NoClassDefFoundError(cnfe
                                .getMessage());
                throw err;
            }
    }

	public SResult deleteProjectBackup(IProcessContext context, int backupId) {
		assert context != null : "context != null";
		assert backupId > 0 : "backupId > 0";
		IStatus status = getBackupController().delete(context,
                backupId);
		return SResult.createResultFromStatus(status, true, null);
	}

	public SResult executeProjectBackup(IProcessContext context, int backupId,
			String comment) {
		assert context != null : "context != null";
		assert backupId > 0 : "backup > 0";
		IStatus status = getBackupController().backup(context, backupId,
				comment);
		return SResult.createResultFromStatus(status, true, null);
	}

	public SResult getProjectBackupLogs(IProcessContext context, int backupId,
			GregorianCalendar startDate) {
		assert context != null : "context != null";
		assert backupId != 0 : "backupId must be != 0";
		// Reads the executions of the given backup through findBackupExecutionsByBackup;
		// getServerBackupLogs makes the identical call.
		IStatus status = getBackupController()
                .findBackupExecutionsByBackup(context, backupId);
		return SResult.createResultFromStatus(status, true, null);
	}

	public SResult getProjectBackups(IProcessContext context, int projectId) {
		assert context != null : "context != null";
		assert projectId > 0 : "projectId > 0";
		// 2 selects project backups
		IStatus status = getBackupController().findBackups(context,
                2, projectId);
		return SResult.createResultFromStatus(status, true, null);
	}

	public SResult getServerBackupLogs(IProcessContext context, int backupId,
			GregorianCalendar startDate) {
		assert context != null : "context != null";
		assert backupId != 0 : "backupId > 0";
		IStatus status = getBackupController()
                .findBackupExecutionsByBackup(context, backupId);
		return SResult.createResultFromStatus(status, true, null);
	}

	public SResult getServerBackups(IProcessContext context) {
		assert context != null : "context != null";
		// Unlike getProjectBackups, which calls findBackups with a type and id, this asks the
		// controller for server backup executions directly.
		IStatus status = getBackupController()
                .findServerBackupExecutions(context);
		return SResult.createResultFromStatus(status, true, null);
	}

	public SResult restoreProjectBackup(IProcessContext context, int backupId,
			String projectName, GregorianCalendar startDate) {
		assert context != null : "context != null";
		assert backupId != 0 : "backupId > 0";
		assert projectName != null : "targetName != null";
		// Restores the stored backup by id under the given project name; the result is built with
		// false as its second argument.
		IStatus status = getBackupController().restore(context,
                backupId, projectName);
		return SResult.createResultFromStatus(status, false, null);
	}

    public SResult restoreProjectBackupFromLocation(IProcessContext context,
                    String backupLocation, String projectName) {
            // Passes true for both restoreBackupUsers and restoreBackupUserAssignments.
            return restoreProjectBackupFromLocation(context, backupLocation,
                            projectName, true, true);
    }

	public SResult restoreProjectBackupFromLocation(IProcessContext context,
			String backupLocation, String projectName, boolean restoreBackupUsers,
			boolean restoreBackupUserAssignments) {
		assert context != null : "context != null";
		assert backupLocation != null : "backupFileName > 0";
		assert projectName != null : "targetName != null";
		// Uses the controller's location-based restore overload, forwarding both flags unchanged.
		IStatus status = getBackupController().restore(context,
                backupLocation, projectName, restoreBackupUsers, restoreBackupUserAssignments);
		return SResult.createResultFromStatus(status, false, null);
	}

	public SResult restoreServerBackup(IProcessContext context, int backupId,
			GregorianCalendar startDate) {
		assert context != null : "context != null";
		assert backupId != 0 : "backupId > 0";
		CompositeStatus status = new CompositeStatus(
				BackupComponent.ID,
				IStatus.OK,
				0,
				"not implemented yet");
		return SResult.createResultFromStatus(status, false, null);
	}
}
