/*
 * Names of the request headers that carry the test description and the performance log file name.
 */
package com.adobe.bauhaus.utils.performancelogging;

public interface IConstants {

    String X_QE_TESTDESCRIPTION = "X-QE-TestDescription";
	String X_QE_HEADER_FILENAME = "X-QE-PerformaceLogFile";
}
