/*
 * Runs queued link-parse entries of type 12, which ContentSaveListener adds when the link
 * controller is asynchronous. Each entry's asset version is parsed and the resulting snapshot is
 * attached to it, as on the inline path. It also registers as a recovery-index delegate, so that
 * on action 1 all queued entries of its type are processed.
 */
package com.adobe.bauhaus.controller.link.internal;

import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.controller.link.LinkComponent;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.processqueue.IPQEntry;
import com.adobe.bauhaus.persistence.IRecoveryIndexDelegate;
import com.adobe.bauhaus.persistence.RecoveryIndexThread;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.adobe.bauhaus.processqueue.IQueueProcessor;

public class LinkParseQueueProcessor implements IQueueProcessor, IRecoveryIndexDelegate {

    public static final int TYPE = 12;
    /**
     * Returned for every successful entry; failures return the status carried by the
     * BauhausException instead.
     */
    private static final IStatus STATUS_OK = new Status("com.adobe.bauhaus.controller.link");

    /**
     * Creates a new <tt>LinkParseQueueProcessor</tt> instance.
     */
    public LinkParseQueueProcessor() {
        super();

        // Registration happens only when a recovery-index thread instance exists at construction
        // time.
        RecoveryIndexThread recoveryIndex = RecoveryIndexThread.getInstance();
        if (recoveryIndex != null) {
            recoveryIndex.addDelegate(this);
        }
    }

    /**
     * @see IQueueProcessor#getDefaultPriority()
     */
    public int getDefaultPriority() {
        return 0;
    }

    /**
     * @see IQueueProcessor#getMaxAssigned()
     */
    public int getMaxAssigned() {
        // Derived from the parallel count: 2 * 4 = 8.
        return getParallelCount() * 4;
    }

    /**
     * @see IQueueProcessor#getName()
     */
    public String getName() {
        return LinkParseQueueProcessor.class.getName();
    }

    /**
     * @see IQueueProcessor#getParallelCount()
     */
    public int getParallelCount() {
        return 2;
    }

    /**
     * @see IQueueProcessor#getProcessorType()
     */
    public int getProcessorType() {
        return LinkParseQueueProcessor.TYPE;
    }

    /**
     * @see IQueueProcessor#needsExclusiveAccess()
     */
    public boolean needsExclusiveAccess() {
        return true;
    }

    /**
     * @see IQueueProcessor#process(IProcessContext, IPQEntry)
     */
    public IStatus process(IProcessContext context, IPQEntry job) {
        try {
            IAssetVersion version = job.getAssetVersion();
            LinkController linkController = LinkComponent.getLinkController();
            // Same parse and attach steps as the inline path in ContentSaveListener, but with a
            // null transformer, so duplicateContent mapping is not applied here.
            OutgoingLinksSnapshot snapshot = linkController.parse(context, version, false, null);
            linkController.attachOutgoingLinksToVersion(context, version, snapshot);
        } catch (BauhausException e) {
            return e.getStatus();
        }
        return STATUS_OK;
    }

    /**
     * @see IQueueProcessor#shouldDispatchAsync()
     */
    public boolean shouldDispatchAsync() {
        return false;
    }

    /**
     * @see IQueueProcessor#notifyError(IProcessContext, IPQEntry, IStatus)
     */
    public boolean notifyError(IProcessContext context, IPQEntry job, IStatus status) {
        return true;
    }

    /**
     * @see IRecoveryIndexDelegate#notifyDelegate(int)
     */
    public void notifyDelegate(int action) {
        if (action == 1) {
            try {
                IQueueMgr qMgr = (IQueueMgr) ComponentMgrFactory.getInstance().getExtension(IQueueMgr.class);
                // Any exception from looking up or running the queue manager is swallowed, so this
                // callback never throws.
                qMgr.processAllForType(LinkParseQueueProcessor.TYPE);
            } catch (Exception e) {
                // ignore
            }
        }
    }

}
