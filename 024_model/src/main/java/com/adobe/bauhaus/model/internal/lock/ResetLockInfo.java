/*
 * Carries an asset and a user as an IResetLockInfo, and only those two are real data. Every other
 * interface method hits assert false, so with assertions enabled (-ea) a call throws
 * AssertionError, and without them it returns false or null, or does nothing.
 */
package com.adobe.bauhaus.model.internal.lock;

import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.lock.IResetLockInfo;

public class ResetLockInfo implements IResetLockInfo 
{
    ///////////////////////////////////////////////////////////////////////////
    //
    // Instance Variables
    //
    ///////////////////////////////////////////////////////////////////////////

    private IUser  user;
    /**
     * Both fields are set only by the constructor and never change afterwards; note that the
     * constructor takes the asset first and the user second.
     */
    private IAsset asset;


    ///////////////////////////////////////////////////////////////////////////
    //
    // Constructor
    //
    ///////////////////////////////////////////////////////////////////////////

    public ResetLockInfo( IAsset asset, IUser user )
    {
        this.user = user;        
        this.asset = asset;
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // IResetLockInfo
    //
    ///////////////////////////////////////////////////////////////////////////

    public IUser getUser()
    {
        return user;
    }

    public IAsset getAsset()
    {
        return asset;
    }


    /**
     * This should always return false.
     * 
     */
    public boolean isModifiable()
    {
        // Callers that probe modifiability cannot rely on this under -ea, where it fails instead
        // of returning false.
        assert false : "must not be called here";
        return false;
    }

    /**
     * This should never get called.
     * 
     * @param modifiable Ignored
     */
    public void setModifiable(boolean modifiable)
    {
        assert false : "must not be called here";
    }

    /**
     * This should always return false.
     * 
     */
    public boolean isInternal()
    {
        assert false : "must not be called here";
        return false;
    }

    /** 
     * This should always return null.
     * 
     */
    public String getGlobalID()
    {
        assert false : "must not be called here";
        return null;
    }
    
    /**
     * This should always return null.
     *   
     * @return <code>null</code>
     */
    public Integer getId()
    {
        // As with getGlobalID, no identity is available here, so this object cannot be looked up
        // by id.
        assert false : "must not be called here";
        return null;
    }
}
