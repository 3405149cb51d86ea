package com.adobe.bauhaus.model.asset.events;

/**
 * Similar to to the IProcessEndEvent all these operations transactions should
 * release all locks to resources except the root IAsset of the tree. The root
 * should be left lock. Respecting that rule this event is fired as the
 * postcondition of these operations for components to know that state is
 * currently in a locked state.
 * 
 */
public interface IAssetUnlockEvent extends IAssetChangeEvent {

}
