package com.adobe.bauhaus.processqueue.internal;

import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;

/**
 * Maps asset ids to AssetInUseLock instances; a thread waits on its own handle until the releasing
 * thread grants it the lock.
 */
final class AssetInUseMgr {
  /**
   * Shared stateless-per-call modificators; their result fields are read right after modify while
   * still holding this monitor.
   */
  private static final AssetRetainer ASSET_RETAINER = new AssetRetainer();
  private static final AssetReleaser ASSET_RELEASER = new AssetReleaser();

  private IntHashMap assetsInUse;

  AssetInUseMgr() {
    assetsInUse = new IntHashMap();
  }

  void retainAsset(QueueExecutor.Handle waitFor,  boolean exclusive, ProcessEntry entry) {
    synchronized(this) {
      // test if the asset is already locked by any other thread.
      int assetId = entry.getAssetId();
      // find or create the lock of the asset.
      Object aLock = assetsInUse.modify(assetId, ASSET_RETAINER, exclusive ? Boolean.TRUE : Boolean.FALSE);
      if (ASSET_RETAINER.isLockGranted()) {
        return;
      }
      ((AssetInUseLock)aLock).addWaiter(waitFor, exclusive);
    }
    // Assumes the caller already holds the monitor of waitFor; otherwise wait throws
    // IllegalMonitorStateException. Waits until a release grants the lock, also after an
    // interrupt: the handle stays queued, and the caller releases the asset after the exception,
    // so that release must free a lock this thread holds.
    InterruptedException interrupted = null;
    waitFor.granted = false;
    while (!waitFor.granted) {
      try {
        waitFor.wait();
      } catch (InterruptedException ie) {
        interrupted = ie;
      }
    }
    if (interrupted != null) {
      Status status = new Status("com.adobe.bauhaus.processqueue",
                                 IStatus.ERROR,
                                 -1,
                                 "Unexpected exception",
                                 interrupted);
      throw new BauhausRuntimeException(status);
    }
  }

  void releaseAsset(ProcessEntry entry) {
    QueueExecutor.Handle toAwake = null;
    synchronized (this) {
      int assetId = entry.getAssetId();
      assetsInUse.modify(assetId, ASSET_RELEASER, null);
      toAwake = ASSET_RELEASER.getToAwake();
    }
    // Each woken handle already counts as a holder, so its thread continues without retrying the
    // lock.
    while (toAwake != null) {
      synchronized (toAwake) {
        toAwake.granted = true;
        toAwake.notify();
        toAwake = toAwake.setNext(null);
      }
    }
  }

  void releaseRetainAsset(ProcessEntry release, ProcessEntry retain) {
  }



  /**
   * Modificator which creates or reuses the lock of an asset and tries to acquire it.
   * Whether the lock was granted is available through isLockGranted().
   */
  static final class AssetRetainer implements IntHashMap.Modificator {
    private boolean lockGranted = false;
    public Object create(IntHashMap map, int id, Object context) {
      boolean exclusive = ((Boolean) context).booleanValue();
      AssetInUseLock aLock = AssetInUseLock.getLock();
      lockGranted = aLock.lockAsset(exclusive);
      return aLock;
    }
    public Object modify(IntHashMap map, int id, Object value, Object context) {
      boolean exclusive = ((Boolean) context).booleanValue();
      AssetInUseLock aLock = (AssetInUseLock)value;
      lockGranted = aLock.lockAsset(exclusive);
      return aLock;
    }

    public boolean isLockGranted() {
      return lockGranted;
    }
  }

  static final class AssetReleaser implements IntHashMap.Modificator {
    private QueueExecutor.Handle toAwake = null; 
    public Object create(IntHashMap map, int id, Object context) {
      // Releasing an asset that has no lock entry is a usage error.
      throw new UnsupportedOperationException("Tried to release non-existing Lock.");
    }
    public Object modify(IntHashMap map, int id, Object value, Object context) {
      AssetInUseLock aLock = (AssetInUseLock)value;
      if ((toAwake = aLock.releaseAsset()) == null) {
        // NIL removes the map entry once the lock is free and pooled, so the map holds only locks
        // that are in use.
        return aLock.isReleased() ? IntHashMap.Modificator.NIL : aLock;
      }
      return value;
    }
    public QueueExecutor.Handle getToAwake() {
      return toAwake;
    }

  }
  
}
