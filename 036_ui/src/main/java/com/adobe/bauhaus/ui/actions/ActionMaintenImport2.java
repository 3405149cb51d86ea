/*
 * Handles the second import step by branching on the form's choices. Choosing backups defers the
 * work to the third step. Otherwise the user list is built here, either from imported AWWS users
 * or as an empty list sorted by displayName, and is stored in the session with an empty import
 * list before the fourth step is shown.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataAWWSImport;
import com.adobe.bauhaus.ui.forms.FormMaintenImport;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.GenericComparator;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.UISortedList;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMaintenImport2 extends AbstractAction implements Constants {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            ActionErrors errors, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        FormMaintenImport formMaintenImport = (FormMaintenImport) form;
        // Any action other than import returns to the first step; getAction must be non-null or
        // equals throws.
        if (formMaintenImport.getAction().equals("import")) {
            if (formMaintenImport.getImportBackups()) {
                return mapping.findForward("mainten_import3_f");
            } else {
                List awwsUserList = null;
                if (formMaintenImport.isImportUser()) {
                    DataAWWSImport dataAWWSImport = (DataAWWSImport) Helper
                            .useAttribute(request, "dataAWWSImport",
                                    DataAWWSImport.class);
                    awwsUserList = dataAWWSImport.importUsers(errors);
                } else {
                    // Without a user import the page still gets a list, but it is empty and
                    // ordered by FormUser displayName.
                    awwsUserList = new UISortedList(new GenericComparator(
                            FormUser.class, "displayName"));
                }
                // No backups are imported on this path, so an empty list is stored under
                // importList alongside awwsUserList.
                List importList = new LinkedList();
                request.getSession().setAttribute("importList", importList);
                request.getSession().setAttribute("awwsUserList", awwsUserList);
                return mapping.findForward("mainten_import4_f");
            }
        }
        return mapping.findForward("mainten_import_f");
    }
}
