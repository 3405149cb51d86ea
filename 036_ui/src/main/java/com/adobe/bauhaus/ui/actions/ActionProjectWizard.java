/*
 * Drives the multi-page new-project wizard. Each request posts the FormProjectWizard, and its
 * action string plus the pageid parameter pick the next page by Struts forward name. Session data
 * objects are fetched through Helper.useAttribute, and their classes are looked up once and cached
 * in static fields. Continue from the first page initialises the form and branches on the project
 * type. Back follows session bookmarks, and finish saves the project and shows the success page.
 * If the form flagged an error, the flag is cleared and the last bookmarked page is shown again.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataInfo;
import com.adobe.bauhaus.ui.data.DataProject;
import com.adobe.bauhaus.ui.data.DataProjectBackup;
import com.adobe.bauhaus.ui.data.DataReport;
import com.adobe.bauhaus.ui.data.DataUser;
import com.adobe.bauhaus.ui.forms.FormProjectWizard;
import com.adobe.bauhaus.ui.forms.FormReportImExport;
import com.adobe.bauhaus.ui.utils.Helper;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionProjectWizard extends AbstractAction implements Constants {

    public ActionForward execute(
        final ActionMapping mapping,
        final ActionForm form,
        ActionErrors errors,
        final HttpServletRequest request,
        final HttpServletResponse response)
        throws Exception {

        FormProjectWizard formPW = (FormProjectWizard) form;

        //Get the url part datas to the formular url fields
        if (formPW.getPageid().equals("wizard_ftp_f")
            || formPW.getPageid().equals("wizard_webdav_f")) {
            // The split runs before the error check, so it happens even when the form carries an
            // error flag.
            formPW.splitUrl();
        }

        // Fallback forward. It stays when back comes from a page with no bookmark rule.
        String strForward = "wizard_projects_f";

        if (!formPW.isErrorOccured()) {
            DataProject objDataProject =
                (DataProject) Helper.useAttribute(
                    request,
                    "dataProject",
                    dataProjectClass == null
                        ? (dataProjectClass =
                            classForName(
                                "com.adobe.bauhaus.ui.data.DataProject"))
                        : dataProjectClass);

            DataInfo objDataInfo =
                (DataInfo) Helper.useAttribute(
                    request,
                    "dataInfo",
                    dataInfoClass == null
                        ? (dataInfoClass =
                            classForName("com.adobe.bauhaus.ui.data.DataInfo"))
                        : dataInfoClass);

            // The pageid parameter names the page just submitted. Null becomes an empty string so
            // the equals checks below cannot fail on it. The form's own getPageid is used
            // separately for the FTP/WebDAV split and the back-from-users case.
            String pageId = request.getParameter("pageid");
            if (pageId == null)
                pageId = "";

            // A submission without an action leaves the wizard for the project list.
            if (formPW.getAction() == null) {
                strForward = "projects_list_f";
            } else if (formPW.getAction().equals("continue")) {
                // Only continue from the first wizard page initialises the form and chooses the
                // type page. Continue from any other page goes to the users page.
                if (pageId.equals("wizard_projects_f")) {
                    // The user and backup data objects are fetched here because only the form's
                    // init needs them.
                    DataUser objDataUser =
                        (DataUser) Helper.useAttribute(
                            request,
                            "dataUser",
                            dataUserClass == null
                                ? (dataUserClass =
                                    classForName(
                                        "com.adobe.bauhaus.ui.data.DataUser"))
                                : dataUserClass);

                    DataProjectBackup objDataProjectBackup =
                        (DataProjectBackup) Helper.useAttribute(
                            request,
                            "dataProjectBackup",
                            dataProjectBackupClass == null
                                ? (dataProjectBackupClass =
                                    classForName(
                                        "com.adobe.bauhaus.ui.data.DataProjectBackup"))
                                : dataProjectBackupClass);

                    formPW.init(
                        objDataProject,
                        objDataUser,
                        objDataInfo,
                        objDataProjectBackup);

                    // Project type 1 goes to the blank page, 2 to the folder page and 3 to the FTP
                    // page. Any other value, for example 4 or 0, goes to the WebDAV page.
                    switch (formPW.getProjectType()) {
                        case 1 :
                            {
                                strForward = "wizard_blank_f";
                                break;
                            }
                        case 2 :
                            {
                                strForward = "wizard_folder_f";
                                break;
                            }
                        case 3 :
                            {
                                strForward = "wizard_ftp_f";
                                break;
                            }
                        default :
                            {
                                strForward = "wizard_webdav_f";
                                break;
                            }
                    }
                } else {
                    strForward = "wizard_users_f";
                }
            } else if (formPW.getAction().equals("quit")) {
                // The first quit asks for confirmation. A quit submitted from the confirmation
                // page removes the wizard form from the session and returns to the list.
                if (!pageId.equals("wizard_quit_f")) {
                    strForward = "wizard_quit_f";
                } else {
                    request.getSession().removeAttribute("formProjectWizard");
                    strForward = "projects_list_f";
                }
            } else if (formPW.getAction().equals("back")) {
                // Back is resolved through session bookmarks. The users page goes to projectPage,
                // the quit page to lastPage and the success page to callFinish.
                if (formPW.getPageid().equals("wizard_users_f")) {
                    strForward =
                        getBookmark(request.getSession(), "projectPage");
                } else if (pageId.equals("wizard_quit_f")) {
                    strForward = getBookmark(request.getSession(), "lastPage");
                } else {
                    if (pageId.equals("wizard_success_f")) {
                        strForward =
                            getBookmark(request.getSession(), "callFinish");
                    }
                }
            } else if (formPW.getAction().equals("finish")) {
                // Creation date and creating user are stamped on the form just before it is saved.
                formPW.setCreationDate(new Date());
                formPW.setCreationUser(objDataInfo.getCurrentUser());

                // saveProject may return a file transfer execution. When it does, its details are
                // copied into a report form stored in the session as formReport.
                IFileTransferExecution exec =
                    objDataProject.saveProject(null, formPW, errors);

                if (exec != null) {
                    FormReportImExport tmpForm = new FormReportImExport();

                    DataReport.imExportExecutionToForm(exec, tmpForm);

                    request.getSession().setAttribute(
                        "formReport",
                        tmpForm);
                }

                // The wizard form is removed only when the save reported no errors. The forward is
                // the success page in both cases.
                if (errors.isEmpty()) {
                    request.getSession().removeAttribute("formProjectWizard");
                }
                strForward = "wizard_success_f";
            } else {
                // Any other action is used as the forward name itself. An action of wizard_users_f
                // forwards to that page.
                strForward = formPW.getAction();
            }
        } else // Error Occured
            {
            // The error flag is reset so the next submission is processed normally.
            formPW.setErrorOccured(false);
            strForward = getBookmark(request.getSession(), "lastPage");
        }
        return mapping.findForward(strForward);
    }
    /**
     * Wraps the checked ClassNotFoundException of Class.forName in an unchecked
     * NoClassDefFoundError, so it can be used inside the caching conditional expressions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Class caches for useAttribute. They start null, are filled on first use and are shared by
     * all requests.
     */
    static Class dataProjectClass;
    static Class dataInfoClass;
    static Class dataUserClass;
    static Class dataProjectBackupClass;
}
