/*
 * Gives an asset a numbered history of versions, held in a map keyed by Integer version number
 * that is loaded on first use. The highest-numbered entry may be a working copy rather than a real
 * version, and hasVersion, getVersion, getVersionCount and versions all hide it. createWorkingCopy
 * adds a new entry at the highest number plus one, and lock, delete and undelete all go through
 * it. Removing versions recomputes the head by walking down from the old highest number to the
 * first remaining entry that is not a working copy. The cached map is dropped on commit, rollback
 * and invalidation, so the next access rebuilds it from the persistent asset.
 */
package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.boot.component.internal.SortedList;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.edgextend.BHAsset;
import com.adobe.bauhaus.edgextend.BHAssetVersion;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ValidationException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.events.AssetChangeSource;
import com.adobe.bauhaus.model.asset.events.EventTransaction;
import com.adobe.bauhaus.model.internal.WrapManager;
import com.adobe.bauhaus.model.lock.ILock;
import com.persistence.ddc.pdo.PDO;

import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Default implementation of {@link com.adobe.bauhaus.model.asset.IVersionedAsset}. Since this is an abstract class,
 * other {@link com.adobe.bauhaus.model.asset.IAsset}-implementations subclass this implementation to gain versioning
 * abilities.
 *
 * @see com.adobe.bauhaus.model.asset.IVersionedAsset
 * @see Asset
 * @see AssetVersion
 * @see com.adobe.bauhaus.model.asset.IAssetVersion
 */
public abstract class VersionedAsset extends Asset implements IVersionedAsset {
    /**
     * <code>Comparator</code> used to compare <code>Integers</code>.
     */
    private static final Comparator COMPARATOR_INTEGER = new Comparator() {
        // Orders Integer keys ascending for the TreeMap in versions(); an argument that is not an
        // Integer throws ClassCastException.
        public int compare(Object o1, Object o2) {
            Integer i1 = (Integer) o1;
            Integer i2 = (Integer) o2;
            return i1.compareTo(i2);
        }
    };

    /**
     * <code>Comparator</code> used to compare <code>IAssetVersions</code>.
     */
    private static final Comparator COMPARATOR_ASSET_VERSION = new Comparator() {
        public int compare(Object o1, Object o2) {
            IAssetVersion v1 = (IAssetVersion) o1;
            IAssetVersion v2 = (IAssetVersion) o2;
            // Negating the comparison sorts by version number descending, so versions() returns
            // the newest first, e.g. 3, 2, 1.
            return v1.getVersion().compareTo(v2.getVersion()) * -1;
        }
    };

    /**
     * Locale dependant message for delete-operation.
     */
    public static final String LOCMSG_DELETE = "deleted";

    /** Locale dependant message for undelete-operation.
     */
    public static final String LOCMSG_UNDELETE = "undeleted";

    /**
     * Keeps track of asset versions.
     */
    private AssetVersionMap assetVersions;

    /**
     * Cached <code>Class</code> of this class.
     */
    static Class versionedAssetClass;

    /**
     * Cached <code>Class</code> of the <code>IUser</code>-interface.
     */
    static Class userClass;

    /**
     * Creates a new <code>VersionedAsset</code>-wrapper for a <code>BHAsset</code>.
     *
     * @param pdo the <code>PDO</code>-object to wrap.
     */
    public VersionedAsset(PDO pdo) {
        super(pdo);
    }

    public IAssetVersion getHead() {
        // The head comes from the persistent asset's head revision, not from the version map, and
        // is wrapped through WrapManager.
        final BHAssetVersion pdo = _getAsset().getHeadRevision();
        assert pdo != null : "pdo != null";
        return (IAssetVersion) WrapManager.getInstance().wrapObject(pdo);
    }

    public IAssetVersion getWorkingCopy() {
        assert hasWorkingCopy() : "hasWorkingCopy()";

        final int versionNumber = getAssetVersions().getHighestVersionNumber();
        // A highest version number of 0 means there is no version to inspect, so there is no
        // working copy to return.
        if (versionNumber == 0) {
            return null;
        }

        // Only the highest-numbered entry can be the working copy; if it is a regular version,
        // null is returned.
        IAssetVersion result = (IAssetVersion) getAssetVersions().get(new Integer(versionNumber));
        assert result != null : "result != null";
        if (!result.isWorkingCopy()) {
            return null;
        }

        return result;
    }

