/*
 * Carries out the delete or sort chosen on the backup delete pages, based on the action string of
 * the DataProjectBackup in the session. For "delete", each FormProjectBackup in the session's
 * "deleteList" is deleted, and the delete page is shown again if any error was collected. "sort"
 * re-sorts and returns to the group delete page. Every other case ends on the backup list.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.DataProjectBackup;
import com.adobe.bauhaus.ui.forms.FormProjectBackup;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * Project backup delete action. Single/multiple delete or sort.
 *
 */
public class ActionProjectBackupDelete extends AbstractAction {

	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpServletRequest request,
		HttpServletResponse response
	) throws Exception {
		// get the backup data from the session
		DataProjectBackup dataProjectBackup = (DataProjectBackup) request.getSession().getAttribute("dataProjectBackup");
		if ("delete".equals(dataProjectBackup.getAction()))
		{
			// ActionProjectBackupList puts "deleteList" in the session. The loop does not stop on
			// an error, so every entry is attempted.
			List deletelist = (List) request.getSession().getAttribute("deleteList");
			
			Iterator it = deletelist.iterator();
			while (it.hasNext()) {
				dataProjectBackup.deleteBackup((FormProjectBackup) it.next(), errors);
			}
			
			if (errors.size() > 0) {
			    return mapping.findForward("backups_delete_f");
			}
		}
		else if ("sort".equals(dataProjectBackup.getAction()))
		{
			// sort must be done when we return to the same page
			Helper.actionSort(request, form, errors);
			return mapping.findForward("backups_group_delete_f");
		}

		return mapping.findForward("backups_list_f");
	}
}
