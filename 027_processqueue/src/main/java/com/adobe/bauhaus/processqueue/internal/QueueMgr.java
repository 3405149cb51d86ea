package com.adobe.bauhaus.processqueue.internal;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgrListener;
import com.adobe.bauhaus.boot.component.IComponentMgrState;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.systemlock.SystemLockHandler;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.events.IQueueCommitEvent;
import com.adobe.bauhaus.model.asset.events.IQueueEvent;
import com.adobe.bauhaus.model.asset.events.IQueueListener;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.model.processqueue.PQFactory;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.adobe.bauhaus.processqueue.IQueueProcessor;
import com.adobe.bauhaus.processqueue.ProcessQueueComponent;
import com.adobe.bauhaus.processqueue.ProcessQueueException;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransaction;
import com.persistence.container.internal.NativeTransactionMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Implements the queue manager API, receives queue commit events through notifyChange and
 * component manager state changes through notifyStateChange.
 */
final class QueueMgr implements IQueueMgr, IQueueListener, IComponentMgrListener {

    // whether the queue manager is running
    private volatile boolean active;

    // map of (typeID, WorkQueue)
    private IntHashMap workQueues = new IntHashMap();
    // snapshot array of the workQueues values
    private WorkQueue[]    registeredQueues = new WorkQueue[0];
	
    // map of (entryID, ProcessEntry)
    private IntHashMap      dispatchMap = new IntHashMap();

    private AssetInUseMgr   assetInUseMgr = new AssetInUseMgr();
	
    /**
     * Null until start() has run once; each start() creates a new group that holds the executors
     * and the dispatcher.
     */
    private ThreadGroup     queueThreads;

	
    // the thread dispatching new PQ entries to their wait queues
    private QueueDispatcher dispatcher;

    // number of running queue executors
    private volatile int			executors = 0;	
	
    // shared status returned when there is nothing to process
    private static final Status 	STATUS_OK = new Status("com.adobe.bauhaus.processqueue");	
	
