package com.adobe.bauhaus.controller.golive.event;

/**
 * Gets an instance of the GLDirtyMap. GLDirtyMap is a listener registered with Bauhaus.
 * @see GLDirtyMap.
 */
public class GLDirtyMapFactory {
  private static GLDirtyMap instance;

  /**
   * get single instance.
   */
  public static GLDirtyMap getInstance() {
    // Lazily creates one shared instance. No locking is done here; the dirty data itself lives in
    // static fields, so it is shared by every instance.
    if (instance == null) {
      instance = new GLDirtyMap();
    }
    return instance;
  }
}
