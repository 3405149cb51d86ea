package com.adobe.bauhaus.soapdime;

import com.adobe.bauhaus.core.utils.uri.Path;

/**
 * A class which embodies the constants of the SoapDime component.
 */
public class SoapDimeConstants {

    /**
     * Describes the moduleName of a IRequestHandler
     */
    public static final String MODUL_NAME = "com.adobe.bauhaus.soapdime";

    /**
     * This constant is used by the registration mechanism. It indicates the
     * path under which this IRequestHandler wants to be bound.
     */
    public static final Path REGISTRATION_PATH = Path.newInstance("/soap/");

    /**
     * Describes the supported HTTP method.
     */
    public static final String SUPPORTED_HTTP_METHOD = "post";

}
