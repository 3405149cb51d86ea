/*
 * Wraps an already opened input stream and hands that same stream back as the package description,
 * without reading or closing it.
 */
package com.adobe.bauhaus.soapdime;

import java.io.InputStream;

public class InitSoapDimePackage implements ISoapDimePackage {
    private InputStream is = null;

    public InitSoapDimePackage(InputStream is) {
	this.is = is;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.soapdime.ISoapDimePackage#getPackageDescription()
     */
    public InputStream getPackageDescription() {
	return is;
    }
}
