package com.adobe.bauhaus.core.systemlock;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Implements generic functionality required by all code locks. Provides the
 * ability to:
 * <li> create child/parent hierarchy of lock nodes</li>
 * <li> acquire specific locks of specific code (accessed through name)</li>
 * <li> specify the depth of the lock - the locked node only (depth 0) or the
 * node and all its descendents (infinite depth, -1). </li>
 */
abstract class LockNode implements Comparable
{
    /**
     * The thread that holds this node; null when the node is free.
     */
    private Thread iLockOwner;
    private LockNode iParent;
    private String iName;
    private TreeMap iChilds = new TreeMap();

    /**
     * 0 locks only this node, -1 also covers every descendant.
     */
    private int iLockDepth = SystemLockTypes.LockDepth.OBJECT_ONLY;
    private String iLockToken;

    private volatile int iLockCount;

    // Inner class to manage R/W locks ( just reserves position during wait)
    private class RWLock
    {
        /**
         * Queue entry: its position in iWaiters decides when the lock is granted, and its count
         * supports re-entry.
         */
        private class RWLockItem
        {
            static final int READER = 0;
            static final int WRITER = 1;
            private Thread owner;
            private int state;
            private int aquireCount;

            // constructor to create the lockNode
            RWLockItem(Thread t, int mode)
            {
                this.owner = t;
                this.state = mode;
                this.aquireCount = 0;
            }

            public int getAquireCount()
            {
                return aquireCount;
            }

            public Thread getOwner()
            {
                return owner;
            }

            public int getState()
            {
                return state;
            }

            public void setState(int state)
            {
                this.state = state;
            }

            public void incrementAquireCnt()
            {
                this.aquireCount++;
            }

            public void decrementAquireCnt()
            {
                this.aquireCount--;
            }
        }

        private Vector iWaiters = new Vector();

        public RWLock()
        {
        }

        // ////////////////////
        // private methods
        private int firstWriter()
        {
            RWLockItem item;
            int n = iWaiters.size();
            for (int i = 0; i < n; i++)
            {
                item = (RWLockItem) iWaiters.elementAt(i);
                if (item.getState() == RWLockItem.WRITER)
                {
                    return i;
                }
            }
            // With no writer queued the result is larger than every index, so all readers may go
            // ahead.
            return Integer.MAX_VALUE;
        }

        private int getIndex(Thread waiter)
        {
            RWLockItem item;
            int n = iWaiters.size();
            for (int i = 0; i < n; i++)
            {
                item = (RWLockItem) iWaiters.elementAt(i);
                if (item.getOwner() == waiter)
                {
                    return i;
                }
            }
            return -1;
        }

        // ///////////////////
        // Public methods

        public synchronized void readLock() throws LockException, InterruptedException
        {
            Thread current = Thread.currentThread();
            int idx = getIndex(current);
            RWLockItem lockNode = null;
            if (idx == -1)
            {
                lockNode = new RWLockItem(current, RWLockItem.READER);
                iWaiters.addElement(lockNode);
            }
            else
            {
                lockNode = (RWLockItem) iWaiters.elementAt(idx);
            }
            long start = System.currentTimeMillis();
            do
            {
                int index = getIndex(current);
                // A reader is granted when no writer is queued ahead of it, so readers stuck
                // behind a waiting writer block.
                if (index <= firstWriter())
                {
                    lockNode.incrementAquireCnt();
                    return;
                }
                // Waits the full timeout each time, so the loop gives up after about one to two
                // LOCK_TIMEOUT periods. The queue entry stays behind when it times out.
                this.wait(LOCK_TIMEOUT);
            } while ((System.currentTimeMillis() - start) < LOCK_TIMEOUT);
            throw new LockException("Attempt to get ReadLock timed out");
        }

