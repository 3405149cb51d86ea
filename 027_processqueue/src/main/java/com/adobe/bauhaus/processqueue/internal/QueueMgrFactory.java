/*
 * Holds the one eagerly created QueueMgr and hands it out as an IQueueMgr.
 */
package com.adobe.bauhaus.processqueue.internal;

import com.adobe.bauhaus.processqueue.IQueueMgr;

public class QueueMgrFactory {

	private static final QueueMgr INSTANCE = new QueueMgr();
	
	public static IQueueMgr getInstance() {
		return INSTANCE;
	}

}
