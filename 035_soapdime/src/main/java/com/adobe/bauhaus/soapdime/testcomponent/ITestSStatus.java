/*
 * Flat, string-based view of a status: module name, category, error code, message and exception
 * text. It can be filled from an IStatus, copied from another instance or set field by field.
 */
package com.adobe.bauhaus.soapdime.testcomponent;

import com.adobe.bauhaus.core.IStatus;

public interface ITestSStatus {

    /**
     * Category names; TestSStatus.setIStatus picks one of these from an IStatus severity and falls
     * back to the unknown category for any severity it does not list.
     */
    public static final String CATEGORY_OK      = "ok";
    public static final String CATEGORY_INFO    = "info";
    public static final String CATEGORY_WARNING = "warning";
    public static final String CATEGORY_ERROR   = "error"; 
    public static final String CATEGORY_UNKNOWN = "unknown"; 

    public void setIStatus( IStatus status );
    
    public void setStatus( ITestSStatus status );
    
    public int getErrorcode();
    
    public String getErrormessage();
    
    public String getException();
    
    public String getModulname();
    
    public String getCategory();
    
    public void setErrorcode( int value );
    
    public void setErrormessage( String value );
    
    public void setException( String value );
    
    public void setModulname( String value );
    
    public void setCategory( String value );
    
}
