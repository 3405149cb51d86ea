/*
 * Trims old versions of assets so that no more than limitNo versions remain on each versioned
 * asset the visitor reaches, optionally only those created before a date, and reports how many
 * were removed and how much content size they held. executeItem re-fetches each asset, requires
 * MODIFY access, and visits it with an AssetVisitorAdapter whose visitAsset collects, removes and
 * deletes the surplus versions. One CleanupRevisionsPayload per item adds up the totals over every
 * visited asset and is returned in the OK status, and createPayload passes such payloads through
 * unchanged.
 */
package com.adobe.bauhaus.controller.asset.internal.calls;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.controller.asset.api.ICleanupRevisionsPayload;
import com.adobe.bauhaus.controller.asset.internal.AssetCtlCall;
import com.adobe.bauhaus.controller.core.ITransactionControllerCall;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IAdaptable;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IAccessRight;
import com.adobe.bauhaus.model.asset.AssetVisitorAdapter;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.persistence.IUnitOfWork;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Remove oldest asset versions to keep asset version count at limitNo. If a date is given,
 * only versions created before that date are removed.
 */
// for each selected asset:
// each version beyond the limitNo newest ones:
// - delete it if no date was given or its creation date is older than the given date
// - if the oldest kept version is deleted, keep the newest of the versions to delete
public class CleanupRevisionsCall extends AssetCtlCall implements ITransactionControllerCall {
    // Specific 'cleanup revisions' attributes:
    private final int limitNo;

    /**
     * Cut-off date; null makes every version beyond the limit a candidate, otherwise only versions
     * created strictly before it qualify.
     */
    private final Date date;

    public CleanupRevisionsCall(final IProcessContext processContext,
            final IAsset[] assets, final String componentName, final String functionName,
            final int theLimitNo, final Date theDate) {
        super(processContext, assets, componentName, functionName);
        // At least one version must be kept, because the visitor reads versions[limitNo - 1] as
        // the oldest kept version.
        assert theLimitNo > 0 : "theLimitNo > 0"; //$NON-NLS-1$
        limitNo = theLimitNo;
        date = theDate;
    }

    /**
     * No extra work is done before the transaction commits.
     */
    public void beforeCommit(final IUnitOfWork unitOfWork) throws AccessControlException,
            BauhausException {
    }

