/*
 * Handles the backup list page. It gathers the checked server backups into a sorted list and then,
 * depending on the form action, opens a restore, starts a new backup, cancels, prepares a deletion
 * or re-sorts. Selections reach later pages through the session attributes formMaintenRestore and
 * deleteList. Unless a branch changes it, the list page is shown again.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.boot.component.internal.SortedList;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataMaintenBackup;
import com.adobe.bauhaus.ui.forms.FormMaintenRestore;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.UISortedList;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMaintenRestore extends AbstractAction implements Constants {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            ActionErrors errors, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ActionForward forward = mapping.findForward("mainten_restore_list_f");
        DataMaintenBackup dataMaintenBackup = (DataMaintenBackup) form;

        // The checked list reuses the comparator of the current server backup list, which must
        // therefore be a SortedList, so the selection keeps that list's order.
        List checkedBackups = new UISortedList(
                ((SortedList) dataMaintenBackup.getCurrentServerBackupList()).
                getComparator());

        for (Iterator it = dataMaintenBackup.getServerBackupList().iterator(); it.
                hasNext();) {
            FormMaintenRestore backup = (FormMaintenRestore) it.next();
            if (backup.isChecked()) {
                checkedBackups.add(backup);
            }
        }

        // Every branch compares against getAction, which must be non-null.
        if (dataMaintenBackup.getAction().equals("restore")) {
            String paramRestore = request.getParameter("restore");
            // The restore parameter holds a backup number. A missing or empty value keeps the list
            // page, and a non-numeric value makes parseInt throw.
            if (paramRestore != null && paramRestore.length() > 0) {
                int no = Integer.parseInt(paramRestore);
                FormMaintenRestore formMaintenRestore = dataMaintenBackup.
                        getFormMaintenRestore(no);
                request.getSession().setAttribute("formMaintenRestore",
                                                  formMaintenRestore);
                forward = mapping.findForward("mainten_restore_f");
            }
        } else if (dataMaintenBackup.getAction().equals("new")) {
            forward = mapping.findForward("mainten_backup_f");
        } else if (dataMaintenBackup.getAction().equals("cancel")) {
            forward = mapping.findForward("advanced_f");
        } else if (dataMaintenBackup.getAction().equals("delete")) {
            // Exactly one checked backup is also stored alone as formMaintenRestore for the
            // single-delete page. Two or more go to the group delete page. None adds
            // dataMaintenBackup.delete.error and stays on the list.
            if (checkedBackups.size() == 1) {
                request.getSession().setAttribute("formMaintenRestore",
                                                  checkedBackups.get(0));
                request.getSession().setAttribute("deleteList",
                                                  checkedBackups);
                forward = mapping.findForward("mainten_backup_delete_f");
            } else if (checkedBackups.size() > 1) {
                request.getSession().setAttribute("deleteList",
                                                  checkedBackups);
                forward = mapping.findForward("mainten_backup_group_delete_f");
            } else {
                errors.add("dataMaintenBackup",
                           new ActionError("dataMaintenBackup.delete.error"));
                forward = mapping.findForward("mainten_restore_list_f");
            }
        } else if (dataMaintenBackup.getAction().equals("sort")) {
            // Sorting is delegated to Helper.actionSort and keeps the list page as the forward.
            Helper.actionSort(request, form, errors);
        }
        return forward;
    }
}
