/*
 * Runs the standard Struts dynamic-form validation, then also stores the resulting errors in the
 * HTTP session so they can be read from there after validation.
 */
package com.adobe.bauhaus.ui.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * Validator form which also stores the validation errors in the session.
 */
public class UIDynaValidatorForm extends DynaValidatorForm
{

  public ActionErrors validate(ActionMapping mapping,
      HttpServletRequest request)
  {
    ActionErrors errors = super.validate(mapping, request);
    // The key is the one Struts uses for request-scope errors; a later validation overwrites the
    // previous value.
    request.getSession().setAttribute("org.apache.struts.action.ERROR", errors);
    return errors;
  }

}
