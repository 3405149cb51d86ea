/*
 * Callback for queue entry events, which may throw BauhausException.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.core.BauhausException;

public interface IQueueListener {
  public void notifyChange(IQueueEvent event) throws BauhausException;
}
