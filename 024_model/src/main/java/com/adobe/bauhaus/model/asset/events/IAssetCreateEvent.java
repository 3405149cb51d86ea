package com.adobe.bauhaus.model.asset.events;

/**
 * This is an asynchronous event that indicates to components that the asset was
 * created. As this is an event that switches between the INSTANCE_BEGIN, and
 * INSTANCE_IO state this method will be now presumed to describe to all
 * effective listeners that there was a creation. However in order to avoid
 * muddying up the stages of the state diagram. This will fire with the calling
 * of the IProcess.create(Process, Deferred)
 * 
 */
public interface IAssetCreateEvent extends IAssetChangeEvent {

}
