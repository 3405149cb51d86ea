package com.adobe.bauhaus.soap.serialize;

/**
 * Request parameters for a delete call: the asset to delete and the lock token that goes with it.
 */
public class SDeleteReqParams {
    
    private SAsset asset;

    private String locktoken;

    public SDeleteReqParams() {
        super();
    }
    
    /**
     * @param sAsset
     * @param lockToken
     */
    public SDeleteReqParams(SAsset sAsset, String lockToken) {
        // Both arguments are stored as given, with no null check.
        super();
        asset = sAsset;
        locktoken = lockToken;
    }

    public String getLocktoken() {
        return locktoken;
    }

    public void setLocktoken(String locktoken) {
        this.locktoken = locktoken;
    }
    /**
     * Sets the source
     * 
     * @param asset the asset to set as source
     */
    public void setAsset(SAsset asset) {
        this.asset = asset;
    }
    
    /**
     * @return the source.
     */
    public SAsset getAsset() {
        return this.asset;
    }
    

}
