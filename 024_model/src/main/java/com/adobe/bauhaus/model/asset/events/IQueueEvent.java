package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.processqueue.IPQEntry;

/**
 * Describing an event that has occured within the context of the IQueue. The
 * event is targeted and forwarded based upon the AssetIdentifier. Only Clients
 * interested in these particular IAssetItem's will ever receive IQueueEvent for
 * the AssetIdentifier.
 * 
 */
public interface IQueueEvent
{
    /**
     * The entry this event concerns, used to route it to interested clients.
     */
    public IPQEntry getQueueEntry();
}
