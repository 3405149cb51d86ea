/*
 * Bean for the user export page, holding a file name, an info text and an absolute path, each with
 * a plain getter and setter. Because validate adds no errors, any values, null included, pass
 * through to the action.
 */
package com.adobe.bauhaus.ui.forms;

import com.adobe.bauhaus.ui.data.Constants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * The user export: file name and info text, and the path of the written file.
 */
public class FormUserExport extends AbstractValidatorForm implements Constants {

    private String filename = null;
    private String info = null;
    /**
     * Null until setAbsolutePath is called; nothing in this class derives it from filename.
     */
    private String absolutePath = null;

    public void validate(ActionMapping mapping, ActionErrors errors,
            HttpServletRequest request) {
        // nothing to check here
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
