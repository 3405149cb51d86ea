/*
 * A minimal lock object that carries only an identifier. setIdent and getIdent store and read that
 * value; getId, getGlobalID and clone return null; every other ILock method throws
 * UnsupportedOperationException. Code using it can rely only on the identifier, for example
 * comparing it to a request's lock token.
 */
package com.adobe.bauhaus.webdav.mgr;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.lock.ILock;

import java.util.Date;

/**
 * Implements ILock only as far as holding an ident; asset, owner, scope, depth, timeout and
 * checksum are not supported.
 */
public class DAVLock implements ILock {
	
	/**
	 * The lock identifier; it is the only state this object holds and may be null if constructed
	 * or set with null.
	 */
	private String lockIdent;
	
	/**
	 * creates a new instance of DAVLock
	 *
	 * @param lockIdent_p the lock identifier
	 */
	public DAVLock(String lockIdent_p) {
		// Stores the identifier as given, with no validation or normalisation.
		super();
		this.lockIdent = lockIdent_p;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#getAssetURL() */
	public String getAssetURL() {
		// The lock has no asset URL, so both getter and setters throw rather than return a
		// default.
		throw new UnsupportedOperationException();
	}	
	
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setAssetURL(java.lang.String) */
	public void setAssetURL(String assetURL) {
		throw new UnsupportedOperationException();
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.model.lock.ILock#setAssetURL(com.adobe.bauhaus.core.utils.uri.Path)
	 */
	public void setAssetURL(Path assetURL) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setIdent(java.lang.String) */
	public void setIdent(String ident_p) {
		// Replaces the identifier; the only mutable state of the lock.
		this.lockIdent = ident_p;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#getIdent() */
	public String getIdent() {
		// Returns exactly the value last passed to the constructor or setIdent.
		return lockIdent;
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setAsset(com.adobe.bauhaus.model.asset.IAsset) */
	public void setAsset(IAsset asset_p) {
		// No asset is linked to this lock, so code that follows the lock back to an asset fails
		// here.
		throw new UnsupportedOperationException();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.bauhaus.model.lock.ILock#getAsset()
	 */
	public IAsset getAsset() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setOwner(com.adobe.bauhaus.model.accesscontrol.IUser) */
	public void setOwner(IUser user_p) {
		// Ownership is not tracked; both owner accessors throw.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#getOwner() */
	public IUser getOwner() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setScopeExclusiv() */
	public void setScopeExclusiv() {
		// Scope cannot be set or read; getScope throws as well, so no default scope exists.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setScopeShared() */
	public void setScopeShared() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#getScope() */
	public int getScope() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setDepthSelf() */
	public void setDepthSelf() {
		// Depth setters and getDepth throw, so callers must not ask this lock for its depth.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setDepthDirectChildren() */
	public void setDepthDirectChildren() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setDepthAllChildren() */
	public void setDepthAllChildren() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#getDepth() */
	public int getDepth() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#getTimeoutRel() */
	public long getTimeoutRel() {
		// Neither relative nor absolute timeouts exist on this object; every timeout accessor
		// throws.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#getTimeoutAbs() */
	public Date getTimeoutAbs() {
		throw new UnsupportedOperationException();
	}	
	
	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setTimeOutAbs(java.util.Date) */
	public void setTimeOutAbs(Date timeout_p) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setTimeOutRel(long) */
	public void setTimeOutRel(long milliSecsFromNow_p) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setupTimeOut(long) */
	public void setupTimeOut(long lockTimeoutMsec_p) {
		throw new UnsupportedOperationException();
	}

    /* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#isExpired() */
	public boolean isExpired() {
		// Expiry cannot be checked, so code that filters expired locks must not be handed this
		// object.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#getOwnerComment() */
	public String getOwnerComment() {
		// Owner comments are not stored; reading or writing throws.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setOwnerComment(java.lang.String) */
	public void setOwnerComment(String comment_p) {
		throw new UnsupportedOperationException();
	}	

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#isModifiable() */
	public boolean isModifiable() {
		// Modifiability is not modelled, and isInternal throws too instead of returning false.
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.lock.ILock#setModifiable(boolean) */
	public void setModifiable(boolean modifiable_p) {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see com.adobe.bauhaus.model.ModelElement#isInternal() */
	public boolean isInternal() {
		throw new UnsupportedOperationException();
	}

    public Object clone() {
        // Returns null rather than a new instance; any caller that clones locks gets null back.
        return null;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.ModelElement#getGlobalID()
     */
    public String getGlobalID() {
        // Identity values are null because the lock is never persisted with an id.
        return null;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.ModelElement#getId()
     */
    public Integer getId() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.model.lock.ILock#getMD5Sum()
     */
    public String getMD5Sum() {
        // No checksum is computed for this lock.
        throw new UnsupportedOperationException();
    }

}
