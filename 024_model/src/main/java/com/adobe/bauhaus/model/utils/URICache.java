package com.adobe.bauhaus.model.utils;

import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.asset.IAsset;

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
		// The key is the identity hash, so two distinct assets with the same identity hash share
		// one cached URI. The map also keeps no reference to the asset.
		Integer key = new Integer(System.identityHashCode(asset));

		URI result = (URI) uriMap.get(key);
		// A null URI from the asset is never cached, so it is requested again on every call.
		if ( result == null ) {
			result =  asset.getURI();
			uriMap.put(key, result);
		}
		return result;
	}	
}
