/*
 * Collects asset change events for the process context bound to the current thread and delivers
 * them to listeners as nested units. A context is first bound with register, then beginOperation
 * stores the transaction in that context under the class-name key, so getCurrent returns it.
 * Events without the synchronous marker queue in the list, and marked ones go straight to
 * listeners. Ending a nested transaction copies its queue into its parent and makes the parent
 * current again; ending the root fires every queued event in order and removes the key.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.ModelException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class does not have to be a transaction primitive. Everything in the
 * Process context is transaction managed. However for convenience we are trying
 * to avoid stuffing this into the life cycle of a boundary. What we hope to
 * accomplish here is to maintain the sanity and cleanliness of the event
 * transaction such that any nesting of event transactions is logical just like
 * nested transactions for DB operations.
 * 
 */
public final class EventTransaction {
  /**
   * One IProcessContext per thread; the methods that need the context read it from here, so
   * register must come before them on each thread.
   */
  private static ThreadLocal tlsContext = new ThreadLocal();
  /**
   * The enclosing transaction, made current again when this one ends; null marks the root, the
   * only one that delivers queued events on endOperation.
   */
  private final EventTransaction parent;
  /**
   * Stays null until beginOperation, so the asserts elsewhere catch use before begin or a second
   * begin; access is guarded by locking on the list itself.
   */
  private List eventList;
  /**
   * Set by both end methods even when firing throws, so a repeated endOperation returns at once.
   */
  private boolean commited;

  EventTransaction(EventTransaction newParent) {
    this.parent = newParent;
  }

  /**
   * The assert rejects binding a second context before the first is deregistered.
   */
  public static void register(IProcessContext context) {
    assert tlsContext.get() == null : "tlsContext.get()";
    tlsContext.set(context);
  }

  /**
   * Tolerates an unbound thread, but a bound one must hold this same context.
   */
  public static void deregister(IProcessContext context) {
    if (tlsContext.get() == null) {
      return;
    }

    assert tlsContext.get() == context : "tlsContext.get() == context";
    tlsContext.set(null);
  }

  /**
   * Unlike the overload, requires a bound context and does not check which one it is.
   */
  public static void deregister() {
    assert tlsContext.get() != null : "tlsContext.get() != null";
    tlsContext.set(null);
  }

  /**
   * Yields null when nothing has begun in this context, or after the root has ended.
   */
  public static EventTransaction getCurrent() {
    IProcessContext context = getProcessContext();
    assert context != null : "context != null";

    String key = eventTransactionClass != null ? eventTransactionClass.getName()
        : (eventTransactionClass = 
        	classForName("com.adobe.bauhaus.model.asset.events.EventTransaction")).getName();
    
    return (EventTransaction) context.getAttribute(key);
  }

  public void endOperation() throws ModelException {
    assert eventList != null : "eventList != null";
    if (commited)
      return;

    IProcessContext context = getProcessContext();
    try {
      // Listener failures are merged into one status and thrown as ModelException only after all
      // queued events have been fired.
      if (parent == null) {
        IStatus status = commitEventTransaction(context);
        if (!status.isOK()) {
          throw new ModelException(status);
        }
      } else {
        // A nested transaction hands a snapshot of its queue to the parent, so those events reach
        // listeners only when the root ends.
        Object[] events = null;
        synchronized (eventList) {
          events = eventList.toArray(new IAssetChangeEvent[eventList.size()]);
        }
        parent.mergeEvents((IAssetChangeEvent[]) events);
      }
    } finally {
      // Runs even when firing throws: the root clears the key so getCurrent yields null, and a
      // nested one puts its parent back as current.
      if (parent == null) {
        context.removeAttribute(
        		        eventTransactionClass != null ? eventTransactionClass.getName()
        		            : (eventTransactionClass = 
        		              classForName("com.adobe.bauhaus.model.asset.events.EventTransaction")).getName());
      } else {
        context.addAttribute(
        		       eventTransactionClass != null ? eventTransactionClass.getName()
        		            : (eventTransactionClass = 
        		                   classForName("com.adobe.bauhaus.model.asset.events.EventTransaction")).getName(),
        		                   parent);
      }
      commited = true;
    }
  }

  /**
   * On an ended nested transaction this pulls its events back out of the parent; before ending it
   * restores the context like endOperation without firing or merging; on an ended root it only
   * empties the local list.
   */
  public void endOperationWithRollback() {
    assert eventList != null : "eventList != null";
    if (commited) {
      if (parent != null) {
        Object[] events = null;
        synchronized (eventList) {
          events = eventList.toArray(new IAssetChangeEvent[eventList.size()]);
        }
        parent.unmergeEvents((IAssetChangeEvent[]) events);
      }
    } else {
      IProcessContext context = getProcessContext();
      if (parent == null) {
        context.removeAttribute(eventTransactionClass != null ? eventTransactionClass.getName()
            : (eventTransactionClass = 
              classForName("com.adobe.bauhaus.model.asset.events.EventTransaction")).getName());
      } else {
        context.addAttribute(eventTransactionClass != null ? eventTransactionClass.getName()
            : (eventTransactionClass = 
              classForName("com.adobe.bauhaus.model.asset.events.EventTransaction")).getName(),
            parent);
      }
      commited = true;
    }

    synchronized (eventList) {
      eventList.clear();
    }
  }

