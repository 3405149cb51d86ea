/*
 * Per-asset lock counting shared holders, or marking one exclusive holder with -1, plus two linked
 * lists of waiting handles. Instances come from a static free pool and go back to it once fully
 * released with no waiters.
 */
package com.adobe.bauhaus.processqueue.internal;

final class AssetInUseLock {
  // usage count marking an exclusively locked asset.
  private static final int EXCLUSIVE_LOCKED = -1;
  
  /**
   * Free list of unused locks: getLock pops from the top, and releaseLock pushes, growing the
   * array by one slot when it is full.
   */
  private static AssetInUseLock[] pool = new AssetInUseLock[5];
  private static int poolItems = 0;
  
  static AssetInUseLock getLock() {
    return poolItems > 0 ? pool[--poolItems] : new AssetInUseLock();
  }
  
  static void releaseLock(AssetInUseLock lock) {
    if (pool.length == poolItems) {
      AssetInUseLock[] newPool = new AssetInUseLock[pool.length + 1];
      System.arraycopy(pool, 0, newPool, 0, pool.length);
      pool = newPool;
    }
    pool[poolItems++] = lock;
  }

  private int usageCt = 0;
  private QueueExecutor.Handle exclusiveWaiters = null;
  private QueueExecutor.Handle waiters = null;

  /** Instances are obtained through getLock(). */
  private AssetInUseLock() {}

  

  void addWaiter(QueueExecutor.Handle waitFor, boolean exclusive) {
    if (exclusive) {
      waitFor.setNext(exclusiveWaiters);
      exclusiveWaiters = waitFor;
    } else {
      waitFor.setNext(waiters);
      waiters = waitFor;
    }
  }
  
  /**
   * A free lock grants either mode. A shared request also succeeds while other shared holders
   * exist, even when exclusive waiters are queued; every other case fails, and the caller must
   * queue itself.
   */
  boolean lockAsset(boolean exclusive) {
    if (usageCt == 0) {
      usageCt = exclusive ? EXCLUSIVE_LOCKED : 1;
      return true;
    } else if (!exclusive && usageCt > 0) {
      usageCt++;
      return true;
    } else {
      return false;
    }
  }

  /**
   * Release asset. Returns wait entry which should be notified or <code>null</code>.
   * @return wait entry which should be notified or <code>null</code>.
   */
  QueueExecutor.Handle releaseAsset() {
    assert usageCt != 0 : "usageCt != 0";
                                                                     
    // For an exclusive holder this gives -2, not 0, which is why the count is reset to 0 below.
    usageCt--;

    if (usageCt > 0) {
      return null;
    }
                                                
    usageCt = 0;
    // Exclusive waiters take priority and are woken one at a time, popping only the head. All
    // shared waiters are woken together.
    QueueExecutor.Handle toAwake = exclusiveWaiters;
    if (toAwake != null) {
      usageCt = EXCLUSIVE_LOCKED;
      exclusiveWaiters = toAwake.setNext(null);
    } else if ((toAwake = waiters) != null) {
      // The count is preset to the number of woken shared waiters so they already hold the lock
      // when they run; three waiters give usageCt 3.
      do {
        // preset usageCt
        usageCt++;
      } while ((toAwake = toAwake.getNext()) != null);
      toAwake = waiters;
      waiters = null;
    } else {
      // With no waiters the lock returns to the pool, and isReleased then reports true.
      releaseLock(this);
    }
    return toAwake;
  }


  boolean isReleased() {
    return usageCt == 0;
  }

  static Class assetInUseLockClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
