/*
 * Supplies a stream holding a package description.
 */
package com.adobe.bauhaus.soapdime;

import java.io.InputStream;

public interface ISoapDimePackage {
    public InputStream getPackageDescription();
}
