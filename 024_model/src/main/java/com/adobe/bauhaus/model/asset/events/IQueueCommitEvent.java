package com.adobe.bauhaus.model.asset.events;

/**
 * Event that represents when a PQ entry is fully committed to the disk.
 */
public interface IQueueCommitEvent extends IQueueEvent
{

}
