/*
 * Answers a WebDAV OPTIONS request by asking the component manager for every registered
 * IWebDAVMethod extension and joining their HTTP method names into the Allow header. It adds fixed
 * DAV capability headers and returns a 200 response with no body, keeping no state between calls.
 */
package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.webdav.protocol.IHttpErrorCodes;
import com.adobe.bauhaus.webdav.protocol.IWebDAVMethod;
import com.adobe.bauhaus.webdav.protocol.IWebDAVResponse;
import com.adobe.bauhaus.webdav.protocol.Response;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

/**  
 * Handles the WebDAV OPTIONS method.
 *  
 */
public class Option extends BaseMethod 
{
    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter, InputStream data) throws Exception
    {
        Response res = null;

        //get all implemented webdav method.
        Object[] clients;

        try
        {
            // The Allow list follows whatever handlers are registered, so adding a method
            // extension changes it without editing this class.
            clients = ComponentMgrFactory.getInstance().getExtensions(IWebDAVMethod.class);
        }
        catch (ComponentException e)
        {
            throw e;
        }

        StringBuffer methods = new StringBuffer();

        if (clients != null)
        {
            for (int i = 0; i < clients.length; i++)
            {
                methods.append(((IWebDAVMethod) clients[i]).getHttpMethod());
                // The separator goes only between names, so three handlers give "GET, PUT,
                // OPTIONS" with no trailing comma; a null extension list leaves Allow empty.
                if (i < clients.length - 1)
                {
                    methods.append(", ");
                }
            }
        }

        Map respHeader = new Hashtable();
        respHeader.put("Allow", methods.toString());
        respHeader.put("MS-Author-Via", "Dav");
        // Advertises WebDAV compliance classes 1 and 2, class 2 being locking support.
        respHeader.put("Dav", "1,2");
        respHeader.put("Content-Type", "text/html");
        respHeader.put("X-ServerPlatform", System.getProperty("os.name"));

        res = new Response();
        res.setHeader(respHeader);        
        res.setHTTPErrorCode(IHttpErrorCodes.SC_OK);

        return res;
    }

    public String getHttpMethod()
    {
        // This is the name each OPTIONS reply lists for this handler in its own Allow header.
        return "OPTIONS";
    }
}
