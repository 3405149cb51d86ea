package com.adobe.bauhaus.controller.core;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IAssetChangeListener;
import com.adobe.bauhaus.model.asset.events.IIOOperationEvent;
import com.adobe.bauhaus.model.filetransaction.IFileAction;
import com.adobe.bauhaus.persistence.filetransaction.IFileTransaction;

import java.io.IOException;

/**
 * FileTransactionHandler is a listener for FileTransaction Events.
 * If there is a file transaction in the context the fileaction of the event will
 * be added to the list. If not the action will be directly commited.
 *
 */
public class FileTransactionHandler implements IAssetChangeListener {

	public void assetChanged(IProcessContext context, IAssetChangeEvent event)
			throws BauhausException {
		assert event instanceof IIOOperationEvent: "event instanceof IIOOperationEvent";
		
		IIOOperationEvent ioOpEvent = (IIOOperationEvent) event;
		IFileTransaction fileTransaction = (IFileTransaction) context.getAttribute(IFileTransaction.class);
		IWriteInfo writeInfo;
		// With a file transaction the action is only queued and its write info returned; without
		// one it is executed at once.
		if (fileTransaction != null) {
			writeInfo = fileTransaction.addFileAction(ioOpEvent.getFileAction());
			ioOpEvent.setResult(writeInfo);
			
		} else {
			IFileAction fileAction = ioOpEvent.getFileAction();
			try { 
				writeInfo = fileAction.execute();
			}catch (IOException e) {
				// An IO failure becomes a BauhausException carrying this component's name and severity
				// 4, so the component must already be constructed.
				throw new BauhausException(new Status(ControllerCoreComponent.getInstance().getDescriptor().getName(), 
						IStatus.ERROR, 0, "unexpected IO Error", e));
			}
			ioOpEvent.setResult(writeInfo);
		}

	}

	public Class[] getSupportedEventTypes() {
		return new Class[] {IIOOperationEvent.class};
	}

}
