/*
 * Displays one lock: the project, user and URI are stored as objects and turned into strings when
 * read, and a status text is kept beside them. Validate adds nothing.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.ui.data.Constants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class FormMaintenUnlock extends AbstractValidatorForm implements
        Constants {

    private IUser user;

    private IProject project;

    private URI uri;

    private String status;

    /**
     * Each of the project, user and URI getters dereferences its object, so it throws
     * NullPointerException until the matching setter has been called.
     */
    public String getProject() {
        return project.getName();
    }

    public String getUser() {
        return user.getDisplayname();
    }

    public String getUri() {
        String path = uri.toString();
        return path.substring(path.indexOf("://") + 3);
    }

    public String getStatus() {
        return status;
    }

    public void setProject(IProject project) {
        this.project = project;
    }

    public void setUser(IUser user) {
        this.user = user;
    }

    public void setUri(URI uri) {
        this.uri = uri;
    }

    public void setStatus(String status) {
        this.status = status;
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
