/*
 * Runs a server backup as a lasting action. For the "backup" action it uses the session's
 * DataMaintenBackup to run the backup with the form, and stores a decorated result for the result
 * pages. It then picks the success or error page depending on whether any errors were recorded.
 * Any other action returns to the advanced admin page.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataMaintenBackup;
import com.adobe.bauhaus.ui.forms.FormMaintenBackup;
import com.adobe.bauhaus.ui.utils.BackupExecutionDecorator;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * begin backup process and report result
 */
public class ActionMaintenBackup extends AbstractLastingAction implements
		Constants {

	// ///////////////////////////////////////////////////////////////////
	// Interface
	//
	// ///////////////////////////////////////////////////////////////////
	public String execute(ActionMapping pMapping, ActionForm pForm,
			ActionErrors pErrors, HttpSession pSession, Map pMultiPartFormFields)
			throws Exception {

		// Cast the form
		FormMaintenBackup lForm = (FormMaintenBackup) pForm;

		// Action
		String sAction = lForm.getAction();

		// Execute action

		if ("backup".equals(sAction)) {
			// The DataMaintenBackup lives in the session under "dataMaintenBackup", the same
			// attribute that ActionMaintenDelete reads.
			DataMaintenBackup lData = (DataMaintenBackup) Helper
					.useAttribute(
							pSession,
							"dataMaintenBackup",
							dataMaintenBackupClass == null ? (dataMaintenBackupClass = loadClass("com.adobe.bauhaus.ui.data.DataMaintenBackup"))
									: dataMaintenBackupClass);

			// backup may return null; failures are reported through pErrors and not through the
			// return value.
			IBackupExecution iExec = lData.backup(lForm, pErrors);

			// "backupResult" is replaced only when an execution is returned; otherwise an earlier
			// value in the session is left in place.
			if (iExec != null)
				pSession.setAttribute("backupResult",
						new BackupExecutionDecorator(iExec));

			// The page depends only on pErrors, so a null execution with no recorded errors still
			// goes to the success page.
			if (pErrors.isEmpty())
				return "/admin/mainten/mainten_backup_success_f.do";
			else
				return "/admin/mainten/mainten_backup_error_f.do";
		}
		else
			return "/admin/advanced/advanced_f.do";
	}

	public String getCandybarMessageKey(HttpSession session, ActionForm form,
			List fileTransfers) {
		return "Txt.Candybar.BackupServer";
	}

	static Class dataMaintenBackupClass;

    static Class loadClass( String className ) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage( ) );
        }
    }
}
