package com.adobe.bauhaus.processqueue.internal;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.ContextFactory;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.ISessionManager;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.OptimisticLockException;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.processqueue.IQueueProcessor;
import com.adobe.bauhaus.processqueue.ProcessQueueComponent;

/**
 * A QueueExecutor is a Thread which tries to acquire work units
 * from the QueueMgr and execute them.
 */
final class QueueExecutor extends Thread{
    
    private final QueueMgr queueMgr;
    private boolean exclusive;
    private final Handle handle;
    private static final int OPTRETRY=5;
    private static final int OPTRETRY_WAIT=1000;
    static Class unitOfWorkClass=null;
    
    /**
     * Constructs a QueueExecutor thread for a QueueMgr
     */
    QueueExecutor(QueueMgr mgr, ThreadGroup tg,int id)
    {
        super(tg,"QueueExecutor ("+id+")");
        queueMgr=mgr;
        handle=new Handle(this);
    }
        
    /**
     * run() method for the thread, sets up all the data structures and executes
     * the work retrieved from the QueueMgr.
     */
    public void run()
    {
        int offset=0;
        int count=0;
        WorkQueue wqueue=null;
        WorkEntry work=null;
        IQueueProcessor processor=null;
        QueueMgr mgr=queueMgr;
        ProcessEntry current=null;
        ProcessEntry entries[]=null;
        AssetInUseMgr assetInUseMgr=mgr.getAssetInUseMgr();
        try
        {
            mgr.executorStarted(this);
            /* This ensures that the handle is held by this thread and noone 
               else can lock on it. */
            synchronized(handle)
            {
                while(true) // loop terminates by return.
                {
                    try
                    {
                        /* This synchronizes on the QueueMgr. */
                        synchronized(mgr)
                        {
                            // First release all the currently held resources.
                            --count;
                            // Entering with count below zero means the current batch is used up:
                            // the previous entry's asset and WorkQueue are released before another
                            // WorkQueue is taken. The loop runs again only if a new batch has zero
                            // length, which leaves count at -1.
                            while (count < 0) {
                               
                                if (current != null) {
                                    assetInUseMgr.releaseAsset(current);
                                    current = null;
                                }
    
                                if (wqueue != null) {
                                    wqueue.release(work);
                                }
    
                                // If the manager is no longer active then it is 
                                // time to shut down.
                                if (!mgr.isActive()) {
                                    // Returning from here runs the finally block, so
                                    // executorFinished is reported on every exit path.
                                    return;
                                }
    
                                // See if there are any more WorkQueues in the 
                                // manager.
                                wqueue = mgr.getNextWorkQueue();
    
                                if (wqueue == null) {
                                    // No more work, shut this executor down 
                                    // until we get new input
                                    // Done, shut down when the manager wants us to.
                                    return;
                                }
    
                                // This workQueue is new, load up the thread 
                                // specific data structures we will use to
                                // actually process the entries
                                processor = wqueue.getProcessor();
                                // Read once per WorkQueue, so every entry in this batch is
                                // retained with the same exclusivity, taken from its processor.
                                this.exclusive = processor.needsExclusiveAccess();
    
                                work = wqueue.gain();
                                entries = work.getWork();
                                offset = work.getOffset();
    
                                // Entries are processed from the end backwards: a batch of length
                                // 3 at offset 10 visits indices 12, 11, 10, and count reaches -1
                                // after the last one.
                                count = work.getLength() - 1;
    
                            }
                                                     
                            // Here the manager is locked. And the offset and 
                            // count keep track of our place in the work list.
    
                            // If we can't acquire this entry, move to the next 
                            // one.
                            if (!entries[offset + count].trySetInProgress()) {
                                // Another executor already holds this entry. The continue goes
                                // back to the top, where count is decremented again, so the entry
                                // is skipped.
                                continue;
                            }
                        }
                        
                        // Now that we are not synchronized anymore, proceed.
                        if (current != null) {
                            // The previous asset is released outside the manager lock and before
                            // the next one is retained, so a thread never holds two assets at
                            // once.
                            assetInUseMgr.releaseAsset(current);
                        }

                        current = entries[offset + count];
                        // Retaining may block on other executors. It happens after the manager
                        // lock is dropped, so a wait here does not stall the whole queue.
                        assetInUseMgr.retainAsset(handle, this.isExclusive(), 
                                current);
                        processPQEntry(processor, current.getPQEntry());
                        
                    } catch (ThreadDeath t) {
                        // Make sure that these things get rethrown 
                        // immediately.
                        throw t;
                    } catch (RuntimeException re) {
                        // Runtime failures are logged and the loop goes on, so one bad entry does
                        // not end the thread. ThreadDeath is rethrown above so that stopping the
                        // thread still works.
                        ILog log = ProcessQueueComponent.getInstance().getLog();
                        log.error(this, "Caught exception" , re) ;
                    } catch (Throwable t) {
                        ILog log = ProcessQueueComponent.getInstance().getLog();
                        log.error(this, "Caught exception" , t) ;
                    }
                    
                }
                
    
            }
        }
        finally { // Cleanup
            mgr.executorFinished(this);
        }
    }    

