/*
 * Daemon thread that polls the process queue for each registered processor that dispatches
 * asynchronously and hands new entries to the queue manager. A pass that dispatched more work
 * starts the next pass at once. Otherwise the thread sleeps up to DELAY milliseconds, or until
 * notifyDispatcher wakes it. While paused it waits with no timeout until resumeDispatch. detach
 * ends the loop after the current wait or pass.
 */
package com.adobe.bauhaus.processqueue.internal;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.model.processqueue.PQFactory;
import com.adobe.bauhaus.processqueue.ProcessQueueComponent;

import java.math.BigDecimal;
import java.util.Date;

final class QueueDispatcher extends Thread {
  /** How long should the dispatcher wait for updates of the process queue. */
  private static final int DELAY = 5000;

  private QueueMgr queueMgr;
  private volatile boolean stop = false;
  private volatile boolean pause = false;
  private boolean notified = true;

  QueueDispatcher(QueueMgr mgr, ThreadGroup threadGroup) {
    super(threadGroup, "QueueDispatcher");

    assert mgr != null : "mgr != null";

    this.queueMgr = mgr;
    setDaemon(true);
  }

  public void run() {
    Date now = new Date();
    WorkQueue[] queues;
    boolean hasMore = true ;


    while (!stop) {
      synchronized (this) {
        // Skips the wait when the last pass reported more work, so backlogs are drained without
        // delay.
        if (pause || !hasMore) {
          try {
            // wait indefinitely while paused, otherwise until the next poll.
            wait(pause ? 0 : DELAY);
          } catch (InterruptedException ie) {
            // don't reset hasMore!
          }
        }
        notified = false;
      }
      // Checked again after waking so a detach during the wait skips the next pass.
      if (stop) {
        break;
      }

      queues = queueMgr.getRegisteredQueues();
      hasMore = false;
      now.setTime(System.currentTimeMillis());
      for (int i = 0; !stop && !pause && i < queues.length ; i++) {
        int type = queues[i].getProcessor().getProcessorType();
        long maxID = queues[i].getMaxID();
        if (!queues[i].getProcessor().shouldDispatchAsync()) {
          continue;
        }
        try {
          // fetch the dispatchable entries since the last check.
          IPQEntry[] entries = PQFactory.findDispatchable(type, now, BigDecimal.valueOf(maxID));

          if ((entries != null) && (entries.length > 0)) {
            // The last returned id becomes the queue's new high-water mark, so the next query
            // fetches only newer entries.
            queues[i].setMaxID(entries[entries.length-1].getId().longValue());
            // Any queue that reports more pending work makes the next pass start without waiting.
            hasMore |= queueMgr.dispatch(entries, type, null);
          }
        } catch (BauhausException e) {
          // handle error. Log
          ProcessQueueComponent.getInstance().getLog().fatal(this, "QueueDispatcher error: ", e);
        } catch (ThreadDeath e) {
          // ThreadDeath is rethrown so the thread can still be stopped; the catch below would
          // otherwise swallow it.
          throw e;
        } catch (Throwable e) {
          // log all other errors and keep dispatching.
          ProcessQueueComponent.getInstance().getLog().fatal(this, "QueueDispatcher error: ", e);
        }
      }
    }
    queueMgr = null;
  }

  /**
   * Only sets the flag; a thread inside wait sees it after the wait ends, or after resumeDispatch
   * when paused.
   */
  public void detach() {
    this.stop = true;
  }
  
  /**
   * Returns the previous pause state, so callers can tell whether dispatch was already paused.
   */
  public boolean pauseDispatch() {
    synchronized(this) {
      boolean pause = this.pause;
      this.pause = true;
      return pause;
    }
  }

  public void resumeDispatch() {
    synchronized (this) {
      pause = false;
      notify();
    }
  }
  
  public void notifyDispatcher() {
    synchronized (this) {
      notified = true;
      // While paused the thread waits for resumeDispatch, so no notify is sent.
      if (!pause) {
        notify();
      }
    }
  }

  
  static Class queueDispatcherClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
