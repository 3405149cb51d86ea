package com.adobe.bauhaus.controller.golive.settings;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

/**
 * Builds the errors of the settings package (codes 1550 to 1562 for the settings XML, 99 for
 * any other failure).
 */
public class Helper
{
    public static BauhausException createBauhausException(int code, String message)
    {
        return createBauhausException(code, message, null);
    }

    /**
     * Every error is an ERROR status of the golive plugin. The cause may be null, as in the
     * two-argument form.
     */
    public static BauhausException createBauhausException(int code, String message, Throwable cause)
    {
        return new BauhausException(
            new Status("com.adobe.bauhaus.controller.golive", IStatus.ERROR, code, message, cause));
    }
}
