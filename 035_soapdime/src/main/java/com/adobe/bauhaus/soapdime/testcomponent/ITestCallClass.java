/*
 * Test operations, each taking a process context, that echo strings, Binary objects and plain
 * objects, convert between strings, Binary and byte arrays, and wrap a value in a result that
 * carries a status.
 */
package com.adobe.bauhaus.soapdime.testcomponent;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.soapdime.defaultserializer.Binary;

public interface ITestCallClass {
    
    public String echoString( IProcessContext context, String string );
    
    public Binary echoBinary( IProcessContext context, Binary binary);
    
    public Binary convertStringToBinary( IProcessContext context, String string);
    
    public byte[] convertBinaryToByteArray( IProcessContext context, Binary binary );
    
    public Object echoObject( IProcessContext context, Object object );
    
    /**
     * Builds a result whose values and status can be checked by the caller.
     */
    public ISTestResult getSResultInfo( IProcessContext context, Object value );
    

}
