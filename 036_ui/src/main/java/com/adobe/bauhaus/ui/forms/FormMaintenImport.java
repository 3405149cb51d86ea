/*
 * Holds the AWWS import path and the choice to import backups, users or both. On the second import
 * page it requires at least one of the two to be chosen.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class FormMaintenImport extends AbstractValidatorForm implements Constants {

    private String awwsPath                  = null;
    private boolean importBackups            = false;
    private boolean importUser               = false;

    public void validate(ActionMapping mapping, ActionErrors errors,
            HttpServletRequest request) {
        // The error is added only when the page id is "mainten_import2", the action is not "back"
        // and both import flags are false.
        if(this.getPageid() != null &&
            this.getPageid().equals("mainten_import2") && !this.getAction().equals("back")
            && !importBackups && !importUser) {
            errors.add("options", new ActionError("formMaintenImport.error"));
        }
    }

    /**
     * Both flags are cleared before Struts fills the form, so an unchecked box is read as false.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        this.importBackups = false;
        this.importUser = false;
    }

    public boolean isImportUser() {
        return importUser;
    }

    public void setImportUser(boolean importUser) {
        this.importUser = importUser;
    }

    public String getAwwsPath() {
        return awwsPath;
    }

    public void setAwwsPath(String awwsPath) {
        this.awwsPath = awwsPath;
    }

    public boolean getImportBackups() {
        return importBackups;
    }

    public void setImportBackups(boolean importBackups) {
        this.importBackups = importBackups;
    }


}
