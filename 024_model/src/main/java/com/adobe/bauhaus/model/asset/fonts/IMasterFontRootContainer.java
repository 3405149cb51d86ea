package com.adobe.bauhaus.model.asset.fonts;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IRootContainer;

	/**
	 * Root that owns the top-level fonts, which other containers then reference.
	 */
	public interface IMasterFontRootContainer extends IFontContainer, IRootContainer
	{
		/**
		 * Kept apart from the per-project "fonts" root name.
		 */
		static public final String DEFAULT = "masterFonts";
		
		public IFont newFont(String name, IUser user);

		/*
		 * Returns a top-level fonts given its value, e.g., roman, light
		 */
		public IFont findByValue(String value);
		
	}
