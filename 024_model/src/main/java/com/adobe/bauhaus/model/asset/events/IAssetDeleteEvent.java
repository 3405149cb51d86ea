package com.adobe.bauhaus.model.asset.events;

/**
 * Fired for the deletion of an IAsset from the model.
 * 
 */
public interface IAssetDeleteEvent extends IAssetChangeEvent {

}
