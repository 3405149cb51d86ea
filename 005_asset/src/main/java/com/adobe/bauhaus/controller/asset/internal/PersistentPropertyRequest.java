/*
 * Collects assets together with a property map for each; the map is stored as given and handed
 * back by getProperties without copying.
 */
package com.adobe.bauhaus.controller.asset.internal;

import com.adobe.bauhaus.controller.asset.api.IPersistentPropertyRequest;
import com.adobe.bauhaus.model.asset.IAsset;

import java.util.Map;

public class PersistentPropertyRequest extends AssetRequest implements IPersistentPropertyRequest {


    public void add(IAsset asset, Map props) {
        getRequestItems().add(new Item(asset, props));
    }

    public class Item extends AssetRequest.Item implements IPersistentPropertyRequest.IItem {

        private Map props = null;

        Item(IAsset asset, Map props) {
            super(asset);
            this.props = props;
        }

        public Map getProperties() {
            return props;
        }

    }
}
