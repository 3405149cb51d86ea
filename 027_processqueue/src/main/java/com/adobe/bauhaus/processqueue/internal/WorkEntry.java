/*
 * Describes one unit of executor work as an array range, as QueueMgr.addWorkEntries creates it
 * with no successor. The next-entry link lets entries form a chain, and reset() clears every field
 * so an instance can be filled again with init().
 */
package com.adobe.bauhaus.processqueue.internal;

/** A slice of a ProcessEntry array, chainable to further work entries. */
final class WorkEntry {
	
	private ProcessEntry[] work;
	private int offset;
	private int length;
	private WorkEntry moreWork;
	
	void init(ProcessEntry[] work, int offset, int length, WorkEntry next) {
		setData(work, offset, length);
		moreWork = next;
	}
			
	void setData(ProcessEntry[] work, int offset, int length) {
		this.work = work;
		this.offset = offset;
		this.length = length;		
	}
	
	void reset() {
		work = null;
		length = 0;
		offset = 0;
		moreWork = null;
	}
	
	ProcessEntry[] getWork() 		{ return work; }
	
	int getOffset() 				{ return offset; }

	int getLength() 				{ return length; }

	/**
	 * Returns the previous link, so a caller can splice in a new successor and keep the rest of
	 * the chain.
	 */
	WorkEntry setNextEntry(WorkEntry next) {
		WorkEntry oldNext = moreWork;
		moreWork = next;
		return oldNext;
	}
	
	WorkEntry getNextEntry() { return moreWork; }

}
