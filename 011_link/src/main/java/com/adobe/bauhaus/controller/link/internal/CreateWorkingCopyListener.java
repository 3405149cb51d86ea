/*
 * Records, when a working copy is created, which URI each outgoing link of the asset used, storing
 * it as an auto-repair snapshot on the new version. If the versioned asset has a version 1, the
 * snapshot is built from the links of the head's asset; otherwise an empty snapshot is set.
 * ContentSaveListener later removes this property under the same key and converts it into an
 * outgoing-links snapshot.
 */
package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.ICreateWorkingCopyEvent;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.IURILink;
import com.adobe.bauhaus.model.link.LinkFactory;

/**
 * Handles the creation of a working copy.
 */
public final class CreateWorkingCopyListener extends AssetChangeListener {

    /**
     * Initializes a newly created <code>CreateWorkingCopyListener</code>
     * instance.
     */
    public CreateWorkingCopyListener() {
        super();
    }

    /**
     * @see IAssetChangeListener#assetChanged(IProcessContext, IAssetChangeEvent)
     */
    public void assetChanged(IProcessContext context, IAssetChangeEvent event) throws BauhausException {
        assert (context != null) : "context != null";
        assert (event != null) : "event != null";

        // The cast throws ClassCastException for anything other than an ICreateWorkingCopyEvent,
        // the only type getSupportedEventTypes reports.
        handleCreateWorkingCopy(context, (ICreateWorkingCopyEvent) event);
    }

    /**
     * @see IAssetChangeListener#getSupportedEventTypes()
     */
    public Class[] getSupportedEventTypes() {
        return new Class[] { ICreateWorkingCopyEvent.class };
    }

    /**
     * Handles a create working copy event.
     * @param context context
     * @param event event
     * @throws BauhausException exception
     */
    void handleCreateWorkingCopy(IProcessContext context, ICreateWorkingCopyEvent event) throws BauhausException {
        assert (context != null) : "context != null";
        assert (event != null) : "event != null";

        IAsset asset = this.safeGetAsset(context, event.getSource());
        if (asset instanceof IAssetVersion) {
            IAssetVersion version = (IAssetVersion) asset;
            IVersionedAsset versionedAsset = version.getAsset();
            // Without a version 1 the links are never read and the empty snapshot is stored under
            // the same key instead.
            if (versionedAsset.hasVersion(1)) {
                IAssetVersion head = versionedAsset.getHead();
                copyOutgoingLinksFromVersionToVersion(context, head, version);
            } else { // set new snapshot
                String key = "com.adobe.bauhaus.controller.link.autoRepaitLinksSnapshot";
                version.setVersionPersistentProperty(key, AutoRepairSnapshot.EMPTY_SNAPSHOT);
            }
        }
    }

    /**
     * Stores the URIs of the source version's outgoing links as auto repair
     * snapshot on the destination version.
     * @param context context
     * @param from source version
     * @param to destination version
     */
    private void copyOutgoingLinksFromVersionToVersion(IProcessContext context, IAssetVersion from, IAssetVersion to) {
        AutoRepairSnapshot autoRepairSnapshot;
        try {
            // Links are read from from.getAsset(), the versioned asset, so the from version only
            // selects which asset is queried.
            ILink[] links = LinkFactory.getOutgoingLinks(context, from.getAsset());
            autoRepairSnapshot = new AutoRepairSnapshot(links.length);
            for (int i = 0; i < links.length; i++) {
                ILink link = links[i];
                // Only IURILink links carry a URI in file; other link types are left out of the
                // snapshot, which maps link id to that URI.
                if (link instanceof IURILink) {
                    autoRepairSnapshot.putUriInFile(link.getId(), ((IURILink) link).getUriInFile());
                }
            }
        } catch (ModelException e) {
            ILog log = LinkComponent.getInstance().getLog();
            log.debug(this, "Caught exception.", e);
            autoRepairSnapshot = AutoRepairSnapshot.EMPTY_SNAPSHOT;
        }
        String key = "com.adobe.bauhaus.controller.link.autoRepaitLinksSnapshot";
        to.setVersionPersistentProperty(key, autoRepairSnapshot);
    }

}
