package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.asset.IAssetContainer;

/**
 * When modifying the parent of something in the repository via a move
 * operation, parent choice is informed by the predicate using the metadata from
 * the IAssetDefinition file. If a predicate is in context, and is respected
 * during a move, the container location of an IAsset will change from it's
 * original configuration to a different one. Clients listening to might want to
 * be aware of this change. If the 'old' parent is null then the operation space
 * is the Repository.
 * 
 */
public interface IParentChangeEvent extends IAssetChangeEvent {

  /**
   * Null means the asset was directly under the repository.
   */
  public IAssetContainer getOldParent();

  public IAssetContainer getNewParent();

  /**
   * Predicate that informed the choice of the new parent.
   */
  public IPredicate getPredicate();
}
