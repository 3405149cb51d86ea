/*
 * Restores a project from a backup as a lasting action. The backup chosen on the list page is read
 * from the session as "formProjectBackup". It is passed, with the submitted FormBackupRestore
 * holding the new project name and info, to DataProjectBackup.restoreProject, which reports
 * problems in errors. With no errors the project list is shown next, otherwise the restore page
 * again.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.DataProjectBackup;
import com.adobe.bauhaus.ui.forms.FormBackupRestore;
import com.adobe.bauhaus.ui.forms.FormProjectBackup;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * Restore project backup action
 *
 */
public class ActionProjectBackupRestore  extends AbstractLastingAction{

	public String execute(
		ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpSession session,
		Map requestParameters
	) throws Exception {
		
		// sanity check
		FormProjectBackup formProjectBackup = (FormProjectBackup)session.getAttribute("formProjectBackup");
		FormBackupRestore formBackupRestore = (FormBackupRestore) form;
		// If the backup is missing from the session, the restore is skipped, and the result
		// depends only on errors already present.
		if(formProjectBackup != null && formBackupRestore != null)
		{
			// get backup data from user session
			DataProjectBackup dataProjectBackup =
				(DataProjectBackup) Helper.useAttribute(session,
					"dataProjectBackup",
					DataProjectBackup.class);
		
			// do the action
			dataProjectBackup.restoreProject(formProjectBackup, formBackupRestore,errors);
		}

		if ( errors.isEmpty() )
		{
			return "/admin/projects/projects_list_do_f.do";
		}
		else
		{
			return "/admin/projects/backups_restore_f.do";
		}
	}
        
	public String getCandybarMessageKey(
		HttpSession session,
		ActionForm form,
		List params
	) {
		return "Txt.Candybar.RestoreProject";
	}
}
