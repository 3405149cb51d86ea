/*
 * Reports which paths of a site are marked dirty, reading the site's map from the shared dirty-map
 * factory. When details are requested and a map exists, each path becomes a GLDirtyObject whose
 * value is derived from its timestamp. Otherwise the result carries only the context and site.
 */
package com.adobe.bauhaus.golive.mgr;

import com.adobe.bauhaus.controller.golive.event.GLDirtyMapFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.golive.serialize.GLDirtyObject;
import com.adobe.bauhaus.golive.serialize.ResultInfo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Service
{
    public ResultInfo recreateResourceLinks (IProcessContext context, int siteId, boolean fullParse)
    {
        return new ResultInfo (0, "not implemented yet");
    }
    
    public ResultInfo getDirtyInfo (IProcessContext context, int siteId, boolean showDetails)
    {
        if ( showDetails )
        {
            Map dirtyMap = GLDirtyMapFactory.getInstance().getDirtyMap (siteId);
            if ( dirtyMap != null )
            {
                // Keys are treated as String paths and values as Timestamps; an existing but empty
                // map still returns an empty list rather than the payload-less result.
                Set keySet = dirtyMap.keySet();
                List outList = new ArrayList();
                
                for ( Iterator i = keySet.iterator(); i.hasNext(); )
                {
                    String path = (String) i.next();
                    Timestamp time = (Timestamp) dirtyMap.get(path);
                    outList.add( new GLDirtyObject (path, siteId, calcValue (time)) );
                }
                return new ResultInfo (context, siteId, outList);
            }
        }
        
        return new ResultInfo (context, siteId);
        
    }
    
    private int calcValue (Timestamp time)
    {
        // The value is the timestamp's hash code, not its time in milliseconds, so equal
        // timestamps give equal values; a null timestamp maps to 0.
        return time != null ? time.hashCode() : 0;
    }
}
