/*
 * Master root container for externals that also creates new IExternal items and finds a top-level
 * external by its value string.
 */
package com.adobe.bauhaus.model.asset.externals;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IRootContainer;

	public interface IMasterExternalRootContainer extends IExternalContainer, IRootContainer
	{
		static public final String DEFAULT = "masterExternals";

		public IExternal newExternal(String name, IUser user);

		/*
		 * Returns a top-level external given its value
		 */
		public IExternal findByValue(String value);

	}