    public boolean hasVersion(int versionNumber) {
        IAssetVersion version =  (IAssetVersion) getAssetVersions().get(new Integer(versionNumber));
        // A working copy counts as absent, so with versions 1 and 2 and working copy 3,
        // hasVersion(3) is false.
        return version != null && !version.isWorkingCopy();

    }

    public IAssetVersion getVersion(int versionNumber) {
        assert hasVersion(versionNumber) : "hasVersion()";

        final IAssetVersion result = (IAssetVersion) getAssetVersions().get(new Integer(versionNumber));
        if (result.isWorkingCopy()) {
            return null;
        }

        return result;
    }

    public IAssetVersion removeVersion(int versionNumber) {
        assert hasVersion(versionNumber) : "hasVersion()";

        // The highest number is read before removal so reorganizeVersions can still search down
        // from it even when the removed version was the highest.
        final int highesVersion = getAssetVersions().getHighestVersionNumber();
        final IAssetVersion result = (IAssetVersion) getAssetVersions().remove(new Integer(versionNumber));
        // Versions already marked deleted keep their content untouched; content is removed only
        // from the others.
        if (!result.isDeleted()) {
            result.removeContent();
        }

        // Picks the new head from what remains, e.g. removing 3 from versions 1, 2, 3 makes 2 the
        // head.
        reorganizeVersions(highesVersion);
        return result;
    }

    /**
     * Optimized version of <code>removeVersion()</code>.
     *
     * @param versions the versions to remove.
     * @return the removed versions.
     * @see IVersionedAsset#removeVersion(int)
     */
    public IAssetVersion[] removeVersions(IAssetVersion[] versions) {
        assert versions != null : "versions != null";

        final int highestVersion = getAssetVersions().getHighestVersionNumber();
        final IAssetVersion[] result = new IAssetVersion[versions.length];
        for (int i = 0; i < versions.length; i++) {
            final IAssetVersion version = versions[i];
            // Each entry is removed by the version's own number, and the head is recomputed once
            // after the loop instead of once per version.
            result[i] = (IAssetVersion) getAssetVersions().remove(version.getVersion());
            if (!version.isDeleted()) {
                version.removeContent();
            }
        }

        reorganizeVersions(highestVersion);
        return result;
    }

    public IAssetVersion createWorkingCopy() {
        assertWriteInvariant();
        assert !hasWorkingCopy() : "!hasWorkingCopy()";

        try {
            // Numbering the working copy one above the current highest, e.g. 5 when the highest is
            // 4, keeps it as the top entry where hasWorkingCopy looks for it.
            final int versionNumber = getAssetVersions().getHighestVersionNumber() + 1;
            final IAssetVersion result = AssetFactory.createAssetVersion(null, this, new Integer(versionNumber));

            try {
                // A failure to fire the event is only logged; the working copy is still added and
                // returned.
                AssetChangeSource.fireCreateWorkingCopy("com.adobe.bauhaus.model", "createWorkingCopy", result);
            } catch (ModelException e) {
                Model.getInstance().getLog().error(this, "AssetChangeSource.fireCreateWorkingCopy() failed.", e);
            }

            // The map entry is added only after creation succeeds; if the factory throws, nothing
            // is added and the failure is rethrown unchecked.
            getAssetVersions().put(result.getVersion(), result);
            return result;
        } catch (ModelException e) {
            final ILog log = Model.getInstance().getLog();
            log.error(this, "VersionedAsset.createWorkingCopy() unexpectedly failed.", e);
            throw new RuntimeException("VersionedAsset.createWorkingCopy() unexpectedly failed.", e);
        }
    }

    public IAssetVersion removeWorkingCopy() {
        assertWriteInvariant();
        assert hasWorkingCopy() : "hasWorkingCopy()";

        final IAssetVersion workingCopy = getWorkingCopy();
        // The content is removed before the map entry; the head is not touched, because
        // reorganizeVersions never makes a working copy the head.
        workingCopy.removeContent();

        getAssetVersions().remove(workingCopy.getVersion());
        return workingCopy;
    }


    public boolean hasWorkingCopy() {
        // Only the highest-numbered entry is checked, so a working copy below the top would not be
        // detected.
        final int versionNumber = getAssetVersions().getHighestVersionNumber();
        if (versionNumber == 0) {
            return false;
        }

        final IAssetVersion result = (IAssetVersion) getAssetVersions().get(new Integer(versionNumber));
        assert result != null : "result != null";
        return result.isWorkingCopy();
    }


