/*
 * Grants shared read and exclusive write holds in strict arrival order. Each thread that asks gets
 * one Owner entry, appended to a doubly linked queue with a rising id. Later requests by the same
 * thread reuse that entry and add to its hold counts, so the lock is reentrant. nextWriterId
 * tracks the lowest id in writer mode: a reader proceeds only if it arrived before that writer,
 * and a writer proceeds only once its entry heads the queue. releaseLock drops an entry when its
 * counts reach zero and wakes waiters, and mutex guards all shared state.
 */
package com.adobe.bauhaus.boot.component.internal;

/**
 * A strict ordered Read/Write lock.  Locks are aquired by a thread in the
 * same chronological order that they are requested.
 *
 */
public final class RWLock
{

	/**
	 * Ids only grow. When they reach Integer.MAX_VALUE, reorg renumbers the queue, because that
	 * value also marks "no writer" in nextWriterId.
	 */
	private int nextOwnerId = 0;
	private Object mutex = new Object();
	private Owner firstWaiter;
	private Owner lastWaiter;
	/**
	 * Lowest id of a queued owner in writer mode, or Integer.MAX_VALUE when there is none.
	 */
	private int nextWriterId = Integer.MAX_VALUE;

	public void getReadLock()
	{
		Thread me = Thread.currentThread();
		// we could use a Map, but concurrent readers here are normally small.
		// plus this is ordered by time of lock aquisition.
		synchronized (mutex)
		{
			Owner owner = ownerByThread(firstWaiter, me);
			if (owner == null)
				owner = addOwner(me, Owner.READER);
			try 
			{
				boolean firstLoop = true;
				// Wait while a writer is queued ahead of this reader. Example: reader A id 0,
				// writer B id 1 and reader C id 2 give nextWriterId 1, so A passes and C waits
				// until B leaves.
				while (owner.getId() > nextWriterId)
				{
					//in case threads die and mess up our order
					if (!firstLoop)
						checkDead();
					// The 3 second timeout lets later passes run checkDead even when no release
					// ever notifies.
					mutex.wait(3000);
					firstLoop = false;
				}
			} 
			catch (InterruptedException e)
			{
				throw new RuntimeException("InterruptedException during readLock aquisition.");
			}
			owner.incRLockCt();
		}
	}

	public void getWriteLock()
	{
		Thread me = Thread.currentThread();
		synchronized (mutex)
		{
			Owner owner = ownerByThread(firstWaiter, me);
			if (owner == null)
				owner = addOwner(me, Owner.WRITER);
			else if (owner.getMode() == Owner.READER)
			{
				// Upgrading turns this reader's own place in the queue into writer mode, and it
				// then waits until every earlier owner has left.
				assert owner.getId() <= nextWriterId : "Fatal RWLock error";
				owner.setMode(Owner.WRITER);
				nextWriterId = owner.getId();
			}
			try 
			{
				boolean firstLoop = true;
				// A writer must head the queue, so every owner that arrived earlier, readers
				// included, must have released.
				while (owner != firstWaiter)
				{
					//in case threads die and mess up our order
					if (!firstLoop)
						checkDead();
					mutex.wait(3000);
					firstLoop = false;
				}
			}
			catch (InterruptedException e) 
			{
				throw new RuntimeException("InterruptedException during writeLock aquisition.");
			}
			owner.incWLockCt();
		}
	}

	public void releaseLock()
	{
		Thread me = Thread.currentThread();
		synchronized (mutex) 
		{
			Owner owner = ownerByThread(firstWaiter, me);
			if (owner == null)
				throw new RuntimeException("Lock not held.");
			int rct = owner.getRLockCt();
			int wct = owner.getWLockCt();
			if (wct <= 0 && rct <= 0)
				throw new RuntimeException("Lock not held.");
			boolean notify = false;
			// Write holds are released before read holds. When the last write hold goes but reads
			// remain, the entry drops back to reader mode and the next writer is searched for
			// among later entries.
			if (wct > 0)
			{
				if (owner.decWLock() == 0)
				{
					notify = true;
					if (rct > 0)
					{
						owner.setMode(Owner.READER);
						findNextWriter(owner);
					}
				}
			}
			else
			{
				owner.decRLock();
			}
			// An entry with no holds leaves the queue. Waking all waiters lets readers and the new
			// head re-check their conditions.
			boolean remove = (owner.getLockSum() == 0);
			if (remove)
				remove(owner);
			if (notify || remove)
				mutex.notifyAll();
		}
	}

	public boolean isLocked()
	{
		// True while any owner, holding or still waiting, is queued.
		return (firstWaiter != null);
	}

	public boolean hasReadLock()
	{
		Thread me = Thread.currentThread();
		synchronized (mutex)
		{
			Owner owner = ownerByThread(firstWaiter, me);
			// Any hold counts, so a write hold also reports a read lock.
			return ((owner != null) && (owner.getLockSum() > 0));
		}
	}

