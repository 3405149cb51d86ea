/*
 * Performs the final step of the project wizard. Instead of a Struts forward, it returns the .do
 * path to show next, and it works only from the session and a map of request parameters. The
 * action string selects quitting, going back to the bookmarked project page, opening a new user
 * form or sorting the users list. A save is attempted only when parameters were sent and none of
 * those actions matched. getCandybarMessageKey picks a message key from the project type.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.data.DataReport;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.forms.FormProjectWizard;
import com.adobe.bauhaus.ui.forms.FormReportImExport;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ActionProjectWizardFinish
    extends AbstractLastingAction
    implements Constants {
    public String execute(
        final ActionMapping mapping,
        final ActionForm form,
        ActionErrors errors,
        final HttpSession session,
        Map requestParameters)
        throws Exception {

        FormProjectWizard formPW = (FormProjectWizard) form;

        DataProject objDataProject =
            (DataProject) Helper.useAttribute(
                session,
                "dataProject",
                dataProjectClass == null
                    ? (dataProjectClass =
                        classForName("com.adobe.bauhaus.ui.data.DataProject"))
                    : dataProjectClass);
        DataUser objDataUser =
            (DataUser) Helper.useAttribute(
                session,
                "dataUser",
                dataUserClass == null
                    ? (dataUserClass =
                        classForName("com.adobe.bauhaus.ui.data.DataUser"))
                    : dataUserClass);

        // A null action returns to the project list action before any equals call.
        if (formPW.getAction() == null) {
            return "/admin/projects/projects_list_do_f.do";
        }
        if (formPW.getAction().equals("quit")) {
            return "/admin/projects/wizard_quit_f.do";

        } else if (formPW.getAction().equals("back")) {
            String strForward;
            // The projectPage bookmark holds a forward name that is wrapped into a path. For
            // example, wizard_ftp_f becomes /admin/projects/wizard_ftp_f.do.
            strForward = getBookmark(session, "projectPage");
            strForward = "/admin/projects/" + strForward + ".do";
            return strForward;

        } else if (formPW.getAction().equals("new")) {
            // The user form is fetched or created in the session and initialised from the project
            // and user data before the user edit page opens.
            FormUser formUser =
                (FormUser) Helper.useAttribute(
                    session,
                    "formUser",
                    formUserClass == null
                        ? (formUserClass =
                            classForName("com.adobe.bauhaus.ui.forms.FormUser"))
                        : formUserClass);
            formUser.init(objDataProject, objDataUser);
            return "/admin/users/users_edit_f.do";

        } else if (formPW.getAction().equals("sort")) {
            // The list name and sort field come from the parameter map rather than a request.
            // After sorting, the users page is shown again.
            String propList = (String) requestParameters.get("list");
            String compareField = (String) requestParameters.get("sortBy");
            Helper.actionSort(
                session,
                propList,
                compareField,
                formPW,
                errors);
            return "/admin/projects/wizard_users_f.do";
        }
        // save the project only when the request carries parameters
        else if (requestParameters.size() > 0) {
            // DataInfo is only needed for the save, so it is fetched in this branch alone.
            DataInfo objDataInfo =
                (DataInfo) Helper.useAttribute(
                    session,
                    "dataInfo",
                    dataInfoClass == null
                        ? (dataInfoClass =
                            classForName("com.adobe.bauhaus.ui.data.DataInfo"))
                        : dataInfoClass);
            // Creation date and creating user are stamped just before saveProject.
            formPW.setCreationDate(new Date());
            formPW.setCreationUser(objDataInfo.getCurrentUser());
            IFileTransferExecution exec =
                objDataProject.saveProject(null, formPW, errors);

            // A returned file transfer execution is turned into a report form stored in the
            // session as formReport.
            if (exec != null) {

                FormReportImExport tmpForm = new FormReportImExport();

                DataReport.imExportExecutionToForm(exec, tmpForm);
                session.setAttribute("formReport", tmpForm);
            }

            // Errors from the save lead back to the users page. Otherwise the success page
            // follows.
            if (errors.isEmpty()) {
                return "/admin/projects/wizard_success_f.do";
            } else {
                return "/admin/projects/wizard_users_f.do";
            }
        } else {
            // Reached when no recognised action was sent and the parameter map is empty, so
            // nothing is saved.
            return ("/admin/projects/projects_list_do_f.do");
        }
    }

    public String getCandybarMessageKey(
        final HttpSession session,
        final ActionForm form,
        final List values) {
        // The values list is not used; only the project type decides the key.
        FormProjectWizard formPW = (FormProjectWizard) form;
            
        // Type 1 gets Txt.Candybar.NewProject, and every other type gets Txt.Candybar.NewProject2.
        if (formPW.getProjectType() == 1)
            return "Txt.Candybar.NewProject";
        else
            return "Txt.Candybar.NewProject2";
    }
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static Class dataProjectClass;
    static Class dataUserClass;
    static Class formUserClass;
    static Class dataInfoClass;
}
