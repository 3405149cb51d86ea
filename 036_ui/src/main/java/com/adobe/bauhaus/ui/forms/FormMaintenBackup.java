/*
 * Carries the backup's info text between the page and its action as a single bean property.
 * Because validate adds no errors, any text, including null, is accepted.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * The server backup: its info text.
 */
public class FormMaintenBackup extends AbstractValidatorForm implements Constants {

    /**
     * Null until the page posts a value.
     */
    private String info = null;

    public void validate(ActionMapping mapping, ActionErrors errors,
            HttpServletRequest request) {
        // nothing to check here
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