    /**
     * Orders PQ entries by type so dispatch() can walk runs of equal type; a ModelException while
     * reading a type is logged at debug level and the pair compares as equal, which the stable
     * object sort leaves in input order.
     */
    private static final Comparator PQTYPE_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            int result = 0;
            try {
                IPQEntry e1 = (IPQEntry)o1;
                IPQEntry e2 = (IPQEntry)o2;
                result = e1.getType().compareTo(e2.getType());										        
            } catch (ModelException me) {
            	ProcessQueueComponent.getInstance().getLog().debug(this, "Unexpected Model Exception:", me);
            }
            return result;
        }
    };

    static Class queueMgrClass;
    /**
     * Class object for the IUser interface, resolved on first use in addPQEntry and used as the
     * context attribute key for the requesting user.
     */
    static Class iUserClass;
    
    /** should be accessed via QueueMgrFactory.getInstance() */
    QueueMgr() {
        synchronized (this) {
            active = false;
        }
    }

    public boolean isActive() {
        return active;
    }
    
    boolean isActive0() {
    	return active;
    }
    
    /**
     * Does nothing if already active. Otherwise, under the monitor, it starts every registered
     * work queue, creates a fresh thread group and launches the executors and one dispatcher at
     * priority 4; listener registration happens after the monitor is released.
     */
    public void start() {
        synchronized (this) {
            if (active) {
                return;
            } else {
                // Set before any thread starts, because an executor that finds no work and active
                // false in getNextWorkQueue returns null instead of waiting.
                active = true;
            }
			
            Iterator it = workQueues.values();
	    while (it.hasNext()) {
	        WorkQueue wqueue = (WorkQueue) it.next();
		wqueue.start(this);
            }
			
            queueThreads = new ThreadGroup("QueueMgr");
			
            // Example: a poolsize of 3 creates executors numbered 0, 1 and 2; a missing property
            // yields a single executor.
            int executorCount = ConfigProperties.getPropertyAsInt("com.adobe.bauhaus.processqueue.poolsize", 1);

            for (int i = 0; i < executorCount; i++) {		
				QueueExecutor exec = new QueueExecutor(this, queueThreads, i);
                exec.setPriority(4);
                exec.start();
            }
			
            dispatcher = new QueueDispatcher(this, queueThreads);
            dispatcher.setPriority(4);
            dispatcher.start();
        }
        
        // register for detaching change events
        ComponentMgrFactory.getInstance().addComponentMgrListener(this);
    }

    /**
     * Does nothing if not active; otherwise clears the flag, detaches the dispatcher and stops
     * every work queue, without waiting for the executors, which prepareShutdown does.
     */
    public void stop() {
        synchronized (this) {
            if (!active) {
                return;
            } else {
                active = false;
            }
			
            dispatcher.detach();
            
            Iterator it = workQueues.values();
	    while (it.hasNext()) {
	        WorkQueue wqueue = (WorkQueue) it.next();
		wqueue.stop(this);
            }
				
            // wake up possible sleepers so they will notice the shutdown
            notifyAll();
        }
    }

    /**
     * Callers in this class treat the result as whether dispatching was already paused, and call
     * resumeQueues only when it was not.
     */
    public boolean pauseQueues() {
        return dispatcher.pauseDispatch();
    }
	
    public void resumeQueues() {
        dispatcher.resumeDispatch();
    }
	
    /**
     * The first processor registered for a type wins: a later one for the same type is logged as
     * an error and its WorkQueue is discarded without being started. New queues start at once only
     * while active, otherwise start() starts them, and the snapshot array is rebuilt once after
     * the loop.
     */
    public void registerProcessors(IQueueProcessor[] p) {
        assert(p != null) : "p!= null";
        if (p.length == 0) {
            return;
        }
        synchronized (this) {
            for (int i = 0; i < p.length; i++) {
                IQueueProcessor processor = p[i];
                int typeId = processor.getProcessorType();
                WorkQueue wqueue = new WorkQueue(this, processor);
                // put() returns the previous value, so non-null means the type was taken, and the
                // original queue is put back below.
                Object oldValue = workQueues.put(typeId, wqueue); 
            	if (oldValue == null) {
                    if (active) {
                        wqueue.start(this);
                    }
                } else {
                    workQueues.put(typeId, oldValue);

                    String msg = new StringBuffer()
                        .append("Ignored ProcessQueueProcessor '").append(processor)
                        .append("' in preference of '").append(((WorkQueue) oldValue).getProcessor())
                        .append("' (typeID=").append(typeId).append(").")
                        .toString();
                    
                    ProcessQueueComponent
                        .getInstance()
		        .getLog()
		        .error(this, msg);                    } 
            } 
            updateRegisteredQueues();
        } 
	        
    }

    /**
     * Caller must hold this manager's monitor. A new array replaces the old one instead of editing
     * it, so a caller of getRegisteredQueues can iterate its copy without the lock while
     * registrations change; three registered queues give an array of length 3.
     */
    private void updateRegisteredQueues() {
        assert Thread.holdsLock(this) : "Thread.holdsLock(this)";
        WorkQueue[] queues = new WorkQueue[ workQueues.size() ];
        Iterator iter = workQueues.values();
        int idx = 0;
        while (iter.hasNext()) {
            queues[idx++] = (WorkQueue) iter.next();            
        } 
        registeredQueues = queues;
    }
	
    /**
     * A queue is stopped only when it belongs to the very same processor instance (identity
     * compare); otherwise the removed queue is put back and an error is logged, leaving another
     * processor's registration for that type in place.
     */
    public void deregisterProcessors(IQueueProcessor[] p) {
        assert(p != null) : "p!= null";
        if (p.length == 0) {
            return;
        }
        synchronized (this) {
            for (int i = 0; i < p.length; i++) {
                IQueueProcessor processor = p[i];
                int typeId = processor.getProcessorType();
                WorkQueue wqueue = (WorkQueue)workQueues.remove(typeId);
                if (wqueue != null && wqueue.getProcessor() == processor) {
                    wqueue.stop(this);
                } else {
                	if (wqueue != null) {
                		workQueues.put(typeId,wqueue);
                	}
                    String errMsg = new StringBuffer()
                        .append("ProcessQueueProcessor '").append(processor)
                        .append("' not registered.").toString();
                    ProcessQueueComponent.getInstance().getLog().error(this, errMsg);
                }
            }
            updateRegisteredQueues();
        }

    }
    
    /**
     * Reads the reference under the monitor; updateRegisteredQueues never modifies an array after
     * publishing it.
     */
    WorkQueue[] getRegisteredQueues() {
        WorkQueue[] registeredQueues;
        synchronized (this) {
            registeredQueues = this.registeredQueues;
        };
        return registeredQueues;
    }

    /**
     * Caller must hold this manager's monitor, since wait() requires it; addWorkEntries and stop()
     * call notifyAll to wake it. The first non-empty queue in map order is returned even after
     * stop(), so queued work is still handed out, and null comes back only when every queue is
     * empty and the manager is inactive. An interrupt during the wait is rethrown as a
     * RuntimeException carrying only the message.
     */
    WorkQueue getNextWorkQueue() {
        for (;;) {
            Iterator wqit = workQueues.values();
            while (wqit.hasNext()) {
                WorkQueue wqueue = (WorkQueue)wqit.next();
                if (!wqueue.isEmpty()) {
                    return wqueue;
                }
            }
            if (!active) {
                return null;
            } else { // wait for notification of work queue additions
				try {
						wait();
				} catch (InterruptedException e) {
						throw new RuntimeException(e.getMessage());
				}
            }
        }
    }

    /**
     * Dispatches new IQueueEntries to the correct wait queue (including any already queued).
     */
    void dispatch(IPQEntry[] postedEntries, WaitLock waitLock)
        throws ModelException
    {
        // An empty array returns before postedEntries[0] is read; otherwise the caller's array is
        // sorted in place by type.
        if (postedEntries.length == 0) {
            return;
        }

        // order the entries by processor type
        Arrays.sort(postedEntries, PQTYPE_COMPARATOR);		

        // Each time the type changes, the run from offset up to i is registered in the dispatch
        // map and split onto its type's work queue, and the last run is handled after the loop.
        // Example: types 2, 2, 5 give a run at offset 0 of length 2 when i reaches 2, then a final
        // run at offset 2 of length 1. A type without a queue is logged and its entries are never
        // put in the dispatch map.
        synchronized (this) {
            int type0 = postedEntries[0].getType();
            ProcessEntry prEntries[] = null;
            int offset = 0;
            for (int i = 0; i < postedEntries.length; i++) {
                int type1 = postedEntries[i].getType();
                if (type0 != type1) {
                    WorkQueue workQ = (WorkQueue)workQueues.get(type0);
                    if (workQ != null) {
                        prEntries = addDispatchEntries(postedEntries, offset, i - offset, waitLock, false);
                        // Null means every entry in the run was already dispatched and only got
                        // this waiter, so nothing new is queued.
                        if (prEntries != null) {
                            addWorkEntries(workQ, prEntries, 0, prEntries.length);
                        }
                    } else {
                    	ProcessQueueComponent.getInstance().getLog().error(this, "No IQueueProcessor for type: "+type0);                       
                    }
                    offset = i;
                    type0 = type1;
                }
            }
            WorkQueue workQ = (WorkQueue)workQueues.get(type0);
            if (workQ != null) {
                prEntries = addDispatchEntries(postedEntries, offset, postedEntries.length - offset, waitLock, false);
                if (prEntries != null) {
                    addWorkEntries(workQ, prEntries, 0, prEntries.length);
                }
            } else {
            	ProcessQueueComponent.getInstance().getLog().error(this, "No IQueueProcessor for type: "+type0);
            }
        }
    }

    /**
     * Dispatches new IQueueEntries of the given type to its wait queue (including any already queued).
     */
    boolean dispatch(IPQEntry[] postedEntries, int type, WaitLock waitLock)
        throws ProcessQueueException, ModelException
    {
        // Unlike the mixed-type dispatch, an unregistered type throws STATUS_NO_PROCESSOR instead
        // of logging, and the entries' own types are not checked. Returns true when new entries
        // were queued, false when all were already dispatched.
        synchronized (this) {
            WorkQueue workQ = (WorkQueue)workQueues.get(type);
            if (workQ != null) {
                ProcessEntry[] eList = addDispatchEntries(postedEntries, 0, postedEntries.length, waitLock, false);
                if (eList != null) {
                    addWorkEntries(workQ, eList, 0, eList.length);
                    return true;
                } 
            } else {
                throw new ProcessQueueException(
                    new Status("com.adobe.bauhaus.processqueue", IStatus.ERROR, ProcessQueueException.STATUS_NO_PROCESSOR,
                               "No IQueueProcessor for type: " + type));
            }
        }

        return false;
    }
	
    /** 
     * Adds newly posted PQ entries into a dispatch registry. Already dispatched entries get the
     * given lock added as a waiter, unless they are processed synchronously and can still be
     * marked as in progress, in which case they are returned for processing.
     * Entries not already dispatched receive a brand new ProcessEntry dispatch container and are
     * returned for dispatch to a wait queue.
     * @param pEntry PQEntries just entered into persistence
     * @param offset the offset into pEntry we're interested in
     * @param len the number of entries in pEntry we're interested in
     * @param lock the lock object used for notification
     * @param forSync whether the entries are processed synchronously by the caller
     * @return an array of newly dispatched entries, or null if there are none
     */
    private ProcessEntry[] addDispatchEntries(IPQEntry[] pEntry, int offset, int len, WaitLock lock, boolean forSync) throws ModelException {
        // Caller must hold this manager's monitor, because notifyChange removes entries from the
        // same map.
        IntHashMap dispatched = dispatchMap;
        ArrayList processEList = new ArrayList();
        // The slice is walked backwards, so new entries with ids 10, 11 and 12 at offset 0 come
        // back as 12, 11, 10. A new synchronous entry gets no waiter, since the calling thread
        // processes it itself and waits only for entries handled elsewhere.
        for (int i = (offset+len) - 1; i >= offset; i--) {
            
            // Create or reuse the process entry and register it in the dispatch map;
            // entries are collected in reverse order.
            Integer eid = pEntry[i].getId();
            ProcessEntry oldEntry = (ProcessEntry)dispatched.get(eid);
            if (oldEntry != null) {
                if (forSync && oldEntry.trySetInProgress()) {
                    processEList.add(oldEntry);
                } else {
                    oldEntry.addWaiter(lock);
                }
            } else {
                ProcessEntry entry = new ProcessEntry(pEntry[i], (forSync) ? null : lock , forSync);
                dispatched.put(eid, entry);
                processEList.add(entry);
            }
        }
        
        ProcessEntry[] entries = null;
        int size = processEList.size();
        if (size > 0) {
            entries = (ProcessEntry[]) processEList.toArray(new ProcessEntry[size]);
    }
        return entries;
    }

    /** Adds an array of ProcessEntries onto a WorkQueue and notifies executors  */
    private synchronized void addWorkEntries(
        WorkQueue wQueue, 
        ProcessEntry[] entries, 
        int offset, 
        int len) 
    {
    	
    	// When dispatching a batch of entries, it makes sense to divide the batch
    	// up among concurrent executors if the processor supports parallel execution.
    	
    	int parallel = wQueue.getProcessor().getParallelCount();
    	
    	// Splits len entries into at most parallel slices whose sizes differ by at most one, taken
    	// from the end of the range backwards. Example: len 7 and parallel 3 give perEntry 2 and
    	// surplus 1, so slices of 3 at offset+4, 2 at offset+2 and 2 at offset; len 2 and parallel
    	// 4 give perEntry 0 and two one-entry slices from the surplus.
    	int perEntry = len / parallel;
    	int workLen;
    	int surplus = len % parallel;
    	
        while (len > 0) {
        	workLen = perEntry;
        	
        	if (surplus > 0) {
        		workLen++;
        		surplus--;
        	}
        	
        	// len is lowered first so it becomes the start of the slice just cut from the tail.
        	len -= workLen;
            WorkEntry work = new WorkEntry();
            work.init(entries, offset+len, workLen, null);
            wQueue.addWork(work);
        }
        notifyAll(); // wakeup one or more executors to start work
    }

    /**
     * Currently purges nothing and returns the given number of entries.
     * @param purge a list of ProcessEntries that are finished.
     * @param offset the start offset for processing
     * @param len the number of entries to process
     * @return the given number of entries
     */
    int purgeDispatchEntries(ProcessEntry[] purge, int offset, int len) {
        return len;
    }
    
    /**
     * Looks up the queue under the monitor but calls the processor overload outside it, so the
     * system lock and persistence calls there run without holding the manager's monitor.
     */
    public IPQEntry addPQEntry(IProcessContext ctx, IAssetVersion data, int type) 
        throws ProcessQueueException 
    {
        WorkQueue queue = null;
        synchronized (this) {
            queue = (WorkQueue)workQueues.get(type);
        }
        if (queue != null) {
            return addPQEntry(ctx, data, queue.getProcessor());
        }
        throw new ProcessQueueException(
            new Status("com.adobe.bauhaus.processqueue", IStatus.ERROR, ProcessQueueException.STATUS_NO_PROCESSOR,
                       "No IQueueProcessor for type: " + type));
    }
    
    public IPQEntry addPQEntry(IProcessContext ctx, IAssetVersion data, IQueueProcessor p) 
        throws ProcessQueueException
    {
        assert(ctx != null) : "context != null";
        assert(data != null) : "data != null";
        assert(p != null) : "p != null";
        
        try {
            
	    // first, lock out other transactions that may also be trying to  add the same process entries
	    // for this project by creating a project-specific lock
	    if (ctx.getAttribute("queuelock") == null) {
	        // The project lock is taken once per context: once it is stored under the queuelock
	        // attribute, later calls with the same context skip locking, and the lock object stays
	        // on the context.
	        StringBuffer buf = new StringBuffer("/processqueue/").append(data.getProject().getName());	 	    		    
	        SystemLock lock = SystemLockHandler.createMetaLock(buf.toString(), true);
	        lock.lock(0L);
                ctx.addAttribute("queuelock",lock);			
            }	    
	    
            // Does this process entry already exist?
            int type = p.getProcessorType();
            // An existing entry for this asset and processor type is returned as is instead of
            // creating another; a new entry takes the processor's type, name and default priority,
            // and the creator name comes from the IUser held in the context.
            IPQEntry entry = PQFactory.findByAssetAndType(data, type);
            if (entry != null) {
                return entry;
            }
						
            // construct an IPQEntry
            return PQFactory.create(data, p.getProcessorType(), p.getName(),
                                    p.getDefaultPriority(), 
                                    ((IUser) ctx.getAttribute( iUserClass==null ? 
                                                               (iUserClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
                                                               : iUserClass)).getName());
            
        } catch (ModelException me) {
            throw new ProcessQueueException( new Status("com.adobe.bauhaus.processqueue", IStatus.ERROR, ProcessQueueException.STATUS_CANNOT_CREATE_PQENTRY, "Error creating IPQEntry", me));
        } catch (LockException e) {
			throw new ProcessQueueException( new Status("com.adobe.bauhaus.processqueue", IStatus.ERROR, ProcessQueueException.STATUS_CANNOT_CREATE_PQENTRY, "Error creating IPQEntry", e));        	
        }
    }
    
    /**
     * Dispatching is paused and a transaction at nesting depth one is detached while this call
     * waits; both are restored in finally, also on the early return for no entries. Any failure,
     * including an interrupted wait, is wrapped as STATUS_CANNOT_PROCESS_ENTRIES.
     */
    public void processAllForAsset(IAssetVersion[] data, int[] jobTypes) throws ProcessQueueException {

        // No status is saved, so waitForEntries returns null here and only its blocking matters.
        WaitLock waiter = new WaitLock(false);
		boolean wasPaused = false;
		NativeTransaction tx = null;
		
        try {

			wasPaused = pauseQueues();
			tx = detachTransaction();
            
            IPQEntry[] entries = PQFactory.findByAssetAndType(data, jobTypes);

            if (entries.length == 0) {
                return;
            }

            dispatch(entries, waiter);
            waiter.waitForEntries();
			
        } catch (Exception e) {
            throw new ProcessQueueException(new Status("com.adobe.bauhaus.processqueue", IStatus.ERROR, ProcessQueueException.STATUS_CANNOT_PROCESS_ENTRIES, "Error during processAllForAsset.", e));
        } finally {
			attachTransaction(tx);
			if (!wasPaused)
				resumeQueues();
        }
    }

    /**
     * Same flow as processAllForAsset for every entry of one job type, but through the typed
     * dispatch, so a type without a processor fails with a STATUS_NO_PROCESSOR exception wrapped
     * as STATUS_CANNOT_PROCESS_ENTRIES.
     */
    public void processAllForType(int jobType) throws ProcessQueueException {

        WaitLock waiter = new WaitLock(false);
		boolean wasPaused = false;
		NativeTransaction tx = null;
		
        try {
           
			wasPaused = pauseQueues();
			tx = detachTransaction();
            
            IPQEntry[] entries = PQFactory.findByType(jobType);

            if (entries.length == 0) {
                return;
            }

            dispatch(entries, jobType, waiter);
            waiter.waitForEntries();
			
        } catch (Exception e) {
            throw new ProcessQueueException(new Status("com.adobe.bauhaus.processqueue", IStatus.ERROR, ProcessQueueException.STATUS_CANNOT_PROCESS_ENTRIES, "Error during processAllForType.", e));
        } finally {
			attachTransaction(tx);
			if (!wasPaused)
				resumeQueues();
        }

	}
	
    /**
     * Entries not yet dispatched, and dispatched ones that can still be marked in progress, are
     * run on the calling thread through QueueExecutor.processEntries; the rest only get this
     * WaitLock as a waiter, and their statuses are merged into the result after the wait. Unlike
     * the asynchronous variants, the current transaction stays attached.
     */
    public IStatus processAllForAssetSync(IProcessContext ctx, IAssetVersion[] data, int[] jobTypes) throws ProcessQueueException {		

        ICompositeStatus status = null;
        WaitLock waiter = new WaitLock(true);
        boolean wasPaused = false;
        
       try {

            wasPaused = pauseQueues();
											
            IPQEntry[] entries = PQFactory.findByAssetAndType(data, jobTypes);
            if (entries.length == 0) {
                // Returns the shared static STATUS_OK instance, not a new status.
                return QueueMgr.STATUS_OK;
            }

            ProcessEntry[] eList;
            // The monitor is held only while the dispatch map is updated and released before
            // processing, so executors and commit events are not blocked by it.
            synchronized(this) {
                eList = addDispatchEntries(entries, 0, entries.length, waiter, true);
            }
            if (eList != null) {
                status = QueueExecutor.processEntries(ctx, this, eList, 0, eList.length);
            }
            // Null when nothing was handed to this thread; the WaitLock's own composite status,
            // which merges statuses passed to removeEntry, is returned instead.
            if (status == null) {
                return waiter.waitForEntries();
            }
            status.merge(waiter.waitForEntries().getChildren());
            return status;					
													
		} catch (Exception e) {
			throw new ProcessQueueException(new Status("com.adobe.bauhaus.processqueue", IStatus.ERROR, ProcessQueueException.STATUS_CANNOT_PROCESS_ENTRIES, "Error during processAllForAsset.", e));
        } finally {
        	if (!wasPaused)
            	resumeQueues();
        }
    }
    
    /**
     * Same as processAllForAssetSync for all entries of one job type; the type is never checked
     * against the registered processors on this path.
     */
    public IStatus processAllForTypeSync(IProcessContext context, int jobType) throws ProcessQueueException {
		 
		ICompositeStatus status = null;
        WaitLock waiter = new WaitLock(true);
        boolean wasPaused = false;
        
       try {

            wasPaused = pauseQueues();
											
            IPQEntry[] entries = PQFactory.findByType(jobType);
            if (entries.length == 0) {
                return QueueMgr.STATUS_OK;
            }
            
            ProcessEntry[] eList;
            synchronized(this) {
                eList = addDispatchEntries(entries, 0, entries.length, waiter, true);
            }
            if (eList != null) {
                status = QueueExecutor.processEntries(context, this, eList, 0, eList.length);
            }
            if (status == null) {
                return waiter.waitForEntries();
            }
            status.merge(waiter.waitForEntries().getChildren());
            return status;
													
		} catch (Exception e) {
			throw new ProcessQueueException(new Status("com.adobe.bauhaus.processqueue", IStatus.ERROR, ProcessQueueException.STATUS_CANNOT_PROCESS_ENTRIES, "Error during processAllForType.", e));
        } finally {
        	if (!wasPaused)
            	resumeQueues();
        }
    }

    /**
     * Queues the matching entries and returns without waiting; the null WaitLock means newly
     * dispatched entries get no waiter.
     */
    public void dispatchAllForAsset(IAssetVersion[] data, int[] jobTypes) throws ProcessQueueException {
    	
		try {

			IPQEntry[] entries = PQFactory.findByAssetAndType(data, jobTypes);
			if (entries.length == 0) {
				return;
			}
			dispatch(entries, (WaitLock)null);
			
		} catch (Exception e) {
			throw new ProcessQueueException(new Status("com.adobe.bauhaus.processqueue", IStatus.ERROR, ProcessQueueException.STATUS_CANNOT_PROCESS_ENTRIES, "Error during dispatchAllForAsset.", e));
		}
    }
    
    /**
     * Uses the mixed-type dispatch, so a type without a processor is only logged and not reported
     * to the caller.
     */
    public void dispatchAllForType(int jobType) throws ProcessQueueException {
    	
		try {
			IPQEntry[] entries = PQFactory.findByType(jobType);
			if (entries.length == 0) {
				return;
			}
			dispatch(entries, (WaitLock)null);
			
		} catch (Exception e) {
			throw new ProcessQueueException(new Status("com.adobe.bauhaus.processqueue", IStatus.ERROR, ProcessQueueException.STATUS_CANNOT_PROCESS_ENTRIES, "Error during dispatchAllForType.", e));
		}
    }


	AssetInUseMgr getAssetInUseMgr() {
        return assetInUseMgr;
    }

    /**
     * Returns the live map, not a copy; this class changes it only under its own monitor.
     */
    IntHashMap getWorkQueueMap() {
        return workQueues;
    }

    /**
     * Returns null when no queue is registered for the type.
     */
    IQueueProcessor getProcessorForType(int typeId) {
        WorkQueue wq = (WorkQueue)workQueues.get(typeId);
        return (wq != null) ? wq.getProcessor() : null;
    }

    ThreadGroup getThreadGroup() {
        return queueThreads;
    }

    /** IQueueListener callback: Records or clears process status  */
    public void notifyChange(IQueueEvent event) throws BauhausException {
        // Only commit events matter. The entry is removed from the dispatch map before finished()
        // runs, so a later dispatch of the same id creates a fresh ProcessEntry instead of
        // attaching to the completed one; an id not in the map is ignored.
        IPQEntry e = event.getQueueEntry();		
        if ((event instanceof IQueueCommitEvent)) {
            synchronized (this) {
                ProcessEntry pe = (ProcessEntry)dispatchMap.remove(e.getId());
                if (pe != null)
                    pe.finished(e.getProcessStatus());
            }
        }        
    }

	/**
	 * Only nesting depth exactly one counts as a transaction, so deeper nesting is left attached;
	 * a ContainerException is treated as no transaction.
	 */
	private boolean hasTransaction() {		
		try {
			return (NativeTransactionMgr.getInstance().getNestingCount() == 1);
		} catch (ContainerException e) {
			return false; // shouldn't happen but if it's going to just assume we're not in a transaction
		}
	}
	
	/**
	 * Returns null when there is nothing to detach or detaching fails (logged as fatal), and
	 * attachTransaction does nothing for that null.
	 */
	private NativeTransaction detachTransaction() {
		if (!hasTransaction()) {
			return null;
        }
		NativeTransaction tx = null;

		try {
			tx = NativeTransactionMgr.getInstance().detachNativeTransaction();
		} catch (ContainerException e) {
			ILog logger = ProcessQueueComponent.getInstance().getLog();								
			logger.fatal(this, "Caught exception.", e);
		}		
		return tx;
    }

	private void attachTransaction(NativeTransaction tx) {
		if (tx != null) {
			try {
				NativeTransactionMgr.getInstance().attachNativeTransaction(tx, 0);
			} catch (ContainerException e) {
				ILog logger = ProcessQueueComponent.getInstance().getLog();								
				logger.fatal(this, "Caught exception.", e);
			}
		}		
    }
        

        
    //---------------------------------------------------------------------------------
    // IComponentMgrListener interface implementation
    //---------------------------------------------------------------------------------

    public void notifyAllComponentsStarted() {
        // nothing to do
    }

    /**
     * Only STATE_STOPPING triggers shutdown; every other state is ignored.
     */
    public void notifyStateChange(IComponentMgrState state) {
        if (state.getState() == IComponentMgrState.STATE_STOPPING) {
            // Prepare shutdown of the processQueue subsystem!
            prepareShutdown();
        }
    }

    //---------------------------------------------------------------------------------

    /**
     * Prepares for the shutdown of the ProcessQueue queue by stopping the queuemgr
     * which tells the queue executors to exit and then waiting until all queue executors
     * have actually finished.
     */
    private void prepareShutdown() {

        // ask queuemgr and queueexecutors to stop processing. They should
        // exit their run() methods as soon as possible.
        this.stop();
        
        // wait for the queue executor threads to finish.
        while (this.executors > 0) {
            // The count is checked again under the monitor because executorFinished's notifyAll
            // can fire between the unsynchronized loop check and wait(); without that check the
            // last notification could be missed and the wait would never end.
            synchronized (this) {
                // an interrupt just re-checks the executor count
                try {
                if (this.executors > 0) {
                    this.wait();
                }
                } catch (InterruptedException ex) {
                    
                }
            }
        }
    }

    /** Called by executors when they finish */
    synchronized void executorFinished(QueueExecutor executor)
    {
        // notifyAll lets prepareShutdown check the count again; the field is volatile, so that
        // method's unsynchronized loop condition sees the decrement.
        this.executors--;
        notifyAll();
    }

    /** Called by executors when they start */
    synchronized void executorStarted(QueueExecutor executor)
    {
        this.executors++;
    }

    /**
     * A missing class becomes NoClassDefFoundError, an unchecked error, so the lazy lookup in
     * addPQEntry needs no checked handler.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
