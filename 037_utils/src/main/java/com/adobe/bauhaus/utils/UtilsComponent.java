/*
 * Holds this component's identifier and fetches the logger that Log keeps under it.
 */
package com.adobe.bauhaus.utils;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.logging.Log;

public class UtilsComponent {

    public static final String ID = "com.adobe.bauhaus.utils";//$NON-NLS-1$

    public static final ILog getLog() {
        return Log.getInstance(ID);
    }
}
