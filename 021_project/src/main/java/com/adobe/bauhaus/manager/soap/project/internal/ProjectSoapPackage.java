package com.adobe.bauhaus.manager.soap.project.internal;

import com.adobe.bauhaus.soapdime.ISoapDimePackage;

import java.io.InputStream;

/**
 * Provides the package description from the project.soap.xml resource next to this class.
 */
public class ProjectSoapPackage implements ISoapDimePackage {
	
	/**
	 * Resolved relative to this class's package because the name has no leading slash.
	 */
	private static final String CONFIGFILENAME = "project.soap.xml";
	
	public ProjectSoapPackage() {
		super();
	}
	
	/**
	 * Returns null if the resource is missing. The caller owns the stream and must close it.
	 */
	public InputStream getPackageDescription(){
		return getClass().getResourceAsStream(CONFIGFILENAME);
	}
}
