/*
 * Supplies the SOAP layer's service description, read from the resource backup.soap.xml in this
 * class's package.
 */
package com.adobe.bauhaus.manager.soap.backup.internal;

import com.adobe.bauhaus.soapdime.ISoapDimePackage;

import java.io.InputStream;

public class BackupSoapPackage implements ISoapDimePackage {

    public InputStream getPackageDescription() {
        return getClass().getResourceAsStream(CONFIGFILENAME);
    }

	private static final String CONFIGFILENAME = "backup.soap.xml";

}
