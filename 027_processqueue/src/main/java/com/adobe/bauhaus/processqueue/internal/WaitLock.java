package com.adobe.bauhaus.processqueue.internal;

import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IStatus;

/**
 * Counts outstanding entries and lets one thread block until the count reaches zero. Status is
 * collected only when saveStatus is true.
 */
final class WaitLock {
	
	// the combined status of all entries in this WaitLock
	private ICompositeStatus status;
	// number of outstanding entries
	private int entryCt = 0;
	
	WaitLock(boolean saveStatus) {
		// status is only collected when requested
		if (saveStatus) {
			status = new CompositeStatus("com.adobe.bauhaus.processqueue", 0, "");
		}
	}
        
	/**
	 * The count is changed without this monitor, so callers must serialize addEntry and
	 * removeEntry themselves.
	 */
	void addEntry() { entryCt++; }
	
	void removeEntry(IStatus s) 
	{
		if (s != null && status != null)
			status.merge(s);
		
		entryCt--;
		
		if (entryCt == 0) {
                    synchronized (this) {
                        notify();
                    }
                }
	}
	
	synchronized IStatus waitForEntries() throws InterruptedException {
		// This waits in a loop until the count reaches 0. If the count is already 0 it returns at once, and it
		// may return null when status was not saved.
		while (entryCt > 0) {
			wait();
		}
		return status;
	}	

}
