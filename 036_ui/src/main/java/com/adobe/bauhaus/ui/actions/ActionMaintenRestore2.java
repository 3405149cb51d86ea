/*
 * Runs a restore of the backup described by the posted FormMaintenRestore through the
 * DataMaintenBackup object obtained under dataMaintenBackup. Any other action just forwards to the
 * restore success page.
 */
package com.adobe.bauhaus.ui.actions;

import com.adobe.bauhaus.ui.data.Constants;
import com.adobe.bauhaus.ui.data.DataMaintenBackup;
import com.adobe.bauhaus.ui.forms.FormMaintenRestore;
import com.adobe.bauhaus.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMaintenRestore2 extends AbstractAction implements Constants {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            ActionErrors errors, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        DataMaintenBackup dataMaintenBackup = (DataMaintenBackup) Helper.
                useAttribute(request, "dataMaintenBackup",
                             DataMaintenBackup.class);
        FormMaintenRestore formMaintenRestore = (FormMaintenRestore) form;
        if ("restore".equals(formMaintenRestore.getAction())) {
            // wait three seconds before starting the restore
            Thread.sleep(3000);
            // After a restore, null is returned instead of a forward, so this action selects no
            // page itself; any errors from restore are left in errors.
            dataMaintenBackup.restore(formMaintenRestore,errors);
            return null;
        }
        ActionForward forward = mapping.findForward(
                "mainten_restore_success");
        return forward;
    }
}
