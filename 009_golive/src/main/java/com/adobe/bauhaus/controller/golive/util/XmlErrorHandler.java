/*
 * SAX ErrorHandler that records every warning, error and fatal error as a message with line and
 * column, and logs each one at fatal level. It never throws, so the parser keeps going as far as
 * it can. After parsing, callers ask hasErrors, getErrors or getErrorText.
 */
package com.adobe.bauhaus.controller.golive.util;

import com.adobe.bauhaus.controller.golive.Component;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class XmlErrorHandler implements ErrorHandler {
    
    private List parsingErrors = new ArrayList();

    /**
     * Records the message instead of throwing, so parsing is not aborted by this handler.
     */
    public void error(SAXParseException e) {
        String msg = "Error at pos (" + e.getLineNumber() + ", " + e.getColumnNumber() + "): " + e.getMessage();
        parsingErrors.add(msg);
        Component.getInstance().getLog().fatal(this, msg, e);
    }
    public void fatalError(SAXParseException e) {
        String msg = "Fatal Error at pos (" + e.getLineNumber() + ", " + e.getColumnNumber() + "): " + e.getMessage();
        parsingErrors.add(msg);
        Component.getInstance().getLog().fatal(this, msg, e);
        
    }
    public void warning(SAXParseException e) {
        String msg = "Warning at pos (" + e.getLineNumber() + ", " + e.getColumnNumber() + "): " + e.getMessage();
        parsingErrors.add(msg);
        Component.getInstance().getLog().fatal(this, msg, e);
    }
    
    
    /**
     * Also true when only warnings were reported, because warnings go into the same list.
     */
    public boolean hasErrors() {
        return parsingErrors.size()>0;
    }
    
    /**
     * Returns the internal list itself, so changes by the caller affect this handler.
     */
    public List getErrors() {
        return parsingErrors;
    }
    
    public String  getErrorText() {
        // The header is always present, even when no errors were recorded.
        String result = "\nParsing Errors: \n";
        for(int i = 0; i< parsingErrors.size(); i++) {
            result = result + (String) parsingErrors.get(i) + "\n";
        }
        
        return result;
    }
}
