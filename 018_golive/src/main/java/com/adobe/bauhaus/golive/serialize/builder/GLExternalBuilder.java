/*
 * Builds the client-side GLExternal for an external model object and fills in its usage count,
 * preferring a prefetched asset detail over a fresh link query.
 */
package com.adobe.bauhaus.golive.serialize.builder;

import com.adobe.bauhaus.golive.serialize.GLExternal;
import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.externals.IExternal;
import com.adobe.bauhaus.model.performance.IAssetDetail2;

import java.util.Map;

public class GLExternalBuilder extends GLLinkRefBuilder {

    // override
    protected GLModelObject changeTypeInternal(IModelObject modelObject, int siteId, Map detailMap) {

        GLExternal result = new GLExternal(modelObject);
		
		IAssetDetail2 detail = (IAssetDetail2) detailMap.get(modelObject.getId());		
		if (detail != null)
		{
			result.setUsed(detail.getIncomingLinkCount());
		}
		else
		{
            // No prefetched detail exists for this id, so the link controller is queried with the
            // context that changeType set for this thread; a lookup error yields 0.
            int used = countIncomingLinks(getContext(), (IExternal) modelObject);            
            result.setUsed(new Integer(used));			
		}
        
        return result;
    }


}
