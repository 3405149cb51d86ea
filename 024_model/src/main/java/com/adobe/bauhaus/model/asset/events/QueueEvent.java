package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.processqueue.IPQEntry;

/**
 * Describing an event that has occured within the context of the IQueue. The
 * event is targeted and forwarded based upon the AssetIdentifier. Only Clients
 * interested in these particular IAssetItem's will ever receive IQueueEvent for
 * the AssetIdentifier.
 * 
 */
abstract class QueueEvent implements IQueueEvent
{
    /**
     * Immutable reference to the entry; the event carries no other state.
     */
    final IPQEntry entry;

    QueueEvent(IPQEntry e)
    {
        entry = e;
    }

    public IPQEntry getQueueEntry()
    {
        return entry;
    }
}
