/*
 * Converts a model object into a GLLockInfo by wrapping it; the site id, the detail map and the
 * thread's context are all ignored.
 */
package com.adobe.bauhaus.golive.serialize.builder;

import com.adobe.bauhaus.golive.serialize.GLLockInfo;
import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.model.IModelObject;

import java.util.Map;

public class GLLockInfoBuilder extends GLDefaultBuilder {

    protected GLModelObject changeTypeInternal(IModelObject modelObject, int siteId, Map detailMap) {

        GLLockInfo result = new GLLockInfo( modelObject );
        return result;
    }
}