    /**
     * What follows is a package scoped method meant for sync processing of 
     * ProcessQueue entries.
     */
    static ICompositeStatus processEntries(IProcessContext context
                                        ,QueueMgr mgr
                                        ,ProcessEntry[] entries
                                        ,int offset
                                        ,int count)
    {
        // The handle wraps the calling thread rather than an executor, so assets retained here are
        // tracked against the caller.
        Handle handle=new Handle(Thread.currentThread());
        IUnitOfWork unitOfWork = (IUnitOfWork)context.getAttribute
        		((unitOfWorkClass==null)?
        		 (unitOfWorkClass=loadClass(
        		  "com.adobe.bauhaus.persistence.IUnitOfWork")
        		 ):unitOfWorkClass);
        // A unit of work already in the context belongs to the caller. This method commits and
        // releases only one it created itself.
        boolean myUOW = unitOfWork == null;
        ICompositeStatus cStatus = new CompositeStatus(
                "com.adobe.bauhaus.processqueue"
                , 0
                , "Sync processing status");

        IPQEntry pqentry           = null;
        ProcessEntry current       = null;
        ISessionManager sessMgr = null;
        ISession session = null;
        
        try {
            if (myUOW) {
                sessMgr = PersistenceComponent.getSessionManager();
                session = sessMgr.getSession();
                unitOfWork = session.acquireUnitOfWork();
                context.addAttribute(
                		(unitOfWorkClass==null)?
               	        (unitOfWorkClass=loadClass(
               	        "com.adobe.bauhaus.persistence.IUnitOfWork")
               	        ):unitOfWorkClass, unitOfWork);
            }

            /* This ensures that the handle is held by this thread and noone else
               can lock on it. */
            AssetInUseMgr assetInUseMgr=mgr.getAssetInUseMgr();
            synchronized(handle) {                
                IStatus status             = null;
                IQueueProcessor processor  = null;
                /* keep track of the processor type, so we don't call 
                 * getProcessorFor unnecessarily */
                int pType = -1;
                while (true) // loop terminates by return
                {
                    synchronized(mgr) {
                        // Same reverse walk as run(): count drops once per iteration, and the
                        // method returns after index offset has been handled.
                        if (--count < 0) {
                            if (current != null) {
                                assetInUseMgr.releaseAsset(current);
                                current=null;
                            }
                            return cStatus;
                        } 
                        int neededType=entries[offset + count].getTypeId();
                        // The processor is looked up again only when the type changes. A run of
                        // entries of one type reuses it.
                        if (processor != null && pType == neededType) {
                            // We only need processors of the same type.
                        } else {
                            processor= mgr.getProcessorForType(neededType);
                            pType=neededType;
                        }
                    }
                    
                    if (current != null) {
                        // release a long held asset, to avoid deadlocking.
                        assetInUseMgr.releaseAsset(current);
                        current = null;
                    }
                    
                    // With no processor for the type, the entry is logged and skipped. Its PQ
                    // entry is neither processed nor deleted.
                    if (processor != null) {
                        // We loaded one
                        current= entries[offset + count]; 
                        
                        assetInUseMgr.retainAsset(handle
                                ,processor.needsExclusiveAccess()
                                ,current
                                );
                        
                        pqentry = current.getPQEntry();
                        pqentry = (IPQEntry)WrapManager.getInstance()
    								.normalizeObject(pqentry);
                        
                        // First do the actual processing.
                        status = processor.process(context,pqentry);
                        
                        // Each entry's status is merged into the composite, so the caller sees the
                        // combined result of every entry processed.
                        cStatus.merge(status);
                        
                        pqentry.setProcessStatus(status);
                        // The entry is deleted whether or not its status is OK. The status is
                        // recorded on it first.
                        unitOfWork.deleteObject(pqentry);
                        if (myUOW) {
                        	// With its own unit of work, the method commits after every entry and
                        	// acquires a new unit for the next one.
                        	unitOfWork.commitAndRelease();                    	
                        	unitOfWork = null;
                        	unitOfWork = session.acquireUnitOfWork();
                        	context.addAttribute(unitOfWorkClass, unitOfWork);
                        }
                    } else {
                        ProcessQueueComponent.getInstance().getLog().error(
                                ProcessQueueComponent.getInstance()
                                , "No IQueueProcessor for type: " + pType);
                        current = null;
                    }
                }
            }
        } catch (PersistenceException e) {
            // A persistence failure ends the whole batch. The entries not yet reached stay
            // unprocessed.
            cStatus.merge(new Status("com.adobe.bauhaus.processqueue"
                            ,IStatus.ERROR
                            ,1
                            ,"Exception during QueueExecution"
                            ,e));
        } finally {
            if (current != null) {
                mgr.getAssetInUseMgr().releaseAsset(current);
            }
            if (myUOW) {
                if (unitOfWork != null) {
                    // Cleanup happens only for resources this method created, and it also removes
                    // the attribute it added to the caller's context.
                    unitOfWork.release();
                }
                if (session != null) {
                    session.release();
                }
                context.removeAttribute(
                		(unitOfWorkClass==null)?
               			(unitOfWorkClass=loadClass(
               			"com.adobe.bauhaus.persistence.IUnitOfWork")
               			):unitOfWorkClass);
            }
        }

        return cStatus;
    }

