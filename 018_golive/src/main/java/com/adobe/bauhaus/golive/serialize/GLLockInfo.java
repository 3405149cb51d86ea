/*
 * Presents a lock in the form a SOAP client exchanges through Axis, either by wrapping an ILock
 * model object or, with nothing wrapped, as a standalone record filled from the wire. Plain ILock
 * getters read the wrapped lock when there is one and the local fields otherwise. The GL-suffixed
 * accessors listed in getTypeDesc translate between the two conventions: depth constants, a
 * prefixed token, a protocol-less encoded URL and a capped timeout. Most setters call
 * assertModelObjectExist, which asserts that nothing is wrapped, so a wrapped lock is meant to be
 * read only.
 */
package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.internal.asset.files.FileItemPhantom;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.util.Date;

import org.apache.axis.description.TypeDesc;

public class GLLockInfo extends GLModelObject implements ILock {

    /**
     * Prefix added to the lock ident on the wire and required on incoming tokens.
     */
    public static final String OPAQUELOCKTOKEN = "opaquelocktoken:";
    public static final int TYPE_WRITE = 0;
    /**
     * Wire depth values; getDepthGL and setDepthGL map them to and from the ILock depth constants.
     */
    public static final int DEPTH_INFINITY = 99999;
    public static final int DEPTH_ONE = 1;
    public static final int DEPTH_ZERO = 0;

    /**
     * Wire scope values: 0 for exclusive, 1 for shared, stored as int by setScopeExclusiv and
     * setScopeShared.
     */
    public static final Integer SCOPE_EXCLUSIVE = new Integer(0);
    public static final Integer SCOPE_SHARED = new Integer(1);

