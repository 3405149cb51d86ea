package com.adobe.bauhaus.golive.serialize;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.golive.serialize.builder.GLDefaultBuilder;
import com.adobe.bauhaus.golive.util.Util;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetProperty;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IFileItem;
import com.adobe.bauhaus.model.asset.IFileItemRef;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.metadata.IXMPDefaultData;
import com.adobe.bauhaus.model.performance.IAssetDetail2;
import com.adobe.bauhaus.soap.serialize.SerializeUtil;
import com.adobe.bauhaus.soapdime.defaultserializer.BauhausTypeDesc;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Date;

import org.apache.axis.description.TypeDesc;

public class GLResource extends GLModelObject implements IFile, IFileContainer {

    /**
     * The constant used to fetch all versions of a given revision.
     * <i>testpath</i><br>
     * <i>testpath#1</i><br>
     * <i>testpath#2</i><br>
     */
    public static final int fHeadRevTypeAll = 0;
    /**
     * The constant used to fetch the head version of a given revision.
     * <i>testpath</i>
     */
    public static final int fHeadRevTypeActive = 1;
    /**
     * The constant used to return all deleted versions of a given url.
     * <i>testpath</i><br>
     * <i>testpath#2</i><br>
     */
    public static final int fHeadRevTypeDeleted = 2;

    /**
     * Constant that describes a Resource of type "NORMAL".
     */
    public static final int fResourceTypeNormal = 0;
    /**
     * Constant that describes a Resource of type "STATIONARY".
     */
    public static final int fResourceTypeStationary = 1;
    /**
     * Constant that describes a Resource of type "COMPONENT".
     */
    public static final int fResourceTypeComponent = 2;
    /**
     * Constant that describes a Resource of type "DESIGN".
     */
    public static final int fResourceTypeDesigns = 3;
    /**
     * Constant that describes a Resource of type "REVISISON"
     */
    public static final int fResourceTypeRevision = 4;
    /**
     * Constant that describes a Resource of type "WORKINGCOPY"
     */
    public static final int fResourceTypeWorkingCopy = 5;
    /**
     * Constant that describes a Resource of type "CONTENTFOLDER".
     */
    public static final int fResourceTypeContentFolder = 100;
    /**
     * Constant that describes a Resource of type "Revision Folder".
     */
    public static final int fResourceTypeRevisionFolder = 110;
    /**
     * Constant that describes a Resource of type "DATAFOLDER"
     */
    public static final int fResourceTypeDataFolder = 120;
    /**
     * Constant that describes a Resource of type "COMPONENTFOLDER".
     */
    public static final int fResourceTypeComponentFolder = 121;
    /**
     * Constant that describes a Resource of type "Design Folder".
     */
    public static final int fResourceTypeDesignsFolder = 122;
    /**
     * Constant that describes a Resource of type "Stationary Folder".
     */
    public static final int fResourceTypeStationeryFolder = 123;
    /**
     * Constant that describes a Resource of type "Template Folder"
     */
    public static final int fResourceTypeTemplateFolder = 124;
    /**
     * Constant that describes a Resource of type "MARKUPSNIPPETSFOLDER"
     */
    public static final int fResourceTypeMarkupSnippetsFolder = 125;
    /**
     * Constant that describes a Resource of type "Settings Folder"
     */
    public static final int fResourceTypeSettingsFolder = 126;
    /**
     * Constant that describes a Resource of type "SYSTEM".
     */
    public static final int fResourceTypeSystem = 199;

    public static final int fPublishStatusNever = 0;
    public static final int fPublishStatusAllways = 1;
    public static final int fPublishStatusIfReferenced = 2;
    public static final int fPublishStatusIfNotEmpty = 3;

    public final static Integer fSiteLabelDefault = new Integer(0);
    public final static Integer fPublishStatusDefault = new Integer(
            fPublishStatusAllways);
    public static final Integer fRefParseStatus = new Integer(0);

