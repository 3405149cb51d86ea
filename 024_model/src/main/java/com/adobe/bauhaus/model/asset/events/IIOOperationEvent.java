package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.model.filetransaction.IFileAction;

/**
 * Synchronous event fired for an asset IO operation. This event fired
 * immediately after the boundary operation of the IO is complete. If after
 * firing the event result is self, implementers of the IO to the IProcess
 * should perform operation on the IExecutionResult instance.
 * 
 */
public interface IIOOperationEvent extends IAssetChangeEvent,
    ISynchronousEvent {

  /**
   * The file action this IO event describes.
   */
  public IFileAction getFileAction();

  /**
   * Listeners may supply the write outcome here for the IO implementer to act on.
   */
  public void setResult(IWriteInfo result);

  public IWriteInfo getResult();
}
