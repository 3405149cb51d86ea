/*
 * Abstract SOAP form of a versioned asset that also acts as one of its versions, built on SAsset.
 * Each instance either works over a backend facade from getFacade(), reading revision number,
 * check-in comment, content, XMP, thumbnail and head flag from it, or holds local fields that the
 * setters fill during deserialization. buildTypeDesc extends SAsset's Axis type description with
 * these versioned properties. Content, XMP and thumbnail are sent only when the filter and the
 * facade's cache checks allow it, and each getter keeps the last value it built in its field.
 * Version navigation delegates to the facade and requires one, while several IAssetVersion
 * mutators throw UnsupportedOperationException.
 */
package com.adobe.bauhaus.soap.serialize;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.IThumbnail;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVersionProperty;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.internal.asset.AssetVersionProperty;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.model.metadata.IXMPMetadata;
import com.adobe.bauhaus.soap.component.Component;
import com.adobe.bauhaus.soap.proxies.IAssetFacade;
import com.adobe.bauhaus.soap.result.SStatus;
import com.adobe.bauhaus.soapdime.defaultserializer.Binary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * The Class SVersionedAsset.
 */
public abstract class SVersionedAsset extends SAsset implements IVersionedAsset, IAssetVersion {


    /**
     * Content payload: set by setCcontent when deserialized, or rebuilt from the facade by
     * getCcontent and kept until the next successful build.
     */
    private Binary scContent;

    /**
     * XMP payload, handled like the content: set directly when deserialized or rebuilt by getXmp
     * from the facade's metadata string.
     */
    private Binary xmp;

    private SThumbnail scThumbnail;

    /**
     * Local revision number, returned by getRevnum and getVersion only when there is no facade.
     */
    private Integer revnum;

    private String checkincomment;

    /**
     * Primitive, so a deserialized object that lacks the element reads as not being the head
     * revision.
     */
    private boolean isHeadRevision;

    /**
     * The Default Constructor.
     */
    public SVersionedAsset() {
        super();
    }

    /**
     * The Copy Constructor.
     *
     * @param sAsset the s asset
     * @param status the status
     */
    public SVersionedAsset(SModelObject sAsset, SStatus status) {
        // Takes over only the content, revision number and XMP, read straight from the source's
        // fields rather than its getters, so nothing is fetched from the source's facade. The
        // source must be an SVersionedAsset or the cast throws ClassCastException.
        super( sAsset, status );
        this.scContent = ((SVersionedAsset) sAsset).scContent;
        this.revnum = ((SVersionedAsset) sAsset).revnum;
        this.xmp = ((SVersionedAsset) sAsset).xmp;
    }

    /**
     * Instantiate a new file SAsset as Wrapper.
     *
     * @param asset  - the backend asset.
     * @param filter - used to filter attributes.
     */
    public SVersionedAsset(IModelObject asset, String[] filter) {
        // Wrapping constructor: the backend object becomes the facade source, and filter controls
        // which optional parts such as thumbnail and metadata are sent.
        super( asset, filter );
    }

