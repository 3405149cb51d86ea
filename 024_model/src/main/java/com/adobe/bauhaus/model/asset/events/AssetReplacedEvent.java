package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAsset;

/**
 * The asset replaced notify is sent for any process that is trying to read,
 * modify, copy, delete or delete dependencies on a IAsset instance that is no
 * longer relevant. Such an event happens when you are deleting an IAsset in the
 * model with a renaming in the same operation. In this scenario you are moving
 * the IAsset in the repository from one location in the tree to another.
 * Processes that are trying to perform these operations need to be notified to
 * abort what they think they are doing, or these will result in model
 * corruption. This event is synchronous so that we're guaranteed listeners will
 * be notified that the IAsset they are listening to is logically gone.
 * 
 */
public class AssetReplacedEvent extends AssetChangeEvent implements
    IAssetReplacedEvent {
  /**
   * Held alongside the source asset from the superclass; this is the instance that replaces it.
   * Set once at construction and never changed.
   */
  private final IAsset destinationAsset;

  /**
   * Construct a AssetReplacedEvent that captures where operation performed.
   */
  public AssetReplacedEvent(String newComponentName, String newFunctionName,
                            IAsset newSource, IAsset newDestination) {
    super(newComponentName, newFunctionName, newSource);
    destinationAsset = newDestination;
  }

  public IAsset getDestination() {
    return destinationAsset;
  }

  /**
   * Lazily filled cache of the interface class used as this event's listener lookup key.
   * Unsynchronized, so two threads may both resolve it; both store the same Class.
   */
  static Class iAssetReplacedEventClass;

  /**
   * Returns the interface type, not this class, so listeners registered for IAssetReplacedEvent
   * receive it. Because that interface extends ISynchronousEvent, EventTransaction fires it at
   * once instead of queuing it.
   */
  Class getEventType() {
    return iAssetReplacedEventClass != null ? iAssetReplacedEventClass
        : (iAssetReplacedEventClass = 
          classForName("com.adobe.bauhaus.model.asset.events.IAssetReplacedEvent"));
  }

  /**
   * Turns a missing class into an Error, so callers need not handle a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