    /**
     * Processes a single entry in its own unit of work, retrying on
     * optimistic lock failures, and notifies the processor on errors.
     */
    private IStatus processPQEntry(IQueueProcessor processor
                                , IPQEntry current) {
        
        IStatus status=null;

        ISessionManager sessMgr = PersistenceComponent.getSessionManager() ;
        ISession session = null;
        IUnitOfWork unitOfWork = null;
        IProcessContext context = null;
        IUser owner = null;
        
        boolean hasNotified = false;

        if (sessMgr == null) {
            // TODO: log an error
            return null;
        }
        
        try {
            try {
                session = sessMgr.getSession();
                // contextAttrs will be null.
                owner= UserFactory.findByName(context, current.getOwner());
                context = ContextFactory.create( owner, null);
                // Up to OPTRETRY (5) attempts, each with a fresh unit of work. Only an
                // OptimisticLockException whose reload succeeds leads to another attempt.
                for (int i=0; i< OPTRETRY; ++i) {
                    try {
                        unitOfWork = session.acquireUnitOfWork();
                        context.addAttribute(
                        		(unitOfWorkClass==null)?
                        		(unitOfWorkClass=loadClass(
                        		"com.adobe.bauhaus.persistence.IUnitOfWork")
                        		):unitOfWorkClass, unitOfWork);
                        current = (IPQEntry)WrapManager.getInstance().normalizeObject(current);
                        
                        status=processor.process(context, current);
                        
                        /* If the status is good we delete the entry or if we couldn't
                         * deliver a notification.*/
                        if (status.isOK() 
                                || processor.notifyError(context,current,status)) {
                            unitOfWork.deleteObject(current);
                            hasNotified = !status.isOK();
                        }
                        unitOfWork.commitAndRelease();
                        unitOfWork = null;
                        break;
                    }
                    catch( OptimisticLockException olex )
                    {
                        // Reload the modified entry and try again.
                        try
                        {
                            // The unit of work is already null here, because the finally block of
                            // the previous statement or attempt cleared it. loadObject therefore
                            // runs on null.
                            unitOfWork.loadObject(current);
                        }
                        catch( PersistenceException pex )
                        {
                            // one acquired, but deleted
                            break;
                        }
                    }
                    catch( BauhausException e )
                    {
                        status=e.getStatus();
                        break;
                    }
                    finally {
                        // Cleaning up the context.
                        context.removeAttribute(
                        		(unitOfWorkClass==null)?
                       		    (unitOfWorkClass=loadClass(
                       		    "com.adobe.bauhaus.persistence.IUnitOfWork")
                       		    ):unitOfWorkClass);
                        // Runs on every attempt, so the context never keeps a stale unit of work
                        // into the next retry or afterwards.
                        safeReleaseSession(unitOfWork);
                        unitOfWork = null;
                    }
                }            
            }
            catch (Exception e) {
                // Any other exception, including a failed owner lookup, becomes an error status.
                // This status takes the notify path below.
                status=new Status("com.adobe.bauhaus.processqueue"
                        			,IStatus.ERROR
                        			,1
                        			,"Exception during QueueExecution"
                        			,e
                        			);
            }
            
            // context is null if creation failed, and the error cannot be delivered without it.
            if (!hasNotified && status != null
            		&& !status.isOK() && context != null) {
                ProcessQueueComponent.getInstance()
                	.getLog().log(ProcessQueueComponent.getInstance(),status);
                notifyError(session, context, current, processor, status);
            }
        }
        finally {
            
            /* In case anything goes wrong here we need to guarantee that this
             * stuff is cleaned up. */
            safeReleaseSession(unitOfWork);
            safeReleaseSession(session);
        
            // Runs on every exit, including the early failure paths, so event registrations tied
            // to this context are cleared.
            EventTransaction.deregister(context);
            owner = null;
            context= null;
        } 
        
        return status;
    }