        public synchronized void writeLock() throws LockException, InterruptedException
        {
            Thread current = Thread.currentThread();
            int idx = getIndex(current);
            RWLockItem lockNode = null;
            if (idx == -1)
            {
                lockNode = new RWLockItem(current, RWLockItem.WRITER);
                iWaiters.addElement(lockNode);
            }
            else
            {
                lockNode = (RWLockItem) iWaiters.elementAt(idx);
                // upgrade?
                if (lockNode.getState() == RWLockItem.READER)
                {
                    // A reader cannot become a writer, since waiting for itself to leave the head
                    // would deadlock.
                    throw new LockException("Trying to upgrade reader lock : " + getName());
                }
                else
                {
                    lockNode.setState(RWLockItem.WRITER);
                }
            }
            long start = System.currentTimeMillis();
            do
            {
                int index = getIndex(current);
                // A writer needs to be at the head of the queue, which means every earlier entry
                // has unlocked.
                if (index == 0)
                {
                    lockNode.incrementAquireCnt();
                    return;
                }
                this.wait(LOCK_TIMEOUT);
            }
            while ((System.currentTimeMillis() - start) < LOCK_TIMEOUT);
            throw new LockException("Attempt to get WriteLock timed out");
        }

        public synchronized void unlock() throws LockException, InterruptedException
        {
            Thread current = Thread.currentThread();
            int idx = getIndex(current);
            // When the thread has no entry, idx is -1 and passes this check, so elementAt then
            // throws.
            if (idx > firstWriter())
            {
                throw new LockException("Trying to unlock '" + getName() + "' without holding the lock");
            }
            RWLockItem lockNode = (RWLockItem) iWaiters.elementAt(idx);
            lockNode.decrementAquireCnt();
            // The entry leaves the queue only after its last release, so re-entrant acquires must
            // be matched.
            if (lockNode.getAquireCount() == 0)
            {
                iWaiters.removeElementAt(idx);
            }
            this.notifyAll();
        }

    }

    /**
     * Timeout in milliseconds (60 seconds) used by the read/write lock waits.
     */
    public static final int LOCK_TIMEOUT = 60000;
    static Class lockNodeClass;

    protected LockNode()
    {
        // A node without a parent registers itself as a root of the lock tree.
        LockTree.addRootNode(this);
    }

    /**
     * Creates a lock as child of the given parent. The name can later
     * be used to find this lock in the parent.
     *
     * @param parent
     * @param name
     * @throws LockException
     */
    protected LockNode(LockNode parent, String name) throws LockException
    {
        iParent = parent;
        iName = name;

        if (iParent != null)
        {
            // Registers with the parent while still constructing; a duplicate name triggers an
            // assertion only when assertions are enabled.
            iParent.addChildNode(this);
        }

    }

    protected final String getName()
    {
        return iName;
    }

    /**
     * Returns the child lock with the given name, creating it if needed.
     *
     * @param name
     * @throws LockException
     */
    public synchronized LockNode createChildLock(String name) throws LockException
    {
        // Lookup and creation run under this node's monitor, so two threads cannot create the same
        // child twice.
        LockNode child = findChildLock(name);

        if (child == null)
        {
            child = newChildLock(name);
        }

        return child;
    }

    protected abstract LockNode newChildLock(String name)
            throws LockException;

    public abstract String getType();

    /**
     * Returns how often the owning thread has acquired this lock without
     * releasing it yet.
     *
     * @return the current lock count
     */
    public final int lockCount()
    {
        return iLockCount;
    }

    public final int lockDepth()
    {
        return iLockDepth;
    }

    public final Object lockOwner()
    {
        return iLockOwner;
    }

    public final String lockName()
    {
        return iName;
    }

    public final String lockToken()
    {
        return iLockToken;
    }

    /**
     * Returns the live map, not a copy; changes made through it bypass locking.
     */
    public TreeMap childLocks()
    {
        return iChilds;
    }

    public LockNode findChildLock(String name)
    {
        LockNode node = null;
        synchronized (this)
        {
            node = (LockNode) iChilds.get(name);
        }
        return node;
    }

    private synchronized void setParent(LockNode parent)
    {
        iParent = parent;
    }

    // /////////////////////////////////////////////////
    // //
    // actions