  public void fireEvent(IAssetChangeEvent event) {
    assert event != null : "event != null";
    assert eventList != null : "eventList != null";

    // Events without the ISynchronousEvent marker wait for the root's endOperation; marked ones go
    // at once to the listeners registered for their event type.
    if (!(event instanceof ISynchronousEvent)) {
      synchronized (eventList) {
        eventList.add(event);
      }
    } else {
      CompositeStatus status = new CompositeStatus("com.adobe.bauhaus.model", 0, "");
      // The cast requires every event fired here to extend AssetChangeEvent, which supplies
      // getEventType and fire.
      AssetChangeEvent realEvent = (AssetChangeEvent) event;
      IAssetChangeListener[] listeners = AssetChangeSource.getAssetChangeListeners(realEvent.getEventType());

      internalFireEvent(listeners, realEvent, status);
    }
  }

  public IAssetChangeEvent[] getEvents() {
    return (IAssetChangeEvent[]) eventList.toArray(new IAssetChangeEvent[eventList.size()]);
  }

  /**
   * Must be called once on a fresh instance; from then on getCurrent returns this transaction.
   */
  void beginOperation() {
    assert eventList == null : "eventList == null";

    IProcessContext context = getProcessContext();
    String key = eventTransactionClass != null ? eventTransactionClass.getName() 
    		: (eventTransactionClass = classForName("com.adobe.bauhaus.model.asset.events.EventTransaction")).getName();
    context.addAttribute(key, this);
    eventList = new LinkedList();
  }

  /**
   * Appends after whatever the parent had queued before the merge, so the root fires them in that
   * order.
   */
  void mergeEvents(IAssetChangeEvent[] events) {
    assert events != null : "events != null";
    assert eventList != null : "eventList != null";

    synchronized (eventList) {
      for (int i = 0; i < events.length; i++) {
        eventList.add(events[i]);
      }
    }
  }

  void unmergeEvents(IAssetChangeEvent[] events) {
    assert events != null : "events != null";
    assert eventList != null : "eventList != null";

    synchronized (eventList) {
      int unmergeCount = eventList.size();
      // Walks backwards so that removing index i leaves the indexes still to visit unchanged.
      // Matching is by identity, and a matched slot in the argument is nulled so it cannot match
      // again. Example: list [A, B, C] with events [C] removes index 2, leaving [A, B].
      for (int i = eventList.size() - 1; i >= 0; i--) {
        IAssetChangeEvent event = (IAssetChangeEvent) eventList.get(i);
        for (int j = 0; j < events.length; j++) {
          if (event == events[j]) {
            events[j] = null;
            eventList.remove(i);
            if (--unmergeCount == 0) {
              return;
            }
          }
        }
      }
    }
  }

  /**
   * Holds the list lock while every listener runs and fires in queue order.
   */
  private IStatus commitEventTransaction(IProcessContext context) {
    CompositeStatus result = new CompositeStatus("com.adobe.bauhaus.model", 0, "");
    synchronized (eventList) {
      for (Iterator it = eventList.iterator(); it.hasNext();) {
        AssetChangeEvent event = (AssetChangeEvent) it.next();
        IAssetChangeListener[] listeners = AssetChangeSource.getAssetChangeListeners(event.getEventType());

        internalFireEvent(listeners, event, result);
      }

      return result;
    }
  }

  /**
   * A failing listener does not stop the rest: Bauhaus exceptions add their own status, and any
   * other Throwable becomes an ERROR status with code -1 and an empty message when it has none.
   */
  private void internalFireEvent(IAssetChangeListener[] listeners,
                                 AssetChangeEvent event, CompositeStatus status) {
    IProcessContext context = getProcessContext();
    for (int i = 0; i < listeners.length; i++) {
      try {
        event.fire(context, listeners[i]);
      } catch (BauhausException e) {
        status.merge(e.getStatus());
      } catch (BauhausRuntimeException e) {
        status.merge(e.getStatus());
      } catch (Throwable t) {
        String message = t.getMessage() != null ? t.getMessage() : "";
        status.merge(new Status("com.adobe.bauhaus.model", IStatus.ERROR, -1,
            message, t));
      }
    }
  }

  /**
   * The assert only runs with assertions enabled; otherwise an unbound thread gets null.
   */
  public static IProcessContext getProcessContext() {
    IProcessContext processContext = (IProcessContext) tlsContext.get();
    assert processContext != null : "processContext != null";
    return processContext;
  }

  /**
   * Lazily cached; its name is the attribute key used by getCurrent, beginOperation and both end
   * methods.
   */
  static Class eventTransactionClass;

  /**
   * Turns the checked ClassNotFoundException into an error so the lazy lookups can sit inside
   * expressions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
