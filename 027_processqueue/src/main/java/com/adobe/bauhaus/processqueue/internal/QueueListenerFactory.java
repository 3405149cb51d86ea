package com.adobe.bauhaus.processqueue.internal;

import com.adobe.bauhaus.model.asset.events.IQueueListener;

/**
 * 
 * <br> <b>Purpose</b> QueueListenerFactory provides a way for clients to get 
 *                    an instance of IQueueListener.
 *
 */
public class QueueListenerFactory {
    
    /**
     * @return instance of server side implementation of IQueueListener
     */
    public static IQueueListener getInstance() {
        // The factory's QueueMgr instance also serves as the listener. The cast fails if that
        // instance does not implement IQueueListener.
        return (IQueueListener)QueueMgrFactory.getInstance();
    }
}