    /**
     * Lets the processor handle the error status and deletes the entry if
     * the processor asks for it, retrying on optimistic lock failures.
     */
    private static void notifyError(ISession session, IProcessContext context
            , IPQEntry current, IQueueProcessor processor, IStatus status) {
        IUnitOfWork unitOfWork = null;
        // A counter starting at OPTRETRY (5) bounds the loop to five tries at most.
        int optretry=OPTRETRY;
        // clean up, and try the delete again.
        while(optretry>0)
        {
            try {
                unitOfWork = session.acquireUnitOfWork();
                context.addAttribute(
                		(unitOfWorkClass==null)?
               		    (unitOfWorkClass=loadClass(
               		    "com.adobe.bauhaus.persistence.IUnitOfWork")
               		    ):unitOfWorkClass, unitOfWork);
                
                if (processor.notifyError(context,current,status)) {
                    current = (IPQEntry)WrapManager.getInstance().normalizeObject(current);
                    unitOfWork.deleteObject(current);
                }
                
                unitOfWork.commitAndRelease();
                unitOfWork = null;
                break;
            }
            catch( OptimisticLockException olex )
            {
                // Reload the modified entry and try again.
                try
                {
                    // The unit of work was cleared in the finally block, so the reload runs on
                    // null here as well.
                    unitOfWork.loadObject(current);
                }
                catch( PersistenceException pex )
                {
                    // one acquired, but deleted
                    break;
                }
            }
            catch( BauhausException e )
            {
                status=e.getStatus();
                break;
            }
            finally {
                // Cleaning up the context.
                context.removeAttribute(
                		(unitOfWorkClass==null)?
                	    (unitOfWorkClass=loadClass(
                	    "com.adobe.bauhaus.persistence.IUnitOfWork")
                	    ):unitOfWorkClass);
                safeReleaseSession(unitOfWork);
                unitOfWork = null;
            }
            
            --optretry;
        }
        // The loop ends with optretry at 0 at the lowest, so this condition is never true and the
        // fatal message is never logged.
        if (optretry<0) {
            ProcessQueueComponent.getInstance()
            .getLog().fatal(ProcessQueueComponent.getInstance()
                    , "Failed to delete IPQEntry: " + current);
        }
    }
    
    /**
     * Releases the session if there is one.
     */
    private static void safeReleaseSession(ISession session) {
        if (session != null) {
            session.release();
        }
    }
    
    /**
     * @return Returns the exclusive.
     */
    boolean isExclusive() {
        return exclusive;
    }
    
    /**
     * @return Returns the handle.
     */
    Handle getHandle() {
        return handle;
    }
     
    static Class loadClass(String className)
    {
    	try
    	{
    		// The class is loaded once and cached in unitOfWorkClass by the callers. The cache is
    		// written without synchronization, but every writer stores the same Class.
    		return Class.forName(className);
    	}
    	catch( ClassNotFoundException cnfe )
    	{
    		// A missing class is raised as an Error rather than a checked exception, so the
    		// callers need no handler for it.
    		throw new NoClassDefFoundError( cnfe.getMessage() );
    	}
    }
    /**
     * A handle for the QueueExecution
     */
    final static class Handle{
        private final Object owner;
        /**
         * Handles can be linked into a chain through setNext. setNext returns the old successor so
         * the caller can relink it.
         */
        private Handle nextExecutor;
        /** Set by AssetInUseMgr.releaseAsset when it wakes this handle with the lock granted. */
        boolean granted;
        Handle(Object owner) {
            this.owner = owner;
            nextExecutor = null;
        }
        
        Handle getNext() {
            return nextExecutor;
        }
        
        Handle setNext(Handle next) {
            Handle old = nextExecutor;
            this.nextExecutor = next;
            return old;
        }
    }
}