    public IStatus executeItem(final IUnitOfWork unitOfWork, final Object item)
            throws AccessControlException, ModelException, BauhausException {
        assert unitOfWork != null : "unitOfWork != null"; //$NON-NLS-1$
        assert item != null : "item != null"; //$NON-NLS-1$

        // A failed lookup ends the item with that status before any access check.
        IStatus status = getAsset(getProcessContext(), (IAsset)item, true, null, true);
        if (!status.isOK()) {
            return status;
        }

        final IAsset asset = getFirstAssetFromStatus(status);
        checkUserAccess(asset, getContextUser(), IAccessRight.MODIFY);
        final CleanupRevisionsPayload payload = new CleanupRevisionsPayload(asset);

        try {
            asset.accept(new AssetVisitorAdapter() {
                @Override
                public void visitAsset(IAsset asset) throws InvocationTargetException {
                    if (!(asset instanceof IVersionedAsset)) {
                        return;
                    }
                    IVersionedAsset versionedAsset = (IVersionedAsset) asset;
                    final IAssetVersion[] versions = versionedAsset.versions();
                    // The versions array runs from newest to oldest. Example: 5 versions and
                    // limitNo 2 give versionCount 3, so the loop examines versions[4], [3] and [2]
                    // and keeps [0] and [1]; with limitNo or fewer versions the count is zero or
                    // negative and nothing is examined.
                    int versionCount = versions.length - CleanupRevisionsCall.this.limitNo;

                    final ArrayList toDelete = new ArrayList();

                    for (int i = 0; i < versionCount; i++) {
                        IAssetVersion version = versions[versions.length - i - 1];

                        if (  (CleanupRevisionsCall.this.date == null)
                            || (version.getCreationDate().before(CleanupRevisionsCall.this.date))) {

                            toDelete.add(version);
                        }
                    }

                    // Candidates are added oldest first, so the last list entry is the newest one;
                    // it is dropped when versions[limitNo - 1], the oldest kept version, is marked
                    // deleted. The length test always holds because limitNo is at least 1.
                    if ( (versionCount + 1 <= versions.length) && !toDelete.isEmpty()) {
                        // check if oldest version which we should keep is deleted
                        // 	if yes, keep the newest version of the ones to delete
                        IAssetVersion version = versions[CleanupRevisionsCall.this.limitNo - 1];
                        if (version.isDeleted()) {
                            toDelete.remove(toDelete.size() - 1);
                        }
                    }

                    if (!toDelete.isEmpty()) {
                        IAssetVersion[] versionsToDelete = (IAssetVersion[]) toDelete
                            .toArray(new IAssetVersion[toDelete.size()]);
                        for (int i = 0; i < versionsToDelete.length; i++) {
                            IAssetVersion assetVersion = versionsToDelete[i];
                            // Sizes are added up before the versions are removed from the asset.
                            payload.incrementFreedFilesystemSpace(assetVersion.getContentSize());
                        }
                        versionedAsset.removeVersions(versionsToDelete);
                        payload.incrementRemovedAssetVersionsCount(versionsToDelete.length);

                        // The versions are detached from the asset first and then deleted through
                        // the unit of work.
                        unitOfWork.deleteAllObjects(versionsToDelete);
                    }
                }
            }
            );
        } catch (final InvocationTargetException e) {
            // visitAsset can only throw InvocationTargetException, so failures arrive wrapped and
            // their cause is rethrown cast to BauhausException.
            throw (BauhausException) e.getTargetException();
        }

        // The status payload is the totals object rather than the asset.
        return createStatus(IStatus.OK, 0, "ok", null, payload);
    }

    /**
     * A result that already is an ICleanupRevisionsPayload is returned as it is; anything else
     * goes to the base class.
     */
    protected Object createPayload(final Object item) {
        if (item instanceof ICleanupRevisionsPayload) {
            return item;
        }
        return super.createPayload(item);
    }

    // Payload
    private static class CleanupRevisionsPayload implements ICleanupRevisionsPayload, IAdaptable {
        private IAsset asset;

        private int assetVersionCount;

        private long filesystemSpace;

        public CleanupRevisionsPayload(final IAsset theAsset) {
            this.asset = theAsset;
        }

        public void incrementRemovedAssetVersionsCount(final int increment) {
            this.assetVersionCount += increment;
        }

        public void incrementFreedFilesystemSpace(final long increment) {
            this.filesystemSpace += increment;
        }

        public int getRemovedAssetVersionsCount() {
            return this.assetVersionCount;
        }

        public long getFreedFilesystemSpace() {
            return this.filesystemSpace;
        }

        /**
         * Adapting to IModelObject yields the asset and to IModelObject[] a one-element array
         * holding it; any other class yields null. Both Class objects are looked up by name once
         * and cached in the outer class's static fields.
         */
        public Object getAdapter(final Class clazz) {
            if (clazz == (modelObjectClass == null ? modelObjectClass = classForName("com.adobe.bauhaus.model.IModelObject") : modelObjectClass)) {
                return asset;
            }
            if (clazz == (modelObjectArrayClass == null ? modelObjectArrayClass = classForName("[Lcom.adobe.bauhaus.model.IModelObject;") : modelObjectArrayClass)) {
                return new IModelObject[] {
                    asset
                };
            }
            return null;
        }
    }
    static Class cleanupRevisionsCallClass;
	/**
	 * Cached Class objects for getAdapter, filled on first use by classForName.
	 */
	static Class modelObjectClass;
	static Class modelObjectArrayClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
 		}catch(ClassNotFoundException e) {
 			throw new NoClassDefFoundError(e.getMessage());
 		}
	}
	
}
