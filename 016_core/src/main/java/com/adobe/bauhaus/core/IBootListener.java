package com.adobe.bauhaus.core;

/**
 * Components which need to know when booting has finished can implement
 * this listener.
 */
public interface IBootListener {
    /**
     * Notifies the listener about the boot finished event.
     */
    public void notifyBootFinished();
}