    /**
     * Each descriptor binds a bean property to an element, e.g. resourceIdGL to resourceid and
     * ownerComment to usercomment, so renaming an accessor changes what Axis reads and writes.
     */
    public static final TypeDesc getTypeDesc() {
        TypeDesc td = new BauhausTypeDesc(glLockInfoClass == null ? (glLockInfoClass = loadClass("com.adobe.bauhaus.golive.serialize.GLLockInfo")) : glLockInfoClass);
        td.addFieldDesc(SerializeUtil.generateFieldDesc("resourceIdGL", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, "resourceid"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("urlGL", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, "url"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("depthGL", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, "depth"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("tokenGL", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, "token"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("scope", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, "scope"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("typeGL", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, "type"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("ownerIdGL", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, "ownerid"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("ownerNameGL", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, "ownername"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("timeoutmsGL", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass, "timeout"));
        td.addFieldDesc(SerializeUtil.generateFieldDesc("ownerComment", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, "usercomment"));
        return td;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    private String assetUrl;
    private int depth;
    private String ident;
    private String ownerComment;
    private int scope;
    private long timeout;
    private Integer ownerId;
    private String ownerName;
    private Integer resourceId;
    private IAsset asset;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    public GLLockInfo() {
    }

    public GLLockInfo(IModelObject modelObject) {
        super(modelObject);
    }

    public Integer getResourceIdGL() {
        // Prefers the id of the asset, taken from the wrapped lock when present, and falls back to
        // the id set through setResourceIdGL.
        return (this.getAsset() != null) ? getAsset().getId() : resourceId;
    }

    public void setResourceIdGL(Integer id) {
        resourceId = id;
    }

    public String getUrlGL() {
        if (getModelObject() != null) {
            // The asset path applies only to a wrapped lock; encoding, conversion to the old URL
            // form and protocol removal then run in that order.
            IAsset asset = getAsset();
            if (asset != null) {
            	// containers other than phantoms are encoded with a trailing slash
            	return Util.removeProtocol(Util.convertNewUrlToOldUrl(Util.encode(asset.getURI(), (asset.isContainer() && ! (asset instanceof FileItemPhantom)))));
            }
        }
        // Used when no asset is available: the stored URL string is encoded without a trailing
        // slash, and a missing URL gives null.
        return getAssetURL() != null ? 
                Util.removeProtocol(Util.convertNewUrlToOldUrl(Util.encode(getAssetURL(), false))) : null;
    }

    public void setUrlGL(String url) {
        setAssetURL(Util.decode(Util.setProtocol("file://", url)).toString());
    }

    public int getDepthGL() {
        // Any depth other than the three known constants is reported as infinity.
        switch (getDepth()) {
            case ILock.DEPTH_SELF:
                return DEPTH_ZERO;
            case ILock.DEPTH_DIRECTCHILDREN:
                return DEPTH_ONE;
            case ILock.DEPTH_ALLCHILDREN:
                return DEPTH_INFINITY;
        }
        return DEPTH_INFINITY;
    }

    public void setDepthGL(int depth) {
        assertModelObjectExist();
        // Only 0 and 1 are singled out; every other number, such as 5 or 99999, becomes a lock on
        // all children.
        switch (depth) {
            case DEPTH_ZERO:
                setDepthSelf();
                break;
            case DEPTH_ONE:
                setDepthDirectChildren();
                break;
            case DEPTH_INFINITY:
                setDepthAllChildren();
                break;
            default:
                setDepthAllChildren();
                break;
        }
    }

    public String getTokenGL() {
        // An ident of abc is sent as opaquelocktoken:abc; no ident gives null.
        return getIdent() != null ? (OPAQUELOCKTOKEN + getIdent()) : null;
    }

    public void setTokenGL(String token) {
        // A null token or one lacking the prefix is ignored and leaves the ident as it was;
        // opaquelocktoken:abc stores abc.
        if (token == null || !token.startsWith(OPAQUELOCKTOKEN)) {
            return;
        }
        setIdent(token.substring(OPAQUELOCKTOKEN.length()));
    }

    public int getTypeGL() {
        // Only write locks exist here, so the type is fixed and setTypeGL discards what it
        // receives.
        return TYPE_WRITE;
    }

    public void setTypeGL(int type) {
    }

    public Integer getOwnerIdGL() {
        // Goes through getOwner, so in the standalone form the id comes from a GLUser built from
        // ownerId when one is set.
        return (getOwner() != null) ? getOwner().getId() : ownerId;
    }

    public void setOwnerIdGL(Integer id) {
        assertModelObjectExist();
        ownerId = id;
    }

    public String getOwnerNameGL() {
        return (getOwner() != null) ? getOwner().getName() : ownerName;
    }

    public void setOwnerNameGL(String name) {
        assertModelObjectExist();
        ownerName = name;
    }

    /**
     * Any other value is narrowed to int, e.g. 60000 ms stays 60000.
     */
    public int getTimeoutmsGL() {
        // a relative timeout of one day is reported as unlimited
        return getTimeoutRel() == ILock.MAX_TIMEOUT_MS 
                 ? Integer.MAX_VALUE
                 : (int) getTimeoutRel();
    }
    /**
     * Stores the wire value unchanged as the relative timeout read by getTimeoutRel; unlike
     * setTimeOutRel it does not assert on the wrapped model object.
     */
    public void setTimeoutmsGL(int timeout){
        this.timeout = timeout;
    }
    
    /**
     * This getter and the ones after it follow one rule: the wrapped ILock answers when present,
     * otherwise the local field set by the matching setter does.
     */
    public IAsset getAsset() {
        return getModelObject() != null ? ((ILock) getModelObject()).getAsset() : asset;
    }

    public String getAssetURL() {
        return getModelObject() != null ? ((ILock) getModelObject()).getAssetURL()
                : assetUrl;
    }

    public int getDepth() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getDepth() : depth;
    }

    public String getIdent() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getIdent() : ident;
    }

    /**
     * In the standalone form a new GLUser is built on each call, carrying only the id when ownerId
     * is set, else only the name; with neither set there is no owner.
     */
    public IUser getOwner() {
        if (getModelObject() != null)
            return ((ILock) getModelObject()).getOwner();
        else if (ownerId != null) {
            IUser owner = new GLUser();
            ((GLUser) owner).setId(ownerId);
            return owner;
        } else if (ownerName != null) {
            IUser owner = new GLUser();
            ((GLUser) owner).setName(ownerName);
            return owner;
        }
        return null;
    }

    public String getOwnerComment() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getOwnerComment() : ownerComment;
    }

    public int getScope() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getScope() : scope;
    }

    public Date getTimeoutAbs() {
        // No absolute timeout is kept locally, so the standalone form always reports null.
        return (getModelObject() != null) ? ((ILock) getModelObject()).getTimeoutAbs() : null;
    }

    public long getTimeoutRel() {
        return (getModelObject() != null) ? ((ILock) getModelObject()).getTimeoutRel() : timeout;
    }

    public boolean isExpired() {
        // Like the other assertUnsafe stubs, this only does something with assertions enabled;
        // otherwise it answers false.
        assertUnsafe();
        return false;
    }

    public void setAsset(IAsset asset) {
        assertModelObjectExist();
        this.asset = asset;
    }

    public void setAssetURL(String assetUrl) {
        assertModelObjectExist();
        this.assetUrl = assetUrl;
    }

    public void setAssetURL(Path path) {
        assertModelObjectExist();
        // A null path throws NullPointerException here before anything is stored.
        this.assetUrl = path.toString();
    }

    public void setDepthAllChildren() {
        assertModelObjectExist();
        this.depth = ILock.DEPTH_ALLCHILDREN;
    }

    public void setDepthDirectChildren() {
        assertModelObjectExist();
        this.depth = ILock.DEPTH_DIRECTCHILDREN;
    }

    public void setDepthSelf() {
        assertModelObjectExist();
        this.depth = ILock.DEPTH_SELF;
    }

    public void setIdent(String ident) {
        assertModelObjectExist();
        this.ident = ident;
    }

    public void setOwner(IUser user) {
        assertUnsafe();
    }

    public void setOwnerComment(String comment) {
        // Like setResourceIdGL and setTimeoutmsGL, it stores without the model-object assertion.
        this.ownerComment = comment;
    }

    public void setScopeExclusiv() {
        assertModelObjectExist();
        scope = SCOPE_EXCLUSIVE.intValue();
    }

    public void setScopeShared() {
        assertModelObjectExist();
        scope = SCOPE_SHARED.intValue();
    }

    public void setTimeOutAbs(Date timeout) {
        assertUnsafe();
    }

    public void setTimeOutRel(long milliSecsFromNow) {
        assertModelObjectExist();
        this.timeout = milliSecsFromNow;
    }

    public void setupTimeOut(long milliSecsFromNow) {
        assertUnsafe();
    }




	public Object clone() {
        // Returns null instead of a copy when assertions are off.
        assertUnsafe();
        return null;
    }

    public String getMD5Sum() {
        // The checksum exists only on a wrapped lock; the standalone form has none and returns
        // null.
        return (getModelObject() != null) ? ((ILock) getModelObject()).getMD5Sum() : null;
    }
    static Class glLockInfoClass;
    static Class stringClass;
    static Class integerClass;
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }


}
