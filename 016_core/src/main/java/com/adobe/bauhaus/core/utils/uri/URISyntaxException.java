/*
 * Unchecked error that URI's parser throws when text does not match its pattern, recording the
 * input and the encoding.
 */
package com.adobe.bauhaus.core.utils.uri;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.Status;

public class URISyntaxException extends BauhausRuntimeException {

    /**
     * Uses status code 0 with ERROR severity.
     */
    public URISyntaxException(String uri, String encoding)
    {
        super(new Status("com.adobe.bauhaus.core", 
                         Status.ERROR, 
                         0, 
                         "Illegal URI: "+uri+
                         "   encoding: "+encoding));
    }

}