    private Integer webSiteId = null;
    private String name = null;
    private String info = null;
    private Date createDate = null;
    private Integer createUserId = null;
    private Date modDate = null;
    private Integer modUserId = null;
    /**
     * Prefetched detail, when attached, overrides live model queries in most getters.
     */
    private Boolean inactive = Boolean.FALSE;
    private Integer versNo = null;
    private String versComment = null;
    private Integer mimeTypeId = null;
    private Boolean isCollection = null;
    private Integer languageId = null;
    private Integer fileLength = null;
    private boolean isDeleted = false;
    private String pageTitle = null;
    private Integer publishStatus = null;
    private Integer siteLabel = null;
    private String fileType = null;
    private String creatorType = null;
    private Boolean isStationary = null;
    private Boolean hasSSI = Boolean.FALSE;
    /**
     * Defaults to the shared zero constant; getGlRefParserStatus also maps null back to zero.
     */
    private Integer refParseStatus = fRefParseStatus;
    private Object[] lockinfo = null;
    private ILock lock = null;
    private GLResourceStatus resourceStatus = null;
    private Object[] customMetaData = null;

    private IAssetDetail2 assetDetail;
    private URI uri = null;

    static Class resourceClass;
    static Class integerClass;
    static Class stringClass;
    static Class dateClass;
    static Class booleanClass;
    static Class objectArrayClass;
    static Class resourceStatusClass;

