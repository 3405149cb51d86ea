/*
 * Reacts to content-save events on asset versions by refreshing their outgoing links. For a saved
 * version that is not a working copy, it first has the queue manager process entries of type 11
 * for the version just before the head. It then either parses links inline and attaches them to
 * the version, or, when the link controller reports async mode, queues a type-12 entry for
 * LinkParseQueueProcessor. Before inline parsing, an auto-repair snapshot left by
 * CreateWorkingCopyListener under the same key is turned into an outgoing-links snapshot keyed by
 * URI. For duplicated content, an AssetTransformer maps values through the event's transformation
 * map while parsing.
 */
package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.controller.link.LinkException;
import com.adobe.bauhaus.controller.link.internal.transformers.ITransformer;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IAssetVersionProperty;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.events.IAssetChangeEvent;
import com.adobe.bauhaus.model.asset.events.IContentSaveEvent;
import com.adobe.bauhaus.model.link.ILink;
import com.adobe.bauhaus.model.link.LinkFactory;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.adobe.bauhaus.processqueue.ProcessQueueException;
import com.adobe.bauhaus.refparser.IRefParserCtl;

import java.util.Map;

public final class ContentSaveListener extends AssetChangeListener {

    /**
     * Taken once from LinkComponent at construction and shared by every event this listener
     * handles.
     */
    private final LinkController linkController;

    /**
     * Creates a new <tt>ContentSaveListener</tt> instance.
     */
    public ContentSaveListener() {
        super();
        linkController = LinkComponent.getLinkController();
    }

    /**
     * @see IAssetChangeListener#assetChanged(IProcessContext, IAssetChangeEvent)
     */
    public void assetChanged(IProcessContext context, IAssetChangeEvent event) throws BauhausException {
        assert (context != null) : "context != null";
        assert (event != null) : "event != null";

        // The cast throws ClassCastException for any event that is not an IContentSaveEvent, the
        // only type getSupportedEventTypes reports.
        handleContentSave(context, (IContentSaveEvent) event);
    }

    /**
     * @see IAssetChangeListener#getSupportedEventTypes()
     */
    public Class[] getSupportedEventTypes() {
        return new Class[] { IContentSaveEvent.class };
    }

    /**
     * Parses content for links and add them to the version.
     * @param context context
     * @param event event
     * @throws BauhausException exception
     */
    private void handleContentSave(IProcessContext context, IContentSaveEvent event) throws BauhausException {
        assert (context != null) : "context != null";
        assert (event != null) : "event != null";

        // safeGetAsset is inherited; any result that is not an IAssetVersion, including null,
        // makes the whole method do nothing.
        IAsset asset = this.safeGetAsset(context, event.getSource());
        if (asset instanceof IAssetVersion) {
            IAssetVersion version = (IAssetVersion) asset;
            // Working copies are skipped entirely: no queue processing, parsing or scheduling
            // happens for them.
            if (!version.isWorkingCopy()) {
                IVersionedAsset versionedAsset = version.getAsset();
                // Works from the head's number, not the saved version's: a head of version 3 gives
                // prevVersion 2, while a head of version 1 gives 0, which the check below rejects.
                int prevVersion = versionedAsset.getHead().getVersion().intValue() - 1;
                if (prevVersion > 0 && versionedAsset.hasVersion(prevVersion)) {
                    IAssetVersion head = versionedAsset.getVersion(prevVersion);
                    IQueueMgr queueManager = LinkComponent.getQueueManager();
                    // Entries of type 11 for that earlier version are processed synchronously,
                    // before this version's links are parsed or scheduled.
                    queueManager.processAllForAssetSync(context, new IAssetVersion[] { head }, new int[] { 11 });
                }
                // The inline path parses within this call, while the async path only queues work;
                // deleted versions are skipped on both paths.
                if (!linkController.isAsync(context)) {
                    if (!version.isDeleted()) {
                        ITransformer transformer = null;
                        String function = event.getFunctionName();
                        // Only the duplicateContent function gets a transformer; for any other
                        // function parse receives null.
                        if (function.equals("duplicateContent")) {
                            transformer = new AssetTransformer(event.getTransformationMap());
                        }

                        // Runs before parse, so any outgoing-links snapshot converted from
                        // auto-repair data is already stored on the version when parse is called.
                        convertAutoRepairToOutgoingLinkSnahpshot(context, version);
                        OutgoingLinksSnapshot snapshot = linkController.parse(context, version, false, transformer);
                        linkController.attachOutgoingLinksToVersion(context, version, snapshot);
                    }
                } else {
                    if (!version.isDeleted()) {
                        scheduleParsing(context, version);
                    }
                }
            }
        }
    }

