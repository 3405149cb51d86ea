/*
 * Result holder backed by one list that every setValue overload appends to. Values therefore
 * accumulate across calls instead of replacing earlier ones. Status is held either as given or
 * wrapped into a new TestSStatus from an IStatus.
 */
package com.adobe.bauhaus.soapdime.testcomponent;

import com.adobe.bauhaus.core.IStatus;

import java.util.ArrayList;
import java.util.List;

public class TestSResult 
    implements ISTestResult {
    
    private ITestSStatus    status;
    private List            value;
    
    public ITestSStatus getStatus() {
        return status;
    }
    
    public Object[] getValue() {
        Object[] ret = null;
        // Returns null, not an empty array, when no value was ever set; otherwise a fresh array
        // copy of the list.
        if ( value != null ) {
            ret = value.toArray();
        }
        return ret;
    }
    
    public void setStatus( IStatus status ) {
        this.status = new TestSStatus();
        this.status.setIStatus( status );
    }
    
    public void setStatus( ITestSStatus status ) {
        this.status = status;
    }
    
    /**
     * Appends in array order; a null array throws NullPointerException.
     */
    public void setValue( Object[] values ) {
        if ( value == null )
            value = new ArrayList();
        for ( int i = 0; i <  values.length; i++ ) {
            value.add( values[ i ] );
        }
    }
    
    public void setValue( List values ) {
        if (value == null ){
            // Adopts the caller's list itself as the backing list, so later setValue calls add
            // into that caller-owned list.
            value = values;
        } else {
            // Values are appended after any already held; e.g. a prior [a] plus [b, c] gives [a,
            // b, c].
            value.addAll( values );
        }
    }
    
    public void setValue( Object value ) {
        // Creates the list lazily, so a result that is never given a value keeps value null.
        if ( this.value == null ) {
            this.value = new ArrayList();
        }
        this.value.add( value );
    } 
    
    public String toString() {
        StringBuffer sb = new StringBuffer( "[status = " + status.toString() );
        for ( int i = 0; ( value != null ) && ( i < value.size() ); i++ ) {
            sb.append( " value = " + value.get( i ).toString() );
        }
        sb.append( "]" );
        return sb.toString();
    }    
}
