package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.golive.serialize.ResultInfo;

import java.util.ArrayList;

/**
 * implementation for core api.
 */
public class FindMgr
{
        /**
      * Find operation on a site; always returns an empty result list.
   *@param context the process context
   *@param siteId the web site where search should take place.
   *@param searchFor the string to find
   *@return result of this call.
     */
    public ResultInfo find(IProcessContext context, 
            int siteId, String searchFor, String script, boolean ignoreCase, 
            boolean wordOnly, boolean regExp, boolean layoutSearchMode,
            boolean findAll, String[] searchIn)
    {
        // Every parameter is ignored; the result is always an empty list for the given site.
        return new ResultInfo(context, siteId, new ArrayList());
       
    }
}
