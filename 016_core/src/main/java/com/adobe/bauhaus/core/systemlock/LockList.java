package com.adobe.bauhaus.core.systemlock;

import java.util.Date;
import java.util.Vector;

/**
 *
 * A thread that polls the list of threads waiting to acquire lock and notifies them
 * to check if the lock has been freed.
 * This is singleton class.
 *
 */
class LockList implements Runnable
{
    /**
     * Created eagerly when the class loads, which also starts the polling thread at that time.
     */
    private static LockList sInstance = new LockList();

    private Vector iLockWaiters; // Vector of LockWaiter

    /** Flag used to terminate a daemon thread */
    private boolean shouldContinue = true;

    protected Vector getLockWaiters()
    {
        return iLockWaiters;
    }

    public static LockList getInstance()
    {
        return sInstance;
    }

    /**
     * Creates a new thread and starts it.
     *
     */
    protected LockList()
    {
        iLockWaiters = new Vector();

        Thread thread = new Thread(this, "SystemLock");
        thread.setDaemon(true);
        thread.start();
    }

    public LockWaiter newLockWaiter(String url)
    {
        // Reuses this thread's existing waiter for the same lock name; the new waiter is not added
        // to the list until waitForLock.
        synchronized (iLockWaiters) // check for existance of LockWaiter for (url,thread) combination
        {
            int i = 0;
            while (i < iLockWaiters.size())
            {
                LockWaiter curWait = (LockWaiter) iLockWaiters.elementAt(i);
                if (curWait.getIURL().equals(url) && curWait.getT() == Thread.currentThread())
                    return curWait;
                i++;
            }
        }
        return (this).new LockWaiter(url);
    }

    /**
     * Wakes the polling thread if there are threads waiting on a lock.
     */
    public synchronized void notifyWaiters()
    {
        // Wakes the poller early only when someone is waiting; otherwise it waits for its
        // two-second timeout.
        if (iLockWaiters.size() > 0)
        {
            this.notifyAll();
        }
    }

    /**
     *	Signals the termination of this daemon thread
     */
    public synchronized void end()
    {
        // The flag is read outside synchronization, so the loop may only see it after its next
        // wait returns.
        shouldContinue = false;
        notify();
    }

    public void run()
    {
        int i = 0, l = 0;
        // The snapshot array starts with room for 100 and only grows, so slots past l may hold
        // stale waiters that are never touched.
        LockWaiter[] arr = new LockWaiter[100];
        Vector vec;

        for (;shouldContinue;)
        {
            try
            {
                /**
                 * Poll every two seconds, or earlier when notified.
                 */
                synchronized (this)
                {
                    this.wait(2000);
                }

                vec = getLockWaiters();
                synchronized (vec)
                {
                    // The waiters are copied while holding the lock so that notifying them runs
                    // without holding the Vector.
                    l = vec.size();
                    if (arr.length < l)
                    {
                        arr = new LockWaiter[l];
                    }
                    vec.copyInto(arr);
                }

                for (i = 0; i < l; i++)
                {
                    (arr[i]).notifyLock();
                }
            } catch (InterruptedException e)
            {
                SystemLock.getLog().warning(this, "LockList interrupted", e);

                // An interrupt still notifies every waiter, so a polling cycle is never skipped.
                vec = getLockWaiters();
                synchronized (vec)
                {
                    l = vec.size();
                    if (arr.length < l)
                    {
                        arr = new LockWaiter[l];
                    }
                    vec.copyInto(arr);
                }

                for (i = 0; i < l; i++)
                {
                    (arr[i]).notifyLock();
                }
            }
        }
        SystemLock.getLog().warning(this, "LockList finished");
    }

    /**
     * A class that encapsulates that threads waiting on the global lock
     * Used by user thread to wait on (and release) when waiting for lock,
     * and the deamon thread to notify
     */
    public class LockWaiter
    {
        /**
         * Captured at construction, so the waiter belongs to the thread that created it.
         */
        private Thread t = Thread.currentThread();
        private String iURL; //name of the lock
        private Date iStart;
        private int iNotifyCount;


        protected LockWaiter(String url)
        {
            iURL = url;
        }

        /**
         * This thread stops execution via the wait() method.
         *
         * @param timeout maximum time to wait in milliseconds
         */
        public synchronized void waitForLock(long timeout) throws LockException
        {
            // The start time is kept across repeated waits and cleared only by release.
            if (iStart == null)
            {
                iStart = new Date();
            }

            // if not already waiting, add yourself to the list
            if (!LockList.this.getLockWaiters().contains(this))
            {
                // Adding is not synchronized on the Vector, so the contains check and the add can
                // race with other threads.
                LockList.this.getLockWaiters().addElement(this);
            }
            // now wait
            try
            {
                // Skips waiting when a notification came in before this call, so a wakeup is not
                // lost.
                if (iNotifyCount == 0)
                {
                    long starttime = System.currentTimeMillis();
                    this.wait(timeout);
                    // The timeout is measured as elapsed time, so a wakeup from notifyLock near
                    // the limit can still throw. A timeout of 0 waits without limit.
                    if (timeout > 0 && (System.currentTimeMillis() - starttime) > timeout)
                    {
                        throw new LockException("Timeout occured in waiting for resource '" + iURL + "'");
                    }
                }
            } catch (InterruptedException e)
            {
            }
            // Stays at zero when a wait ends without a notification.
            if (iNotifyCount > 0)
            {
                iNotifyCount--;
            }
        }

        /**
         * Called for all waiters.
         * If thread is within the wait method (ie waiting on this object)
         * it will be notified. Else the counter will increment, and the thread
         * will not have to go into the wait() method.
         *
         */
        protected synchronized void notifyLock()
        {
            // Counts the notification so that a thread not yet waiting will not block.
            iNotifyCount++;
            notifyAll();
        }

        /**
         * Removes this LockWaiter from the list of waiters.
         *
         */
        public synchronized void release()
        {
            synchronized (LockList.this.getLockWaiters())
            {
                LockList.this.getLockWaiters().removeElement(this);
            }
            iStart = null;
            // Clearing the name means newLockWaiter will never reuse this waiter.
            iURL = null;
        }

        public String getIURL()
        {
            return iURL;
        }

        public Thread getT()
        {
            return t;
        }
    }
}
