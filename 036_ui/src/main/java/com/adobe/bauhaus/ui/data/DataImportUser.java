/*
 * Holds the users shown in the user-import dialog and the user-export execution linked to it, as a
 * Struts form whose validate does nothing. Callers must set the user list through its setter
 * before reset runs for the "users_import2" page. reset then unticks every user, so that only the
 * checkboxes sent with the request stay ticked.
 */
package com.adobe.bauhaus.ui.data;

import com.adobe.bauhaus.controller.userexport.IUserExportExecution;
import com.adobe.bauhaus.ui.forms.AbstractValidatorForm;
import com.adobe.bauhaus.ui.forms.FormUser;
import com.adobe.bauhaus.ui.utils.UISortedList;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class DataImportUser extends AbstractValidatorForm implements Constants {

    public void validate(
            ActionMapping mapping,
            ActionErrors errors,
            HttpServletRequest request) {
    }

//  ----------------------------------------------
//  Members
//  ----------------------------------------------
    /*
     * the list of users shown in the import dialog
     */
    private UISortedList importUserList;
    /**
     * Only stored and handed back through its getter and setter.
     */
    private IUserExportExecution userExecution;

//  ----------------------------------------------
//  Methods
//  ----------------------------------------------

    /** resets members to default values */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);

        String pageid = request.getParameter("pageid");
        // The ticks are cleared only for this page id; any other request leaves them alone. Struts
        // fills in the submitted checkbox values after reset, so unticked boxes would otherwise
        // stay true.
        if("users_import2".equals(pageid)) {
            Iterator it = importUserList.iterator();
            while (it.hasNext()) {
                FormUser user = (FormUser) it.next();
                user.setChecked(false);
            }
        }
    }

    public UISortedList getImportUserList() {
        return importUserList;
    }

    public void setImportUserList(UISortedList newImportUserList) {
        importUserList = newImportUserList;
    }
    
    /**
     * Indexed access into the list last set; i must be in its range.
     */
    public FormUser getFormUser(int i) {
        return (FormUser) importUserList.get(i);
    }
    
    public IUserExportExecution getUserExecution() {
        return userExecution;
    }
    
    public void setUserExecution(IUserExportExecution execution) {
        this.userExecution = execution;
    }
}
