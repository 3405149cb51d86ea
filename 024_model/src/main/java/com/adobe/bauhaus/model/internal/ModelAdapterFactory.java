/*
 * Adapts an asset version to its owning asset. getAdapter returns version.getAsset() only when the
 * requested type is the IAsset interface and the object is an IAssetVersion, and returns null
 * otherwise. The IAsset Class object is resolved by name once and kept in a static field that both
 * methods share.
 */
package com.adobe.bauhaus.model.internal;

import com.adobe.bauhaus.core.IAdapterFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;

public class ModelAdapterFactory implements IAdapterFactory
{
    /**
     * Filled on first use by either method, then reused.
     */
    static Class iAssetClass;
    
    public Object getAdapter(Object adaptable, Class adapterType)
    {
        Object result = null;
        
        // The check compares Class objects by identity, so requesting any other type, including a
        // subtype of IAsset, yields null.
        if (adapterType == (iAssetClass == null ? iAssetClass = classForName("com.adobe.bauhaus.model.asset.IAsset") : iAssetClass) && adaptable instanceof IAssetVersion)
        {
            IAssetVersion version = (IAssetVersion) adaptable;
            result = version.getAsset();
        }
        
        return result;
    }

    public Class[] getAdapterList()
    {
    	return new Class[] {(iAssetClass == null ? iAssetClass = classForName("com.adobe.bauhaus.model.asset.IAsset") : iAssetClass)};
    }

    static Class classForName(String className)
    {
    	try
    	{
    		return Class.forName(className);
    	}
    	catch (ClassNotFoundException e)
    	{ 
    		// Something is wrong, throw an Error since we won't be able to do anything else at this point
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }

}
