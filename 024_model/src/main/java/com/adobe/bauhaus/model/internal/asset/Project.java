/*
 * Wraps a persistent project record and exposes it as a model project whose children can only be
 * root containers. Reads and writes go straight to the underlying record, and related persistent
 * objects pass to and from model interfaces through the wrap manager. Settings sections hold
 * key/value strings, including the URI encoding. That encoding is cached per project id in a small
 * shared map, and a newly set encoding is held aside until a commit moves it into the cache.
 * Invalidation clears the cached URI and is passed down to the root containers.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.edgextend.BHProject;
import com.adobe.bauhaus.edgextend.BHProjectToPublishServer;
import com.adobe.bauhaus.edgextend.BHProjectUserRole;
import com.adobe.bauhaus.edgextend.BHSettings;
import com.adobe.bauhaus.edgextend.BHUser;
import com.adobe.bauhaus.model.IEncodingCallback;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.accesscontrol.IGroup;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.FileAssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetCopyHook;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IFileRootContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IRootContainer;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.asset.SettingsSectionFactory;
import com.adobe.bauhaus.model.asset.colors.ColorFactory;
import com.adobe.bauhaus.model.asset.colors.IColorRootContainer;
import com.adobe.bauhaus.model.asset.colors.IMasterColorRootContainer;
import com.adobe.bauhaus.model.asset.externals.ExternalFactory;
import com.adobe.bauhaus.model.asset.externals.IExternalRootContainer;
import com.adobe.bauhaus.model.asset.externals.IMasterExternalRootContainer;
import com.adobe.bauhaus.model.asset.fonts.FontFactory;
import com.adobe.bauhaus.model.asset.fonts.IFontRootContainer;
import com.adobe.bauhaus.model.asset.fonts.IMasterFontRootContainer;
import com.adobe.bauhaus.model.asset.generic.GenericAssetFactory;
import com.adobe.bauhaus.model.asset.generic.IGenericRootContainer;
import com.adobe.bauhaus.model.internal.IPersistenceHook;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.settings.ISettings;
import com.adobe.bauhaus.model.settings.ISettingsSection;
import com.persistence.ddc.pdo.PDO;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections.LRUMap;

/**
 * Implementation of the IProject interface.
 */
public class Project extends AssetContainer implements IProject {

    /**
     * Shared by every project instance and keyed by project id. The LRU map holds at most five
     * encodings and drops the least recently used one, and the synchronized wrapper serializes
     * access from concurrent callers.
     */
    private static Map encodingMap = Collections.synchronizedMap(new LRUMap(5));


    public static final int DEFAULTPROJECT_ACCESS_RIGHT = 504;

    /**
     * Built lazily by getURI and reset to null by setName and onInvalidate, so a rename shows up
     * on the next call; transient, so it is not serialized.
     */
    private transient URI uri;
    /**
     * Encoding set by setURIEncoding but not yet committed. While it is non-null, getURIEncoding
     * does not cache what it reads, and onPostCommit moves it into the shared cache.
     */
    private transient URIEncoding newEncoding;
    /**
     * Static, so the listener list, once loaded, is reused by every project; it stays null if
     * loading failed, which makes the next call try again.
     */
    private static Object[] encListener;

    public Project(PDO pdo) {
        super(pdo);
    }

    public void setName(String name) {
        this.uri = null;
        super.setName(name);
    }

    public IProject getProject() {
        return this;
    }

    public synchronized URI getURI() {
        if (uri == null) {
            uri = URI.newInstance("project:///" + getName());
        }
        return uri;
    }

    /**
     * The group is also pushed to each root container; each container must be an Asset for the
     * cast below to succeed.
     */
    public void setGroup(IGroup group) {
        assert group != null : "group != null";

        // Extends the base class method to also set the group of all root containers

        super.setGroup(group);

        IRootContainer[] children = this.rootContainers();
        for (int i = 0; i < children.length; i++) {

            IRootContainer container = (IRootContainer) children[i];
            ((Asset) container).setGroup(group);
        }

    }

