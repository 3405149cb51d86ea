package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAsset;

import java.util.Collections;
import java.util.Map;

/**
 * This event is a modification of the IAssetDirty wherein we are saving IContent
 * to a file. This can be non-trivial compared to logic for saving a IAsset
 * definition, and we are currently splitting this into two events.
 * 
 */
class ContentSaveEvent extends AssetChangeEvent implements IContentSaveEvent {
  /**
   * Starts as the shared immutable empty map, so the getter never returns null unless a caller
   * sets null.
   */
  private Map transformationMap = Collections.EMPTY_MAP;

  /**
   * Construct a IContentSaveEvent that captures where operation performed.
   */
  public ContentSaveEvent(String newComponentName, String newFunctionName,
                          IAsset newSource) {
    super(newComponentName, newFunctionName, newSource);
  }

  /**
   * Stores the caller's map as given; later changes the caller makes to it are seen through this
   * event.
   */
  public void setTransformationMap(Map newTransformationMap) {
    transformationMap = newTransformationMap;
  }

  public Map getTransformationMap() {
    return transformationMap;
  }

  /**
   * Lazily filled cache of the listener lookup key.
   */
  static Class iContentSaveEventClass;

  /**
   * Not a synchronous type, so EventTransaction queues this event until the outermost transaction
   * commits.
   */
  Class getEventType() {
    return iContentSaveEventClass != null ? iContentSaveEventClass
        : (iContentSaveEventClass = 
          classForName("com.adobe.bauhaus.model.asset.events.IContentSaveEvent"));
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
