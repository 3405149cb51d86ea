package com.adobe.bauhaus.model.asset.events;

/**
 * This is the marker event indicating that the event must be processed
 * synchronously and not put in queue.
 * 
 */
public interface ISynchronousEvent {

}
