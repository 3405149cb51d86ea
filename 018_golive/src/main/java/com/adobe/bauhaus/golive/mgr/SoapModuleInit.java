/*
 * Supplies the SOAP DIME package description by opening soapapiinit.xml from this class's package
 * on the classpath.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.soapdime.ISoapDimePackage;

/**
 *  
 * SOAP Module Initializer
 */
public class SoapModuleInit implements ISoapDimePackage {

	/**
	 * @see com.adobe.bauhaus.soapdime.ISoapDimePackage#getPackageDescription()
	 */
	public java.io.InputStream getPackageDescription() {
		return getClass().getResourceAsStream("soapapiinit.xml");
	}
}
