/*
 * Carries a lock across SOAP, either wrapping a model lock so getters read through to it, or
 * holding the fields a deserializer fills through the setters. The owner differs: it is always
 * held locally as an SUser, rebuilt from the model lock's owner by init when a lock is wrapped
 * through the filter constructor or setAsResult. Scope and type also travel as the strings
 * "shared"/"exclusive" and "write". Mutators that would change a real lock's asset, depth or scope
 * only call assertUnsafe, and getTypeDesc lists the properties Axis serializes.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.utils.unicode.UnicodeStringFormatException;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import org.apache.axis.description.TypeDesc;

/**
 * 'Stub-Wrapper' to handle the model-lock in SOAP-communication.
 */
public class SLock extends SModelObject implements ILock {

    public static final String SCOPE_EXCLUSIVE = "exclusive";

    public static final String SCOPE_SHARED = "shared";

    public static final String TYPE_WRITE = "write";

    private String identification;

    private boolean expired;

    private int scope;

    private int depth;

    private SUser owner;

    private long timeout;

    private java.util.Date timeoutAbs;

    private String ownerComment;


    public SLock() {
    }

    /**
     * Copies the locally held values of another SLock and adopts the given status; the clone
     * argument must be an SLock or the cast throws ClassCastException. The owner SUser is shared
     * by reference, and the wrapped object and filter come from the base constructor.
     */
    public SLock(com.adobe.bauhaus.soap.serialize.SModelObject clone, SStatus status) {
        super(clone, status);
        SLock soapLock = (SLock) clone;
        this.identification = soapLock.identification;
        this.scope = soapLock.scope;
        this.depth = soapLock.depth;
        this.owner = soapLock.owner;
        this.timeout = soapLock.timeout;
        this.timeoutAbs = soapLock.timeoutAbs;
        this.ownerComment = soapLock.ownerComment;
        this.expired = soapLock.expired;
    }

    /**
     * Initializes the new soap-lock-object as a wrapper of the given lock.
     *
     * @param lock : model-lock to wrap
     */
    public SLock(IModelObject lock, String[] filter) {
        super(lock, filter);
        init();
    }

    /**
     * Rebuilds the owner wrapper from the model lock with a null filter; with no wrapped lock the
     * owner field is left alone, so a deserialized owner survives.
     */
    protected void init() {
        if (getModelObject() != null) {
            owner = new SUser(((ILock) getModelObject()).getOwner(), null);
        }
    }


    /**
     * Re-runs init after the base class swaps the wrapped object, otherwise owner would still
     * describe the previously wrapped lock.
     */
    public SModelObject setAsResult(IModelObject object, String[] filter) {
        super.setAsResult(object, filter);
        init();
        return this;
    }

