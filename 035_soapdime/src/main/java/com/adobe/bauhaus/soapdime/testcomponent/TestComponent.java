/*
 * Registers the test package by handing out its description, the testsoapinit.xml resource in this
 * class's package; getResourceAsStream returns null when that resource is missing.
 */
package com.adobe.bauhaus.soapdime.testcomponent;

import com.adobe.bauhaus.soapdime.ISoapDimePackage;

import java.io.InputStream;

public class TestComponent
implements ISoapDimePackage {
    
    
    public TestComponent() {
        super();
    }
    
    public InputStream getPackageDescription() {
        return getClass().getResourceAsStream("testsoapinit.xml" );
    }

}
