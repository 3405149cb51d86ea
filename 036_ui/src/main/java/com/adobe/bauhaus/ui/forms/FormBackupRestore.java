/*
 * Holds the options for restoring a backup: a new project name, flags for restoring users and
 * assignments, and an info text. Validate adds nothing, so only the Validator framework checks
 * apply.
 */
package com.adobe.bauhaus.ui.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * <p>This class holds the options for restoring a backup.</p>
 */
public class FormBackupRestore extends AbstractValidatorForm {

    private String newProjectName               = null;
    private boolean restoreUsers                = false;
    private boolean restoreAssignments          = false;
    /**
     * Neither info nor the project name is touched by reset, so both keep their last values when
     * reset runs.
     */
    private String info                         = null;


    /* (non-Javadoc)
     * @see com.adobe.bauhaus.ui.forms.AbstractValidatorForm#validate(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionErrors, javax.servlet.http.HttpServletRequest)
     */
    public void validate(ActionMapping mapping, ActionErrors errors,HttpServletRequest request) {
    }

    /**
     * Clears both flags before Struts fills the form, because an unchecked HTML checkbox sends no
     * parameter and a true value from the last submit would otherwise stay set.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        setRestoreUsers(false);
        setRestoreAssignments(false);
    }

    public String getInfo() {
        return info;
    }

    public String getNewProjectName() {
        return newProjectName;
    }

    public boolean isRestoreUsers() {
        return restoreUsers;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNewProjectName(String newProjectName) {
        this.newProjectName = newProjectName;
    }

    public void setRestoreUsers(boolean restoreUsers) {
        this.restoreUsers = restoreUsers;
    }

    public boolean isRestoreAssignments() {
        return restoreAssignments;
    }

    public void setRestoreAssignments(boolean restoreAssignments) {
        this.restoreAssignments = restoreAssignments;
    }
}