    public int getVersionCount() {
        // For example, three map entries with a working copy give a count of 2; the result is
        // clamped so it never goes below 0.
        int result = getAssetVersions().size();
        if (hasWorkingCopy()) {
            result--;
        }

        return result >= 0 ? result : 0;
    }

    public IAssetVersion[] versions() {
        // With no working copy, the cached map is used directly and nothing is copied.
        Map tempAssetVersions = getAssetVersions();

        // we want to strip out any working copy's
        if (hasWorkingCopy()) {
            // The copy is ordered by COMPARATOR_INTEGER, so lastKey() is the highest number, the
            // same entry hasWorkingCopy found to be the working copy.
            tempAssetVersions = new TreeMap(COMPARATOR_INTEGER);

            for (Iterator it = getAssetVersions().values().iterator(); it.hasNext();) {
                IAssetVersion version =  (IAssetVersion) it.next();
                tempAssetVersions.put(version.getVersion(), version);
            }

            // The working copy is always the last version
            tempAssetVersions.remove(((TreeMap) tempAssetVersions).lastKey());
        }

        // The SortedList uses the descending comparator, so the returned array runs from the
        // newest version to the oldest.
        final Collection tempResult = new SortedList(COMPARATOR_ASSET_VERSION);
        tempResult.addAll(tempAssetVersions.values());
        return (IAssetVersion[]) tempResult.toArray(new IAssetVersion[tempResult.size()]);
    }

    public void undelete() {
        assertWriteInvariant();
        assert !hasWorkingCopy() : "!hasWorkingCopy()";
        assert isDeleted() : "isDeleted()";

        super.undelete();

        // Get the last undeleted version.
        final int lastUndeleted = getAssetVersions().getHighestVersionNumber() - 1;
        final IAssetVersion lastUndeletedVersion = getVersion(lastUndeleted);
        assert !lastUndeletedVersion.isDeleted() : "!lastUndeletedVersion.isDeleted()";

        // This needs no working copy to exist, which the assertion at the start guarantees.
        final IAssetVersion workingCopy = createWorkingCopy();
        ((AssetVersion) workingCopy).markAsUndeleted();
        try {
            // The content and size of the last undeleted version are copied into the new working
            // copy.
            workingCopy.saveContent(lastUndeletedVersion.getContent(), new Long(lastUndeletedVersion.getContentSize()));

            final IAssetVersion[] versions = new IAssetVersion[] {workingCopy};
            // The IUser class is loaded once and cached in the static userClass field. If the
            // process context holds no user, the asset's owner is used instead.
            final IUser owner = (IUser) EventTransaction.getProcessContext().getAttribute(
                userClass == null
                ? (userClass = VersionedAsset.loadClass("com.adobe.bauhaus.model.accesscontrol.IUser"))
                : userClass);
            final Locale loc = EventTransaction.getProcessContext().getClientLocale();
            final String comment = Model.getInstance().getLocMessage(loc, LOCMSG_UNDELETE);


            // The changelist holds only the new working copy, with a comment localized from the
            // LOCMSG_UNDELETE key for the client's locale.
            ChangelistFactory.create(comment, owner != null ? owner : getOwner(), versions);

        } catch (IOException e) {
          // Failures are only logged: the asset stays undeleted and the working copy stays in the
          // map.
          Model.getInstance().getLog().fatal(this, "Failed to undelete asset", e);
        } catch (ModelException e) {
          Model.getInstance().getLog().fatal(this, "Failed to undelete asset", e);
        }
    }


    public void delete() {
      assertWriteInvariant();
      assert !hasWorkingCopy() : "!hasWorkingCopy()";
      assert !isDeleted() : "!isDeleted()";

      super.delete();

      // Unlike undelete, no content is saved into this working copy; it only carries the deleted
      // mark.
      final IAssetVersion workingCopy = createWorkingCopy();
      ((AssetVersion) workingCopy).markAsDeleted();

      try {
        // This event is fired in addition to the create-working-copy event already sent by
        // createWorkingCopy.
        AssetChangeSource.fireContentSaved("com.adobe.bauhaus.model", "delete", workingCopy);

        final IAssetVersion[] versions = new IAssetVersion[] {workingCopy};
        final IUser owner = (IUser) EventTransaction.getProcessContext().getAttribute(
            userClass == null
            ? (userClass = VersionedAsset.loadClass("com.adobe.bauhaus.model.accesscontrol.IUser"))
            : userClass);
        final Locale loc = EventTransaction.getProcessContext().getClientLocale();
        final String comment = Model.getInstance().getLocMessage(loc, LOCMSG_DELETE);

        ChangelistFactory.create(comment, owner != null ? owner : getOwner(), versions);
      } catch (ModelException e) {
        // A failure is only logged, leaving the asset deleted and the marked working copy in the
        // map.
        Model.getInstance().getLog().fatal(this, "Failed to delete asset", e);
      } 
  }

