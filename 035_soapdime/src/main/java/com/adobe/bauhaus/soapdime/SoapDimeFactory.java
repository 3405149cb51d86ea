package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.webapp.IRequestHandler;

/**
 * The SoapDimeFactory is responsible for returning a (singleton) Instace of the
 * SoapDimeMgr.
 */
public class SoapDimeFactory {

    private static SoapDimeMgr soapDimeMgr = null;

    /**
     * Lazy creation is not synchronized, so concurrent first calls could create two managers.
     */
    public static IRequestHandler getInstance() {
        if (soapDimeMgr == null)
            soapDimeMgr = new SoapDimeMgr();

        return soapDimeMgr;
    }
}
