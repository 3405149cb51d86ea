package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAsset;

/**
 * This event is similar, but different from the IAssetDirty. Think of this as a
 * post condition for the operation on the IAsset package. This even is generated when
 * the process has unlocked all resources that weren't leased packages (Working
 * copies, packages, other locked IAsset's at the time of the operation).
 * 
 */
public class AssetUnlockEvent extends AssetChangeEvent implements
    IAssetUnlockEvent, ISynchronousEvent {
  /**
   * Construct a AssetUnlockEvent that captures where operation performed.
   */
  public AssetUnlockEvent(String newComponentName, String newFunctionName,
                          IAsset newSource) {
    super(newComponentName, newFunctionName, newSource);
  }

  /**
   * Lazily filled cache of the listener lookup key; a race only repeats the same lookup.
   */
  static Class iAssetUnlockEventClass;

  /**
   * Listeners are found by the interface type. This class also implements ISynchronousEvent
   * directly, so it is fired immediately rather than queued.
   */
  Class getEventType() {
    return iAssetUnlockEventClass != null ? iAssetUnlockEventClass
        : (iAssetUnlockEventClass = 
          classForName("com.adobe.bauhaus.model.asset.events.IAssetUnlockEvent"));
  }

  /**
   * A missing class surfaces as NoClassDefFoundError, an unchecked Error.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
