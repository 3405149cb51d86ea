/*
 * Integer error codes shared across the model: lock and unlock failures numbered from 1200 to 1225
 * in steps of five, and a generic system error, 99.
 */
package com.adobe.bauhaus.model;

/**
 * Common interface for error codes used in the model.
 * 
 */
public interface IErrorCodes
{

    //////////////////////////////////////////////////
    // Locking
    //////////////////////////////////////////////////

    public static final int LOCK_SHARED_SCOPE_UNSUPPORTED = 1200;
    public static final int LOCK_PARENT_LOCK_CONFLICT = 1205;
    public static final int LOCK_ASSET_LOCK_CONFLICT = 1210;
    public static final int LOCK_CHILD_LOCK_CONFLICT = 1215;

    /**
     * The unlock codes continue the same step-of-five numbering that the lock conflict codes use.
     */
    public static final int UNLOCK_TRY_UNLOCK_NOT_LOCKED = 1220;
    public static final int UNLOCK_INVALID_UUID = 1225;

    //////////////////////////////////////////////////
    // Unclassified stuff.
    //////////////////////////////////////////////////

    public static final int SYS_ERROR = 99;
}
