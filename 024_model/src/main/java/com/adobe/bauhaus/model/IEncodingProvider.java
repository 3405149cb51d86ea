/*
 * Gets and sets a URIEncoding per asset and purpose code within a process context; URI is the only
 * purpose constant declared here.
 */
package com.adobe.bauhaus.model;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.asset.IAsset;

public interface IEncodingProvider
{
	public final static int URI = 1;


	URIEncoding getEncoding(IProcessContext context, IAsset asset, int purpose);


	void setEncoding(IProcessContext context, IAsset asset, int purpose, URIEncoding encoding);


}
