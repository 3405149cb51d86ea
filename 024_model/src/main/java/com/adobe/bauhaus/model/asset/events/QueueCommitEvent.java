package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.processqueue.IPQEntry;

/**
 * Event that represents when a PQ entry is fully committed to the disk.
 */
class QueueCommitEvent extends QueueEvent implements IQueueCommitEvent
{

    /**
     * Package-private, so these events can only be created within this package.
     */
    QueueCommitEvent(IPQEntry entry)
    {
      super(entry);
    }
}
