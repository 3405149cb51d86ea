/*
 * Lazily creates one shared FileTransactionHandler on the first getInstance call, and
 * synchronization gives concurrent first callers the same instance.
 */
package com.adobe.bauhaus.controller.core;

public class FileTransactionHandlerFactory {

	private static FileTransactionHandler instance = null;
	

	public static synchronized FileTransactionHandler getInstance() {
		if (instance == null) {
			instance = new FileTransactionHandler();
		}
		return instance;
	}
}
