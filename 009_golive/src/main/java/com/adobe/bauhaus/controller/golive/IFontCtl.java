/*
 * Declares one operation that explores a website's fonts and reports the result through an
 * IStatus.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IWebSite;

public interface IFontCtl 
{
	IStatus exploreFonts(IProcessContext context, IWebSite site);
}
