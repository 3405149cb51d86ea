/*
 * Runs a project backup as a lasting action. The FormProject and FormProjectBackup are read from
 * the session, and DataProjectBackup creates the backup, reporting problems in errors. The
 * backup's size, start date, owner, asset and container counts and comment are then copied into
 * the backup form for display. The success page is returned when errors is empty, otherwise the
 * backup page again. getCandybarMessageKey returns a fixed message key.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.model.backup.IBackupExecution;
import com.adobe.bauhaus.ui.data.DataProjectBackup;
import com.adobe.bauhaus.ui.forms.FormProject;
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
 * Project backup action. 
 *
 */
public class ActionProjectBackup extends AbstractLastingAction{

	public String execute(ActionMapping mapping,
						  ActionForm form,
						  ActionErrors errors,
						  HttpSession session,
						  Map requestParameters)
	throws Exception
	{
		FormProject formProject = (FormProject) session.getAttribute("formProject");
		FormProjectBackup formBackup = (FormProjectBackup) session.getAttribute("formProjectBackup");
		// If either form is missing from the session, nothing is backed up, and the success path
		// is still returned unless errors already holds entries.
		if(formProject != null && formBackup != null)
		{
			// perform project backup
			DataProjectBackup dataProjectBackup =
				(DataProjectBackup) Helper.useAttribute(session,
					"dataProjectBackup",
					DataProjectBackup.class);
			IBackupExecution backup= dataProjectBackup.backupProject(formProject, formBackup,errors);
		
			// display some details about the created backup
			formBackup.setProjectName(formProject.getName());
			// When backupProject returns null, only the project name is set on the form.
			if (backup!=null)
			{
				formBackup.setDiskUsage(backup.getBackupSizeInBytes());
				formBackup.setCreationDate(backup.getStartDate());
				formBackup.setCreationUser(backup.getOwner().getDisplayname());
				formBackup.setAssetCount(backup.getAssetsInBackup());
				formBackup.setContainerCount(backup.getContainerInBackup());
				formBackup.setInfo(backup.getComment());
			}
		}
		// set forwards
		if(errors.isEmpty())
			return "/admin/projects/projects_backup_success_f.do";
		else
			return "/admin/projects/projects_backup_f.do";

	}
	
	
	public String getCandybarMessageKey(
		HttpSession session,
		ActionForm form,
		List params) {
		return "Txt.Candybar.BackupProject";
	}

}
