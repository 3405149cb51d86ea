/*
 * Exposes GoLive resource operations (explore, create folder, delete, copy, move, lock, revisions,
 * metadata, file-name rule checks) by building request objects and passing them to the asset, lock
 * and settings controllers, which are located through Util.getComponent. Each controller interface
 * Class is loaded on first use into a static field and reused by every later call. Some operations
 * run inside a GLCtlCall subclass whose executeItem handles the items passed to its constructor.
 * Compiled file-name rule patterns are cached per web site id in a shared static map, and signal
 * removes a site's entry when its settings change.
 */
package com.adobe.bauhaus.controller.golive;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.IAssetCMDRequest;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.asset.api.IAssetRequest;
import com.adobe.bauhaus.controller.asset.api.ILockCtl;
import com.adobe.bauhaus.controller.asset.api.ILockRequest;
import com.adobe.bauhaus.controller.asset.api.IPersistentPropertyRequest;
import com.adobe.bauhaus.controller.asset.api.IUnlockRequest;
import com.adobe.bauhaus.controller.golive.ctlcall.GLCtlCall;
import com.adobe.bauhaus.controller.golive.event.IGLDirtyMapListener;
import com.adobe.bauhaus.controller.golive.settings.FilenamerulesSettings;
import com.adobe.bauhaus.controller.golive.settings.Settings;
import com.adobe.bauhaus.controller.golive.util.Util;
import com.adobe.bauhaus.controller.golive.visitors.Visitors;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.unicode.Escaper;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.IPredicate;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IFile;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.IWebSite;
import com.adobe.bauhaus.model.asset.MimeTypeFactory;
import com.adobe.bauhaus.model.asset.WebSiteFactory;
import com.adobe.bauhaus.model.internal.asset.SystemContentHandler;
import com.adobe.bauhaus.model.internal.asset.files.FileItemPhantom;
import com.adobe.bauhaus.model.lock.ILock;
import com.adobe.bauhaus.model.urlvalidation.ValidationURLException;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.refparser.golive.IGoLiveSetTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

/**
 * This class implements the IResourceCtl interface.
 * 
 */
public class ResourceCtl implements IResourceCtl, IGLDirtyMapListener {

    /**
     * Filter used by move to pick which linked assets get updated. It either accepts every asset
     * or only those whose stored ids were collected from the given assets.
     */
    private static class MoveAssetPredicate implements IPredicate {

        /**
         * Ids of the stored assets that findByExample matched, not ids of the caller's example
         * objects.
         */
        private HashSet assetIds = new HashSet();

        /**
         * Set only when the constructor receives null. It makes select accept every object,
         * whatever assetIds holds.
         */
        private boolean selectAll;

        public MoveAssetPredicate(IAsset[] linksToUpdate) {
            // A null array means update all links, while an empty array leaves selectAll false
            // with no ids, so select then accepts nothing.
            if (linksToUpdate != null) {
                for (int i = 0; i < linksToUpdate.length; ++i) {
                    try {
                        // Lookup uses a null context. An asset that is not found, or whose lookup
                        // throws ModelException, is logged and left out rather than failing the
                        // whole predicate.
                        IAsset asset = AssetFactory.findByExample(null, linksToUpdate[i]);
                        if (asset != null) {
                            assetIds.add(asset.getId());
                        }
                    } catch (ModelException e) {
                        ILog log = Component.getInstance().getLog();
                        log.error(this, "Caught exception", e);
                    }
                }
            } else {
                selectAll = true;
            }

        }

        /**
         * Adds one more asset by the same lookup as the constructor. It has no effect on a
         * predicate built with null, since selectAll already accepts everything.
         */
        public void addAsset(IAsset sourceAsset) {
            try {
                IAsset asset = AssetFactory.findByExample(null, sourceAsset);
                if (asset != null) {
                    assetIds.add(asset.getId());
                }
            } catch (ModelException e) {
                ILog log = Component.getInstance().getLog();
                log.error(this, "Caught exception", e);
            }
        }

        public boolean select(Object o) {
            if (selectAll) {
                return true;
            }
            // The cast assumes the asset controller passes IAsset objects, and matching is by id,
            // so different instances of the same stored asset are all accepted.
            IAsset asset = (IAsset) o;
            return assetIds.contains(asset.getId());
        }
    }

