/*
 * Records an asset being moved between containers, with the old parent, the new parent and the
 * predicate involved, all fixed at construction. getEventType reports IParentChangeEvent, the type
 * whose registered listeners receive this event when EventTransaction fires it.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;

class ParentChangeEvent extends AssetChangeEvent implements IParentChangeEvent {
  /**
   * Per the interface, a null old parent means the repository itself was the operation space.
   */
  private final IAssetContainer oldParent;
  private final IAssetContainer newParent;
  private final IPredicate predicate;

  public ParentChangeEvent(String newComponentName, String newFunctionName,
                           IAsset newSource, IAssetContainer newOldParent,
                           IAssetContainer newNewParent, IPredicate thePredicate) {
    super(newComponentName, newFunctionName, newSource);
    oldParent = newOldParent;
    newParent = newNewParent;
    predicate = thePredicate;
  }

  public final IAssetContainer getOldParent() {
    return oldParent;
  }

  public final IAssetContainer getNewParent() {
    return newParent;
  }
  
  public IPredicate getPredicate() {
    return predicate;
  }

  /**
   * Filled on the first getEventType call and reused afterwards; classForName turns a missing
   * class into NoClassDefFoundError.
   */
  static Class iParentChangeEventClass;

  Class getEventType() {
    return iParentChangeEventClass != null ? iParentChangeEventClass
        : (iParentChangeEventClass = classForName("com.adobe.bauhaus.model.asset.events.IParentChangeEvent"));
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
