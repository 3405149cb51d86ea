/*
 * Builder whose conversion step wraps each model object, together with its site id, in a
 * GLResourceLinkRetSet; the detail map goes unused.
 */
package com.adobe.bauhaus.golive.serialize.builder;

import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.golive.serialize.GLResourceLinkRetSet;
import com.adobe.bauhaus.model.IModelObject;

import java.util.Map;

public class GLResourceLinkRetSetBuilder extends GLDefaultBuilder {
	
	protected GLModelObject changeTypeInternal(IModelObject current, int siteId, Map detailMap) {
        return new GLResourceLinkRetSet( current, siteId);
    }

}
