/*
 * Central static dispatcher for asset change and process queue events. Most fire methods assert
 * their arguments, open an EventTransaction whose parent is the current one, build the matching
 * event and pass it to that transaction, then end the operation in a finally block. fireAssetDirty
 * and fireQueueEntryCommit bypass transactions and call listeners directly through fireSyncEvent,
 * logging and swallowing their exceptions. Asset listeners are the component manager's
 * IAssetChangeListener extensions, grouped once into a shared static map keyed by the event
 * interfaces they declare and matched against each event's getEventType; queue listeners are
 * looked up afresh for every queue event.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.filetransaction.IFileAction;
import com.adobe.bauhaus.model.processqueue.IPQEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final public class AssetChangeSource {
    // fields
    // maps each event type to its listeners.  Only interface event types 
    // are kept as keys.
    private static Map eventToListenerMap;
    
    // constructors
    private AssetChangeSource() { /* nothing required */ }
    
    // static methods
    public static EventTransaction beginOperation() {
        // The new transaction is built with whatever transaction is current as its parent, and its
        // operation is begun before it is returned. The caller must therefore close it with
        // endOperation, as the transactional fire methods below do in a finally block.
        EventTransaction parent = EventTransaction.getCurrent();
        EventTransaction result = new EventTransaction(parent);
        
        result.beginOperation();
        
        return result;
    }

    public static void fireParentChanged(String component, String function, 
                    IAsset asset, IAssetContainer oldParent, IAssetContainer newParent, IPredicate predicate)
                        throws ModelException
    {
        // preconditions
        assert component != null : "component != null";
        // These checks run only with assertions enabled; otherwise a null argument reaches the
        // event constructor unchecked.
        assert function != null : "function != null";
        assert asset != null : "asset != null";
        assert oldParent != null : "oldParent != null";
        assert newParent != null : "newParent != null";
        assert predicate != null : "predicate != null";

        // body
        final EventTransaction transaction = beginOperation();
        
        // The event is built inside the try, so endOperation runs even when construction or
        // fireEvent throws, and the exception then propagates to the caller.
        try {
            IParentChangeEvent event = new ParentChangeEvent(component, function, asset, 
                    oldParent, newParent, predicate);
            
            transaction.fireEvent(event);
        } finally {
            transaction.endOperation();
        }
    }
    
    public static void fireAssetCreated(String component, String function, 
            IAsset asset)
                throws ModelException
    {
        // preconditions
        assert component != null : "component != null";
        assert function != null : "function != null";
        assert asset != null : "asset != null";
    
        // body
        final EventTransaction transaction = beginOperation();
        
        try {
            IAssetCreateEvent event = new AssetCreateEvent(component, function, asset);
            
            transaction.fireEvent(event);
        } finally {
            transaction.endOperation();
        }
    }

    public static void fireAssetDeleted(String component, String function, 
                                        IAsset asset)
                throws ModelException
    {
        // preconditions
        assert component != null : "component != null";
        assert function != null : "function != null";
        assert asset != null : "asset != null";
    
        // body
        final EventTransaction transaction = beginOperation();
        
        try {
            IAssetDeleteEvent event = new AssetDeleteEvent(component, function, asset);
            
            transaction.fireEvent(event);
        } finally {
            transaction.endOperation();
        }
    }
    
    public static void fireAssetReplaced(String component, String function, 
    								IAsset asset, IAsset destinationFile)
    		throws ModelException
    {
        // preconditions
        assert component != null : "component != null";
        assert function != null : "function != null";
        assert asset != null : "asset != null";

        // body
        if (destinationFile == null) {
            // A null destinationFile ends the method before any transaction is opened, so no
            // operation begins and no event fires; asset, by contrast, is guarded only by an
            // assertion.
            return;
        }
        final EventTransaction transaction = beginOperation();
        
        try {
            IAssetReplacedEvent event = new AssetReplacedEvent(component, function, asset, destinationFile);
            
            transaction.fireEvent(event);
        } finally {
            transaction.endOperation();
        }
    	
    }

    public static void fireContentSaved(String component, String function, 
            IAsset asset)
                throws ModelException
    {
        // preconditions
        assert component != null : "component != null";
        assert function != null : "function != null";
        assert asset != null : "asset != null";
    
        // body
        final EventTransaction transaction = beginOperation();
        
        try {
            IContentSaveEvent event = new ContentSaveEvent(component, function, asset);
            
            transaction.fireEvent(event);
        } finally {
            transaction.endOperation();
        }
    }

    public static void fireAboutToRead(String component, String function, 
                    IAsset asset) throws ModelException
    {
        // preconditions
        assert component != null : "component != null";
        assert function != null : "function != null";
        assert asset != null : "asset != null";

        // body
        final EventTransaction transaction = beginOperation();
        
        try {
            IAboutToReadEvent event = new AboutToReadEvent(component, function, asset);
            
            transaction.fireEvent(event);
        } finally {
            transaction.endOperation();
        }
    }
    
    /**
     * Fire an IAboutToWriteEvent for the given targetType.
     */
    public static void fireAboutToWrite (String component, String function, 
                    IAsset asset, Class targetType) throws ModelException
    {
        // preconditions
        assert component != null : "component != null";
        assert function != null : "function != null";
        assert asset != null : "asset != null";

        // body
        final EventTransaction transaction = beginOperation();
        
        try {
            // targetType has no check and is stored as given, so listeners may see null from
            // getTargetType.
            IAboutToWriteEvent event = new AboutToWriteEvent(component, function, asset, 
            		targetType);
            
            transaction.fireEvent(event);
        } finally {
            transaction.endOperation();
        }
    }

    public static void fireCreateWorkingCopy (String component, String function, 
                    IAssetVersion assetVersion) throws ModelException
    {
        // preconditions
        assert component != null : "component != null";
        assert function != null : "function != null";
        assert assetVersion != null : "assetVersion != null";

        // body
        final EventTransaction transaction = beginOperation();
        
        try {
            ICreateWorkingCopyEvent event = 
                new CreateWorkingCopyEvent(component, function, assetVersion);
            
            transaction.fireEvent(event);
        } finally {
            transaction.endOperation();
        }
    }

    public static void fireAssetUnlocked (String component, String function, 
                    IAsset asset) throws ModelException
    {
        // preconditions
        assert component != null : "component != null";
        assert function != null : "function != null";
        assert asset != null : "asset != null";

        // body
        final EventTransaction transaction = beginOperation();
        
        try {
            IAssetUnlockEvent event = new AssetUnlockEvent(component, function, asset);
            
            transaction.fireEvent(event);
        } finally {
            transaction.endOperation();
        }
    }
    
    public static void fireAssetDirty(String component, String function, IAsset asset) throws ModelException {
        // preconditions
        assert component != null : "component != null";
        assert function != null : "function != null";
        assert asset != null : "asset != null";

        IAssetDirtyEvent event = new AssetDirtyEvent(component, function, asset);
        // No EventTransaction is opened here. Listeners run at once on this thread with a null
        // context, and the exceptions they throw are logged rather than passed to the caller.
        fireSyncEvent(event);
    }
    
    /**
     * Fires an IIOOperationEvent for the given file action and returns the fired event.
     */
    public static IIOOperationEvent fireIOOperationEvent(
            String component, String function, 
            IAsset asset, IFileAction fileAction)  
            throws ModelException {
        // preconditions
        assert component != null : "component != null";
        assert function != null : "function != null";
        assert asset != null : "asset != null";
        assert fileAction != null : "fileAction != null";

        // body
        final EventTransaction transaction = beginOperation();
        
        try {
            IIOOperationEvent event = new IOOperationEvent(
                    component, function, asset, fileAction);
            
            transaction.fireEvent(event);
            // The fired event is returned so the caller can inspect it afterwards; the finally
            // block still closes the operation before the value reaches the caller.
            return event;
        } finally {
            transaction.endOperation (); 
        }
    }
    
    public static void fireQueueEntryCommit(IPQEntry entry) {
        assert entry != null : "function != null";
        
        // Declared as IQueueEvent so that the call below selects the queue overload of
        // fireSyncEvent; no transaction is opened and delivery is immediate.
        IQueueEvent event = new QueueCommitEvent(entry);
        
        fireSyncEvent(event);
    }

    // package methods
    static IAssetChangeListener[] getAssetChangeListeners(Class eventType) {
        // preconditions
        assert eventType != null : "eventType != null";
        
        // body
        if (eventToListenerMap == null) {
            // The map is built lazily on the first lookup. This unsynchronized check is repeated
            // under the lock inside buildEventToListenerMap, so concurrent first callers build it
            // only once.
            buildEventToListenerMap();
        }
        
        // Lookup is by exact Class, so a listener gets only events whose getEventType returns one
        // of the interfaces it listed. After the build every value is an array, hence the cast.
        IAssetChangeListener[] result = (IAssetChangeListener[]) eventToListenerMap.get(eventType);
        
        // Types that no listener asked for yield a new empty array, so callers can loop without a
        // null check.
        return (result != null) ? result : new IAssetChangeListener[0];
    }
    
    private synchronized static void buildEventToListenerMap() {
        // Checked again under the class lock, because another thread may have published the map
        // after the caller's own check.
        if (eventToListenerMap == null) {
            // Filled in this local map and assigned to the field only at the end, so readers never
            // see a half-built map.
            Map tempMap = new HashMap();            
            
            // get all implementors of the listener..
            Object extensions[] = new Object[0];
            // extensions starts empty, so a failed lookup leaves the loops below with nothing to
            // add.
            try {
                IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
                
                extensions = componentMgr.getExtensions (IAssetChangeListener.class);
                
            } catch (ComponentException e) {
                // The failure is only logged. The empty map is still published and never rebuilt,
                // so every later lookup returns no listeners.
                Model.getInstance().getLog().error(
                        AssetChangeSource.class, 
                        "Failed to retrieve IAssetChangeListener implementations.", 
                        e);
            }
            
            for(int i=0; i<extensions.length; i++) {
                IAssetChangeListener listener = (IAssetChangeListener)extensions[i];
                
                // A listener is filed under each type it lists; listing the same type twice files
                // it twice, so it is notified twice.
                Class supportedEventTypes[] = listener.getSupportedEventTypes();
                
                for(int j=0; j<supportedEventTypes.length; j++) {
                    Class supportedType = supportedEventTypes[j];
                    
                    // event types must be interfaces
                    assert supportedType.isInterface() : "supportedType.isInterface()";
                    
                    List listenerList = (List) tempMap.get(supportedType);
                    
                    if (listenerList == null) {
                        listenerList = new ArrayList();
                        tempMap.put (supportedType, listenerList);
                    }
                    
                    // Example: if A lists IAssetCreateEvent and IAssetDeleteEvent and B lists
                    // IAssetCreateEvent, the lists end as IAssetCreateEvent -> [A, B] and
                    // IAssetDeleteEvent -> [A], in the order the extensions were returned.
                    listenerList.add(listener);
                }
            }
            
            // now go through map and transform into an array...
            Class[] keys = (Class[]) tempMap.keySet().toArray(new Class[0]);
            
            // Each List is replaced by an array under the same key. The keys were copied to an
            // array first, so the map is not iterated while it is being updated.
            for(int i=0; i<keys.length; i++) {
                Class key = keys[i];
                
                List value = (List) tempMap.get(key);
                
                IAssetChangeListener[] listeners = (IAssetChangeListener[]) value.toArray(new IAssetChangeListener[value.size()]);
                
                tempMap.put (key, listeners);
            }
            
            // final assignment...
            AssetChangeSource.eventToListenerMap = tempMap;
        }
    }

    
    private static void fireSyncEvent(IAssetChangeEvent event) {
        // The cast to AssetChangeEvent is what reaches getEventType, so only its subclasses can be
        // fired here; any other IAssetChangeEvent would throw ClassCastException.
        IAssetChangeListener[] listeners = getAssetChangeListeners(
                    ((AssetChangeEvent) event).getEventType());
        
        for(int i=0; i<listeners.length; i++) {
            try {
                // Each listener gets a null context and its own try, so a failing listener is
                // logged and the rest still run in array order.
                listeners[i].assetChanged(null, event);
            } catch(Exception e) {
                ILog log = com.adobe.bauhaus.model.Model.getInstance().getLog();
                log.error(null, "Caught exception.", e);
            }
        }
    }

    private static void fireSyncEvent(IQueueEvent event) {
        // Queue listeners are fetched from the component manager on every event, unlike asset
        // listeners, which are cached in the map.
        IQueueListener[] listeners = getQueueListeners();
        
        for(int i=0; i<listeners.length; i++) {
            try {
                listeners[i].notifyChange(event);
            } catch(Exception e) {
                ILog log = com.adobe.bauhaus.model.Model.getInstance().getLog();
                log.error(null, "Caught exception.", e);
            }
        }
    }
    
    private static IQueueListener[] getQueueListeners() {
        try {
            // The extensions come back as an Object array; going through a List copies them into a
            // typed IQueueListener array.
            List al = Arrays.asList (
                        ComponentMgrFactory.getInstance().getExtensions (IQueueListener.class));
            
            return (IQueueListener[]) al.toArray(new IQueueListener[al.size()]);
        } catch (ComponentException e) {
        }
        
        // A ComponentException is ignored, and the empty array means the queue event reaches no
        // one.
        return new IQueueListener[0];
    }
}