    public int getDepth() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getDepth() : depth;
    }

    /**
     * Reads the model lock's getIdent, the same source getIdent uses, so both names agree.
     */
    public String getIdentification() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getIdent() : identification;
    }

    /**
     * Returns only the local field, which init keeps in line with a wrapped lock.
     */
    public IUser getOwner() {
        return owner;
    }

    public int getScope() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getScope() : scope;
    }

    /**
     * Maps to the model lock's relative timeout, exactly as getTimeoutRel does.
     */
    public long getTimeout() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getTimeoutRel() : timeout;
    }

    public java.util.Date getTimeoutAbs() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getTimeoutAbs() : timeoutAbs;
    }

    public String getOwnerComment() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getOwnerComment() : ownerComment;
    }

    public boolean getExpired() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).isExpired() : expired;
    }

    /**
     * The setters below fill local fields for deserialization and assert that no model lock is
     * wrapped, since the getters would ignore the written value in that case.
     */
    public void setDepth(int depth) {
        assert (getModelObject() == null) : "modelobject == null";
        this.depth = depth;
    }

    public void setIdentification(String identification) {
        assert (getModelObject() == null) : "modelobject == null";
        this.identification = identification;
    }

    public void setOwnerComment(String ownerComment) {
        assert (getModelObject() == null) : "modelobject == null";
        this.ownerComment = ownerComment;
    }

    public void setScope(int scope) {
        assert (getModelObject() == null) : "modelobject == null";
        this.scope = scope;
    }

    public void setTimeout(long timeout) {
        assert (getModelObject() == null) : "modelobject == null";
        this.timeout = timeout;
    }

    public void setTimeoutAbs(java.util.Date timeoutAbs) {
        assert (getModelObject() == null) : "modelobject == null";
        this.timeoutAbs = timeoutAbs;
    }

    public SModelObject[] changeArrayType(IModelObject[] objects, String[] filter) {
        if (objects == null) return null;
        SModelObject[] locks = new SLock[objects.length];
        for (int i = 0; i < objects.length; i++) {
            locks[i] = new SLock(objects[i], filter);
        }
        return locks;
    }

    public SModelObject changeType(IModelObject object, String[] filter) {
        if (object == null) return null;
        return new SLock(object, filter);
    }

    /**
     * Resource protected by this lock
     */
    public com.adobe.bauhaus.model.asset.IAsset getAsset() {
        // No local copy exists, so an unwrapped lock reports null here, as it does for getAssetURL
        // and getMD5Sum.
        return (getModelObject() != null) ? ((ILock) getModelObject()).getAsset() : null;
    }

    public String getAssetURL() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getAssetURL() : null;
    }

    /**
     * Identification of this lock
     */
    public String getIdent() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getIdent() : identification;
    }

    public long getTimeoutRel() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getTimeoutRel() : timeout;
    }

    public boolean isExpired() {
        return getExpired();
    }

    /**
     * Changes that only make sense on a real lock are refused: assertUnsafe fails with assertions
     * enabled and the call is otherwise a no-op.
     */
    public void setAsset(com.adobe.bauhaus.model.asset.IAsset asset) {
        super.assertUnsafe();
    }

    public void setAssetURL(String lockURL) {
        super.assertUnsafe();
    }

    public void setAssetURL(com.adobe.bauhaus.core.utils.uri.Path lockURL) {
        super.assertUnsafe();
    }

    public void setDepthAllChildren() {
        super.assertUnsafe();
    }

    public void setDepthDirectChildren() {
        super.assertUnsafe();
    }

    public void setDepthSelf() {
        super.assertUnsafe();
    }

    /**
     * Unlike setIdentification no assertion guards this, so it can run on a wrapped lock, where
     * getIdent still reads the model instead.
     */
    public void setIdent(String identification) {
        this.identification = identification;
    }

    /**
     * Only an SUser is stored; any other IUser goes to assertUnsafe and leaves owner unchanged.
     */
    public void setOwner(IUser owner) {
        if (owner instanceof SUser) {
            assert (getModelObject() == null) : "modelobject == null";
            this.owner = (SUser) owner;
        } else {
            super.assertUnsafe();
        }
    }

    public void setScopeExclusiv() {
        super.assertUnsafe();
    }

    public void setScopeShared() {
        super.assertUnsafe();
    }

    /**
     * Writes the same fields as setTimeoutAbs and setTimeout, but without the wrapped-lock
     * assertion.
     */
    public void setTimeOutAbs(java.util.Date timeout) {
        this.timeoutAbs = timeout;
    }

    public void setTimeOutRel(long milliSecsFromNow) {
        this.timeout = milliSecsFromNow;
    }

    public void setupTimeOut(long milliSecsFromNow) {
        super.assertUnsafe();
    }

    /**
     * Any value other than "shared" is taken as exclusive, so "exclusive" and "foo" both give
     * ILock.SCOPE_EXCLUSIVE; a null argument throws NullPointerException from equals.
     */
    public void setLockscope(String lockscope) {
        if (lockscope.equals(SCOPE_SHARED))
            this.scope = ILock.SCOPE_SHARED;
        else this.scope = ILock.SCOPE_EXCLUSIVE;
    }

    /**
     * Reads the local scope field rather than the wrapped lock, and maps every value except
     * ILock.SCOPE_SHARED to "exclusive".
     */
    public String getLockscope() {
        if (this.scope == ILock.SCOPE_SHARED)
            return SCOPE_SHARED;
        return SCOPE_EXCLUSIVE;
    }

    public void setLocktype(String locktype) {
        // ignored - the lock type is always write
    }

    public String getLocktype() {
        return TYPE_WRITE;
    }

    /**
     * Cloning is refused: after assertUnsafe the result is always null.
     */
    public Object clone() {
        super.assertUnsafe();
        return null;
    }

    /**
     * Bean getter behind the "soapOwnerComment" property in getTypeDesc; a
     * UnicodeStringFormatException fails the assertion and otherwise yields null.
     */
    public String getSoapOwnerComment() {
        try {
            return getOwnerComment();
        } catch (UnicodeStringFormatException e) {
            assert (false) : "UnicodeStringFormatException " + e.toString();
            return null;
        }

    }

    /**
     * Writes the field directly, bypassing the wrapped-lock assertion of setOwnerComment.
     */
    public void setSoapOwnerComment(String text) {
        try {
            ownerComment = text;
        }
        catch (UnicodeStringFormatException e) {
            assert (false) : "UnicodeStringFormatException " + e.toString();
        }
    }

    /**
     * Accepts any ILock implementation.
     */
    public boolean isAccessible(IModelObject modelObject) {
        return (modelObject instanceof ILock);
    }

    public String getMD5Sum() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getMD5Sum() : null;
    }

    /**
     * Registers seven properties on a new description per call; scope and type go out as the
     * strings from getLockscope and getLocktype, and the comment under "ownercomment" through the
     * soapOwnerComment accessors. timeoutAbs and expired are not listed, so they are not part of
     * this description.
     */
    public static final TypeDesc getTypeDesc() {
        TypeDesc typeDesc = new BauhausTypeDesc(sLockClass ==
                null ? (sLockClass = classForName("com.adobe.bauhaus.soap.serialize.SLock")) : sLockClass);
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("identification",
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "identification"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("lockscope",
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "lockscope"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("locktype",
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "locktype"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("depth",
                integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass, "depth"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("owner",
                sUserClass == null ? (sUserClass = classForName("com.adobe.bauhaus.soap.serialize.SUser")) : sUserClass, "owner"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("timeout",
                longClass == null ? (longClass = classForName("java.lang.Long")) : longClass, "timeout"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("soapOwnerComment",
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, "ownercomment"));

        return typeDesc;
    }

    /**
     * Class caches for getTypeDesc, resolved on first use and reused afterwards.
     */
    private static Class sLockClass = null;

    private static Class stringClass = null;

    private static Class integerClass = null;

    private static Class sUserClass = null;

    private static Class longClass = null;


    /**
     * Same conversion as in SLink: a missing class becomes NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
