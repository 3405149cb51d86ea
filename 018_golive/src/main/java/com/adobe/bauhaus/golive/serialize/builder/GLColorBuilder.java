/*
 * Builds the client-side GLColor for a color model object and fills in its usage count, taken from
 * a prefetched asset detail when one exists.
 */
package com.adobe.bauhaus.golive.serialize.builder;

import com.adobe.bauhaus.golive.serialize.GLColor;
import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.colors.IColor;
import com.adobe.bauhaus.model.performance.IAssetDetail2;

import java.util.Map;

public class GLColorBuilder extends GLLinkRefBuilder {

    // override
    protected GLModelObject changeTypeInternal(IModelObject modelObject, int siteId, Map detailMap) {

        GLColor result = new GLColor(modelObject);
		
		IAssetDetail2 detail = (IAssetDetail2) detailMap.get(modelObject.getId());		
		if (detail != null)
		{
			result.setUsed(detail.getIncomingLinkCount());
		}
		else
		{
            // No detail is cached under this id, so links are counted now using the context that
            // changeType stored for this thread; a failed lookup gives 0.
            int used = countIncomingLinks(getContext(), (IColor) modelObject);            
            result.setUsed(new Integer(used));			
		}
        
        return result;
    }


}
