/*
 * Adapts an IAWWSProjectBackup to a Struts form so that one backup can be shown and selected on
 * the import page. The project name, creation date, include-assigned-user flag, metadata file name
 * and content directory name are read from the wrapped backup, and their setters write to it. The
 * checked and enabled flags are stored only in this form. Because validate adds nothing,
 * AbstractValidatorForm returns only the errors the Validator framework reports.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.controller.awwsimport.IAWWSProjectBackup;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * <p>This class is responsible for holding of the selected projects in the Import
 * form.</p>
 */
public class FormAWWSProjectBackup extends AbstractValidatorForm implements IAWWSProjectBackup {

    /**
     * Every delegating accessor calls this object, and only the constructor sets it, so passing
     * null there makes each of those accessors throw NullPointerException.
     */
    private IAWWSProjectBackup backup          = null;
    /**
     * Selection state of this row, held only here and never passed to the wrapped backup.
     */
    private boolean checked                    = false;
    /**
     * Starts true and is changed only through setEnabled; like checked, it is never passed to the
     * wrapped backup.
     */
    private boolean enabled                    = true;

    /***************************************************************************
     * =========================================================================
     * The public constructor
     * =========================================================================
     **************************************************************************/
    public FormAWWSProjectBackup(IAWWSProjectBackup backup) {
        super();
        this.backup = backup;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.ui.forms.AbstractValidatorForm#validate(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionErrors, javax.servlet.http.HttpServletRequest)
     */
    public void validate(ActionMapping mapping, ActionErrors errors,HttpServletRequest request) {
    }

    /***************************************************************************
     * =========================================================================
     * Interface IAWWSProjectBackup
     * =========================================================================
     **************************************************************************/
    /**
     * @return  Returns the projectName.
     */
    public String getProjectName() {
        return backup.getProjectName();
    }

    /**
     * @param projectName  The projectName to set.
     */
    public void setProjectName(String projectName) {
        // Writes straight to the wrapped backup instead of to a field of this form, so any other
        // code holding the same backup object sees the new name.
        backup.setProjectName(projectName);
    }

    /**
     * @return  Returns the creationDate.
     */
    public Date getCreationDate() {
        return backup.getCreationDate();
    }

    /**
     * @return  Returns the includeAssignedUser.
     */
    public boolean getIncludeAssignedUser() {
        return backup.getIncludeAssignedUser();
    }

    /**
     * @param includeAssignedUser  The includeAssignedUser to set.
     */
    public void setIncludeAssignedUser(boolean includeAssignedUser) {
        // Like setProjectName, this writes through to the wrapped backup instead of storing the
        // value here.
        backup.setIncludeAssignedUser(includeAssignedUser);
    }

    /***************************************************************************
     * =========================================================================
     * Getters/ Setters
     * =========================================================================
     **************************************************************************/
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Has no matching setter, like the content directory name, so request population through bean
     * properties cannot change either value.
     */
    public String getMetaDataFilename() {
        return backup.getMetaDataFilename();
    }

    public String getContentDirectoryName() {
        return backup.getContentDirectoryName();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
