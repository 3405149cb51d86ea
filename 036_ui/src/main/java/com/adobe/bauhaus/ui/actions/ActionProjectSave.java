/*
 * Handles submissions of the project edit form, choosing the step from the form's action string.
 * Save writes the project through the DataProject in the session. Fold and sort also leave an
 * anchor in the session naming the section to return to. Reload redisplays the edit page, and
 * reset rebuilds the form from the stored project. A DataProject must already be in the session
 * under dataProject.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.forms.FormProject;
import com.adobe.bauhaus.ui.utils.Helper;

import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionProjectSave extends AbstractAction implements Constants {
    public ActionForward execute(
        final ActionMapping mapping,
        final ActionForm form,
        ActionErrors errors,
        final HttpServletRequest request,
        final HttpServletResponse response)
        throws Exception {
        // Default forward. Save, fold and any unknown action return to the project list.
        String strForward = "projects_list_f";
        FormProject formProject = (FormProject) form;
         // Read directly from the session, not created on demand. Save and reset call methods on
         // it.
         DataProject objDataProject = (DataProject)request.getSession().getAttribute("dataProject"); 

        if ("save".equals(formProject.getAction())) {
            // The modification timestamp is set to the current time just before the save, so the
            // saved form carries it.
            formProject.setModDate(new Timestamp(new Date().getTime()));
            // A project Form save

            objDataProject.saveProject(null, formProject, errors);

            // The edit form is removed from the session only after a save with no errors. When the
            // save reports errors, it stays.
            if (errors.isEmpty())
                request.getSession().removeAttribute("formProject");
        } else if ("fold".equals(formProject.getAction())) {
            Helper.actionFold(request, form, errors);
            // The anchor is user_rights when the showUserPrivileges section was folded, and
            // project_backups for any other fold parameter.
            if ("showUserPrivileges".equals(request.getParameter("fold")))
                request.getSession().setAttribute("anchor", "user_rights");
            else
                request.getSession().setAttribute("anchor", "project_backups");
        } else if ("sort".equals(formProject.getAction())) {
            Helper.actionSort(request, form, errors);
            // Same anchor choice for sorting: the currentUserRights list maps to user_rights and
            // any other list to project_backups. Sorting then stays on the edit page.
            if ("currentUserRights".equals(request.getParameter("list")))
                request.getSession().setAttribute("anchor", "user_rights");
            else
                request.getSession().setAttribute("anchor", "project_backups");
            strForward = "projects_edit_f";
        } else if ("reload".equals(formProject.getAction())) {
            strForward = "projects_edit_f";
        } else if ("reset".equals(formProject.getAction())) {
            // Reset looks the project up again by the form's id and builds a fresh FormProject
            // from the model, discarding unsaved edits. If the project no longer exists, the list
            // page is shown.
            IProject project =
                objDataProject.findProjectByID(null, formProject.getId());

            if (project != null) {
                formProject =
                    objDataProject.modelToForm(project, new FormProject());
                objDataProject.prepareForEdit(request, formProject);
                strForward = "projects_edit_f";
            } else
                strForward = "projects_list_f";
        }        

        return mapping.findForward(strForward);
    }
}
