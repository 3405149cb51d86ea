/*
 * Base SoapDime exception that hands BauhausException a status. The status is either given
 * ready-made or built from a module name, code and text, or from a localization key, with an
 * optional cause kept in it.
 */
package com.adobe.bauhaus.soapdime.exception;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.soapdime.SoapDimeComponent;

import java.util.Locale;

/**
 * Base exception of the SoapDime component
 */
public class SoapDimeException extends BauhausException {
    public SoapDimeException(IStatus status) {
        super(status);
    }

    public SoapDimeException(String modulName, int errorCode, String errorText) {
        // Severity is always IStatus.ERROR for these constructors; a null errorText is stored as the
        // string "null".
        super(new Status(modulName, IStatus.ERROR, errorCode, errorText != null ? errorText : "null", //$NON-NLS-1$
                null));
    }

    /**
     * Same as the three-argument form, but t is stored as the cause inside the Status.
     */
    public SoapDimeException(String modulName, int errorCode, String errorText, Throwable t) {
        super(new Status(modulName, IStatus.ERROR, errorCode, errorText != null ? errorText : "null", //$NON-NLS-1$
                t));
    }

    public SoapDimeException(int errorCode, String stringForLocalization, Locale locale, Object[] addParam,
            Throwable t) {
        // The module name is fixed to the component's package name. The message comes from
        // SoapDimeComponent.localizeString with the given locale, key and addParam, so the
        // component instance must be available when this constructor runs.
        super(new Status("com.adobe.bauhaus.soapdime", IStatus.ERROR, errorCode, SoapDimeComponent.getInstance()
                .localizeString(locale, stringForLocalization, addParam), t));
    }
}
