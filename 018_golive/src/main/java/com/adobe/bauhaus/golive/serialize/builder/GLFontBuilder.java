/*
 * Wraps a font model object as a GLFont whose usage count comes from the prefetched detail map
 * when possible, and otherwise from a live link count.
 */
package com.adobe.bauhaus.golive.serialize.builder;

import com.adobe.bauhaus.golive.serialize.GLFont;
import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.asset.fonts.IFont;
import com.adobe.bauhaus.model.performance.IAssetDetail2;

import java.util.Map;

public class GLFontBuilder extends GLLinkRefBuilder {

    // override
    protected GLModelObject changeTypeInternal(IModelObject modelObject, int siteId, Map detailMap) {

        GLFont result = new GLFont(modelObject);
		
		IAssetDetail2 detail = (IAssetDetail2) detailMap.get(modelObject.getId());
		
		if (detail != null)
		{
			result.setUsed(detail.getIncomingLinkCount());
		}
		else
		{
            // Used only when the prefetch did not cover this object. The thread's context set by
            // changeType drives the query, and a failed query gives 0.
            int used = countIncomingLinks(getContext(), (IFont) modelObject);            
            result.setUsed(new Integer(used));			
		}
        
        return result;
    }


}
