package com.adobe.bauhaus.model.asset.events;

/**
 * After the semantic definition for an IAssetDefinition subtype has been read.
 * There are certain transformations and event framework logic that need to
 * execute. Similar to IAboutToWriteEvent, the exit of the operation is handled
 * by the IPQReadEvent. Likewise the IAssetDefinitionReadEvent is fired... it is
 * omitted from this method in respect to update efforts that may transform it.
 * 
 */

public interface IAboutToReadEvent extends IAssetChangeEvent, ISynchronousEvent {

}