    /**
     * Field descriptors map each bean property to its "res." element name; property names must
     * match the getGl/setGl accessor pairs. Class objects are cached lazily in static fields on
     * first use.
     */
    public static final TypeDesc getTypeDesc() {
        TypeDesc typeDesc = null;
        typeDesc = new BauhausTypeDesc(resourceClass == null ? (resourceClass = classForName(
                "com.adobe.bauhaus.golive.serialize.GLResource"))
                : resourceClass);
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("id",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.id"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glWebSiteId",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.siteid"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("name",
                stringClass == null ? (stringClass = classForName("java.lang.String"))
                        : stringClass, "res.name"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glInfo",
                stringClass == null ? (stringClass = classForName("java.lang.String"))
                        : stringClass, "res.info"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("creationDate",
                dateClass == null ? (dateClass = classForName("java.util.Date"))
                        : dateClass, "res.credate"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glCreUserId",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.creuser"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc(
                "modificationDate",
                dateClass == null ? (dateClass = classForName("java.util.Date"))
                        : dateClass, "res.moddate"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glModUserId",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.moduser"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glVersNo",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.vers"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glVersComment",
                stringClass == null ? (stringClass = classForName("java.lang.String"))
                        : stringClass, "res.versinf"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glMimeTypeId",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.mtid"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glUrl",
                stringClass == null ? (stringClass = classForName("java.lang.String"))
                        : stringClass, "res.path"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glIsCollection",
                booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
                        : booleanClass, "res.iscol"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glLanguageId",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.lang"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glFileLength",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.length"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glIsDeleted",
                booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
                        : booleanClass, "res.isdeleted"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glPageTitle",
                stringClass == null ? (stringClass = classForName("java.lang.String"))
                        : stringClass, "res.title"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc(
                "glPublishStatus",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.status"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glSiteLabel",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.label"));
        // glFileType and glCreatorType are described as Integer here, while their accessors use
        // String.
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glFileType",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.filetype"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glCreatorType",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.cretype"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glStationary",
                booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
                        : booleanClass, "res.stationary"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glHasSSI",
                booleanClass == null ? (booleanClass = classForName("java.lang.Boolean"))
                        : booleanClass, "res.ssi"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc(
                "glRefParserStatus",
                integerClass == null ? (integerClass = classForName("java.lang.Integer"))
                        : integerClass, "res.refstatus"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc("glLockinfo",
                objectArrayClass == null ? (objectArrayClass = classForName("[Ljava.lang.Object;"))
                        : objectArrayClass, "res.lockinfo"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc(
                "glResourceStatus", resourceStatusClass == null ? (resourceStatusClass = classForName("com.adobe.bauhaus.golive.serialize.GLResourceStatus"))
                        : resourceStatusClass, "res.resstatus"));
        typeDesc.addFieldDesc(SerializeUtil.generateFieldDesc(
                "glCustomMetaData",
                objectArrayClass == null ? (objectArrayClass = classForName("[Ljava.lang.Object;"))
                        : objectArrayClass, "res.custmetdat"));
        return typeDesc;
    }

    public GLResource() {
    }

    /**
     * Wraps an existing model object, so the setters guarded by assertModelObjectExist cannot be
     * used afterwards.
     */
    public GLResource(IModelObject modelObj, int webSiteId) {
        super(modelObj);
        this.webSiteId = new Integer(webSiteId);
    }

    /**
     * get Method for the property glCustomMetaData
     * 
     * @return
     */
    public Object[] getGlCustomMetaData() {
        return customMetaData;
    }

    /**
     * set method for the property glCustomMetaData
     * 
     * @param custMetData
     */
    public void setGlCustomMetaData(Object[] custMetData) {
        this.customMetaData = custMetData;
    }

    /**
     * get method for the Property webSiteId
     * 
     * @return the id of the website where the resource resides in
     */
    public Integer getGlWebSiteId() {
        return webSiteId;
    }

    /**
     * set method for the property webSiteId
     * 
     * @param webSiteId
     */
    public void setGlWebSiteId(Integer webSiteId) {
        this.webSiteId = webSiteId;
    }

    /**
     * get method for the property glInfo
     * 
     * @return
     */
    public String getGlInfo() {
        return (info != null) ? info : "";
    }

    /**
     * set method for the property glInfo
     * 
     * @param info
     */
    public void setGlInfo(String info) {
        this.info = info;
    }

    /**
     * get method for the property createUserId
     * 
     * @return the id of the user who created the resource.
     */
    public Integer getGlCreUserId() {
        // The prefetched detail takes priority only when a model object exists, since a detail
        // without a model object is never consulted here.
        IModelObject modelObject = getModelObject();
        // if the asset exist and we have prefetched data we return the id of
        // the creation user of the prefetch
        if (modelObject != null && assetDetail != null) {
            return assetDetail.getCreationUserId();
        }

        // if not we return either the id of the owner or the id that has been
        // set via setGlCreUserId.
        return (getOwner() != null) ? getOwner().getId() : createUserId;
    }

    /**
     * set method for the property createUserId
     * 
     * @param creUserId
     */
    public void setGlCreUserId(Integer creUserId) {
        this.createUserId = creUserId;
    }

    /**
     * get method for the property modUserId
     * 
     * @return the id of the user who last modified the resource.
     */
    public Integer getGlModUserId() {
        IModelObject modelObject = getModelObject();
        // if the asset exist and we have prefetched data we return the id of
        // the modification user of the prefetch
        if (modelObject != null && assetDetail != null) {
            return assetDetail.getModificationUserId();
        }

        // Without prefetch the modifier is the owner of the head version's changelist; a version
        // whose changelist or owner is missing would fail here.
        IAssetVersion av = getAssetVersion();
        // no prefetch: use the owner of the version's changelist
        return (av != null) ? av.getChangelist().getOwner().getId()
                // no version available
                : this.modUserId;
    }

    /**
     * set method for the property modUserId
     * 
     * @param modUserId
     */
    public void setGlModUserId(Integer modUserId) {
        this.modUserId = modUserId;
    }

    /**
     * get method for the property versionNo
     * 
     * @return
     */
    public Integer getGlVersNo() {
        IModelObject modelObject = getModelObject();
        if (modelObject != null) {
            // we have meta data and prefetched details
            if (modelObject instanceof IVersionedAsset && assetDetail != null) {
                return assetDetail.getHeadVersion();
            } else {
                IAssetVersion av = getAssetVersion();
                return (av != null) ? av.getVersion()
                        // meta data but no version
                        : null;
            }
        } else {
            // no bauhaus backend there.
            return this.versNo;
        }
    }

    /**
     * set method for the property versionNo
     * 
     * @param versNo
     */
    public void setGlVersNo(Integer versNo) {
        this.versNo = versNo;
    }

    /**
     * get method for the property versComment
     * 
     * @return
     */
    public String getGlVersComment() {
        IModelObject modelObject = getModelObject();
        if (modelObject != null) {
            // we have meta data and prefetched details
            if (modelObject instanceof IVersionedAsset && assetDetail != null) {
                return assetDetail.getCheckinComment();
            } else {
                IAssetVersion av = getAssetVersion();
                // we do have meta data and a version no problem
                if (av != null) {
                    IChangelist cl = av.getChangelist();
                    return cl.getComment();
                }
                // we do have metadata but no version it can't have a comment
                // so just fall through to return the default comment.
            }
        }
        // no metadata in bauhaus
        return this.versComment;

    }

    /**
     * set method for the property versComment
     * 
     * @param comment
     */
    public void setGlVersComment(String comment) {
        this.versComment = comment;
    }

    /**
     * set method for the property mimeTypeId
     * 
     * @param mimeTypeId
     */
    public void setGlMimeTypeId(Integer mimeTypeId) {
        this.mimeTypeId = mimeTypeId;
    }

    /**
     * return the url in protocol golive
     */
    public String getGlUrl() {
        URI uri = getURI();
        // The URI is encoded with the container flag and then converted to the older url form; a
        // resource with no URI yields null.
        return uri != null ? Util
                .convertNewUrlToOldUrl(Util.encode(uri, isContainer()))
                : null;
    }

    /**
     * set method for the property glUrl
     */
    public void setGlUrl(String url) {
        // A null url is ignored rather than clearing the URI. setURI only succeeds while there is
        // no model object.
        if (url != null) {
            setURI(Util.decode(Util.changeResourceProtToNewProt(url)));
        }
    }

    /**
     * return the iscollection property
     * 
     * @return
     */
    public Boolean getGlIsCollection() {

        // return method depending on if we have a metadata obj or not
        if (getModelObject() != null) {
            // we have a metadata object so we have only to ask him
            return new Boolean(isContainer());
            // if not we return either the extracted or the also set collection
            // property;
        }
        return this.isCollection;
    }

    /**
     * set method for the property isCollection
     * 
     * @param isCollection
     */
    public void setGlIsCollection(Boolean isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * return languageId
     * 
     * @return
     */
    public Integer getGlLanguageId() {
        return languageId;
    }

    /**
     * set method for the property languageId
     * 
     * @param langId
     */
    public void setGlLanguageId(Integer langId) {
        this.languageId = langId;
    }

    /**
     * @return zero for containers or files without content, the files length
     *         otherwise.
     */
    public Integer getGlFileLength() {
        IModelObject modelObject = getModelObject();
        if (modelObject != null) {
            // we have metadata and prefetched details
            if (modelObject instanceof IVersionedAsset && assetDetail != null) {
                // Prefetched head size is used for versioned assets; otherwise the version's long
                // content size is cast to int, so sizes above Integer.MAX_VALUE wrap.
                return assetDetail.getHeadContentSize();
            } else {
                IAssetVersion av = getAssetVersion();
                // we do have so meta data and a version
                if (av != null) {
                    return new Integer((int) av.getContentSize());
                }
                // we do have no version
                // so we fall through as well as also in the else case
            }
        }
        // return the filelength which was maybe set from the outside or the
        // default of zero.
        return fileLength != null ? fileLength : new Integer(0);
    }

    /**
     * set method for the property fileLength
     * 
     * @param fileLength
     */
    public void setGlFileLength(Integer fileLength) {
        this.fileLength = fileLength;
    }

    /**
     * get method for the property glIsDeleted
     * 
     * @return glIsDeleted
     */
    public boolean getGlIsDeleted() {
        return isDeleted();
    }

    /**
     * get method for the pageTitle property
     * 
     * @return
     */
    public String getGlPageTitle() {

        // With metadata but no pagetitle property this yields an empty string; without metadata it
        // yields the set pageTitle, which may be null.
        return (String) getDataFromPersistens(
                "http://ns.adobe.com/GoLive/WG/1.0/pagetitle", "", pageTitle);
    }

    /**
     * set method for the property pageTitle
     * 
     * @param pageTitle
     */
    public void setGlPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * get method for the publishStatus property
     * 
     * @return
     */
    public Integer getGlPublishStatus() {
        // A model object lacking the publishstate property reports fPublishStatusDefault (always
        // publish); without a model object the set value, possibly null, is returned.
        return (Integer) getDataFromPersistens(
                "http://ns.adobe.com/GoLive/WG/1.0/publishstate",
                fPublishStatusDefault, publishStatus);
    }

    /**
     * set method for the publishStatus property
     * 
     * @param publishStatus
     */
    public void setGlPublishStatus(Integer publishStatus) {
        this.publishStatus = publishStatus;
    }

    /**
     * set method for the siteLabel property value
     * 
     * @param siteLable
     */
    public void setGlSiteLabel(Integer siteLable) {
        this.siteLabel = siteLable;
    }

    /**
     * get method for the siteLable property
     * 
     * @return
     */
    public Integer getGlSiteLabel() {
        // The property key is spelled "sitelable"; it must stay exactly as written to match stored
        // properties.
        return (Integer) getDataFromPersistens(
                "http://ns.adobe.com/GoLive/WG/1.0/sitelable",
                fSiteLabelDefault, siteLabel);
    }

    /**
     * get method for the fileType property
     * 
     * @return
     */
    public String getGlFileType() {
        // Both defaults are the local fileType, so a missing persistent property falls back to
        // whatever was set locally rather than to a fixed default.
        return (String) getDataFromPersistens(
                "http://ns.adobe.com/GoLive/WG/1.0/filetype", fileType,
                fileType);
    }

    /**
     * set method for the fileType property
     * 
     * @param fileType
     */
    public void setGlFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * get method for the creatorType property a String representation of a
     * GLDocumentCreator
     * 
     * @return
     */
    public String getGlCreatorType() {
        // As with the file type, the local creatorType serves both as the missing-property default
        // and as the no-metadata value.
        return (String) getDataFromPersistens(
                "http://ns.adobe.com/GoLive/WG/1.0/creatortype", creatorType,
                creatorType);
    }

    /**
     * set method for the creatorType property
     * 
     * @param creatorType
     */
    public void setGlCreatorType(String creatorType) {
        this.creatorType = creatorType;
    }

    /**
     * get method for the hasSSI property
     * 
     * @return
     */
    public Boolean getGlHasSSI() {
        return (hasSSI != null) ? hasSSI : Boolean.FALSE;
    }

    /**
     * set method for the hasSSI property
     * 
     * @param hasSSI
     */
    public void setGlHasSSI(Boolean hasSSI) {
        this.hasSSI = hasSSI;
    }

    /**
     * get method for the refParseStatus property
     * 
     * @return
     */
    public Integer getGlRefParserStatus() {
        return refParseStatus != null ? refParseStatus : new Integer(0);
    }

    /**
     * set method for the ref parser status
     * 
     * @param resParserStatus
     */
    public void setGlRefParserStatus(Integer resParserStatus) {
        this.refParseStatus = resParserStatus;
    }

    /**
     * get method for the lockinfo property
     * 
     * @return
     */
    public Object[] getGlLockinfo() {
        // The lock is rebuilt as a one-element array for serialization, using site id 0 when none
        // is set; no lock gives null, not an empty array.
        ILock lock = getLock();
        if (lock != null) {
            return new Object[] { GLDefaultBuilder.changeType(null,
                    lock, getGlWebSiteId() != null ? getGlWebSiteId()
                            .intValue() : 0, Collections.EMPTY_MAP) };
        }
        return null;
    }

    /**
     * set method for the lockinfo property
     * 
     * @param lockinfo
     */
    public void setGlLockinfo(Object[] lockinfo) {
        // Only the first element is used, and it must be an ILock; null or empty arrays leave the
        // current lock unchanged.
        if (lockinfo != null && lockinfo.length > 0) {
            this.setLock((ILock) lockinfo[0]);
        }
    }

    /**
     * set method for the property isStationary
     * 
     * @param isStationary
     */
    public void setGlStationary(Boolean isStationary) {
        this.isStationary = isStationary;
    }

    /**
     * get method for the stationary property
     * 
     * @return
     */
    public Boolean getGlStationary() {
        // With metadata but no stationary property this reports FALSE; without metadata it returns
        // the set value, which may be null.
        return (Boolean) getDataFromPersistens(
                "http://ns.adobe.com/GoLive/WG/1.0/stationary", Boolean.FALSE,
                isStationary);
    }

    /**
     * set method for the resource status
     * 
     * @param glResStat
     */
    public void setGlResourceStatus(GLResourceStatus glResStat) {
        this.resourceStatus = glResStat;
    }

    /**
     * get method for the resource status
     * 
     * @return
     */
    public GLResourceStatus getGlResourceStatus() {
        return this.resourceStatus;
    }

    /**
     * @see IAssetContainer#accept(IAssetVisitor,boolean)
     */
    public void accept(IAssetVisitor visitor, boolean inclPhantoms)
            throws InvocationTargetException {
        super.assertUnsafe();
    }

    /**
     * @see IAsset#accept(IAssetVisitor)
     */
    public void accept(IAssetVisitor visitor) throws InvocationTargetException {
        super.assertUnsafe();
    }

    /**
     * @see IAsset#cancelLock(String)
     */
    public IStatus cancelLock(String identifier) {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IAsset#copy(String, IAssetContainer, IUser, IAssetCopyHook)
     */
    public IAsset copy(String name, IAssetContainer destination, IUser owner,
            IAssetCopyHook hook) throws ModelException {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IAsset#delete()
     */
    public void delete() {
        super.assertUnsafe();
    }

    /**
     * @see IAsset#getAccessRight()
     */
    public int getAccessRight() {
        super.assertUnsafe();
        return 0;
    }

    /**
     * @see IAsset#setAccessRight(int)
     */
    public void setAccessRight(int accessRight) {
        super.assertUnsafe();
    }

    /**
     * Returns the date when this asset has been created.
     */
    public Date getCreationDate() {
        return (getModelObject() != null) ? ((IAsset) getModelObject())
                .getCreationDate() : createDate;
    }

    /**
     * @see IAsset#getGroup()
     */
    public IGroup getGroup() {
        super.assertUnsafe();
        return null;
    }

    /**
     * Returns the lock that is associated with this asset.
     */
    public ILock getLock() {

        IModelObject modelObject = getModelObject();
        // we have metadata
        if (modelObject != null) {
            // use optimized structure if avilable
            if (assetDetail != null) {
                return assetDetail.getLock();
            } else {
                // we do have a model object but no prefetch data
                return ((IAsset) modelObject).getLock();
            }
        }
        return lock;
    }

    /**
     * Returns the date of the last change of the version we refer to.
     */
    public Date getModificationDate() {
        Object modelObject = getModelObject();

        // do we have metadata
        if (modelObject != null) {
            // for a versioned asset use the prefetch or the head version
            if (modelObject instanceof IVersionedAsset) {
                if (assetDetail != null) {
                    return assetDetail.getHeadModificationDate();
                } else {
                    modelObject = ((IVersionedAsset) modelObject).getHead();
                }
            }
           return ((IAsset) modelObject).getModificationDate();

        } 
        return modDate;
    }

    /**
     * @see IAsset#getGeneration()
     */
    public int getGeneration() {
        super.assertUnsafe();
        return Integer.MIN_VALUE;
    }

    /**
     * Return the derived or set name of this file.
     */
    public String getName() {
        if (getModelObject() != null) {
            // A root container reports its parent's name instead of its own.
            if (getModelObject() instanceof IRootContainer) {
                return ((IAsset) getModelObject()).getParent().getName();
            } else {
                return ((IAsset) getModelObject()).getName();
            }
        } 
            return name;
        
    }

    /**
     * Returns the user that owns this asset.
     */
    public IUser getOwner() {
        return (getModelObject() != null) ? ((IAsset) getModelObject())
                .getOwner() : null;

    }

    /**
     * The parent container of this asset. Without metadata the parent is
     * derived from the path.
     */
    public IAssetContainer getParent() {
        IAssetContainer parent;
        // Without a model object a parent GLResource is synthesized from the URI path minus its
        // last segment, e.g. "/a/b/c" gives a parent named "b" at "/a/b". This requires a URI to
        // be set.
        if (getModelObject() != null) {
            parent = ((IAsset) getModelObject()).getParent();
        } else {
            // we have no metadata but we can derive a good parent
            // from the path
            GLResource derivedParent = new GLResource();
            derivedParent.setName(getURI().getPath().removeLastSegment()
                    .lastSegment());
            derivedParent.setURI(getURI().replacePath(
                    getURI().getPath().removeLastSegment()));
            parent = derivedParent;
        }
        return parent;
    }

    /**
     * @see IAsset#getPersistentProperties()
     */
    public IAssetProperty[] getPersistentProperties() {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IAsset#getPersistentProperty(String)
     */
    public IAssetProperty getPersistentProperty(String key) {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IAsset#getProject()
     */
    public IProject getProject() {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IAsset#getType()
     */
    public Integer getType() {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IAsset#getURI()
     */
    public URI getURI() {
        IModelObject modelObject = getModelObject();
        return (modelObject != null) ? ((IAsset) modelObject).getURI() : uri;
    }

    /**
     * Set a URI for this resource and take the name from its last path
     * segment. Only possible while the resource has no model object.
     * 
     * @param uri
     *            the uri to set for this resource.
     */
    public void setURI(URI uri) {
        // Both the URI and the name are overwritten; the name becomes the last path segment, so a
        // later setName must follow setURI to take effect. A null uri throws.
        super.assertModelObjectExist();
        this.uri = uri;
        this.name = uri.getPath().lastSegment();
    }

    /**
     * Returns <code>true</code> if this object is a container. Containers can
     * adopt other {@link IAsset assets}, for example files. A
     * {@link IAssetVisitor visitor} can step down a hierarchy of containers.
     * 
     * @return <code>true</code> if the asset is a container.
     */
    public boolean isContainer() {

        // we have metadata so delegate to it
        if (getModelObject() != null) {
            // Metadata decides first, then the path's folder form; with neither, the resource
            // counts as a file.
            return ((IAsset) getModelObject()).isContainer();
        } else if (getURI() != null) {
            // if we do not have metadata ask path for collection status.
            return getURI().getPath().isPathToFolder();
        } else {
            // we are looked on as if we are no container asset.
            return false;
        }
    }

    /**
     * Returns <code>true</code> if this asset is marked as deleted.
     * 
     * @return <code>true</code> if this asset is marked as deleted.
     */
    public boolean isDeleted() {
        return (getModelObject() != null) ? ((IAsset) getModelObject())
                .isDeleted() : isDeleted;
    }

    public boolean isNew() {
        super.assertUnsafe();
        return false;
    }

    public boolean isPhantom() {
        super.assertUnsafe();
        return false;
    }

    public boolean isReference() {
        super.assertUnsafe();
        return false;
    }

    /**
     * @see IAsset#lock(ILock)
     */
    public IStatus lock(ILock lockInfo) {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IAsset#removeLock(ILock)
     */
    public void removeLock(ILock lock) {
        super.assertUnsafe();
    }

    /**
     * @see IAsset#removePersistentProperty(String)
     */
    public IAssetProperty removePersistentProperty(String key) {
        super.assertUnsafe();
        return null;
    }

    /**
     * Set this lock for this resource. Only possible while the resource has
     * no model object.
     * 
     * @param lock
     *            the lock to set for this resource.
     */
    public void setLock(ILock lock) {
        // Only allowed while no model object exists; otherwise getLock ignores this value anyway.
        super.assertModelObjectExist();
        this.lock = lock;

    }

    /**
     * Set this name for this resource. Only possible while the resource has
     * no model object.
     * 
     * @param name
     */
    public void setName(String name) {
        super.assertModelObjectExist();
        this.name = name;

    }

    /**
     * @see IAsset#setParent(IAssetContainer)
     */
    public void setParent(IAssetContainer parent) {
        super.assertUnsafe();
    }

    /**
     * @see IAsset#setPersistentProperty(String, Object)
     */
    public void setPersistentProperty(String key, Object value) {
        super.assertUnsafe();
    }

    public void undelete() {
        super.assertUnsafe();
    }

    public void undeleteParent(IAsset child) {
        super.assertUnsafe();
    }

    /**
     * @see IAsset#unlock(IUser, String, String)
     */
    public IStatus unlock(IUser user, String identifier, String checkinComment) {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IFile#addXMPDefaultData(IXMPDefaultData)
     */
    public void addXMPDefaultData(IXMPDefaultData data) {
        super.assertUnsafe();
    }

    /**
     * returns the assetVersion for this resource. Takes into account that the
     * actual modelobject may be IVersionedAsset or IAssetVersion.
     * 
     * @return The assetVersion for the resource or null if there is no
     *         assetVersion.
     */
    private IAssetVersion getAssetVersion() {
        // IVersionedAsset is tested before IAssetVersion so a versioned asset resolves to its
        // head; any other model type, or none, gives null.
        if (getModelObject() instanceof IVersionedAsset) {
            return ((IVersionedAsset) getModelObject()).getHead();
        } else if (getModelObject() instanceof IAssetVersion) {
            return (IAssetVersion) getModelObject();
        } else {
            return null;
        }
    }

    /**
     * Returns the versioned asset for this resource. Takes into account that
     * the actual modelobject may be IVersionedAsset or IAssetVersion.
     * 
     * @return The IVersionedAsset for the resource or null if there is no
     *         versionedAsset.
     */
    private IVersionedAsset getVersionAsset() {
        // Returns the owning versioned asset for either model form, or null otherwise.
        if (getModelObject() instanceof IVersionedAsset) {
            return (IVersionedAsset) getModelObject();
        } else if (getModelObject() instanceof IAssetVersion) {
            return ((IAssetVersion) getModelObject()).getAsset();
        } else {
            return null;
        }
    }

    /**
     * Return the value of a property.
     * 
     * @param key
     *            the key of the property
     * @param defRetInOut
     *            The value wich has to be returned if the property does not
     *            exist.
     * @param defRetOutIn
     *            The value wich has to be returned if we have no meta data.
     * @return the values someone has already set or the default which has been
     *         given.
     */
    private Object getDataFromPersistens(String key, Object defRetInOut,
            Object defRetOutIn) {
        // Property lookup order: with a model object, the prefetched detail wins over a live
        // persistent-property read; without one, the locally set value is returned. A model object
        // whose property is absent yields defRetInOut, never the local field.
        if (getModelObject() != null) {
            IAssetProperty prop = null;
            if (assetDetail != null) {
                prop = assetDetail.getAssetProperty(key);
            } else {
                prop = ((IAsset) getModelObject()).getPersistentProperty(key);
            }
            return (prop != null) ? prop.getValue() : defRetInOut;
        }

        return defRetOutIn;
    }

    // methods from IAssetContainer :

    /**
     * @see IAssetContainer#assets()
     */
    public IAsset[] assets() {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IAssetContainer#exists(String)
     */
    public boolean exists(String name) {
        super.assertUnsafe();
        return false;
    }

    /**
     * @see IAssetContainer#getChildByName(String)
     */
    public IAsset getChildByName(String name) {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IAssetContainer#find(Path)
     */
    public IAsset find(Path path) {
        super.assertUnsafe();
        return null;
    }

    public IAsset find(String pathString) {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IAssetContainer#add(IAsset)
     */
    public void add(IAsset asset) {
        super.assertUnsafe();
    }

    /**
     * @see IAssetContainer#remove(IAsset)
     */
    public void remove(IAsset asset) {
        super.assertUnsafe();
    }

    // methods from IFileContainer :
    public void setMimeType(IMimeType mimetype) {
        super.assertUnsafe();
    }

    public IFileItem[] fileItems() {
        super.assertUnsafe();
        return null;
    }

    public IFile newFile(String name, IUser owner) {
        super.assertUnsafe();
        return null;
    }

    public IFileContainer newFileContainer(String name, IUser owner) {
        super.assertUnsafe();
        return null;
    }

    public IFileItemRef newReference(String name, IUser owner, IFileItem item) {
        super.assertUnsafe();
        return null;
    }

    // methods from IVersionedAsset

    public IAssetVersion createWorkingCopy() {
        super.assertUnsafe();
        return null;
    }

    public IAssetVersion getHead() {
        super.assertUnsafe();
        return null;
    }

    /**
     * @see IVersionedAsset#getMimeType()
     */
    public IMimeType getMimeType() {
        super.assertUnsafe();
        return null;
    }

    public IAssetVersion getVersion(int versionNumber) {
        super.assertUnsafe();
        return null;
    }

    public int getVersionCount() {
        super.assertUnsafe();
        return 0;
    }

    public IAssetVersion getWorkingCopy() {
        super.assertUnsafe();
        return null;
    }

    public boolean hasVersion(int versionNumber) {
        super.assertUnsafe();
        return false;
    }

    public boolean hasWorkingCopy() {
        super.assertUnsafe();
        return false;
    }

    public IAssetVersion removeVersion(int versionNumber) {
        super.assertUnsafe();
        return null;
    }

    public IAssetVersion[] removeVersions(IAssetVersion[] versions) {
        super.assertUnsafe();
        return null;
    }

    public IAssetVersion removeWorkingCopy() {
        super.assertUnsafe();
        return null;
    }

    public IAssetVersion[] versions() {
        super.assertUnsafe();
        return null;
    }

    /**
     * create a human readable string representation of this object.
     * 
     * @return the string representation of this object.
     */
    public String toString() {
        // getURI must be non-null here, otherwise toString throws.
        return new StringBuffer().append("[GLResource url: ").append(
                getURI().toString()).append(" name :").append(getName())
                .toString();
    }

    /**
     * @see IAsset#equals(IProcessContext, IAsset, String[])
     */
    public IStatus equals(IProcessContext context, IAsset asset,
            String[] properties) {
        // Returns a fresh Status regardless of the compared asset or properties.
        return new Status("com.adobe.bauhaus.golive");
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.golive.serialize.GLModelObject#attachPrefetchedObject(java.lang.Object)
     */
    public void attachPrefetchedObject(Object prefetch) {
        super.attachPrefetchedObject(prefetch);
        // Only IAssetDetail2 prefetches are kept locally; other prefetch types reach only the
        // superclass and leave assetDetail unchanged.
        if (prefetch instanceof IAssetDetail2) {
            this.assetDetail = (IAssetDetail2) prefetch;
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // A missing class is turned into an Error, since these are classes that must be on the
            // classpath.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }

    }
    
}
