/*
 * Handles a submit of the backup list page, where the form is the DataProjectBackup itself. It
 * first collects the checked backups into a UISortedList that uses the comparator of the current
 * list. A "restore" parameter then picks one backup by index and prepares the restore form.
 * Otherwise the "delete" action stores the checked backups in the session for the delete pages,
 * and "sort" re-sorts the list. The default forward leads back to the backup list.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.boot.component.internal.SortedList;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataProjectBackup;
import com.adobe.bauhaus.ui.forms.FormBackupRestore;
import com.adobe.bauhaus.ui.forms.FormProjectBackup;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.UISortedList;
import com.adobe.bauhaus.webapp.WebappComponent;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * Project backup list action. This prepares a list for deletion. Single/multiple delete
 *
 */
public class ActionProjectBackupList extends AbstractAction implements Constants{


	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpServletRequest request,
		HttpServletResponse response
	) throws Exception {

		ActionForward forward = mapping.findForward("backups_list_f");
		DataProjectBackup dataProjectBackup = (DataProjectBackup) form;
		
		// extract checked entries
		List checked = new UISortedList(((SortedList) dataProjectBackup.getCurrentProjectBackupList()).getComparator());
		for (Iterator it = dataProjectBackup.getProjectBackupList().iterator(); it.hasNext();)
		{
			FormProjectBackup formProjectBackup = (FormProjectBackup) it.next();
			if (formProjectBackup.isChecked()) 
			{
				checked.add(formProjectBackup);
			}
		}


		// the page has been submitted to restore a backup
		// user has activated "restore" for one of the shown backups
		if (request.getParameter("restore") != null) {

			// convert restore parameter to an index
			int backupToBeRestored = Integer.parseInt(request.getParameter("restore"));
			
			// retrieve backup
			FormProjectBackup formProjectBackup =
				(FormProjectBackup) dataProjectBackup.getProjectBackupList().get(backupToBeRestored);
			
			// create default name for the restored project
			String defaultname = Helper.getLocalizedText(
				WebappComponent.getLocale(request),
				"formBackupRestore.prefix",
				formProjectBackup.getProjectName()
			);
			
			// prepare the restore form
			// make backup accessible
			FormBackupRestore formBackupRestore =
				(FormBackupRestore) Helper.useAttribute(
					request,
					"formBackupRestore",
					FormBackupRestore.class
				);
			// The chosen backup goes into the session because ActionProjectBackupRestore reads it
			// from there as "formProjectBackup".
			request.getSession().setAttribute("formProjectBackup",formProjectBackup);
			formBackupRestore.setNewProjectName(defaultname);
			formBackupRestore.setInfo(formProjectBackup.getInfo());
			
			// change return forward
			forward = mapping.findForward("backups_restore_f");
		
		}
		else 
		if (dataProjectBackup.getAction().equals("delete"))
		{
			// With exactly one checked entry, it is stored both on its own and as a one-element
			// deleteList, so the delete page can show it and ActionProjectBackupDelete can iterate
			// the list. Two or more entries go to the group delete page. None adds an error and
			// stays on the list page.
			if (checked.size() == 1)
			{
				request.getSession().setAttribute("formProjectBackup", checked.get(0));
				request.getSession().setAttribute("deleteList", checked);
				forward = mapping.findForward("backups_delete_f");
			}
			else
			if (checked.size() > 1)
			{
				request.getSession().setAttribute("deleteList", checked);
				forward = mapping.findForward("backups_group_delete_f");
			}
			else
			{
				errors.add("projectBackupList", new ActionError("dataProjectBackup.delete.error"));
			}
		}
		else if (dataProjectBackup.getAction().equals("sort"))
		{
				Helper.actionSort(request, form, errors);
		}
		
		// display
		return forward;

	}
}
