/*
 * Carries a project name and a user name for resetting a lock, plus a result message to show
 * afterwards. Validate adds nothing, so only the Validator framework checks apply.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class FormMaintenResetLock extends AbstractValidatorForm implements
        Constants {

    private String projectname = "";

    private String username = "";

    /**
     * With no reset override, this message and both names keep their values until they are set
     * again.
     */
    private String resultMessage;

    public String getProjectname() {
        return projectname;
    }

    public String getUsername() {
        return username;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.ui.forms.AbstractValidatorForm#validate(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionErrors,
     *      javax.servlet.http.HttpServletRequest)
     */
    public void validate(ActionMapping mapping, ActionErrors errors,
            HttpServletRequest request) {
    }

}
