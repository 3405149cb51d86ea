/*
 * Plain bean pairing an SAsset with an SLock, so both travel together as one request parameter.
 */
package com.adobe.bauhaus.soap.serialize;

public class SLockReqParams {

    private SAsset asset;

    private SLock lock;

    public SAsset getAsset() {
        return asset;
    }

    public SLock getLock() {
        return lock;
    }

    public void setAsset(SAsset asset) {
        this.asset = asset;
    }

    public void setLock(SLock lock) {
        this.lock = lock;
    }
}
