package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.model.asset.IAsset;

/**
 * Interface that defines descriptive information common to all events
 * associated to the change to an IAsset
 * 
 */
public interface IAssetChangeEvent {
  /**
   * Gets the threadsafe name associated to the component received/consumed the
   * event.
   * @return name of the component received/consumed the event
   */
  public String getComponentName();

  /**
   * Gets the threadsafe human readable description of the operation that
   * occurred.
   * @return name of the name of the operation that occurred
   */
  public String getFunctionName();

  /**
   * Gets the IAsset that was affected during the operation.
   * @return IAsset that was affected during the operation
   */
  public IAsset getSource();
}
