package com.adobe.bauhaus.processqueue.internal;

import com.adobe.bauhaus.core.IStatus;

/**
 * Singly linked node that holds one pending count on a WaitLock from construction until dismiss.
 */
final class WaitEntry {
	
	private final WaitLock lock;
	private WaitEntry nextEntry;
	
	WaitEntry(WaitLock lock, WaitEntry next) {
		nextEntry = next;
		this.lock = lock;
		lock.addEntry(); // we're a waiter for it
	}
	
	/** Removes the waiting lock.
	 * @param status singular status for this lock or null
	 * @return our next entry
 	 */
	WaitEntry dismiss(IStatus status) 
	{
		// This releases the count and unlinks the node, and returns the old next node so the chain
		// can be walked.
		lock.removeEntry(status);
		return setNextEntry(null);
	}
	
	WaitEntry setNextEntry(WaitEntry next) {
		WaitEntry oldNext = nextEntry;
		nextEntry = next;
		return oldNext;
	}
	
	WaitEntry getNextEntry() { return nextEntry; }

}
