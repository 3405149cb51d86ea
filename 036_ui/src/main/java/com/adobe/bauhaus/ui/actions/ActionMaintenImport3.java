/*
 * Runs the backup selection step of the AWWS import as a lasting action that returns the next page
 * path as a string, and the form itself is the DataAWWSImport object. On import it collects the
 * checked backups, builds the user list according to the session's FormMaintenImport, imports the
 * backups and stores both lists in the session. The back, cancel and unrecognised actions only
 * choose a page.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataAWWSImport;
import com.adobe.bauhaus.ui.forms.FormAWWSProjectBackup;
import com.adobe.bauhaus.ui.forms.FormMaintenImport;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.GenericComparator;
import com.adobe.bauhaus.ui.utils.Helper;
import com.adobe.bauhaus.ui.utils.UISortedList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ActionMaintenImport3 extends AbstractLastingAction implements
        Constants {

    public String execute(ActionMapping mapping, ActionForm form,
            ActionErrors errors, HttpSession session, Map requestParameters)
            throws Exception {

        DataAWWSImport dataAWWSImport = (DataAWWSImport) form;
        if (dataAWWSImport.getAction().equals("import")) {            
            // Only backups whose checkbox is set are passed on; with none checked, an empty list
            // reaches importBackups.
            List listDataImport = new ArrayList();
            for (Iterator it = dataAWWSImport.getCurrentBackupList().iterator(); it
                    .hasNext();) {
                FormAWWSProjectBackup backup = (FormAWWSProjectBackup) it.next();
                if (backup.isChecked()) listDataImport.add(backup);
            }

            FormMaintenImport formMaintenImport = (FormMaintenImport) Helper.useAttribute(session, "formMaintenImport", FormMaintenImport.class);
            List awwsUserList = null;
            if (formMaintenImport.isImportUser()) {
                awwsUserList = dataAWWSImport.importUsers(errors);
            } else {
                awwsUserList = new UISortedList(new GenericComparator(
                        FormUser.class, "displayName"));
            }
            // Both lists are put into the session before the error check, so they are stored
            // whether or not importBackups added errors.
            List importList = dataAWWSImport.importBackups(listDataImport,
                    errors);
            session.setAttribute("importList", importList);
            session.setAttribute("awwsUserList", awwsUserList);

            if (errors.isEmpty()) {
                // On success each returned backup is unchecked, so those entries no longer carry
                // their earlier selection.
                for (Iterator it = importList.iterator(); it.hasNext();) {
                    FormAWWSProjectBackup backup = (FormAWWSProjectBackup) it.
                            next();
                    backup.setChecked(false);
                }
                return "/admin/mainten/mainten_import4_f.do";
            } else {
                return "/admin/mainten/mainten_import3_f.do";
            }

        } else if (dataAWWSImport.getAction().equals("back")) {
            return "/admin/mainten/mainten_import2_f.do";
        } else if (dataAWWSImport.getAction().equals("cancel")) {
            return "/admin/advanced/advanced_f.do";
        }
        // Any unrecognised action redisplays the selection page.
        return "/admin/mainten/mainten_import3_f.do";
    }

    /**
     * Returns a fixed message key regardless of the session, form or messages passed in.
     */
    public String getCandybarMessageKey(HttpSession session, ActionForm form,
            List messages) {

        return "Txt.Candybar.ImportAWWSBackups";
    }
}
