/*
 * Holds the sign-in user name and password as bean properties that Struts fills from the request.
 * Its own validate adds nothing to the errors.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * The sign-in form: user name and password.
 */
public class FormLogin extends AbstractValidatorForm implements Constants {

    private String username = null;
    /**
     * Both fields stay null until the request sets them, so anything reading them must handle
     * null.
     */
    private String password = null;

    public void validate(ActionMapping mapping, ActionErrors errors,
            HttpServletRequest request) {
        // the declared rules (validation.xml) check the fields
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
