package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.core.components.AbstractComponent;

/**
 * 
 *
 *	This class is the main component class of the controller core.
 */

public final class ControllerCoreComponent extends AbstractComponent {
	private static ControllerCoreComponent instance ;
	
	/**
	 * The newly created component becomes the shared instance.
	 */
	public ControllerCoreComponent() {
		// Whichever instance is constructed last becomes the one returned by getInstance; it is
		// null until the first construction.
		super();
		instance = this;
	}
	
	
	public static ControllerCoreComponent getInstance() {
		return instance;
	}
}
