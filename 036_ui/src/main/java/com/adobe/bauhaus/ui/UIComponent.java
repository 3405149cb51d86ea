package com.adobe.bauhaus.ui;

import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.logging.Log;

/**
 * The admin interface's component: its log.
 */
public class UIComponent
{
	public static ILog getCLog()
	{
		// A single logger named after the package; each call looks it up.
		return Log.getInstance("com.adobe.bauhaus.ui");
	}
}