    public synchronized boolean lock(String locktoken, int depth)
            throws LockException
    {
        // no parent may hold an infinite depth lock of another thread
        if (checkParentsInvinityLocks())
        {
            // here that no parent is exclusively locked. Now check self
            if (canLockSelf(depth))
            {
                iLockOwner = Thread.currentThread();
                iLockToken = locktoken;

                // infinite depth always wins, otherwise only a new lock sets the depth
                if (depth == SystemLockTypes.LockDepth.INFINITE || iLockCount == 0)
                {
                    iLockDepth = depth;
                }

                iLockCount++;
                return true;
            }
        }

        return false;
    }

    private boolean checkSelf()
    {
        // Free, or already held by the calling thread.
        return iLockOwner == null || iLockOwner == Thread.currentThread();
    }

    /**
     * Checks only parents for infinite depth locks held by other threads.
     *
     * @return true if no parent is locked with infinite depth by another thread
     */
    private boolean checkParentsInvinityLocks()
    {
        LockNode curNode = this;

        // Walks up the ancestors and stops at the first one held with depth -1 by another thread.
        // Reaching the root means none were found.
        do
        {
            if (curNode == null)
            {
                // already wrapped up without any exclusive parent lock found.
                return true;
            }

            curNode = curNode.iParent;
        } while ((curNode == null)
                || (curNode.checkSelf() || curNode.iLockDepth != SystemLockTypes.LockDepth.INFINITE));

        return false;
    }

    private boolean canLockSelf(int depth)
    {
        Iterator iter;
        boolean success = true;
        switch (depth)
        {
            case SystemLockTypes.LockDepth.OBJECT_ONLY: // only this node
                success = checkSelf();
                break;
            case SystemLockTypes.LockDepth.INFINITE: // we now also want to lock
                // all childnodes

                if ((iLockOwner != Thread.currentThread())
                        || (iLockDepth != SystemLockTypes.LockDepth.INFINITE))
                {
                    iter = iChilds.values().iterator();

                    // checking children recursively
                    while (iter.hasNext())
                    {
                        if (!((LockNode) iter.next())
                                .canLockSelf(depth))
                        {
                            return false;
                        }
                    }
                }

                success = checkSelf();
                break;
            default:
                // Any depth other than 0 and -1 is refused.
                success = false;
                SystemLock.debugLog(this, "Illegal LockDepth in canLockSelf");
                break;
        }
        return success;
    }

    public synchronized void unlock() throws LockException
    {
        // Only checked when assertions are enabled. Without that, unlocking from another thread
        // corrupts the count.
        assert (iLockOwner == Thread.currentThread()) : "iLockOwner == Thread.currentThread()";

        iLockCount--;

        if (iLockCount == 0)
        {
            // The depth is reset on the final unlock so the next lock sets it fresh.
            iLockDepth = SystemLockTypes.LockDepth.OBJECT_ONLY;
            iLockOwner = null;

            // remove itself from parent if possible
            if ((iChilds.size() == 0) && (iParent != null))
            {
                iParent.removeChildNode(this);
            }
        }
    }

    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * Ordered by name only, so nodes must have a name to be compared.
     */
    public int compareTo(Object other)
    {
        return iName.compareTo(((LockNode)other).iName);
    }

    // ///////////////////////////////////
    // //
    // helpers

    /**
     * Adds a new child node of the same type.
     *
     * @param child
     * @throws LockException
     */
    protected synchronized void addChildNode(LockNode child)
            throws LockException
    {
        assert getType().equals(child.getType()) : "getType().equals(child.getType())";
        assert iChilds.containsKey(child.iName) == false : "!iChilds.containsKey(child.iName)";

        iChilds.put(child.iName, child);
    }

    protected synchronized void removeChildNode(LockNode child)
            throws LockException
    {
        assert getType().equals(child.getType()) : "getType().equals(child.getType())";
        assert iChilds.containsKey(child.iName) : "iChilds.containsKey(child.iName)";

        // A child that has children of its own stays in the map.
        if (child.iChilds.size() == 0) // just to be sure
        {
            iChilds.remove(child.iName);
            child.setParent(null);

            // remove itself from parent if possible
            if ((iLockCount == 0) && (iParent != null))
            {
                iParent.removeChildNode(this);
            }
        }
    }

    // Resolves a class by name.
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
