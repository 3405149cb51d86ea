/*
 * Carries one IO operation as an asset change event: it holds the file action being performed and
 * a write result that can be set after firing. getEventType names IIOOperationEvent, a synchronous
 * type, so EventTransaction.fireEvent hands it to that type's listeners at once instead of queuing
 * it.
 */
package com.adobe.bauhaus.model.asset.events;

import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.filetransaction.IFileAction;

/**
 * This event represents all logic associated to the IO operation of anything.
 * 
 */
public class IOOperationEvent extends AssetChangeEvent implements
    IIOOperationEvent {
  private IFileAction fileAction;
  /**
   * Null until setResult is called, since the constructor never sets it.
   */
  private IWriteInfo resultData;

  /**
   * Construct a IOOperationEvent that captures where operation performed.
   */
  public IOOperationEvent(String newComponentName, String newFunctionName,
                          IAsset affected, IFileAction fileAction) {
    super(newComponentName, newFunctionName, affected);
    this.fileAction = fileAction;
  }

  public IFileAction getFileAction() {
    return fileAction;
  }

  public IWriteInfo getResult() {
    return resultData;
  }

  public void setResult(IWriteInfo resultData) {
    this.resultData = resultData;
  }

  /**
   * Filled on the first getEventType call and reused afterwards.
   */
  static Class iIOOperationEventClass;

  Class getEventType() {
    return iIOOperationEventClass != null ? iIOOperationEventClass
        : (iIOOperationEventClass = classForName("com.adobe.bauhaus.model.asset.events.IIOOperationEvent"));
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
