package com.adobe.bauhaus.controller.asset.api;

import com.adobe.bauhaus.model.asset.IProject;

import java.util.Map;

/**
 * Allows to retrieve the dirty map of an IProject
 */
public interface IDirtyInfoHandler {
	/**
	 * Returns a map which contains all dirty items
	 */
	public Map getDirtyMap(IProject project);
	
}
