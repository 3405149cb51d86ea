package com.adobe.bauhaus.golive.mgr;

/**
 * Interface declaring component constants. <br>
 *
 */
public interface IConstants
{
	/**
	 * The SOAP_URL_ENCODING contains the character encoding that must be used for URL parameter
	 * escaping.
	 */
	String SOAP_URL_ENCODING = "UTF8";
	
	/**
	 * The SOAP_URL_ESCAPING property controls whether special characters should be percent escaped 
	 * during URL creation.
	 */
	boolean SOAP_URL_ESCAPING = true;
}
