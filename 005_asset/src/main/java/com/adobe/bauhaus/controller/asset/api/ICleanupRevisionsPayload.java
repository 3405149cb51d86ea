/*
 * Reports how many asset versions a revision cleanup removed and how much filesystem space it
 * freed.
 */
package com.adobe.bauhaus.controller.asset.api;

public interface ICleanupRevisionsPayload {

    public int getRemovedAssetVersionsCount();

    public long getFreedFilesystemSpace();
}
