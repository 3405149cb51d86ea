package com.adobe.bauhaus.model.utils;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAsset;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches URIs by Assets and dispense, over the System-hashcode, per Asset an URI to a hashmap for reuse 
 * the URIs per Asset.
 */
public class URICache {

	private final Map uriMap = new HashMap();

	public URICache() {
		super();
	}

	public URI getURI(IAsset asset) {
		// The key is the identity hash; each entry holds a weak reference to its asset, so a cached
		// URI is only reused for that same asset. The map keeps no strong reference to the asset.
		Integer key = new Integer(System.identityHashCode(asset));

		Object[] entry = (Object[]) uriMap.get(key);
		URI result = null;
		if ( entry != null && ((WeakReference) entry[0]).get() == asset ) {
			result = (URI) entry[1];
		}
		// A null URI from the asset is never cached, so it is requested again on every call.
		if ( result == null ) {
			result =  asset.getURI();
			uriMap.put(key, new Object[] { new WeakReference(asset), result });
		}
		return result;
	}	
}
