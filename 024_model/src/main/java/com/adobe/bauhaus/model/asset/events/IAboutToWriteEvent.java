package com.adobe.bauhaus.model.asset.events;

/**
 * Before the semantic definitions associated with an IAsset are begin to be
 * written to disk, this event is fired. There is certain transformation logic
 * that needs to happen. Clients interested in performing specialized transforms
 * should behave like this event is in a INSTANCE_BEGIN state. At the end of the
 * transform chain an IPQIOBegin event should be shot out to trigger the start
 * of this operation for the queue, before the IAssetDefinitionWriteEvent*.
 * Likewise in the exit of the save operation (post entry in the IO queue) an
 * IPQIOEnd event is triggered, before the IAssetDefinitionWriteResultEvent* is
 * fired.
 * 
 */

public interface IAboutToWriteEvent extends IAssetChangeEvent, ISynchronousEvent{
  /**
   * Type of the content about to be written, so listeners can choose a transform.
   */
  public Class getTargetType();
}
