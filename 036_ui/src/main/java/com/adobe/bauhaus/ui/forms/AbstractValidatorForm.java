package com.adobe.bauhaus.ui.forms;

import java.beans.PropertyDescriptor;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.ValidatorForm;

/**
 * Base for the Struts forms here: it runs the Validator framework rules first and then the
 * subclass hook, and carries the shared action, pageid and bookmark fields.
 */
public abstract class AbstractValidatorForm extends ValidatorForm {
    private String action = null;
    private String pageid = null;
    private String bookmark = null;

    public AbstractValidatorForm () {
        super();
    }

    public abstract void validate(ActionMapping mapping, ActionErrors errors,
                HttpServletRequest request);

    /* (non-Javadoc)
     * @see org.apache.struts.validator.ValidatorForm#validate(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
     */
    @Override
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request) {
        // Returning an empty ActionErrors when beforeValidation() says no lets Struts treat the
        // form as valid and skips every rule.
        if (beforeValidation()) {
            ActionErrors errors = super.validate(mapping, request);

            // The errors go into the session under the Struts error key before the subclass hook
            // runs, so later additions to the same object are visible there too.
            request.getSession().setAttribute(
                    "org.apache.struts.action.ERROR", errors);

            // The subclass check only runs once the declarative rules have passed, so users see
            // one layer of errors at a time.
            if (errors.isEmpty())
                validate(mapping, errors, request);

            afterValidation(errors);

            return errors;
        }
        return new ActionErrors();
    }

    /**
     * This method will be called on start of validate(mapping, request)
     * Over-write this method if you don't want validation of Validator-Framework
     * or non validation of this class
     * @return - true if validation should be done, otherwise false
     */
    protected boolean beforeValidation() {
        return true;
    }

    /**
     * This method will be called on end of validate(mapping, request)
     * Use this method to modify the found errors
     */
    protected void afterValidation(ActionErrors errors) {
    }

    public String getBookmark() {
        return bookmark;
    }

    public String getPageid() {
        return pageid;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Improved toString representation for debugging
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        // Append the class name without package
        String className = super.toString();
        int pos = className.lastIndexOf('.');
        int pos2 = className.lastIndexOf('@');
        // Takes the text between the last '.' and the '@' of Object.toString(), e.g.
        // "a.b.FormX@1f2e" gives "FormX".
        buffer.append(className.substring(pos + 1, pos2)).append(" (");

        // Append all property names and values; properties that fail to read are skipped
        PropertyDescriptor[] discriptors = PropertyUtils
                .getPropertyDescriptors(this);
        boolean propertyWritten = false;
        for (int i = 0; i < discriptors.length; i++) {
            try {
                PropertyDescriptor descriptor = discriptors[i];
                String name = descriptor.getName();
                // These properties are framework plumbing or the class itself and would clutter
                // the debug text.
                if (name.equals("class") || name.equals("servletWrapper")
                        || name.equals("validatorResults") || name.equals("resultValueMap"))
                    continue;
                Object value = PropertyUtils.getProperty(this, name);
                // A null property value throws here and is swallowed below, so null properties are
                // left out of the output.
                String valString = value.toString();
                buffer.append(name).append(" = \"").append(
                        valString).append("\", ");
                propertyWritten = true;
            } catch (Exception ignore) {
                // Nothing Todo
            }
        }
        if (propertyWritten) {
            // Removes the trailing comma but keeps the space, so the output ends as "x = \"1\" )".
            buffer.delete(buffer.length() - 2, buffer.length() - 1);
        }
        buffer.append(")");
        return buffer.toString();
    }

}
