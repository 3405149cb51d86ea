package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * The report save page: its action.
 */
public class FormReportSave extends AbstractValidatorForm implements Constants {

    /**
     * The form has no fields, so errors is left as it came.
     */
    public void validate(ActionMapping mapping, ActionErrors errors,
            HttpServletRequest request) {
        // nothing to check here
    }
}
