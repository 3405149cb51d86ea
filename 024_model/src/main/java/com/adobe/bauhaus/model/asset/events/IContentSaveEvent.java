package com.adobe.bauhaus.model.asset.events;

import java.util.Map;

/**
 * This event is fired for the root of an operation after the message for the IO
 * operation has been emitted to the IO queue. It indicates to all interested
 * listeners that something may need to be saved, and all necessary transforms
 * to the content are finished. It doesn't indicate that the definition has yet
 * been committed to disk.
 * 
 */
public interface IContentSaveEvent extends IAssetChangeEvent {
  /**
   * The IAssetContent types are required to follow the IModData specification.
   */
  public void setTransformationMap(Map newTransformationMap);

  /**
   * The map returned here will be type Map<Class, List<OutputWriter>> where the
   * class represents the IAssetContent type that this event transforms.
   */
  public Map getTransformationMap();
}
