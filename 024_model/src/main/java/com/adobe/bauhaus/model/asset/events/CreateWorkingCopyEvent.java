package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAssetVersion;

/**
 * Similar to the IAssetCreateEvent this event is dedicated for convenience on the
 * creation of working copies. Whereas here we are trying to update any
 * references to working copies that already exist and are out of date with the
 * source. This includes items like references in packages, and mount points
 * that are actively using the source IAssetIdentifier.
 * 
 */
class CreateWorkingCopyEvent extends AssetChangeEvent implements
    ICreateWorkingCopyEvent {
  /**
   * Construct a ICreateWorkingCopyEvent that captures where operation
   * performed.
   */
  public CreateWorkingCopyEvent(String newComponentName,
                                String newFunctionName, IAssetVersion newSource) {
    // Accepts only an IAssetVersion as source, narrowing what the superclass accepts.
    super(newComponentName, newFunctionName, newSource);
  }

  /**
   * Lazily filled cache of the listener lookup key.
   */
  static Class iCreateWorkingCopyEventClass;

  /**
   * The interface extends ISynchronousEvent, so listeners are called as soon as the event is
   * fired.
   */
  Class getEventType() {
    return iCreateWorkingCopyEventClass != null
        ? iCreateWorkingCopyEventClass
        : (iCreateWorkingCopyEventClass = 
          classForName("com.adobe.bauhaus.model.asset.events.ICreateWorkingCopyEvent"));
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
