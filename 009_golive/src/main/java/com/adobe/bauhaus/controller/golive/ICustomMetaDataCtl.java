/*
 * Declares operations to set, read and delete custom metadata values on an asset by key, each
 * reporting through an IStatus. deleteAllCustomMetaData instead takes a subUrl and returns a
 * string array.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Custom metadata stored on an asset and grouped by the namespace string key.
 */
public interface ICustomMetaDataCtl 
{
        public IStatus setCustomMetaData(IProcessContext context, IAsset asset, String key, Object value);
        public IStatus getCustomMetaData(IProcessContext context, IAsset asset, String key);
        public IStatus getAllCustomMetaData(IProcessContext context, IAsset asset, String key);
        public IStatus deleteCustomMetaData(IProcessContext context, IAsset asset, String key);
        public String[] deleteAllCustomMetaData(IProcessContext context, IAsset asset, String subUrl);
}