    /**
     * Keeps only files whose MIME type name equals the given type's name. Folders and other
     * non-IFile assets are always rejected.
     */
    class MimeTypePredicate implements IPredicate {

        private IMimeType mimeType;

        public MimeTypePredicate(IMimeType mimeType) {
            this.mimeType = mimeType;
        }

        public boolean select(Object o) {
            return (o instanceof IFile) && mimeType.getName().equals(((IFile) o).getMimeType().getName());
        }

    }

    /**
     * Holds the Perl5Pattern objects if there are already compiled.
     */
    private static Map patternMap = Collections.synchronizedMap(new HashMap());

    /**
     * This field and the next three are filled on first use by the null-check-then-loadClass
     * expression repeated in each method, and are shared by all instances.
     */
    static Class assetCtlClass;

    static Class lockCtlClass;

    static Class resourceCtlClass;

    static Class goLiveSetTitleClass;

    static Class settingsCtlClass;

    /**
     * Lists the asset and its children up to depth, optionally filtered by MIME type. It fails
     * when the result holds only phantom entries.
     */
    public IStatus exploreResourceListMimeType(IProcessContext context, IAsset asset, int depth, int hadRevType, boolean showRevisions, String mimeType) {
        IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);

        IMimeType mimeTypeFound;
        try {
            mimeTypeFound = MimeTypeFactory.findByName(mimeType);
            // A type returned without a name counts as unknown, so no MIME filter is applied and
            // every asset type is listed.
            if (mimeTypeFound.getName() == null) {
                mimeTypeFound = null;
            }
        } catch (ModelException e) {
            // An unknown or failing MIME lookup is logged and the listing goes on unfiltered
            // instead of returning an error.
            Component.getInstance().getLog().fatal(mimeType, e.getMessage(), e);
            mimeTypeFound = null;
        }
        // Deleted assets are included only when hadRevType is HEAD_REV_TYPE_DELETED or
        // HEAD_REV_TYPE_ALL.
        IStatus status = aCtl.getAssets(context, new IAsset[] { asset }, depth, true, hadRevType == IGLConstants.Resource.HEAD_REV_TYPE_DELETED || hadRevType == IGLConstants.Resource.HEAD_REV_TYPE_ALL, false, mimeTypeFound != null ? new MimeTypePredicate(mimeTypeFound)
                : null);

