/*
 * Result contract for the test component: values can be given as an array, a single object or a
 * list and are read back as an array, and the status can be given in either of two status forms.
 */
package com.adobe.bauhaus.soapdime.testcomponent;

import com.adobe.bauhaus.core.IStatus;

import java.util.List;

public interface ISTestResult {
    
    public void setValue( Object[] value );
    
    public void setValue( Object value );
    
    public void setValue( List values );

    public Object[] getValue();

    public void setStatus( ITestSStatus value );
    
    public void setStatus( IStatus value );

    public ITestSStatus getStatus();

}
