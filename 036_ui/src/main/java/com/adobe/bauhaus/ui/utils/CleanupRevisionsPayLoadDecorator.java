/*
 * Wraps an ICleanupRevisionsPayload, passing its removed-version count and freed space through
 * unchanged, and adds a human-readable form of the freed space.
 */
package com.adobe.bauhaus.ui.utils;

import com.adobe.bauhaus.controller.asset.api.ICleanupRevisionsPayload;

public class CleanupRevisionsPayLoadDecorator
	implements ICleanupRevisionsPayload {
	
	private ICleanupRevisionsPayload wrappee;
	
	public CleanupRevisionsPayLoadDecorator(ICleanupRevisionsPayload wrappee) {
		this.wrappee = wrappee;
	}

	public int getRemovedAssetVersionsCount() {
		return wrappee.getRemovedAssetVersionsCount();
	}

	public long getFreedFilesystemSpace() {
		return wrappee.getFreedFilesystemSpace();
	}

	/**
	 * Reads the wrapped value through getFreedFilesystemSpace and formats it with
	 * Helper.getHRFileSize.
	 */
	public String getFreedFilesystemSpaceHR() {
		return Helper.getHRFileSize( getFreedFilesystemSpace());
	}

}