    public IAsset[] projectAssets() {

        // Persistent objects are wrapped into model objects before being copied into a typed array
        // sized to the wrapped collection.
        Collection tempResult = _getProject().getProjectAssets();

        tempResult = WrapManager.getInstance().wrapCollection(tempResult);

        return (IAsset[]) tempResult.toArray(new IAsset[tempResult.size()]);
    }

    public IRootContainer[] rootContainers() {

        Collection tempResult = _getProject().getChildren();

        tempResult = WrapManager.getInstance().wrapCollection(tempResult);

        return (IRootContainer[]) tempResult.toArray(new IRootContainer[tempResult.size()]);
    }

    public IRootContainer getRootContainer(String name) {

        assert name != null : "name != null";

        // Lookup is by child name, such as files or colors as created by addRootContainers; the
        // cast holds because assertCanAdd admits only root containers.
        return (IRootContainer) this.getChildByName(name);
    }


    /**
     * Creates a new project with the given name and owner and copies over the group, the shared
     * and authorization flags and, when present, a copy of the settings bound to the new project.
     * A project has no parent container, so destination is asserted to be null.
     */
    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook) throws ModelException {

        assert name != null : "name != null";
        assert destination == null : "destination == null";
        assert owner != null : "owner != null";

        IProject result = ProjectFactory.create(null, name, owner);
        ((Project) result).setGroup(this.getGroup());
        result.setShared(this.isShared());
        result.setAuthorizationRequired(this.isAuthorizationRequired());

        if (this.getSettings() != null) {
            result.setSettings(this.getSettings().copy(result));
        }

        return result;
    }


    /**
     * A user holding several roles would otherwise appear once per role; keying by user id keeps
     * one entry per user, and the result order follows the hash map, not the role list.
     */
    public IUser[] getAssignedUsers() {

        Map userMap = new HashMap();

        Iterator it = _getProject().getProjectUserRoles().iterator();

        while (it.hasNext()) {

            BHProjectUserRole projectUserRole = (BHProjectUserRole) it.next();
            userMap.put
                    (
                            new Integer(projectUserRole.getUserId()),
                            projectUserRole.getUser()
                    );
        }

        Collection result = WrapManager.getInstance().wrapCollection(userMap.values());

        return (IUser[]) result.toArray(new IUser[result.size()]);
    }


    public IProjectToPublishServer[] getProjectToPublishServer() {

        Collection result = _getProject().getProjectToPublishServer();
        result = WrapManager.getInstance().wrapCollection(result);

        IProjectToPublishServer[] temp = new IProjectToPublishServer[result.size()];

        return (IProjectToPublishServer[]) result.toArray(temp);
    }

    public void addProjectToPublishServer(IProjectToPublishServer projectPublishServer) {

        assert projectPublishServer != null : "projectPublishServer != null";

        // Linking is done from the publish-server side by pointing its record at this project;
        // removeProjectToPublishServer undoes it by clearing that reference.
        BHProjectToPublishServer pdo = (BHProjectToPublishServer) WrapManager.getInstance().unwrapObject(projectPublishServer);

        pdo.setProject(_getProject());
    }

    public void removeProjectToPublishServer(IProjectToPublishServer projectPublishServer) {

        assert projectPublishServer != null : "projectPublishServer != null";

        BHProjectToPublishServer pdo = (BHProjectToPublishServer) WrapManager.getInstance().unwrapObject(projectPublishServer);

        pdo.setProject(null);
    }


    /**
     * Returns null when the project has no settings or no section with this key.
     */
    public String getSettingsSectionValue(String key) {
        assert key != null : "key != null";

        BHSettings pdo = _getProject().getSettings();
        ISettings settings = (ISettings) WrapManager.getInstance().wrapObject(pdo);
        if (settings != null) {
            ISettingsSection settingsSection = settings.getSection(key);
            if (settingsSection != null) {
                return settingsSection.getValue();
            }
        }
        return null;
    }

    public void setSettingsSectionValue(String key, String value) {
        assert key != null : "key != null";

        BHSettings pdo = _getProject().getSettings();
        ISettings settings = (ISettings) WrapManager.getInstance().wrapObject(pdo);
        // With no settings object at all, the call does nothing.
        if (settings != null) {
            // A null value deletes the section rather than storing null.
            if (value == null) {
                settings.removeSection(key);
            } else {
                ISettingsSection settingsSection = settings.getSection(key);
                if (settingsSection == null) {
                    // A missing section is created and added; if creation fails the error is
                    // logged and swallowed, so the value is not stored and the caller is not told.
                    try {
                        settingsSection = SettingsSectionFactory.create(null, settings, key, value);
                        settings.addSection(settingsSection);
                    } catch (ModelException e) {
                        ILog log = Model.getInstance().getLog();
                        log.error(this, "Proejct.setSettingsSectionValue() failed.", e);
                    }
                } else {
                    settingsSection.setValue(value);
                }
            }
        }
    }

    public ISettings getSettings() {

        BHSettings pdo = _getProject().getSettings();
        return (ISettings) WrapManager.getInstance().wrapObject(pdo);
    }
    public void setSettings(ISettings newSettings) {

        assert newSettings != null : "newSettings != null";

        BHSettings pdo = (BHSettings) WrapManager.getInstance().unwrapObject(newSettings);

        _getProject().setSettings(pdo);
    }


    /**
     * Stored as a Short flag: only 1 reads as true, and any other value reads as false.
     */
    public boolean isShared() {

        return _getProject().getShared().shortValue() == 1;
    }
    public void setShared(boolean shared) {
        // The write invariant is checked before the flag changes; setAuthorizationRequired does
        // the same.
        assertWriteInvariant();
        _getProject().setShared(shared ? new Short((short) 1) : new Short((short) 0));
    }

    public boolean isAuthorizationRequired() {

        return _getProject().getAuthRequired().shortValue() == 1;
    }

    public void setAuthorizationRequired(boolean authRequired) {
        assertWriteInvariant();
        _getProject().setAuthRequired(authRequired ? new Short((short) 1) : new Short((short) 0));
    }


    public String getInfoText() {
        return _getProject().getInfoText();
    }
    public void setInfoText(String info) {

        // Null is accepted and stored; a 513-character string is rejected before anything is
        // stored.
        if (info != null && info.length() > 512) {
            throw new ValidationException(0, "infoText.length > 512");
        }
        _getProject().setInfoText(info);
    }

    /*
    * Methods to update/get the project's URI encoding.
    **/

    public URIEncoding getURIEncoding() {

        // Returns the cached encoding for this project id or, on a miss, builds one from the
        // encoding and is_escaping settings. An absent is_escaping means false, and so does any
        // value other than true, ignoring case.
        Integer id = this.getId();
        URIEncoding result = (URIEncoding) encodingMap.get(id);

        if (result == null) {

            String encoding = this.getSettingsSectionValue("encoding");
            String isEscStr = this.getSettingsSectionValue("is_escaping");

            try {

                result = new URIEncoding(encoding, isEscStr != null ? Boolean.valueOf(isEscStr).booleanValue() : false);

                // Not cached while an uncommitted encoding is pending, so the shared cache
                // receives new encodings only through onPostCommit.
                if (newEncoding == null) {
                    encodingMap.put(id, result);
                }
            }
            catch (UnsupportedEncodingException e) {

                // On an unsupported encoding name the error is logged and null is returned.
                ILog log = Model.getInstance().getLog();
                log.error(this, "Acquiring encoding failed due to an unsupported encoding.", e);
            }
        }
        return result;
    }

    /**
     * Touches the modification date and stores the encoding as settings before notifying
     * listeners, so a listener reading the settings already sees the new values. Each listener
     * except the caller itself, compared by identity, is told of the change; a null caller means
     * all are notified.
     */
    public void setURIEncoding(Object caller, IProcessContext context, URIEncoding encoding) {
        assert encoding != null : "encoding != null";
        _getProject().setModificationDate(new Date());
        this.setSettingsSectionValue("encoding", encoding.getEncodingUnmapped());
        this.setSettingsSectionValue("is_escaping", new Boolean(encoding.isEscaping()).toString());
        // the new encoding is put into the encoding cache on the next commit
        newEncoding = encoding;

        encListener = getChangeEncodingListeners();
        for (int i = 0; (encListener != null) && (i < encListener.length); i++) {
            if (null == caller || caller != encListener[i]) {
                IEncodingCallback listeners = (IEncodingCallback) encListener[i];
                listeners.encodingChanged(context, this, encoding);
            }
        }
    }

    private Object[] getChangeEncodingListeners() {

        // Listeners are looked up once as component extensions of the encoding callback type; the
        // Class object is itself loaded lazily and kept in encodingCallbackClass.
        if (encListener == null) {
            try {
                encListener = ComponentMgrFactory.getInstance().getExtensions(encodingCallbackClass == null ? encodingCallbackClass = loadClass("com.adobe.bauhaus.model.IEncodingCallback") : encodingCallbackClass);
            }
            catch (ComponentException e) {

                // A lookup failure is only logged; encListener stays null and the caller's loop
                // then notifies nobody.
                ILog log = Model.getInstance().getLog();
                log.error(this, "Error invoking listeners on Project.setURIEncoding().", e);
            }
        }
        return encListener;
    }

    public long getDiskUsage(boolean allRevisions) {
        if (allRevisions) {
            try {
                // All revisions are sized by the factory; if that fails, Long.MAX_VALUE is
                // reported so the result errs on the high side.
                return ProjectFactory.getContentSize(null, this);
            } catch (ModelException e) {
                // more than should be available
                return Long.MAX_VALUE;
            }
        } else {
            // Only the files root container is walked, and only head revisions are counted there.
            IRootContainer rootCont = this.getRootContainer("files");
            return getDiskUsageOnlyHeadRevs(rootCont);
        }
    }

    /**
     * Adds the eight standard root containers, each readable by all, under fixed names that other
     * code looks up, such as files in getDiskUsage. If a factory throws, the containers added
     * before it stay added.
     */
    public void addRootContainers(IUser owner) throws ModelException {
        IFileRootContainer fileRootContainer = FileAssetFactory.createFileRootContainer(null, "files", owner);
        fileRootContainer.setAccessRight(IAccessRight.READ_ALL);
        add(fileRootContainer);
        IColorRootContainer colorRootContainer = ColorFactory.createColorRootContainer(null, "colors", owner);
        colorRootContainer.setAccessRight(IAccessRight.READ_ALL);
        add(colorRootContainer);
        IMasterColorRootContainer masterColorRootContainer = ColorFactory.createMasterColorRootContainer(null, "masterColors", owner);
        masterColorRootContainer.setAccessRight(IAccessRight.READ_ALL);
        add(masterColorRootContainer);
        IFontRootContainer fontRootContainer = FontFactory.createFontRootContainer(null, "fonts", owner);
        fontRootContainer.setAccessRight(IAccessRight.READ_ALL);
        add(fontRootContainer);
        IMasterFontRootContainer fontMasterContainer = FontFactory.createMasterFontRootContainer(null, "masterFonts", owner);
        fontMasterContainer.setAccessRight(IAccessRight.READ_ALL);
        add(fontMasterContainer);
        IExternalRootContainer externalRootContainer = ExternalFactory.createExternalRootContainer(null, "externals", owner);
        externalRootContainer.setAccessRight(IAccessRight.READ_ALL);
        add(externalRootContainer);
        IMasterExternalRootContainer masterExternalRootContainer = ExternalFactory.createMasterExternalRootContainer(null, "masterExternals", owner);
        masterExternalRootContainer.setAccessRight(IAccessRight.READ_ALL);
        add(masterExternalRootContainer);
        IGenericRootContainer genericRootContainer = GenericAssetFactory.createGenericRootContainer(null, "generic", owner);
        genericRootContainer.setAccessRight(IAccessRight.READ_ALL);
        add(genericRootContainer);

    }



    public IUser getModificationUser() {

        BHUser pdo = this._getProject().getModificationUser();
        return (IUser) WrapManager.getInstance().wrapObject(pdo);
    }

    public void setModificationUser( IUser modificationUser ) {

        assert modificationUser != null : "modificationUser != null";

        BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(modificationUser);
        this._getProject().setModificationUser(pdo);
    }

    /**
     * After a non-delete commit the pending encoding becomes the cached one for this id and the
     * pending slot is cleared; after a delete the cache is left as it was.
     */
    public void onPostCommit(int changeType) {
        super.onPostCommit(changeType);

        if ((changeType != IPersistenceHook.DELETE) && (newEncoding != null)) {
            encodingMap.put(getId(), newEncoding);
            newEncoding = null;
        }
    }


    /**
     * Restricts children to root containers, which keeps the casts in rootContainers and
     * getRootContainer valid.
     */
    protected boolean assertCanAdd(IAsset asset) {

        return asset instanceof IRootContainer;
    }



    // Private Stuff

    private final BHProject _getProject() {

        // Every accessor goes through this cast, so the PDO passed to the constructor must be a
        // BHProject.
        return (BHProject) _getPDO();
    }

    /**
     * Clears the cached URI and, unless the project was deleted, forwards the invalidation to each
     * root container that is a persistence hook before running the base class handling.
     */
    public void onInvalidate(int changeType) {

        this.uri = null;

        if (changeType != IPersistenceHook.DELETE) {

            IRootContainer[] rContainers = rootContainers();

            for (int i = 0; i < rContainers.length; i++) {

                if (rContainers[i] instanceof IPersistenceHook) {

                    // propagate the invalidation
                    ((IPersistenceHook) rContainers[i]).onInvalidate(changeType);
                }
            }
        }

        super.onInvalidate(changeType);
    }

    /**
     * Sums head-revision content sizes over the container's subtree; if the walk throws, the error
     * is logged and the bytes counted so far are returned.
     */
    private static long getDiskUsageOnlyHeadRevs(IRootContainer rootCont) {

        AssetHeadRevContentSizeVisitor visitor = new AssetHeadRevContentSizeVisitor();
        try {
            rootCont.accept(visitor);
        } catch (InvocationTargetException e) {
            ILog log = Model.getInstance().getLog();
            log.error(null, "Error getting disk usage during backup.", e);
        }
        return visitor.getBytesNeeded();
    }

    /**
     * Visitor that totals the head content size of each versioned asset; other assets add nothing.
     */
    private static class AssetHeadRevContentSizeVisitor implements IAssetVisitor {
        private long bytesNeeded = 0;

        public void visitAsset(IAsset asset) throws InvocationTargetException {
            if (asset instanceof IVersionedAsset) {
                bytesNeeded += ((IVersionedAsset)asset).getHead().getContentSize();
            }

        }

        public boolean visitAssetContainer(IAssetContainer assetCont) throws InvocationTargetException {
            return true;
        }

        public long getBytesNeeded() {
            return bytesNeeded;
        }

    }

    static  Class projectClass;
    /**
     * Holds the Class object looked up by getChangeEncodingListeners so it is reused after the
     * first load.
     */
    static  Class encodingCallbackClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the inline
     * lazy lookups need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
