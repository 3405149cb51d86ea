package com.adobe.bauhaus.soapdime.exception;

import com.adobe.bauhaus.core.IStatus;

import java.util.Locale;

/**
 * Generic exception which has to be thrown if a remote method did not run as
 * expected.
 */
public class SoapDimeServerException extends SoapDimeException {
    /**
     * Adds no behaviour; the subclass only marks the error as raised by a remote method on the
     * server.
     */
    public SoapDimeServerException(IStatus status) {
        super(status);
    }

    public SoapDimeServerException(String modulName, int errorCode, String errorText) {
        super(modulName, errorCode, errorText);
    }

    public SoapDimeServerException(String modulName, int errorCode, String errorText, Throwable t) {
        super(modulName, errorCode, errorText, t);
    }

    /**
     * The message is localized from the key and parameters through SoapDimeComponent when the
     * exception is built.
     */
    public SoapDimeServerException(int errorCode, String stringForLocalization, Locale locale, Object[] addParam,
            Throwable t) {
        super(errorCode, stringForLocalization, locale, addParam, t);
    }
}
