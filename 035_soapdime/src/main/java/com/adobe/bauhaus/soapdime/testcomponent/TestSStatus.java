/*
 * Holds a status as plain strings and an int so that it can be carried without the IStatus type.
 * setIStatus translates an IStatus, mapping its numeric severity to one of the category names.
 * setStatus copies another instance field by field. A null argument to either method leaves all
 * fields untouched.
 */
package com.adobe.bauhaus.soapdime.testcomponent;

import com.adobe.bauhaus.core.IStatus;

public class TestSStatus 
    implements ITestSStatus {
    
    /**
     * Module name, taken from IStatus.getModule or another status.
     */
    private String modulName;
    
    /**
     * One of the category constants when filled from an IStatus; setCategory accepts any string.
     */
    private String category;
    
    private int errorCode;
    
    private String errorMessage;
    
    /**
     * Exception kept only as text, not as a Throwable.
     */
    private String exception;
    
    public void setStatus( ITestSStatus status ) {
        // Null is ignored, so earlier values survive; there is no way to clear the fields through
        // this method.
        if ( status != null ) {
            this.modulName = status.getModulname();
            this.category = status.getCategory();
            this.errorCode = status.getErrorcode();
            this.errorMessage = status.getErrormessage();
            // getException already returns a String, so toString here yields the same text.
            this.exception = status.getException() != null ? status.getException().toString() : null;
        }
    }

    public void setIStatus( IStatus status ) {
        if ( status != null ) {
            // Every field is overwritten, so this call replaces whatever setStatus or the setters
            // stored earlier.
            this.modulName= status.getModule();
            int cat = status.getSeverity();
            // map the numeric severity onto a category name
            switch ( cat ) {
                case IStatus.OK:
                    this.category = CATEGORY_OK;
                break;
                
                case IStatus.INFO:
                    this.category = CATEGORY_INFO;
                break;
                
                case IStatus.ERROR:
                    this.category = CATEGORY_ERROR;
                break;
                
                case IStatus.WARNING:
                    this.category = CATEGORY_WARNING;
                break;
                
                default:
                    this.category = CATEGORY_UNKNOWN;
                break;
            }
            this.errorCode = status.getCode();
            this.errorMessage = status.getMessage();
            // Only the exception's toString text is kept, usually its class name and message; the
            // stack trace is lost.
            this.exception = status.getException() != null ? status.getException().toString() : null;
        }
    }

    public String getCategory() {
        return category;
    }

    public int getErrorcode() {
        return errorCode;
    }

    public String getErrormessage() {
        return errorMessage;
    }

    public String getException() {
        return exception;
    }

    public String getModulname() {
        return modulName;
    }

    public void setCategory( String category ) {
        this.category = category;
    }

    public void setErrorcode( int errorcode ) {
        this.errorCode = errorcode;
    }

    public void setErrormessage( String errormessage ) {
        this.errorMessage = errormessage;
    }

    public void setException( String exception ) {
        this.exception = exception;
    }

    public void setModulname( String modulname ) {
        this.modulName = modulname;
    }
    
    /**
     * Debug text listing all five fields; null fields print as "null".
     */
    public String toString() {
        return "[ Modulname = " + this.modulName 
            + " Category = " + this.category 
            + " IErrorCode = " + this.errorCode
            + " ErrorMessage = " + this.errorMessage 
            + " Exception = " + this.exception
            + "]";
    }

}