	public boolean hasWriteLock()
	{
		Thread me = Thread.currentThread();
		synchronized (mutex)
		{
			Owner owner = ownerByThread(firstWaiter, me);
			return ((owner != null) && (owner.getWLockCt() > 0));
		}
	}

	public int aquireCt()
	{
		Thread me = Thread.currentThread();
		synchronized (mutex)
		{
			Owner owner = ownerByThread(firstWaiter, me);
			if (owner == null)
				throw new RuntimeException("Lock not held.");
			return owner.getLockSum();
		}
	}

	private Owner ownerByThread(Owner start, Thread t)
	{
		// Walks recursively from start to the entry owned by t, giving null if there is none.
		if ((start != null) && (start.getThread() != t))
			return ownerByThread(start.getNext(), t);
		return start;
	}

	private Owner addOwner(Thread me, int mode)
	{
		if (nextOwnerId == Integer.MAX_VALUE)
			reorg();
		Owner o = new Owner(nextOwnerId++, me, mode);
		if (lastWaiter != null)
		{
			o.setPrev(lastWaiter);
			lastWaiter.setNext(o);
			lastWaiter = o;
		}
		else
		{
			firstWaiter = lastWaiter = o;
		}
		// A new writer becomes nextWriterId only if no earlier writer is queued.
		if (mode == Owner.WRITER)
			nextWriterId = Math.min(o.getId(), nextWriterId);
		return o;
	}

	private void reorg()
	{
		nextOwnerId = 0;
		nextWriterId = Integer.MAX_VALUE;
		Owner o = firstWaiter;
		while (o != null)
		{
			o.setId(nextOwnerId++);
			if (o.getMode() == Owner.WRITER)
				nextWriterId = Math.min(o.getId(), nextWriterId);
			o = o.getNext();
		}
	}

	private void remove(Owner o)
	{
		Owner prev = o.getPrev();
		Owner next = o.getNext();
		if (prev != null)
			prev.setNext(next);
		else
			firstWaiter = next;
		if (next != null)
			next.setPrev(prev);
		else
			lastWaiter = prev;
		// Only removing the earliest writer changes nextWriterId, and the search then starts after
		// the removed entry.
		if (o.getId() == nextWriterId)
			findNextWriter(o);
	}

	private void findNextWriter(Owner toBeRemoved)
	{
		nextWriterId = Integer.MAX_VALUE;
		Owner next = toBeRemoved.getNext();
		while (next != null)
		{
			if (next.getMode() == Owner.WRITER)
			{
				nextWriterId = next.getId();
				break;
			}
			next = next.getNext();
		}
	}

	private void checkDead()
	{
		// Rebuilt from scratch while dropping owners whose threads have died. The loop can
		// continue after remove because remove leaves the removed entry's own next link intact.
		nextWriterId = Integer.MAX_VALUE;
		Owner o = firstWaiter;
		while (o != null)
		{
			if (!o.isAlive())
				remove(o);
			else if (o.getMode() == Owner.WRITER)
				nextWriterId = Math.min(nextWriterId, o.getId());
			o = o.getNext();
		}
	}

	/**
	 * One queue entry per thread, with its mode and separate read and write hold counts.
	 */
	private static class Owner
	{

		public static final int READER = 0;
		public static final int WRITER = 1;

		private int id;
		private Thread thread;
		private int mode;
		private int rLockCt;
		private int wLockCt;
		private Owner nextOwner;
		private Owner prevOwner;

		Owner (int id, Thread t, int mode)
		{
			this.id = id;
			this.thread = t;
			this.mode = mode;
		}
		final int getId()
		{
			return id;
		}
		final void setId(int id)
		{
			this.id = id;
		}
		final boolean isAlive()
		{
			return this.thread.isAlive();
		}
		final int getMode()
		{
			return this.mode;
		}
		final void setMode(int mode)
		{
			this.mode = mode;
		}
		final Owner getNext()
		{
			return this.nextOwner;
		}
		final void setNext(Owner next)
		{
			this.nextOwner = next;
		}
		final Owner getPrev()
		{
			return this.prevOwner;
		}
		final void setPrev(Owner prev)
		{
			this.prevOwner = prev;
		}
		final Thread getThread()
		{
			return this.thread;
		}
		final int getLockSum()
		{
			return ((rLockCt + wLockCt));
		}
		final void incRLockCt()
		{
			rLockCt++;
		}
		final void incWLockCt()
		{
			wLockCt++;
		}
		final int decRLock()
		{
			return --rLockCt;
		}
		final int decWLock()
		{
			return --wLockCt;
		}
		final int getRLockCt()
		{
			return this.rLockCt;
		}
		final int getWLockCt()
		{
			return this.wLockCt;
		}
	}
}
