/*
 * Builder whose conversion step wraps each model object in a GLSite; the site id and detail map go
 * unused.
 */
package com.adobe.bauhaus.golive.serialize.builder;

import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.golive.serialize.GLSite;
import com.adobe.bauhaus.model.IModelObject;

import java.util.Map;

public class GLSiteBuilder extends GLDefaultBuilder {
	
	protected GLModelObject changeTypeInternal(IModelObject current, int siteId, Map detailMap) {
        return new GLSite(current);
    }

}
