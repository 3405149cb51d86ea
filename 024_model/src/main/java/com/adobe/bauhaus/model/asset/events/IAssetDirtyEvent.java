package com.adobe.bauhaus.model.asset.events;

/**
 * Due to the nature of the AEM model, the possibility of a rollback semantic is
 * very useful. Typically you tell the model to make a change. It does that and
 * then saves to disk. If something goes wrong then you need to undo the changes
 * to the model so it is in sync with the disk. Other listeners after fact are
 * completely unaware that something bad happened. Therefore it is useful to be
 * able to know the state of the model after a underlying command has finished
 * executing. Typically it is used for information that is lost after the normal
 * operation. For deletes, this involves the information about the IAsset
 * including it name and parent. For modifications its about the content of the
 * IAsset. So this is kind of a postcondition for the state of the model to
 * reflect any necessary rollbacks of these operations. The perform() always
 * needs to execute this event as the postcondition of the model after
 * successfully completing, or aborting an operation.
 * 
 */
public interface IAssetDirtyEvent extends IAssetChangeEvent {

}