    public IStatus lock(ILock lockInfo) {
        final IStatus result = super.lock(lockInfo);
        // A working copy is created only when the lock succeeds and none exists yet; the lock
        // status is returned either way.
        if (result.isOK() && !hasWorkingCopy()) {
            // When locking a VersionedAsset, a new working copy is created
            // (unless one already exists)
            createWorkingCopy();
        }

        return result;
    }

    public void validate() {
        super.validate();

        if (getHead() == null) {
            // Validation fails with code 0 when the head is missing.
            throw new ValidationException(0, "VersionedAsset does not have a head.");
        }
    }

    /**
     * Adds an asset version to this asset.
     *
     * @param assetVersion the asset version to add to this asset.
     */
    public void addVersion(IAssetVersion assetVersion) {
        assert assetVersion != null : "assetVersion != null";
        assert !(getAssetVersions().containsKey(assetVersion.getVersion())) : "!assetVersions.containsKey(assetVersion.getVersion())";

        // The version is keyed by its own number, and setAsset then links it back to this asset.
        getAssetVersions().put(assetVersion.getVersion(), assetVersion);
        ((AssetVersion) assetVersion).setAsset(this);
    }

    public void onPostCommit(int changeType) {
        super.onPostCommit(changeType);
        // Dropping the cache makes the next getAssetVersions() call rebuild the map from the
        // committed persistent state.
        assetVersions = null;
    }

    public void onRollback(int changeType) {
        super.onRollback(changeType);

        // Make sure we refresh the assetVersions-map on a rollback.
        assetVersions = null;
    }

    public void onInvalidate(int changeType) {
        super.onInvalidate(changeType);
        if (assetVersions != null) {
            // The change type is passed on to the map before the reference is dropped.
            assetVersions.invalidate(changeType);
            assetVersions = null;
        }
    }

    /**
     * Sets the latest version amongs {@link #versions()} to a version.
     *
     * @param version the new head version (i.e. latest version).
     */
    void setHead(IAssetVersion version) {
        assert version != null : "version != null";

        final BHAssetVersion pdo = (BHAssetVersion) WrapManager.getInstance().unwrapObject(version);
        _getAsset().setHeadRevision(pdo);

        // The asset's deleted flag follows the new head, so a head marked deleted makes the whole
        // asset deleted.
        setDeleted(version.isDeleted() ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Returns the map which contains all <code>IAssetVersions</code> for this asset.
     *
     * @return the <code>Map</code>, which is loaded on demand.
     */
    private AssetVersionMap getAssetVersions() {
        if (assetVersions == null) {
            // The map is built lazily from the wrapped BHAsset, and again after any of the
            // callbacks above clears it.
            assetVersions = new AssetVersionMap(_getAsset());
        }

        return assetVersions;
    }

    /**
     * Makes the highest remaining version that is not a working copy the head.
     *
     * @param highestVersion the highest version number.
     */
    private void reorganizeVersions(int highestVersion) {
        IAssetVersion headRevision = null;
        // Scans from the given number down to 1, skipping numbers no longer in the map and any
        // working copy. For example, with highest 5 as the working copy and 4 removed, the head
        // becomes 3. If nothing qualifies, the head is left unchanged.
        for (int i = highestVersion; i > 0; i--) {
            IAssetVersion version = (IAssetVersion) getAssetVersions().get(new Integer(i));
            if (version != null && !version.isWorkingCopy()) {
                headRevision = version;
                break;
            }
        }
        if (headRevision != null) {
            setHead(headRevision);
        }
    }

    private BHAsset _getAsset() {
        final PDO pdo = _getPDO();
        // The wrapped PDO must exist, and it is treated as a BHAsset.
        assert pdo != null : "pdo != null";
        return (BHAsset) pdo;
    }

    static Class loadClass(String className) {
        try {
            // A missing class is rethrown as NoClassDefFoundError, so callers get an unchecked
            // Error instead of a checked exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