    /**
     * Schedules the parsing of the links
     * @param context context
     * @param version version
     * @throws LinkException exception
     * @throws ProcessQueueException exception
     */
    private void scheduleParsing(IProcessContext context, IAssetVersion version) throws LinkException, ProcessQueueException {
        // Queues work only when a reference parser exists for the asset's MIME type; otherwise the
        // version gets no entry. Type 12 equals LinkParseQueueProcessor.TYPE, the processor that
        // parses and attaches links for such entries.
        IVersionedAsset fileAsset = version.getAsset();
        IMimeType mimeType = fileAsset.getMimeType();
        IRefParserCtl refParserCtl = LinkComponent.getRefParserController();
        if (refParserCtl.hasParserFor(mimeType)) {
            IQueueMgr queueManager = LinkComponent.getQueueManager();
            queueManager.addPQEntry(context, version, 12);
        }
    }

    /**
     * Converts an existing <code>AutoRepairSnapshot</code> instance into an
     * <code>OutgoingLinksSnapshot</code> and removes the property value.
     * 
     * @param version asset version with the property
     */
    private void convertAutoRepairToOutgoingLinkSnahpshot(IProcessContext context, IAssetVersion version) {
        assert (context != null) : "context != null";
        assert (version != null) : "version != null";

        String srcKey = "com.adobe.bauhaus.controller.link.autoRepaitLinksSnapshot";
        // Removing the property means the auto-repair data is consumed once; a null result means
        // there is nothing to convert and the method stops.
        IAssetVersionProperty assetVersionProperty = (IAssetVersionProperty) version.removeVersionPersistentProperty(srcKey);
        if (assetVersionProperty == null) {
            return;
        }
        AutoRepairSnapshot autoRepairSnapshot = (AutoRepairSnapshot) assetVersionProperty.getValue();
        // The removed property object is deleted through the unit of work before the early return
        // below, so the auto-repair data is dropped even when no conversion follows.
        getUnitOfWork(context).deleteObject(assetVersionProperty);

        String dstKey = "com.adobe.bauhaus.controller.link.outgoingLinksSnapshot";
        // An existing outgoing-links snapshot takes precedence and is never overwritten here.
        if (version.getVersionPersistentProperty(dstKey) != null) {
            return;
        }

        OutgoingLinksSnapshot outgoingLinkSnapshot;
        try {
            // Pairs each current outgoing link of the versioned asset with the URI recorded for
            // the same link id in the auto-repair snapshot; links with no recorded URI are left
            // out. Example: link 7 recorded with an anchored URI yields an entry keyed by that URI
            // after removeAnchorAndCGI, mapped to link 7's destination id.
            ILink[] links = LinkFactory.getOutgoingLinks(context, version.getAsset());
            outgoingLinkSnapshot = new OutgoingLinksSnapshot(links.length);
            for (int i = 0; i < links.length; i++) {
                ILink link = links[i];
                String oldUriInFile = autoRepairSnapshot.getUriInFile(link.getId());
                if (oldUriInFile != null) {
                    URI key = URI.newInstance(oldUriInFile);
                    key = key.removeAnchorAndCGI();
                    outgoingLinkSnapshot.putDestinationId(key.toString(), link.getDestinationId());
                }
            }
        } catch (ModelException e) {
            ILog log = LinkComponent.getInstance().getLog();
            log.debug(this, "Caught exception.", e);
            outgoingLinkSnapshot = OutgoingLinksSnapshot.EMPTY_SNAPSHOT;
        }
        version.setVersionPersistentProperty(dstKey, outgoingLinkSnapshot);
    }

    /**
     * Returns the value the transformation map holds for the input, or the input unchanged when
     * there is no entry or it maps to null. Example: with {A=B}, transform(A) is B and
     * transform(C) is C.
     */
    private static class AssetTransformer implements ITransformer {
        private Map transformationMap;

        /**
         * Initializes a newly created <code>AssetTransformer</code> with the
         * transformation map.
         * @param theTransformationMap the transformation map to apply
         */
        public AssetTransformer(Map theTransformationMap) {
            transformationMap = theTransformationMap;
        }

        /**
         * @see ITransformer#transform(Object)
         */
        public Object transform(Object object) {
            Object result = transformationMap.get(object);
            return result != null ? result : object;
        }
    }

}
