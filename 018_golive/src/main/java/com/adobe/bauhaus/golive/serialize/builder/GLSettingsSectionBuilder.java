/*
 * Builder whose conversion step wraps each model object in GLSettingsSections; neither the site id
 * nor the prefetched detail map is used.
 */
package com.adobe.bauhaus.golive.serialize.builder;

import com.adobe.bauhaus.golive.serialize.GLModelObject;
import com.adobe.bauhaus.golive.serialize.GLSettingsSections;
import com.adobe.bauhaus.model.IModelObject;

import java.util.Map;

public class GLSettingsSectionBuilder extends GLDefaultBuilder {
	
	protected GLModelObject changeTypeInternal(IModelObject current, int siteId, Map detailMap) {
        return new GLSettingsSections( current);
    }

}
