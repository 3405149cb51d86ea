package com.adobe.bauhaus.processqueue.internal;

import com.adobe.bauhaus.processqueue.IQueueProcessor;

/**
 * This represents a *processor* -- in a sense, a queue resource.  Each
 * work entry in the queue is per each processor.  Each processor may also have
 * multiple assigned executors at any given time (if the processor so allows it).
 */
final class WorkQueue {
    
    private final QueueMgr mgr;                 //The queue manager this queue was created by.
    private final IQueueProcessor processor; //The actual processor which this object stores stuff about.
    private boolean active;                 //Whether or not the processor is active.
    private WorkEntry toBeDone;             //the list of jobs that need to be done.
    private int executorCt;                 //the number of executors currently working on this queue.
    private int freeSlots;                  //the remaining capacity, counted in process entries.
    private long maxID;                     //the highest id recorded through setMaxID.
    
    
    /**
     * This is the constructor for the work queue.  The processor is the actual processor which 
     * works through the work on the particular queue; its max assigned count sets the initial free slots.
     * 
     * @param mgr the owning queue manager
     * @param processor the processor for this queue
     */
    WorkQueue(QueueMgr mgr, IQueueProcessor processor)
    {
        this.mgr = mgr;
        this.active = false;
        this.processor = processor;
        this.toBeDone = null;
        this.maxID = 0;
        // Free slots start at the processor's maximum assigned count and are decreased and
        // increased by work entry lengths, not by entry count.
        this.freeSlots = processor.getMaxAssigned();
    }
    
    /**
     * An accessor for the queue processor stored with this object.
     * 
     * @return the queue processor
     */
    IQueueProcessor getProcessor()
    {
        return this.processor;
    }
    
    /**
     * Marks this WorkQueue as active.
     */
    void start(QueueMgr mgr)
    {
        this.active = true;
    }
    
    /**
     * Marks this WorkQueue as inactive and purges its pending work through the queue manager.
     */
    void stop(QueueMgr mgr)
    {
        this.active = false;
        this.purge(mgr);
    }
    
    /**
     * Lets the queue manager purge the dispatch entries of every pending work entry.  Entries that keep
     * some work are trimmed, entries left empty are unlinked, and the purged length is returned to the free slots.
     */
    void purge(QueueMgr mgr)
    {
        WorkEntry last = null;
        WorkEntry w = this.toBeDone;
        while (w != null)
        {
            ProcessEntry[] entries = w.getWork();
            int offset = w.getOffset();
            int length = w.getLength();
            length = mgr.purgeDispatchEntries(entries, offset, length);
            // The slots handed back are the original length minus what survived the purge. For
            // example, an entry of length 5 with 2 left after purging returns 3 slots.
            this.freeSlots += (w.getLength() - length);  //the length of this work being purged should be added back to the freeslots
            
            if (length > 0)
            {
                //If we still have pending work -- then keep it, trimmed to the remaining entries.
                w.setData(entries, offset, length);
                
                // Only a kept entry becomes the predecessor for later unlinking, so a run of
                // removed entries is bridged by a single link.
                last = w;
                w = w.getNextEntry();
            }
            else
            {
                //Otherwise, remove this entry from the list.
                w = w.getNextEntry();
                // Only a removed entry at the head changes toBeDone. An entry further down is
                // skipped by linking its predecessor to the next entry.
                if (last == null)
                {
                    //if we're on the front, the list head moves past this entry -- otherwise, we unlink it from the previous one.
                    this.toBeDone = w;
                }
                else
                {
                    last.setNextEntry(w);
                }
            }
        }
    }
    
    
    
    /**
     * This is invoked when an executor for this queue has started.  It counts the executor and takes the
     * first pending work entry off the queue.
     * 
     * @return WorkEntry The work identified to be done.
     */
    WorkEntry gain()
    {
        // The executor is counted even though the entry it takes is given back only through
        // release, which decrements the count.
        this.executorCt++;
        WorkEntry work = this.toBeDone;
        // Detaches the head by clearing its link and makes its old successor the new head. The
        // queue must not be empty here, since a null head would throw.
        this.toBeDone = work.setNextEntry(null);
        return work;
    }
    
    /**
     * Puts new work on the front of this queue and takes its length from the free slots.
     *  
     * @param work the work entry to add
     */
    void addWork(WorkEntry work)
    {
        // Free slots can go negative if the added length exceeds the remaining capacity; nothing
        // here checks that bound.
        this.freeSlots -= work.getLength();
        // New work goes on the front, so gain hands out the most recently added entry first.
        work.setNextEntry(this.toBeDone);
        this.toBeDone = work;
    }
    
    /**
     * This is invoked to determine if there is no work waiting to be done on the front of this queue.
     * 
     * @return true if no work is pending
     */
    boolean isEmpty()
    {
        return this.toBeDone == null;
    }
    
    /**
     * This is invoked when an executor is done with a work entry; its length is returned to the free slots.
     * 
     * @param work - the Work entry being released.
     */
    void release(WorkEntry work)
    {
        // This mirrors addWork, so after a full add, gain and release cycle the free slots return
        // to their earlier value.
        this.freeSlots += work.getLength();
        if (this.freeSlots > 0)
        {
        }
        this.executorCt--;
    }
    
    /**
     * This will set the max ID to the given id if it is larger than the current one.
     * 
     * @param id the id to compare against
     */
    void setMaxID(long id)
    {
        //ternary does the trick -- it sets the max of the two in this case.
        this.maxID = (this.maxID > id) ? this.maxID : id;
    }
    
    /*
     * Gets the max ID of this queue.
     */
    long getMaxID()
    {
        return this.maxID;
    }
    
    /**
     * This simply describes a work queue by its processor.
     */
    public String toString()
    {
        return new StringBuffer().append("WorkQueue<").append(this.processor).append(">").toString();
    }
}
