/*
 * Client-side form of the SoapDime exception. Each constructor hands its arguments unchanged to
 * the matching SoapDimeException constructor, so building the status and localizing the message
 * follow that base class.
 */
package com.adobe.bauhaus.soapdime.exception;

import com.adobe.bauhaus.core.IStatus;

import java.util.Locale;

/**
 * SoapDime exception for errors on the client side.
 */
public class SoapDimeClientException extends SoapDimeException {
    public SoapDimeClientException(IStatus status) {
        super(status);
    }

    public SoapDimeClientException(String modulName, int errorCode, String errorText) {
        super(modulName, errorCode, errorText);
    }

    public SoapDimeClientException(String modulName, int errorCode, String errorText, Throwable t) {
        super(modulName, errorCode, errorText, t);
    }

    /**
     * The message text is looked up by the base class from this key, locale and addParam, not
     * taken as literal text.
     */
    public SoapDimeClientException(int errorCode, String stringForLocalization, Locale locale, Object[] addParam,
            Throwable t) {
        super(errorCode, stringForLocalization, locale, addParam, t);
    }
}
