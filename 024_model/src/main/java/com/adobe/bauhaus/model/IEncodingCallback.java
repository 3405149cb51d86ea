/*
 * Single-method callback taking a process context, a project and the encoding passed as
 * oldEncoding.
 */
package com.adobe.bauhaus.model;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.asset.IProject;

public interface IEncodingCallback
{
	void encodingChanged(IProcessContext context, IProject project, URIEncoding oldEncoding);
}
