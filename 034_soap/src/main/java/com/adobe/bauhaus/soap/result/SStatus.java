/*
 * Holds a flat, serialisable copy of a status: module name, a category string derived from the
 * severity, error code, message and exception text. It is filled from an IStatus, copied from
 * another SStatus, or set field by field through plain accessors.
 */
package com.adobe.bauhaus.soap.result;

import com.adobe.bauhaus.core.IStatus;

public class SStatus {

	
	public static final String CATEGORY_OK = "ok";

	public static final String CATEGORY_INFO = "info";

	public static final String CATEGORY_WARNING = "warning";

	public static final String CATEGORY_ERROR = "error";

	public static final String CATEGORY_UNKNOWN = "unknown";


	private String modulName;

	private String category;

	private int errorCode;

	private String errorMessage;

	private String exception;

	public SStatus() {

	}

	public SStatus(IStatus status) {
		setIStatus(status);
	}
	
	
	/**
	 * Copies every field from another SStatus; a null argument leaves this object unchanged.
	 */
	public void setStatus(SStatus status) {
		if (status != null) {
			
			modulName = status.getModulname();
			category = status.getCategory();
			errorCode = status.getErrorcode();
			errorMessage = status.getErrormessage();
			exception = (status.getException() != null ? status.getException().toString()
					: null);
		}
	}

	
	/**
	 * A null status leaves all fields as they were.
	 */
	public void setIStatus(IStatus status) {
		if (status != null) {
			modulName = status.getModule();

			// severity: 0 ok, 1 info, 2 warning, 4 error
			int cat = status.getSeverity();
			// A severity matching none of the four constants becomes "unknown". For example,
			// IStatus.WARNING maps to "warning".
			switch (cat) {
			case IStatus.OK:
				category = CATEGORY_OK;
				break;
			case IStatus.ERROR:
				category = CATEGORY_ERROR;
				break;
			case IStatus.INFO:
				category = CATEGORY_INFO;
				break;
			case IStatus.WARNING:
				category = CATEGORY_WARNING;
				break;
			default:
				category = CATEGORY_UNKNOWN;
			}
			
			errorCode = status.getCode();
			errorMessage = status.getMessage();
			// Only the exception's toString text is kept, not the throwable itself, so the value
			// serialises as a plain string.
			exception = (status.getException() != null ? status.getException().toString()
					: null);
		}
	}
				
	public String getCategory() {
		return category;
	}

	public int getErrorcode() {

		return errorCode;
	}
	

	public String getErrormessage() {

		return errorMessage;
	}

	public String getException() {

		return exception;
	}

	public String getModulname() {
		return modulName;
	}


	public void setCategory(String category) {
		this.category = category;
	}

	public void setErrorcode(int errorCode) {
		this.errorCode = errorCode;

	}

	public void setErrormessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public void setModulname(String modulName) {
		this.modulName = modulName;
	}

	public String toString() {
		return "[ Modulname = " + modulName + 
				" Category = " + category + 
				" IErrorCode = " + errorCode + 
				" ErrorMessage = " + errorMessage + 
				" Exception = " + exception + "]";
	}

}
