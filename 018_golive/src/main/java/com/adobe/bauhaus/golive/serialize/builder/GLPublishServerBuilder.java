package com.adobe.bauhaus.golive.serialize.builder;

import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.golive.serialize.GLPublishServer;
import com.adobe.bauhaus.model.IModelObject;

import java.util.Map;

public class GLPublishServerBuilder extends GLDefaultBuilder {

    protected GLModelObject changeTypeInternal(IModelObject modelObject, int siteId, Map detailMap) {
        // create the new model object based on the type of object    
        GLPublishServer ps = new GLPublishServer(modelObject);

        // The site id is not part of the model object, so it is copied from the caller.
        ps.setSiteId(new Integer(siteId));

        return ps;
    }
}
