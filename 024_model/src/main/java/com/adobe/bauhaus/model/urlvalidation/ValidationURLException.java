/*
 * Signals a URL that broke validation rules; the constructor stores it as the status message, and
 * getViolatingURL reads it back.
 */
package com.adobe.bauhaus.model.urlvalidation;

import com.adobe.bauhaus.model.ValidationException;

public class ValidationURLException extends ValidationException {


	public ValidationURLException(String violationURL) {
		super(0, violationURL);
	}

	public String getViolatingURL() {
		return getStatus().getMessage();
	}
}
