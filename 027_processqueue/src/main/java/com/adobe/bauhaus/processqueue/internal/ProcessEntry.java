/*
 * One pending queue entry: the ids copied from its IPQEntry, a flag saying whether it is being
 * processed, and the wait locks to signal when it finishes. Equality and hash use only the queue
 * entry id, so two instances for the same entry count as duplicates.
 */
package com.adobe.bauhaus.processqueue.internal;

import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.processqueue.IPQEntry;

final class ProcessEntry {
  // id of process queue entry
  private int pqEntryId;
  // asset id of node to process
  private int assetId;
  private int processorTypeId;
  private IPQEntry pqEntry;

  private WaitEntry waiters;
  private boolean inProgress;

  /**
   * Any ModelException from reading the entry's ids propagates. A null waitLock just adds no
   * waiter.
   */
  ProcessEntry(IPQEntry pQEntry, WaitLock waitLock, boolean inProgress) throws ModelException {
    this.pqEntry = pQEntry;
    pqEntryId = pQEntry.getId().intValue();
    assetId = pQEntry.getAssetVersionId().intValue();
    processorTypeId = pQEntry.getType();
    this.inProgress = inProgress;
    addWaiter(waitLock);
  }

  boolean isInProgress() {
    return inProgress;
  }
  
  /**
   * Marks the entry as in progress and returns true only for the caller that found it idle; later
   * callers get false.
   */
  boolean trySetInProgress() {
    boolean inProgress = this.inProgress;
    this.inProgress = true;
    return !inProgress;
  }
  
  void addWaiter(WaitLock waiter) {
    if (waiter != null) {
      // Waiters are prepended, so finished signals them newest first.
      waiters = new WaitEntry(waiter, waiters);
    }
  }

  IPQEntry getPQEntry() {
    return pqEntry;
  }
  
  int getPQEntryId() {
    return pqEntryId;
  }

  int getAssetId() {
    return assetId;
  }

  int getTypeId() {
    return this.processorTypeId;
  }

  /**
   * Detaches the waiter list and the IPQEntry before signalling, then dismisses each waiter with
   * the status; dismiss returns the next entry in the chain.
   */
  void finished(IStatus status) {
    WaitEntry w = waiters;
    pqEntry = null;
    waiters = null;
    while (w != null) {
      w = w.dismiss(status);
    }
  }

  public String toString() {
    StringBuffer b = new StringBuffer();
    b.append(getClass().getName());
    b.append("<");
    b.append("pqId:");
    b.append(pqEntryId);
    b.append(" type:");
    b.append(processorTypeId);
    b.append(">");
    return b.toString();
  }

  public boolean equals(Object obj) {
    return (obj instanceof ProcessEntry)
        && pqEntryId == ((ProcessEntry)obj).pqEntryId;
  }

  public int hashCode() {
    return pqEntryId;
  }
}
