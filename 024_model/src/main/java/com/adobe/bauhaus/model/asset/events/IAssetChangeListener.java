package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;

/**
 * Defines the callback method to process an IAssetChange event from the AEM meta
 * data model
 * 
 */
public interface IAssetChangeListener {
  /**
   * Callback method that allows the service to be looked up by the EventManager
   * and executed
   * 
   * @param context Current process context
   * @param event Generated event
   * @exception BauhausException
   */
  void assetChanged(IProcessContext context, IAssetChangeEvent event)
      throws BauhausException;

  /**
   * Return an array of class instances representing the event types for which
   * this listener instance will be fired.
   * 
   * @return Interested class types.
   */

  public Class[] getSupportedEventTypes();
}
