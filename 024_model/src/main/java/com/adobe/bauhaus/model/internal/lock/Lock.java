/*
 * Wraps a BHLock PDO describing one lock: its identification, asset, owner, depth, scope and
 * timeouts. Depth and scope setters accept only the ILock constants. Timeouts are kept twice: a
 * relative value in milliseconds and an absolute date. setupTimeOut() derives the absolute date
 * from the relative value, and isExpired() compares the absolute date with the clock. The asset
 * URL is stored together with a URIUtil hash and an MD5 hex digest of the same path so the three
 * stay in step.
 */
package com.adobe.bauhaus.model.internal.lock;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URIUtil;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHLock;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.ModelObject;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.utils.uuid.MD5;
import com.persistence.ddc.pdo.PDO;

import java.sql.Timestamp;
import java.util.Date;

public class Lock extends ModelObject implements ILock {

    public Lock(PDO pdo) {
        super(pdo);
    }

    public Integer getId() {
        return new Integer(_getLock().getId());
    }

    public String getIdent() {
        return _getLock().getIdentification();
    }

    /**
     * Wraps the lock's asset PDO into an IAsset on each call.
     */
    public IAsset getAsset() {
        BHAsset pdo = _getLock().getAsset();
        return ((IAsset) WrapManager.getInstance().wrapObject(pdo));
    }

    public int getDepth() {
        return _getLock().getDepth();
    }

    public int getScope() {
        return _getLock().getScope();
    }

    public String getAssetURL() {
        return _getLock().getAssetUrl();
    }

    public IUser getOwner() {
        BHUser pdo = _getLock().getOwner();
        return (IUser) WrapManager.getInstance().wrapObject(pdo);
    }

    public long getTimeoutRel() {
        return _getLock().getTimeout();
    }

    public Date getTimeoutAbs() {
        return _getLock().getTimeoutAbs();
    }

    public void setIdent(String ident) {
        assertWriteInvariant();
        _getLock().setIdentification(ident);
    }

    /**
     * The unwrapped asset PDO is stored first. For a non-null asset, its URI path also refreshes
     * the URL, hash and MD5 fields. A null asset leaves those three fields unchanged.
     */
    public void setAsset(IAsset asset) {
        assertWriteInvariant();
        BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(asset);
        _getLock().setAsset(pdo);
        if (asset != null)
            setAssetURL(asset.getURI().getPath());
    }

    /**
     * The convenience depth setters delegate to setDepth(), which performs the validation.
     */
    public void setDepthSelf() {
        assertWriteInvariant();
        setDepth(DEPTH_SELF);
    }

    public void setDepthDirectChildren() {
        assertWriteInvariant();
        setDepth(DEPTH_DIRECTCHILDREN);
    }

    public void setDepthAllChildren() {
        assertWriteInvariant();
        setDepth(DEPTH_ALLCHILDREN);
    }

    /**
     * Only DEPTH_SELF, DEPTH_DIRECTCHILDREN and DEPTH_ALLCHILDREN are stored; any other value
     * throws IllegalArgumentException and leaves the PDO untouched.
     */
    public void setDepth(int depth) {
        assertWriteInvariant();
        if (depth == DEPTH_SELF ||
            depth == DEPTH_DIRECTCHILDREN ||
            depth == DEPTH_ALLCHILDREN) {
            _getLock().setDepth(depth);
        } else {
            throw new IllegalArgumentException("Invalid scope value: " +
                                               String.valueOf(depth));
        }
    }

    public void setScopeExclusiv() {
        assertWriteInvariant();
        setScope(SCOPE_EXCLUSIVE);
    }

    public void setScopeShared() {
        assertWriteInvariant();
        setScope(SCOPE_SHARED);
    }

    /**
     * Only SCOPE_SHARED and SCOPE_EXCLUSIVE are accepted; any other value throws
     * IllegalArgumentException.
     */
    public void setScope(int scope) {
        assertWriteInvariant();
        if (scope == SCOPE_SHARED ||
            scope == SCOPE_EXCLUSIVE) {
            _getLock().setScope(scope);
        } else {
            throw new IllegalArgumentException("Invalid scope value: " +
                                               String.valueOf(scope));
        }
    }

    public void setOwner(IUser owner) {
        assertWriteInvariant();
        assert owner != null : "owner null";

        BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(owner);
        _getLock().setOwner(pdo);
    }

    /**
     * Zero or negative values mean no timeout and are stored as TIMEOUT_INFINITE. Positive values
     * are narrowed to int before storing, so 30000 is stored as 30000.
     */
    public void setTimeOutRel(long milliSecs) {
        assertWriteInvariant();
        if (milliSecs <= 0L) {
            _getLock().setTimeout(TIMEOUT_INFINITE);
        } else {
            _getLock().setTimeout((int) milliSecs);
        }
    }

    public void setTimeOutAbs(Date timeout) {
        assertWriteInvariant();
        _getLock().setTimeoutAbs(timeout);
    }

    /**
     * Sets the relative value first and then reads it back, so a non-positive argument becomes
     * infinite and leaves the absolute date unchanged. Example: 60000 at clock 1,000,000 gives an
     * absolute time of 1,060,000.
     */
    public void setupTimeOut(long milliSecsFromNow) {
        assertWriteInvariant();
        setTimeOutRel(milliSecsFromNow);
        if (getTimeoutRel() != TIMEOUT_INFINITE) {
            setTimeOutAbs(new Timestamp((System.currentTimeMillis() +
                                         getTimeoutRel())));
        }
    }

    /**
     * A lock with no absolute date or an infinite relative timeout never expires. Otherwise it is
     * expired only when the absolute time is strictly before now: absolute 1,060,000 at now
     * 1,060,001 is expired, but not at exactly 1,060,000.
     */
    public boolean isExpired() {
        if (getTimeoutAbs() == null || getTimeoutRel() == TIMEOUT_INFINITE) {
            return false;
        }
        long msAbs = getTimeoutAbs().getTime();
        long msSys = System.currentTimeMillis();
        if (msAbs < msSys) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the string with Path.newInstance and delegates, so both overloads fill the same three
     * fields.
     */
    public void setAssetURL(String assetURL) {
        setAssetURL(Path.newInstance(assetURL));
    }

    /**
     * The URL string, its URIUtil hash and the MD5 hex of the string are all derived from one
     * path. Writing them together keeps lookups by hash or digest consistent with the stored URL.
     */
    public void setAssetURL(Path assetURL) {
        assertWriteInvariant();
        String url = assetURL.toString();
        _getLock().setAssetUrl(url);
        _getLock().setAssetURLHash(URIUtil.hashURL(assetURL));
        _getLock().setMd5sum(MD5.getDataAsMD5Hex(url));
    }

    public String getOwnerComment() {
        return _getLock().getOwnerComment();
    }

    public void setOwnerComment(String comment) {
        assertWriteInvariant();
        _getLock().setOwnerComment(comment);
    }

    public String getMD5Sum() {
        return _getLock().getMd5sum();
    }

    private BHLock _getLock() {
        return (BHLock) _getPDO();
    }

}
