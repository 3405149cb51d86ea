/*
 * Lazily creates one DirtyInfoHandler and hands it out; synchronized so concurrent first calls
 * still create only one.
 */
package com.adobe.bauhaus.controller.asset.internal;

public class DirtyInfoHandlerFactory {
    private static DirtyInfoHandler instance = null;

    public static synchronized DirtyInfoHandler getInstance() {
        if(instance == null) {
            instance = new DirtyInfoHandler();
        }
        return instance;
    }
}
