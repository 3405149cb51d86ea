/*
 * Lazily creates one shared JobHandler on the first call, and synchronization gives concurrent
 * first callers the same instance.
 */
package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.core.IJobHandler;

public class JobHandlerFactory {

	private static JobHandler instance = null;
	

	public static synchronized IJobHandler getInstance() {
		if (instance == null) {
			instance = new JobHandler();
		}
		return instance;
	}
}
