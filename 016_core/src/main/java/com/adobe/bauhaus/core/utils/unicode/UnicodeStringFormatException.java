package com.adobe.bauhaus.core.utils.unicode;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.Status;

/**
 * Thrown when a string is not a validly formatted
 * encoded sequence.
 */
public class UnicodeStringFormatException extends BauhausRuntimeException
{
    /**
     * Status is built with a fixed plugin id and the codes 4 and 0, carrying only the message.
     */
    public UnicodeStringFormatException(String message)
    {
        super(new Status("com.adobe.bauhaus.core",
                   Status.ERROR,
                   0,
                   message
                  )
             );
    }
}
