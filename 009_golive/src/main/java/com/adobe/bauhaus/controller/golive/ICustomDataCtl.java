/*
 * Declares operations on a website's custom data entries: create, delete, rename by key, and
 * explore from parent URLs to a given depth. Its helpers build requests by pairing each URL or key
 * with a byte array.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IWebSite;

/*
 * Handles CustomData Elements in a Site File.
 */

public interface ICustomDataCtl 
{	
    IStatus newCustomData(IProcessContext context, IWebSite site, ICustomDataRequest data[]);

    IStatus deleteCustomData(IProcessContext context, IWebSite site, ICustomDataRequest data[]);

    IStatus exploreCustomData(IProcessContext context, IWebSite site, String parents[], int depth);

    IStatus renameCustomData(IProcessContext context, IWebSite site, String oldKey, String newKey); 

    // convenience methods
    ICustomDataRequest[] createCustomDataRequestFromUrl(String urls[], byte dat[][]);
    ICustomDataRequest[] createCustomDataRequestFromKey(String keys[], byte dat[][]);
}
