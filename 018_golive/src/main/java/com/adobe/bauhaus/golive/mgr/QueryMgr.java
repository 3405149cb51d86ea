/*
 * Runs a property query over a site's resources through the query controller and wraps the outcome
 * in a ResultInfo. The caller's value and intVal are narrowed to one parameter, and the URL list
 * is turned into assets before the controller call. On success the status payload is rewritten by
 * a ResultModelObjectPayloadVisitor bound to the context and site; on failure the result carries
 * only the failing status.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.golive.query.IQueryCtl;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.golive.serialize.ResultInfo;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.golive.visitor.ResultModelObjectPayloadVisitor;

public class QueryMgr
{
    public ResultInfo query (IProcessContext context, int siteId, String[] urls, String nameSpace, String property, int operator, Object value, Integer intVal)
    {
        IQueryCtl qCtl = (IQueryCtl) Util.getComponent (com.adobe.bauhaus.controller.golive.query.IQueryCtl.class);
        
        // Ends up as value, or as intVal when value is null or an empty String. For example, value
        // "" with intVal 3 sends 3; an Integer or any other non-String value is sent unchanged,
        // and intVal is then ignored.
        Object param = null;
            // We have either a string or an int as value depending on the property;
            // an empty string falls back to the int value.
        if (value != null)
        {
            if ( (value instanceof String) && ((String)value).length () == 0 )
                param = intVal;
            else
                param = value;
        }
        else
            param = intVal;
            
        IStatus status = qCtl.query (context, new GLSite (siteId), Util.generateResourceFromUrlList (urls), nameSpace, property, operator, param);
        if (status.isOK ())
            return new ResultInfo (context, siteId, GLDefaultBuilder.changeArrayType (status, new ResultModelObjectPayloadVisitor (context, siteId)));
        else
            return new ResultInfo (status);
    }
}