        if (status.isOK()) {
            IAsset[] assets = aCtl.getAssetsFromStatus(status);
            // Success needs at least one real asset. For example, a result of two FileItemPhantom
            // entries, or an empty result, falls through to the resource_not_found error.
            for (int i = 0; i < assets.length; ++i) {
                if (!(assets[i] instanceof FileItemPhantom)) {
                    return status;
                }
            }
            return Util.createStatus(context, IStatus.ERROR, 1520, "resource_not_found", new Object[] { asset.getURI().toString() });
        }
        return status;
    }

    /**
     * Creates a subfolder under parent and then stores its publish status and site label as GoLive
     * persistent properties.
     */
    public IStatus createFolder(IProcessContext context, IAsset parent, String newName, final Integer publishStatus, final Integer siteLabel) {
        // The parent is the single item handed to GLCtlCall, and executeItem receives it as item.
        GLCtlCall gCall = new GLCtlCall(context, new IAsset[] { parent }, "newFolder", "fktname_newfolder") {

            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException {

                IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
                // The caller's asset is resolved to the stored parent. If nothing is found, the
                // code skips to error 1520 with the parent's URI.
                IAsset internalParent = Util.findAsset(getProcessContext(), (IAsset) item, false);
                if (internalParent != null) {
                    IAssetCMDRequest request = aCtl.createAssetCMDRequest();
                    request.setDestParent((IAssetContainer) internalParent);
                    request.add(internalParent, newName, false, null, null);
                    IStatus status = aCtl.createFileContainer(getProcessContext(), request);
                    if (status.isOK()) {
                        IAsset newFolder = aCtl.getFirstAssetsFromStatus(status);
                        IPersistentPropertyRequest preq = aCtl.createPersistentPropertyRequest();
                        // Hashtable rejects null values, so publishStatus and siteLabel must both
                        // be non-null or put throws NullPointerException.
                        Map props = new Hashtable();
                        props.put("http://ns.adobe.com/GoLive/WG/1.0/publishstate", publishStatus);
                        props.put("http://ns.adobe.com/GoLive/WG/1.0/sitelable", siteLabel);
                        preq.add(newFolder, props);
                        // The folder already exists at this point. A property failure returns the
                        // property status in place of the creation status.
                        IStatus statusProps = aCtl.setPersistentProperty(getProcessContext(), preq);
                        if (!statusProps.isOK()) {
                            return statusProps;
                        }
                    }
                    return status;

                }
                return createErrorStatus(IStatus.ERROR, 1520, "resource_not_found", new Object[] { ((IAsset) item).getURI().toString() }, null);
            }

        };
        return gCall.execute();
    }
    
    /**
     * Deletes one asset through a single-entry asset request and returns the asset controller's
     * status unchanged.
     */
    public IStatus delete(IProcessContext context, IAsset assetToDelete, String[] locks) {
        IAssetCtl aCtl = (IAssetCtl)Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
        IAssetRequest deleteReq=aCtl.createAssetRequest();
        deleteReq.add(assetToDelete);
        return aCtl.delete(context, deleteReq);
    }    


    /**
     * Places the given lock on one asset through a single-entry lock request.
     */
    public IStatus lock(IProcessContext context, IAsset asset, ILock lock) {
        ILockCtl lCtl = (ILockCtl) Util.getComponent(lockCtlClass == null ? (lockCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.ILockCtl")) : lockCtlClass);
        ILockRequest lockReq = lCtl.createLockRequest();
        lockReq.add(asset, lock);
        return lCtl.lock(context, lockReq);

    }

    /**
     * Releases the lock identified by lockinfo's ident and passes the check-in comment along.
     * lockinfo must be non-null.
     */
    public IStatus unlock(IProcessContext context, IAsset asset, ILock lockinfo, String checkInComment) {
        ILockCtl lCtl = (ILockCtl) Util.getComponent(lockCtlClass == null ? (lockCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.ILockCtl")) : lockCtlClass);
        IUnlockRequest unlockReq = lCtl.createUnlockRequest();
        unlockReq.add(asset, lockinfo.getIdent(), checkInComment);
        return lCtl.unlock(context, unlockReq);
    }

    /**
     * Lists the assets checked out by a user in the project that owns the web site.
     */
    public IStatus exploreExtLocks(IProcessContext context, IUser user, IWebSite webSite) {

        try {
            // These asserts run only when assertions are enabled. Without them, a null webSite or
            // user fails with NullPointerException on the next lines instead.
            assert webSite != null : "webSite must not be null";
            assert webSite.getId() != null : "webSite.getId() must not be null";
            assert user != null : "user must not be null";
            assert user.getId() != null : "user.getId() must not be null";
            Integer siteId = webSite.getId();
            // The site and user are reloaded by id, so only their ids are read from the caller's
            // objects.
            webSite = WebSiteFactory.findById(context, siteId);
            if (webSite != null) {
                IUser mUser = UserFactory.findById(context, user.getId());
                if (mUser != null) {
                    IProject project = webSite.getProject();
                    IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
                    return aCtl.exploreCheckedOutAssets(context, mUser, project);
                } else {
                    return Util.createStatus(context, IStatus.ERROR, 1540, "user_not_found", new Object[] { user.getId() });
                }
            } else {
                return Util.createStatus(context, IStatus.ERROR, 1510, "website_not_found_for_id", new Object[] { siteId });
            }

        } catch (ModelException e) {
            // Lookup failures are returned as the exception's own status rather than thrown.
            return e.getStatus();
        }
    }

    /**
     * Loads exactly the given assets with depth 0, so no children are listed.
     */
    public IStatus exploreResourceDiscrete(IProcessContext context, IAsset[] assetsToExlore, String[] filter, boolean active) {
        // the filter argument is not applied
        IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
        // When active is false, deleted assets are included as well.
        return aCtl.getAssets(context, assetsToExlore, 0, true, !active, false);
    }

    /**
     * Copies one asset into destAsset under newName. overWrite decides whether an existing target
     * may be replaced.
     */
    public IStatus copy(IProcessContext context, IAsset srcAsset, IAssetContainer destAsset, String newName, boolean overWrite) {
        IStatus status = null;

        IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
        IAssetCMDRequest acmdr = aCtl.createAssetCMDRequest();
        acmdr.add(srcAsset, newName, overWrite, null, null);
        acmdr.setDestParent(destAsset);
        status = aCtl.copy(context, acmdr);
        return status;
    }

    /**
     * Moves or renames sourceAsset into destinationAsset and limits link updates to the assets the
     * MoveAssetPredicate accepts.
     */
    public IStatus move(IProcessContext context, IAsset sourceAsset, IAsset destinationAsset, String newName, IAsset[] linksToUpdate, boolean overWriteCode) {
        IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
        IAssetCMDRequest acmdr = aCtl.createAssetCMDRequest();
        MoveAssetPredicate predicate = new MoveAssetPredicate(linksToUpdate);
        // When the name changes, the moved asset itself is added to the link-update set. For
        // example, moving a.html to b.html adds a.html's id.
        if (!sourceAsset.getName().equals(newName)) {
            try {
                predicate.addAsset(sourceAsset);
            } catch (ValidationURLException e) {
                return Util.createStatus(context, IStatus.ERROR, 1401, "invalid_parameter", new Object[] { e.getViolatingURL() });
            }
        }
        acmdr.add(sourceAsset, newName, overWriteCode, null, predicate);
        // The destination is resolved to its stored asset and cast to a container, so it must be a
        // folder-like asset.
        IAssetContainer destAssetCont = (IAssetContainer) Util.findAsset(context, destinationAsset, false);
        acmdr.setDestParent(destAssetCont);
        IStatus status = aCtl.move(context, acmdr);
        return status;
    }

    /**
     * Returns the revision list of one asset. Lookup goes through findAsset with its flag set to
     * true, unlike most other methods here.
     */
    public IStatus exploreRevisions(IProcessContext context, IAsset asset) {
        assert asset != null : "asset != null";
        IAsset mAsset = Util.findAsset(context, asset, true);
        if (mAsset == null) {
            // Error code comes from IAssetCtlCodes and the message carries the asset's name, not
            // its URI.
            return Util.createStatus(context, IStatus.ERROR, IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found", new Object[] { asset.getName() });
        }
        IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
        return aCtl.getRevisions(context, new IAsset[] { mAsset }, true);
    };

    /**
     * Restores one deleted asset through a single-entry asset request.
     */
    public IStatus undelete(IProcessContext context, IAsset asset) {
        IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
        IAssetRequest ar = aCtl.createAssetRequest();
        ar.add(asset);
        return aCtl.undelete(context, ar);
    }

    /**
     * Makes the given revision number the current one, with revText passed through to the asset
     * controller.
     */
    public IStatus setRevCurrent(IProcessContext context, IAsset asset, int revision, String revText) {
        IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
        return aCtl.makeRevisionCurrent(context, asset, revision, revText);
    }

    /**
     * Cancels locks on an asset. A non-null lock with an ident limits the cancel to that ident,
     * and otherwise the locks array stays null.
     */
    public IStatus revertLockFromResource(IProcessContext context, IAsset asset, ILock lock) {
        ILockCtl lCtl = (ILockCtl) Util.getComponent(lockCtlClass == null ? (lockCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.ILockCtl")) : lockCtlClass);
        IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
        IAssetRequest assetRequest = aCtl.createAssetRequest();
        String[] locks = null;
        if (lock != null) {
            if (lock.getIdent() != null) {
                locks = new String[] { lock.getIdent() };
            }
        }
        assetRequest.add(asset, locks);
        return lCtl.cancleLockAssets(context, assetRequest);
    }

    /**
     * Writes metadata properties to an asset. The page-title key also rewrites the title inside
     * the stored page file.
     */
    public IStatus setMetaData(IProcessContext context, final IAsset asset, final Map props) {
        Set keys = props.keySet();
        // Each map key is one GLCtlCall item, so executeItem runs per key.
        GLCtlCall gCall = new GLCtlCall(context, keys.toArray(), "setMetadata", "fktname_setmetadata") {

            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException {

                String key = (String) item;
                // Only the GoLive page-title key triggers the file edit. Other keys go straight to
                // the property write.
                if (key.equals("http://ns.adobe.com/GoLive/WG/1.0/pagetitle")) {
                    IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
                    IStatus status = aCtl.getAssets(getProcessContext(), new IAsset[] { asset }, 0, true, false, false);
                    if (!status.isOK()) {
                        return status;
                    }
                    Object firstAssetsFromStatus = aCtl.getFirstAssetsFromStatus(status);
                    // A versioned asset is replaced by its head version. Anything that is neither
                    // versioned nor a version yields resource_not_found.
                    if (firstAssetsFromStatus instanceof IVersionedAsset) {
                        firstAssetsFromStatus = ((IVersionedAsset) firstAssetsFromStatus).getHead();
                    } else if (!(firstAssetsFromStatus instanceof IAssetVersion)) {
                        return createErrorStatus(IStatus.ERROR, 1520, "resource_not_found", new Object[] { asset.getURI().toString() }, null);
                    }
                    String physicalLocation = ((IAssetVersion) firstAssetsFromStatus).getPhysicalLocation();
                    // The absolute file path is the content handler's root path with the version's
                    // physical location appended.
                    Path filePath = SystemContentHandler.getInstance().getRootPath();
                    filePath = filePath.append(Path.newInstance(physicalLocation));
                    File f = new File(filePath.toString());
                    String p = f.getAbsolutePath();
                    IGoLiveSetTitle glSetTile = (IGoLiveSetTitle) Util.getComponent(goLiveSetTitleClass == null ? (goLiveSetTitleClass = loadClass("com.adobe.bauhaus.refparser.golive.IGoLiveSetTitle"))
                            : goLiveSetTitleClass);
                    String title = (String) props.get(key);
                    if (title == null) {
                        // A null title is written as an empty string.
                        title = "";
                    }
                    glSetTile.setPageTitle(p, title);
                }
                IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);

                IPersistentPropertyRequest preq = aCtl.createPersistentPropertyRequest();
                // The whole props map is written on every item, not only the current key. For
                // example, two keys cause two writes of both properties.
                preq.add(asset, props);
                IStatus status = aCtl.setPersistentProperty(getProcessContext(), preq);
                if (!status.isOK()) {
                    return status;
                }
                return new Status("com.adobe.bauhaus.controller.golive");
            }

        };
        return gCall.execute();
    }

    /**
     * Collects assets whose names do not match the site's file-name rule regular expression.
     */
    public IStatus getMismatchedFileConstraints(IProcessContext context, IWebSite site, IAsset asset) {
        GLCtlCall gCall = new GLCtlCall(context, new IAsset[] { site }, "mismatchFileConstrain", "fktname_mismatchfileconstrain", true) {

            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException {
                ArrayList mismatchedAssets = new ArrayList();
                IWebSite site = (IWebSite) Util.findAsset(getProcessContext(), (IAsset) item, false);
                if (site == null) {
                    // The error reports the id of the caller's site object, since the lookup
                    // returned null.
                    return createStatus(IStatus.ERROR, 1510, "website_not_found_for_id", new Object[] { ((IWebSite) item).getId() }, null);
                }
                IAsset assets[] = null;
                if (asset != null) {
                    assets = new IAsset[] { asset };
                } else {
                    // Without a given asset, the site's content and data roots are both scanned.
                    assets = new IAsset[] { site.getContent().getReferencedAsset(), site.getData().getReferencedAsset() };
                }

                IAssetCtl aCtl = (IAssetCtl) Util.getComponent(assetCtlClass == null ? (assetCtlClass = loadClass("com.adobe.bauhaus.controller.asset.api.IAssetCtl")) : assetCtlClass);
                // A depth of 1000 walks nearly the whole tree below each start asset.
                IStatus status = aCtl.getAssets(getProcessContext(), assets, 1000, true, false, false);
                // The pattern is fetched before the status is checked, so an invalid rule throws
                // even when the listing failed.
                Pattern pattern = getPatternConstrains(getProcessContext(), site);
                if (status.isOK()) {
                    Perl5Matcher matcher = new Perl5Matcher();
                    IAsset[] foundAssets = aCtl.getAssetsFromStatus(status);
                    for (int i = 0; i < foundAssets.length; ++i) {
                        // Perl5Matcher.matches requires the whole name to match, so a pattern
                        // matching only part of a name still counts that asset as mismatched.
                        if (!matcher.matches(foundAssets[i].getName(), pattern)) {
                            mismatchedAssets.add(foundAssets[i]);
                        }
                    }
                    return createStatusOk((IAsset[]) mismatchedAssets.toArray(new IAsset[0]));
                }
                return status;
            }

        };
        return gCall.execute();
    }

    /**
     * Checks the asset name against the file name rules of the site.
     * 
     * @return Boolean, or null if the site or its pattern cannot be resolved
     */
    public Boolean matchesFileConstraints(IProcessContext context, IWebSite site, IAsset asset) {
        // The caller's site is replaced by the stored one. A site that cannot be resolved yields
        // null instead of false.
        site = (IWebSite) Util.findAsset(context, site, false);
        if (site == null) {
            return null;
        }
        Pattern pattern = null;
        try {
            pattern = getPatternConstrains(context, site);
        } catch (Exception e) {
            return null;
        }
        Perl5Matcher matcher = new Perl5Matcher();
        return new Boolean(matcher.matches(asset.getName(), pattern));
    }

    /**
     * Returns the compiled rule pattern for a site, compiling and caching it under the site id on
     * first request.
     */
    private Pattern getPatternConstrains(IProcessContext context, IWebSite site) throws BauhausException {

        assert (site.isInternal()) : "WebSite must be internal";
        Pattern p = (Pattern) ResourceCtl.patternMap.get(site.getId());
        // On a cache miss the rule is read from settings and compiled. The entry stays until
        // signal removes it for that site.
        if (p == null) {
            Perl5Compiler compiler = new Perl5Compiler();
            String regexp = getSettingsConstraints(context, site);
            try {
                p = compiler.compile(regexp);
                ResourceCtl.patternMap.put(site.getId(), p);
            } catch (MalformedPatternException e) {
                // A malformed expression is not cached, so each later call tries to compile it
                // again and throws again.
                throw new BauhausException(Util.createStatus(context, IStatus.ERROR, 1580, "invalid_regular_expression", new Object[] { regexp }));
            }
        }
        return p;
    }

    /**
     * gets constrains from settings
     * 
     * @return constrains as unicode string
     */
    private String getSettingsConstraints(IProcessContext context, IWebSite site) throws BauhausException {
        assert site != null : "site != null";

        // Reads only the filenamerules section of the site's settings.
        ISettingsCtl sCtl = (ISettingsCtl) Util.getComponent(settingsCtlClass == null ? (settingsCtlClass = loadClass("com.adobe.bauhaus.controller.golive.ISettingsCtl")) : settingsCtlClass);
        IStatus status = sCtl.getSettings(context, site, new String[] { "filenamerules" });
        FilenamerulesSettings fnrules = (FilenamerulesSettings) Settings.get(Visitors.getSettingsSection(status));
        // The stored expression is first unescaped by Escaper, and then its entities are converted
        // to Unicode characters before it is compiled.
        return Util.entitiesToUnicode(Escaper.getInstance().unescape(fnrules.getRegexp()));
    }

    /**
     * Removes the cached Pattern of a web site from patternMap when its settings change.
     */
    public void signal(int webSiteId, String signalFor) {
        // Signals other than settings leave the cache untouched.
        if (signalFor.equals("settings")) {
            Class c = (resourceCtlClass == null ? (resourceCtlClass = loadClass("com.adobe.bauhaus.controller.golive.ResourceCtl")) : resourceCtlClass);
            synchronized (c) {
                // The key is boxed to Integer to match the site ids used as keys in
                // getPatternConstrains. The next lookup recompiles from the new settings.
                ResourceCtl.patternMap.remove(new Integer(webSiteId));
            }
        }
    }

    /**
     * Loads a class by name for the lazy static fields. A missing class becomes
     * NoClassDefFoundError, an unchecked error that callers do not need to declare.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
