/*
 * Implements the test operations with no use of the process context. The echo methods return their
 * argument unchanged. The conversion methods move data between String, Binary and byte[] through
 * in-memory streams. getSResultInfo builds a TestSResult holding the value together with a fixed
 * OK status.
 */
package com.adobe.bauhaus.soapdime.testcomponent;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.soapdime.defaultserializer.Binary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TestCallClass 
implements ITestCallClass{
    
    public TestCallClass() {
        super();
    }
    
    public String echoString( IProcessContext context, String string ) {
        return string;
    }

    public Binary echoBinary( IProcessContext context, Binary binary) {
        return binary;
    }
    
    public Binary convertStringToBinary( IProcessContext context, String string) {
        // getBytes uses the platform default charset, so the bytes for non-ASCII text depend on
        // the JVM; a null string throws NullPointerException.
        return new Binary( new ByteArrayInputStream( string.getBytes() ) );
    }
    
    public byte[] convertBinaryToByteArray( IProcessContext context, Binary binary ) {
        try {
            InputStream is = binary.getInputStream();
            // The array is sized by what available() reports at this moment, and exactly that many
            // single-byte reads follow, so bytes beyond that count are not copied. A read that
            // hits end of stream returns -1, which the cast stores as byte -1.
            byte b[] = new byte[ is.available() ];
            for ( int i = 0; i < b.length; i++ ) {
                b[ i ] = (byte)is.read(); 
            }
            return b;
        }
        catch ( IOException ioe ) {
            // an unreadable binary yields an empty array
        }
        // Reached only when reading throws IOException, so the caller cannot tell a read failure
        // apart from an empty binary.
        return new byte[ 0 ];
    }
    
    public Object echoObject( IProcessContext context, Object object ) {
        return object;
    }
    
    public ISTestResult getSResultInfo( IProcessContext context, Object value ) {
        ISTestResult res = new TestSResult();
        res.setValue( new Object[]{ value } );

        TestSStatus ms = new TestSStatus();
        // Severity IStatus.OK with code 1; setIStatus turns this into category "ok", error code 1
        // and the given module name and message.
        ms.setIStatus( new Status("TestComopnentModulName", IStatus.OK, 1, "ErrorMessage TestSResultValueImpl") );
        ( ( TestSResult )res ).setStatus( ms );
        return res;
    }
}