    protected static void buildTypeDesc(org.apache.axis.description.TypeDesc typeDesc) {
        // SAsset's properties are added first, and the versioned ones are appended after them.
        SAsset.buildTypeDesc( typeDesc );

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("ccontent", //Java method name
                (binaryClass == null) ? (binaryClass = loadClass( "com.adobe.bauhaus.soapdime.defaultserializer.Binary" ) )
                        : binaryClass, // java type
                "ccontent"));   // xml name

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("revnum", //Java method name
                (integerClass == null) ? (integerClass = loadClass( "java.lang.Integer" ) )
                        : integerClass, // java type
                "revnum"));   // xml name

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("checkincomment", //Java method name
                (stringClass == null) ? (stringClass = loadClass( "java.lang.String" ) )
                        : stringClass, // java type
                "checkincomment"));   // xml name

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("xmp", //Java method name
                (binaryClass == null) ? (binaryClass = loadClass( "com.adobe.bauhaus.soapdime.defaultserializer.Binary" ) )
                        : binaryClass, // java type
                "xmp"));   // xml name

        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("cthumbnail", //Java method name
                (sThumbnailClass == null) ? (sThumbnailClass = loadClass( "com.adobe.bauhaus.soap.serialize.SThumbnail" ) )
                        : sThumbnailClass, // java type
                "cthumbnail"));   // xml name

        // The head flag travels as element "isheadrev" and is declared as Boolean, although its
        // accessors use primitive boolean.
        typeDesc.addFieldDesc( SerializeUtil.generateFieldDesc("isHeadRevision", //Java method name
                (booleanClass == null) ? (booleanClass = loadClass( "java.lang.Boolean" ) )
                        : booleanClass, // java type
                "isheadrev"));   // xml name
    }

    public Integer getRevnum() {
        // Same source as getVersion: the facade's version number, otherwise the local field.
        return getFacade() != null ? getFacade().getVersion() : this.revnum;
    }

    public void setRevnum(Integer value) {
        assert getFacade() == null : "getFacade() == null";
        this.revnum = value;
    }

    public String getCheckincomment() {
        return getFacade() != null ? getFacade().getCheckinComment() : this.checkincomment;
    }

    public void setCheckincomment(String value) {
        assert getFacade() == null : "getFacade() == null";
        this.checkincomment = value;
    }

    public IChangelist getChangelist() {
        // Facade-only call; with assertions disabled and no facade, getFacade().getChangelist()
        // throws NullPointerException. The same holds for the other methods that begin with this
        // assertion.
        assert getFacade() != null : "getFacade() != null";
        return getFacade().getChangelist();
    }

    public Binary getCcontent() {
        final IAssetFacade facade = getFacade();
        final String contentCache = this.getInternalContentCache();
        // No content is sent in standalone mode, or when the facade's cache check rejects the
        // asset's content cache for the current filter.
        if( facade == null || !facade.checkContentCacheForSerialize( contentCache, getFilter() ) )
            return null;

        try {
            // For a deleted asset no new Binary is built, so the value from an earlier call,
            // possibly null, is returned.
            if (!facade.isDeleted()) { 
	            // The content is copied into the Binary: its data source sends only what it has read.
	            scContent = new Binary( facade.getContent(),
                    facade.getMimeType(), true);
            }
        } catch (IOException e) {
            // A read failure is logged as fatal and the previously built content, if any, is
            // returned instead of failing the whole serialization.
            Component.log(this, e.getMessage(), e, Component.LOG_FATAL);
        }
        return scContent;
    }

    public void setCcontent(Binary value) {
        assert getFacade() == null : "getFacade() == null";
        this.scContent = value;
    }

    /**
     * In standalone mode returns whatever was deserialized. With a facade, XMP is sent only if the
     * filter contains "metadata" or "metadata_xmp" and the facade's metadata cache check passes.
     */
    public Binary getXmp() {
        if (getFacade() == null) {
            return xmp;
        }

        if( !containsFilter("metadata") && !containsFilter("metadata_xmp") )
            return null;

        if( !getFacade().checkMetadataCacheForSerialize( getInternalMetadataCache(), getFilter() ) )
            return null;

        try {
            final String metaData = getFacade().getMetadata();
            // A null metadata string leaves xmp unchanged, so an earlier value may still be
            // returned.
            if (metaData != null) {
                // The Java platform guarantees UTF-8 support, so the catch below is not expected
                // to run in practice.
                final byte[] xmpBytes = (metaData).getBytes( "UTF-8" );
                final InputStream is = new ByteArrayInputStream( xmpBytes );
                xmp = new Binary( is, "text/xml", true);
            }
        } catch (UnsupportedEncodingException e) {
            Component.log(this, e.getMessage(), e, Component.LOG_DEBUG);
        }
        return xmp;
    }

    public void setXmp(Binary value) {
        assert getFacade() == null : "getFacade() == null";
        this.xmp = value;
    }

    public IAssetVersion getHead() {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().getHead();
    }

    public boolean hasWorkingCopy() {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().hasWorkingCopy();
    }

    public IAssetVersion getWorkingCopy() {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().getWorkingCopy();
    }

    public boolean hasVersion(int revnum) {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().hasVersion( revnum );
    }

    public IAssetVersion getVersion(int revnum) {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().getVersion( revnum );
    }

    public IAssetVersion removeVersion(int revnum) {
        throw new UnsupportedOperationException();
    }

    public Integer getVersionId() {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().getVersionId();
    }

    public int getVersionGeneration() {
        throw new UnsupportedOperationException();
    }

    public IAssetVersion createWorkingCopy() {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().createWorkingCopy();
    }

    public IAssetVersion removeWorkingCopy() {
        throw new UnsupportedOperationException();
    }

    public int getVersionCount() {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().getVersionCount();
    }

    public IAssetVersion[] versions() {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().versions();
    }

    public IVersionedAsset getAsset() {
        // In standalone mode this object stands for its own asset, since it implements both
        // IVersionedAsset and IAssetVersion.
        return getFacade() != null ? getFacade().getAsset() : this;
    }

    public InputStream getContent() throws IOException {
        // Tries the facade's stream first, then the stream of any deserialized content Binary, and
        // returns null when neither exists.
        return getFacade() != null ? getFacade().getContent() : scContent != null ? scContent.getInputStream() : null;
    }

    public void removeContent() {
        throw new UnsupportedOperationException();
    }

    public long getContentSize() {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().getContentSize();
    }

    public String getPhysicalLocation() {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().getPhysicalLocation();
    }

    public Integer getVersion() {
        return getFacade() != null ? getFacade().getVersion() : this.revnum;
    }

    public void setVersion(Integer rev) {
        throw new UnsupportedOperationException();
    }

    public boolean isWorkingCopy() {
        assert getFacade() != null : "getFacade() != null";
        return getFacade().isWorkingCopy();
    }

    public IWriteInfo saveContent(InputStream input, Long contentSize) throws IOException {
        throw new UnsupportedOperationException();
    }

    public IWriteInfo duplicateContent(IAssetVersion asset) throws ModelException, IOException {
        throw new UnsupportedOperationException();
    }

    public void setChangelist(IChangelist changelist) {
        throw new UnsupportedOperationException();
    }

    public void setContentSize(long len) {
        throw new UnsupportedOperationException();
    }

    public void setPhysicalLocation(String location) {
        throw new UnsupportedOperationException();
    }

    public void unlockVersion(IUser user, String comment) {
        throw new UnsupportedOperationException();
    }

    /**
     * This API is not yet implemented.
     */
    public IAssetVersionProperty[] getVersionPersistentProperties() {
        throw new UnsupportedOperationException();
    }

    /**
     * This API is not yet implemented.
     */
    public Object getVersionPersistentPropertyValue(String name) {
        throw new UnsupportedOperationException();
    }

    /**
     * This API is not yet implemented.
     */
    public void setVersionPersistentProperty(String name, Object value) {
        throw new UnsupportedOperationException();
    }

    /**
     * This API is not yet implemented.
     */
    public AssetVersionProperty[] getAssetVersionProperties() {
        throw new UnsupportedOperationException();
    }

    /**
     * This API is not yet implemented.
     */
    public IAssetVersionProperty getVersionPersistentProperty(String name) {
        throw new UnsupportedOperationException();
    }

    /**
     * This API is not yet implemented.
     */
    public Object removeVersionPersistentProperty(String propertyKey) {
        throw new UnsupportedOperationException();
    }

    public IAssetVersion[] removeVersions(IAssetVersion[] versionsToRemove) {
        throw new UnsupportedOperationException();
    }

    public void addXMPDefaultData(IXMPDefaultData metaData) {
        throw new UnsupportedOperationException();
    }

    public IXMPMetadata getMetadata() {
        throw new UnsupportedOperationException();
    }

    public IXMPMetadata setMetadata(IXMPMetadata metadata) {
        throw new UnsupportedOperationException();
    }


    public ILabel[] getLabels() {
        throw new UnsupportedOperationException();
    }

    public void touch() {
        throw new UnsupportedOperationException();
    }

    public boolean getIsHeadRevision() {
        // The facade's answer takes precedence; the local flag is used only in standalone mode.
        return getFacade() != null ? getFacade().isHeadRevision() : this.isHeadRevision;
    }

    public void setIsHeadRevision(boolean isHeadRevision) {
        // Unlike the other setters, this one has no facade assertion; the stored value is still
        // hidden while a facade exists.
        this.isHeadRevision = isHeadRevision;
    }

    public SThumbnail getCthumbnail() {
        // With a facade, the thumbnail is rebuilt on each call: null unless the filter contains
        // "thumbnail" and the facade has one. Without a facade the deserialized value is returned.
        if (getFacade() != null) {
            if (!containsFilter("thumbnail")) {
                scThumbnail = null;
            } else {
                final IThumbnail thumb = getFacade().getThumbnail();
                if (thumb != null) {
                    scThumbnail = new SThumbnail(thumb);
                } else {
                    scThumbnail = null;
                }
            }
        }
        return scThumbnail;
    }

    public void setCthumbnail(SThumbnail scThumbnail) {
        this.scThumbnail = scThumbnail;
    }

    @Override
    public String getGlobalID() {
        // Prefers the facade's global id; without a facade, SAsset's own value is used.
        return getFacade() != null ? getFacade().getGlobalId() : super.getGlobalID();
    }

    @Override
    public IStatus equals(IProcessContext pContext, IAsset otherAsset, String[] filter) {
        // A version passed as otherAsset is replaced by its owning asset, so the SAsset comparison
        // always runs asset against asset.
        return super.equals(pContext, otherAsset instanceof IAssetVersion ? ((IAssetVersion)otherAsset).getAsset() : otherAsset, filter);
    }

    /**
     * Lazily filled Class caches shared by all subclasses and used only by buildTypeDesc.
     */
    private static Class binaryClass;
    private static Class integerClass;
    private static Class stringClass;
    private static Class sThumbnailClass;
    private static Class booleanClass;

    /**
     * Turns a missing class into NoClassDefFoundError so that buildTypeDesc declares no checked
     * exception.
     */
    static Class loadClass( String className ) { // Class object
        try {
            return Class.forName( className );
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

}
