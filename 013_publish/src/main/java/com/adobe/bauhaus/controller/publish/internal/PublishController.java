/*
 * Publishes one project's assets to a remote target server and also recovers publishes that never
 * finished. In publish, the steps run in order: check the user's permission, read the global
 * connection options, and test that the server can be reached. Only then does it take a
 * per-project-and-server system lock and run three phases. The first phase prepares a publish
 * execution with a label and publish state items, and lets a structure processor filter or rewrite
 * them. The second sends the items in blocks of 50 through the content processors to the server.
 * The third, cleanup, finishes the execution and deletes its label. Each step reports through
 * statuses that are merged into composite statuses. Units of work travel as a process-context
 * attribute keyed by the IUnitOfWork class name, and the helpers that acquire one must also remove
 * it. Class objects are cached lazily in static fields through classForName.
 */
package com.adobe.bauhaus.controller.publish.internal;

import com.adobe.bauhaus.accesscontrol.AccessControlException;
import com.adobe.bauhaus.accesscontrol.IAccessControl;
import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.core.ControllerCoreComponent;
import com.adobe.bauhaus.controller.publish.IPublishController;
import com.adobe.bauhaus.controller.publish.PublishComponent;
import com.adobe.bauhaus.controller.publish.messages.IPublishControllerCodes;
import com.adobe.bauhaus.controller.publish.plugin.IContentProcessor;
import com.adobe.bauhaus.controller.publish.plugin.IContentProcessorStatus;
import com.adobe.bauhaus.controller.publish.plugin.IFileDeployState;
import com.adobe.bauhaus.controller.publish.plugin.IStructureProcessor;
import com.adobe.bauhaus.controller.publish.plugin.IStructureProcessorStatus;
import com.adobe.bauhaus.controller.server.IServerGlobalsCtl;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.StatusVisitorAdapter;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IIOGlobalConnectionOptions;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.IOHandlerFactory;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.systemlock.LockException;
import com.adobe.bauhaus.core.systemlock.SystemLock;
import com.adobe.bauhaus.core.systemlock.SystemLockHandler;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetContainer;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.ILabel;
import com.adobe.bauhaus.model.asset.IMimeType;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.LabelFactory;
import com.adobe.bauhaus.model.internal.asset.VersionedAsset;
import com.adobe.bauhaus.model.internal.publish.ProjectToPublishServer;
import com.adobe.bauhaus.model.processing.ProcessLogFactory;
import com.adobe.bauhaus.model.publish.IProjectToPublishServer;
import com.adobe.bauhaus.model.publish.IPublishExecution;
import com.adobe.bauhaus.model.publish.IPublishLog;
import com.adobe.bauhaus.model.publish.IPublishServer;
import com.adobe.bauhaus.model.publish.IPublishStateItem;
import com.adobe.bauhaus.model.publish.ProjectToPublishServerFactory;
import com.adobe.bauhaus.model.publish.PublishExecutionFactory;
import com.adobe.bauhaus.model.publish.PublishLog;
import com.adobe.bauhaus.model.publish.PublishStateItemFactory;
import com.adobe.bauhaus.model.server.IServerGlobals;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.ISessionManager;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.LabelBlankSupplier;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.processqueue.IQueueMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>Implementation Notes:
 * <ul>
 *  <li>The actual project is checked against the files that have already been published;
 *  only items which are new or have been modified are transferred, unless all files of the label are published.</li>
 *  <li>The files to publish come from the given assets or, if none are given, from the structure processor;
 *  a temporary label holds them until the publish is finished.</li>
 *  <li>prepare the publish execution:
 *      <ul>
 *         <li>create the publish state items for the detected changes</li>
 *         <li>run the structure processor and let it exclude or change files</li>
 *         <li>assign the working label of the publishing</li>
 *      </ul>
 *  </li>
 *  <li>execute the deployment of the items:
 *      <ul>
 *         <li>run the content processors on each file</li>
 *         <li>transfer the changes to the server in blocks</li>
 *      </ul>
 *  </li>
 *  <li>cleanup and close the pending publish process:
 *      <ul>
 *         <li>call a cleanup of the structure processor</li>
 *         <li>set the publish execution finished</li>
 *         <li>delete label</li>
 *         <li>commit and release the unit of work</li>
 *      </ul>
 *  </li>
 * </ul>
 */
public class PublishController implements IPublishController {

    /**
     * Fixed, non-localized texts written to the component log by finishOpenPublishProcesses,
     * writeRecoverMsgIntoLog and terminateExecution; they never reach a returned status.
     */
    private final static String ERROR_MSG_FINISH_PUBLISH = "Error in finishing publish process - terminated";
    private final static String ERROR_MSG_FORCETERMINATE = "Error force publish execution to stop ";
    private final String labelNameHead = "publish process by all heads";
    /**
     * labelNameDiscrete and labelComment become the name and comment of the label that
     * preparePublishExecution creates for each execution; that label is deleted again by cleanup
     * or terminateExecution.
     */
    private final String labelNameDiscrete = "publish process by disctinct";
    private final String labelComment = "temporary used till publish is finished";

    /**
     * Singleton instance of status if all is ok
     */
    private static final IStatus STATUSOK = new Status("com.adobe.bauhaus.controller.publish");

    // ***********class for class elements***********
    static Class unitOfWorkClass;
    /**
     * Each of these caches is filled on first use by the idiom `x == null ? (x =
     * classForName(name)) : x`, so a missing class fails with NoClassDefFoundError at that point.
     * The fields are not synchronized; two threads may both run classForName, and each simply
     * stores the result of Class.forName for the same name.
     */
    static Class publishControllerClass;
    static Class userClass;
    static Class publishStateItemArrayClass;
    static Class serverGlobalsCtlClass;
    static Class modelObjectPayloadClass;
    static Class targetServerClass;
    static Class publishLogClass;
    static Class queueMgrClass;
    static Class structureProcessorClass;
    static Class contentProcessorClass;
    static Class accessControlClass;

    /**
     * Returns the combined status of one publish. Failures in the permission check, the connection
     * options or the server test return before the lock is taken, so no execution or label is
     * created. After the lock, prepare, deploy and cleanup run in that order. Any exception
     * becomes an ERROR status with code 99, and the finally block releases the lock in every case.
     */
    public IStatus publish(IProcessContext context, IProjectToPublishServer projectToPublishServer,
            String structureProcessorSignatur, String[] contentProcessors, IAsset[] distinctFiles,
            boolean onlyModified, boolean preFlight, HashMap plugInOptions) {

        SystemLock lock = null;
        IStatus status;
        try {
            // The caller must arrive without a unit of work in the context, because later steps
            // attach their own and getAcquireUnitOfWork asserts the same. The check runs only when
            // assertions are enabled.
            assert context.getAttribute(
                    (unitOfWorkClass == null ? (unitOfWorkClass = classForName("com.adobe.bauhaus.persistence.IUnitOfWork"))
                            : unitOfWorkClass).getName()) == null : "unitOfWork == null";
            IUser user = (IUser) context
                    .getAttribute((userClass == null ? (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
                            : userClass));
            // A denial throws AccessControlException, which the outer catch turns into the generic
            // system_error status; true is passed as the honorProjectState flag.
            checkPermission(user, projectToPublishServer.getProject(), "publish", true);

            // A one-element array serves as an out parameter, because getConnectionOptions returns
            // a status as its result. ioArg[0] stays null if the server globals carry no
            // IServerGlobals object.
            IIOGlobalConnectionOptions[] ioArg = new IIOGlobalConnectionOptions[1];
            status = getConnectionOptions(context, ioArg);
            if (!status.isOK())
                return status;
            IIOGlobalConnectionOptions serverConnectionOptions = ioArg[0];

            // The network test runs before the lock and before any persistence work, so an
            // unreachable server fails fast with nothing stored.
            status = checkTargetServerAccessable(context, projectToPublishServer, serverConnectionOptions);
            if (!status.isOK())
                return status;

            // tryAndLock does not block. A false result means another publish of the same pairing
            // holds the lock, and lock is set to null so that the finally block does not unlock a
            // lock this call never took.
            lock = getPublishSysLock(projectToPublishServer);
            if (!lock.tryAndLock()) {
                // a publish is in progress already
                lock = null;
                IPublishServer ps = projectToPublishServer.getPublishServer();
                // The InProgress message gets the project name and the server URL joined directly
                // with the connection path.
                return new Status("com.adobe.bauhaus.controller.publish", IStatus.ERROR, IPublishControllerCodes.InProgress.CODE, getLocMessage(context, "inprogress",
                        new Object[] { projectToPublishServer.getProject().getName(), ps.getConnectionURL() + ps.getConnectionPath() }));
            }

            // create label and prepare the publish execution
            status = preparePublish(context, this, projectToPublishServer, structureProcessorSignatur, contentProcessors, distinctFiles,
                    onlyModified, plugInOptions);

            // Deploy and cleanup run only after a successful prepare. Cleanup runs even when
            // deploy failed, so the execution is still marked finished and its label deleted.
            if (status.isOK()) {
                // The items to deploy come back as the payload of the prepare status. If no such
                // payload is found, null is passed and deployFiles falls back to the pairing's
                // stored state items.
                ICompositeStatus dplStatus = deployFiles(context, projectToPublishServer, getPSItemsFromStatus(status), plugInOptions,
                        serverConnectionOptions);
                ICompositeStatus clStatus = cleanup(context, projectToPublishServer, structureProcessorSignatur, plugInOptions);
                // The failing side becomes the outer status: when deploy failed, cleanup's status
                // is merged into the deploy status; otherwise the deploy status is merged into
                // cleanup's status.
                if (dplStatus.isOK()) {
                    clStatus.merge(dplStatus);
                    status = clStatus;
                } else {
                    dplStatus.merge(clStatus);
                    status = dplStatus;
                }
            }
        } catch (Exception e) {
            // The lock, if taken, is still released in finally after this conversion, so a thrown
            // exception never leaves the pairing locked.
            status = newErrorStatus(context, e);
        } finally {
            if (lock != null)
                lock.unlock();
        }

        return status;
    }

    /**
     * Walks the whole status tree. visitCompositeStatus returns true so that every composite is
     * entered, and each visited status with an IPublishStateItem[] payload overwrites the holder.
     * If several match, the last one visited is returned; if none match, null is returned.
     */
    private IPublishStateItem[] getPSItemsFromStatus(IStatus status) {
        // The result is kept in a final one-slot array because the anonymous visitor cannot assign
        // a local variable of the enclosing method.
        final Object[] payloadHolder = new Object[1];
        IStatusVisitor visitor = new IStatusVisitor() {
            public boolean visitCompositeStatus(ICompositeStatus status) {
                return true;
            }

            public void visitStatus(IStatus status) {
                Object payload = ((IPublishStateItem[]) status.getPayload());
                payloadHolder[0] = payload;
            }
        };

        // The name is the JVM descriptor of an array type ("[L...;"), so Class.forName returns the
        // class of IPublishStateItem[] that the payload filter matches against.
        PayloadTypeStatusVisitor payVisitor = new PayloadTypeStatusVisitor(publishStateItemArrayClass == null ? (publishStateItemArrayClass = classForName("[Lcom.adobe.bauhaus.model.publish.IPublishStateItem;"))
                : publishStateItemArrayClass, visitor);
        status.accept(payVisitor);
        return (IPublishStateItem[]) payloadHolder[0];
    }

    /**
     * Runs createLabel and then preparePublishExecution inside one PublishControllerCall with a
     * single null item, so both steps run in the call's unit of work. If createLabel fails, its
     * status is returned and no execution is created.
     */
    private IStatus preparePublish(IProcessContext processContext, PublishController publishController, final IProjectToPublishServer projectToPublishServer,
            final String structureProcessorSignatur, final String[] contentProcessors, final IAsset[] distinctFiles, final boolean onlyModified, final HashMap plugInOptions) {
        PublishControllerCall ctlCall = new PublishControllerCall(processContext, new Object[] { null }, "publish", "fktname_publish", false) {
            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException {
                CreateLabelStatus labelStatus = publishController.createLabel(getProcessContext(), projectToPublishServer, distinctFiles,
                        structureProcessorSignatur, plugInOptions);
                if (!labelStatus.getIsOk())
                    return labelStatus.getStatus();

                // distinctFiles == null means the candidates came from the structure processor, so
                // the whole label counts. With a selection, only the selected files are treated as
                // chosen by the user.
                IStatus status = publishController.preparePublishExecution(getProcessContext(), projectToPublishServer,
                        labelStatus.getCandidates(), distinctFiles == null, onlyModified, structureProcessorSignatur, plugInOptions);
                return status;
            }
        };

        return ctlCall.execute();
    }

    /**
     * Asks the IServerGlobalsCtl extension for the server globals. Of each ModelObjectPayload
     * found, only the first object is kept, and the protocol options are read from the first kept
     * object if it is an IServerGlobals. A failing controller status is returned unchanged, with
     * ioArg left untouched.
     */
    private IStatus getConnectionOptions(IProcessContext context, IIOGlobalConnectionOptions[] ioArg) {
        IServerGlobalsCtl srvCtl = (IServerGlobalsCtl) PublishController.getComponent((serverGlobalsCtlClass == null ? (serverGlobalsCtlClass = classForName("com.adobe.bauhaus.controller.server.IServerGlobalsCtl"))
                : serverGlobalsCtlClass).getName());
        IStatus status = srvCtl.getServerGlobals(context);

        if (status.isOK()) {
            final List srvCons = new ArrayList();

            IStatusVisitor visitor = new StatusVisitorAdapter() {
                @Override
                public void visitStatus(IStatus status) {
                    if (status.getPayload() instanceof ModelObjectPayload) {
                        ModelObjectPayload payload = (ModelObjectPayload) status.getPayload();
                        // Only element 0 of each payload's object array is collected; any further
                        // objects in the same payload are ignored.
                        srvCons.add(payload.getObjects()[0]);
                    }
                }
            };

            status.accept(new PayloadTypeStatusVisitor(modelObjectPayloadClass == null ? (modelObjectPayloadClass = classForName("com.adobe.bauhaus.model.ModelObjectPayload"))
                    : modelObjectPayloadClass, visitor));

            try {
                // With no payload, or a first object of another type, ioArg[0] stays null while
                // the status is still OK; callers then pass null options on.
                if (srvCons.size() > 0 && srvCons.get(0) instanceof IServerGlobals) {
                    ioArg[0] = ((IServerGlobals) srvCons.get(0)).getGlobalProtocolOptions();
                }
            } catch (BauhausException e) {
                status = newErrorStatus(context, e);
            }
        }
        return status;
    }

    /**
     * Finds executions for the project within the start and end timestamps, then drops each one
     * whose project the user may not see under this call's function right. The filtered array is
     * returned as the payload of an OK status with code 0.
     */
    public IStatus findPublishExecution(IProcessContext processContext, final Integer projectId, final Timestamp start, final Timestamp end) {
        PublishControllerCall ctlCall = new PublishControllerCall(processContext, new Object[] { projectId }, "findExecution", "fktname_find_publish_execution", true) {
            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException {
                IUser user = (IUser) getProcessContext().getAttribute(
                        PublishController.userClass == null ? (PublishController.userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
                                : PublishController.userClass);

                IPublishExecution[] found = PublishExecutionFactory.find(getProcessContext(), projectId, start, end);
                List result = new ArrayList(found.length);
                for (int i = 0; i < found.length; i++) {
                    IProject project = found[i].getProjectPublishServer().getProject();
                    try {
                        // A per-item AccessControlException is swallowed, so hidden executions
                        // simply vanish from the result. For example, 5 found with 2 denied
                        // returns 3, and no error is reported.
                        checkPermission(user, project, getFunctionRight());
                        result.add(found[i]);
                    } catch (AccessControlException e) {
                        // ignore we only return projects where we have the
                        // permission too see
                    }
                }
                found = (IPublishExecution[]) result.toArray(new IPublishExecution[result.size()]);
                return createStatusOK(0, found);
            }
        };
        return ctlCall.execute();
    }

    /**
     * Every execution's project is checked before any deletion, so a single denial throws before
     * deleteAllObjects runs and nothing is deleted. An empty array skips both the checks and the
     * deletion and still returns OK.
     */
    public IStatus deletePublishExecution(IProcessContext processContext, final IPublishExecution[] executions) {
        PublishControllerCall ctlCall = new PublishControllerCall(processContext, new Object[] { executions }, "deleteExecution", "fktname_delete_execution", false) {
            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException {
                IUser user = (IUser) getProcessContext().getAttribute(
                        PublishController.userClass == null ? (PublishController.userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser"))
                                : PublishController.userClass);

                if (executions.length > 0) {
                    for (int i = 0; i < executions.length; i++) {
                        checkPermission(user, executions[i].getProjectPublishServer().getProject(), getFunctionRight());
                    }
                    unitOfWork.deleteAllObjects(executions);
                }

                return createStatusOK(0, null);
            }
        };

        return ctlCall.execute();
    }

    /**
     * Check whether we can access the target server over the network. We
     * make a quick call to see that all parameters are correct.
     * @return STATUSOK if test was successfully, an error status otherwise
     */
    IStatus checkTargetServerAccessable(IProcessContext context, IProjectToPublishServer projectToPublishServer, IIOGlobalConnectionOptions globalOptions) {
        // STATUSOK is a shared singleton, returned unchanged when the test succeeds, so callers
        // must not modify it.
        IStatus status = STATUSOK;
        IPublishServer publishServer = projectToPublishServer.getPublishServer();
        try {
            // A new ITargetServer extension is initialized from the publish server and receives
            // the global options before the IO handler is built from it.
            ITargetServer targetServer = (ITargetServer) ComponentMgrFactory.getInstance().getExtension(
                    (targetServerClass == null ? (targetServerClass = classForName("com.adobe.bauhaus.core.io.ITargetServer"))
                            : targetServerClass).getName());
            targetServer.init(publishServer);
            IIOConnectionOptions options = targetServer.getOptions();
            if (options != null) {
                options.setGlobalOptions(globalOptions);
            }
            IIOHandler serverHandler = IOHandlerFactory.createIOHandler(targetServer);
            // A null handler means no handler exists for the server's protocol; this gives
            // ProtocolError rather than a connection error.
            if (serverHandler == null) {
                status = new Status("com.adobe.bauhaus.controller.publish", IStatus.ERROR, IPublishControllerCodes.ProtocolError.CODE, getLocMessage(context, "protocol_error",
                        new Object[] { publishServer.getConnectionURL() }));
            } else {
                // IOException is rethrown as is, while other exceptions are first logged as fatal;
                // both land in the outer catch. So every exception here, including a failed
                // getExtension, ends as ServerConnectError.
                try {
                    serverHandler.testConnection();
                } catch (IOException io) {
                    throw io;
                } catch (Exception e) {
                    getComponent().getLog().fatal(this, "unexpeted error", e);
                    throw e;
                }
            }
        } catch (Exception e) {
            status = createConnectionError(context, publishServer.getConnectionURL(), publishServer.getConnectionPath());
        }
        return status;
    }

    /**
     * Picks the message key by whether the path has non-blank text. For example, path "/site"
     * gives connecterror2 with URL and path, while path "  " or null gives connecterror1 with the
     * URL only.
     */
    IStatus createConnectionError(IProcessContext context, String url, String path) {
        String msg;
        if (path != null && path.trim().length() != 0) {
            msg = getLocMessage(context, "connecterror2", new Object[] { url, path });
        } else {
            msg = getLocMessage(context, "connecterror1", new Object[] { url });
        }

        return new Status("com.adobe.bauhaus.controller.publish", IStatus.ERROR, IPublishControllerCodes.ServerConnectError.CODE, msg);
    }

    /**
     * Collects the candidate versions. If distinctFiles is given, its head versions are used;
     * otherwise the structure processor's getLabelElements are used, each re-resolved with
     * findByExample. An exception becomes a logged error status, returned together with whatever
     * candidates were gathered so far. With no selection and no matching processor, the candidates
     * stay null with an OK status.
     */
    private CreateLabelStatus createLabel(IProcessContext context, IProjectToPublishServer projectToPublishServer, IAsset[] distinctFiles, String structureProcessorSignatur,
            HashMap plugInOptions) {
        IStatus status = STATUSOK;
        IAssetVersion[] labelElements = null;
        try {
            // Gather information
            projectToPublishServer = ProjectToPublishServerFactory.findByExample(context, projectToPublishServer);

            // heads of the given files
            labelElements = gatherAssetVersionsAndRegister(context, distinctFiles);
            // The project is taken from the pairing after it has been re-resolved by findByExample
            // above.
            IProject project = projectToPublishServer.getProject();
            // labelElements is null only when distinctFiles was null. An empty selection gives an
            // empty array, and the structure processor is then not consulted.
            if (labelElements == null) {
                // label all files of project
                IStructureProcessor structProc = getStructureProcessor(structureProcessorSignatur);
                if (structProc != null) {
                    labelElements = structProc.getLabelElements(context, project, plugInOptions);
                    for (int i = 0; i < labelElements.length; i++) {
                        // Each element the processor returns is replaced by its copy resolved
                        // through findByExample in the current context.
                        labelElements[i] = (IAssetVersion) AssetFactory.findByExample(context, labelElements[i]);
                    }
                }
            }
        } catch (Exception e) {
            status = newErrorStatus(context, e);
            getLog().error(this, "Unexpected error", e);
        }
        return new CreateLabelStatus(status, labelElements);
    }

    /**
     * Collects the head versions of the given versioned assets and of the files in the given folders.
     * @param assets Selected assets, if value is NULL all files of the project are published
     * @return head versions of the versioned assets, NULL if no assets are given
     */
    IAssetVersion[] gatherAssetVersionsAndRegister(IProcessContext context, IAsset[] assets) throws ModelException {
        // A null selection is passed straight through as null, which tells createLabel to take the
        // structure processor's elements instead.
        if (assets == null)
            return null;

        List assetVersions = new ArrayList();
        for (int i = 0; i < assets.length; i++) {
            IAsset asset = assets[i];
            // Versioned assets contribute their head version, a folder the head versions of the
            // files below it; deleted and other assets are skipped silently.
            if (asset instanceof VersionedAsset && !asset.isDeleted()) {
                IAssetVersion av = ((VersionedAsset) asset).getHead();
                av = (IAssetVersion) AssetFactory.findByExample(context, av);
                assetVersions.add(av);
            } else if (asset instanceof IAssetContainer && !asset.isDeleted()) {
                // Containers are flattened depth-first by recursion, so a folder's head versions
                // appear in the order assets() lists them, after any assets listed before the
                // folder.
                assetVersions.addAll(Arrays.asList(gatherAssetVersionsAndRegister(context, ((IAssetContainer) asset).assets())));
            }
        }

        return (IAssetVersion[]) assetVersions.toArray(new IAssetVersion[assetVersions.size()]);
    }

    /**
     *  Creates the publish execution with its label and determines the publish state items to deploy.
     *  Unless all files of the label are published, only items which are new or have been modified are transferred.
     *  @param publishAllOfLabel
     *      whether all files of the label or only the selected files of publishCandidates will be transfered to the server
     *  @return status, on success carrying the publish state items to deploy as payload
     */
    private ICompositeStatus preparePublishExecution(IProcessContext context, IProjectToPublishServer projectToPublishServer, IAssetVersion[] publishCandidates,
            boolean publishAllOfLabel, boolean onlyModified, String structureProcessorSignatur, HashMap plugInOptions) {
        // An empty or null candidate list returns OK without creating a log, label, execution or
        // state items, and deployFiles later finds no pending execution.
        ICompositeStatus status = newCompositeStatusOK(context);
        if (publishCandidates == null || publishCandidates.length == 0)
            return status;

        try {
            IProjectToPublishServer p2ps = ProjectToPublishServerFactory.findByExample(context, projectToPublishServer);
            // Each execution gets a new publish log, created through ProcessLogFactory under the
            // IPublishLog class name; later steps write per-file results into it.
            IPublishLog publishLog = (IPublishLog) ProcessLogFactory.newProcessLog(context, (publishLogClass == null ? (publishLogClass = classForName("com.adobe.bauhaus.model.publish.IPublishLog"))
                    : publishLogClass).getName());

            // Here the user attribute is looked up by class name, like the unit of work elsewhere.
            IUser user = (IUser) context.getAttribute((userClass == null ? (userClass = classForName("com.adobe.bauhaus.model.accesscontrol.IUser")) : userClass).getName());
            // The label starts without elements; setElements below fills it only after the
            // structure processor has run.
            ILabel label = LabelFactory.create(context, labelNameDiscrete, labelComment, user, new LabelBlankSupplier(p2ps.getProject()));

            IPublishExecution pubExecution = PublishExecutionFactory.create(context, p2ps, label, publishLog, user, plugInOptions);
            pubExecution.setStartDate(new Date());

            // Example: with distinctFiles null and onlyModified false, prepareFullLabel rebuilds
            // every state item. With distinctFiles null and onlyModified true, the diff step
            // applies only to changes. With a selection, publishSelected is true, so every
            // selected file that was already deployed is copied again even if unchanged.
            if (publishAllOfLabel && !onlyModified) {
                prepareFullLabel(context, pubExecution, publishCandidates);
            } else {
                prepareDiffPublishCandidates(context, pubExecution, !publishAllOfLabel, publishCandidates);
            }

            // The structure processor receives all state items of the pairing, including those
            // already marked DONT_DEPLOY, and decides item by item.
            ICompositeStatus structProcStatus = runStructureProcessors(context, pubExecution, p2ps.getPublishStateItems(), structureProcessorSignatur,
                    plugInOptions);

            // show status of struc processor
            status.merge(structProcStatus);
            // The transfer count is taken after the structure processor has run, and counts items
            // in state NOT_EXECUTED, not those with command COPYTOSERVER.
            pubExecution.setFilesToTransfer(countTransferItems(p2ps.getPublishStateItems()));
            // Only COPYTOSERVER items are deployed, and the label's elements are set to exactly
            // their asset versions.
            IPublishStateItem[] toDeployPSI = extractDeployPSItems(p2ps.getPublishStateItems());
            label.setElements(getDeployAssetVersions(toDeployPSI));

            // push the items to deploy in the payload for next step
            IStatus labelStatus = new Status("com.adobe.bauhaus.controller.publish", IStatus.OK, 0, "");
            ((Status) labelStatus).setPayload(toDeployPSI);
            // The empty-message OK status exists only to carry the array; publish extracts it with
            // getPSItemsFromStatus.
            status.merge(labelStatus);
        } catch (Exception e) {
            // An exception does not stop the method; it is merged and logged, and the reassignment
            // below then gives the status the FatalErrorOnPrepare code and message.
            status.merge(newErrorStatus(context, e));
            getLog().fatal(this, "error in preparePublishExecution", e);
        }

        // Only a status of ERROR severity is rewritten; warnings from the structure processor keep
        // their own code.
        return reassignStatusOnError(context, status, IPublishControllerCodes.FatalErrorOnPrepare.CODE, "fatalerrorprepare");
    }

    /**
     * Builds a parallel array: element i is the asset version of psItems[i]; the length and order
     * are unchanged.
     */
    private IAssetVersion[] getDeployAssetVersions(IPublishStateItem[] psItems) {
        IAssetVersion[] assetVersionsToDeploy = new IAssetVersion[psItems.length];
        for (int i = 0; i < psItems.length; i++) {
            assetVersionsToDeploy[i] = psItems[i].getAssetVersion();
        }
        return assetVersionsToDeploy;
    }

    /**
     * A two-pass filter that keeps order. For example, [COPY, DONT, COPY] fills psToDeploy with 2
     * items and returns a trimmed copy of length 2. Null input gives an empty array.
     */
    private IPublishStateItem[] extractDeployPSItems(IPublishStateItem[] psItems) {
        if (psItems == null) {
            return new IPublishStateItem[0];
        }
        IPublishStateItem[] psToDeploy = new IPublishStateItem[psItems.length];
        int ixToDeploy = 0;
        for (int i = 0; i < psItems.length; i++) {
            if (psItems[i].getDeployCommand().equals(IPublishStateItem.TransferCommand.COPYTOSERVER)) {
                psToDeploy[ixToDeploy++] = psItems[i];
            }
        }

        IPublishStateItem[] out = new IPublishStateItem[ixToDeploy];
        System.arraycopy(psToDeploy, 0, out, 0, ixToDeploy);
        return out;

    }

    /**
     * Runs in three phases. First the processor decides per item whether it will publish. Then it
     * changes the structure of the kept items. Last, the file states it modified are applied.
     * Plugin failures become WARNING statuses through newPluginErrorStatus and never stop the
     * loop. Without a processor matching the signature, the items are left untouched.
     */
    private ICompositeStatus runStructureProcessors(IProcessContext context, IPublishExecution pubExecution, IPublishStateItem[] pubStateItems,
            String structureProcessorSignature, HashMap plugInOptions) {
        ICompositeStatus status = newCompositeStatusOK(context);

        IStructureProcessor structProc = getStructureProcessor(structureProcessorSignature);
        if (structProc == null) {
            return status;
        }

        /* let the structure processor decide which items will be published */
        List pubStateItemsDeploy = new LinkedList();
        // isModified is false only for items already marked DONT_DEPLOY, so the processor can tell
        // unchanged items from changed ones.
        for (int i = 0; i < pubStateItems.length; i++) {
            boolean isModified = true;
            if (pubStateItems[i].getDeployCommand().equals(IPublishStateItem.TransferCommand.DONT_DEPLOY))
                isModified = false;
            IAssetVersion headRevision = pubStateItems[i].getAssetVersion();
            // willPublish starts false, so a processor that throws excludes that item instead of
            // deploying it.
            boolean willPublish = false;
            try {
                willPublish = structProc.determineWillPublish(getContextClone(context), pubExecution, headRevision, plugInOptions, isModified);
            } catch (Throwable t) {
                status.merge(newPluginErrorStatus(context, t));
                getLog().fatal(t, "call determine will publish", t);
            }

            if (!willPublish) {
                // Excluded items get both DONT_DEPLOY and SCIPPED_BY_PROCESSOR, which keeps them
                // out of extractDeployPSItems and out of countTransferItems.
                pubStateItems[i].setDeployCommand(IPublishStateItem.TransferCommand.DONT_DEPLOY);
                pubStateItems[i].setDeployState(IPublishStateItem.TransfereState.SCIPPED_BY_PROCESSOR);
            } else {
                pubStateItemsDeploy.add(pubStateItems[i]);
            }
        }

        // let the structure processor change the structure of the items to publish
        IStructureProcessorStatus stState = null;
        // Only the kept items are passed to the processor. If it throws, stState stays null and
        // the apply phase below is skipped.
        try {
            stState = structProc.performStructureChange(getContextClone(context), pubExecution,
                    (IPublishStateItem[]) pubStateItemsDeploy.toArray(new IPublishStateItem[pubStateItemsDeploy.size()]), plugInOptions);
        } catch (Throwable t) {
            status.merge(newPluginErrorStatus(context, t));
            getLog().fatal(t, "call perform structure change in publish", t);
        }

        /* apply the files modified by the structure processor */
        if (stState != null) {
            // A null list of modified files means the processor changed nothing, and the method
            // returns early with the status gathered so far.
            IFileDeployState[] fileDeployStates = stState.getModifiedFiles();
            if (fileDeployStates == null)
                return status;

            for (int i = 0; i < fileDeployStates.length; i++) {

                IFileDeployState deployState = fileDeployStates[i];
                IPublishStateItem stateItem = deployState.toChange();
                if (stateItem != null) {
                    if (deployState.getWillPublish()) {
                        // A content path set here is later read by getContentAsStream instead of
                        // the asset content, and deleted after the deploy. A URL set here becomes
                        // the target path instead of the last deployed URL.
                        stateItem.setDeployCommand(IPublishStateItem.TransferCommand.COPYTOSERVER);
                        stateItem.setDeployState(IPublishStateItem.TransfereState.NOT_EXECUTED);
                        stateItem.setDeployFileContent(deployState.getDeployFileContentPath());
                        stateItem.setDeployFileURL(deployState.getDeployFileURL());
                    } else {
                        // exclude the state item from deployment
                        stateItem.setDeployCommand(IPublishStateItem.TransferCommand.DONT_DEPLOY);
                        // Clearing the content and URL means an excluded item carries no temporary
                        // file or override path into later runs.
                        stateItem.setDeployState(IPublishStateItem.TransfereState.SCIPPED_BY_PROCESSOR);
                        stateItem.setDeployFileContent(null);
                        stateItem.setDeployFileURL(null);
                    }
                }
            }
        }
        return status;
    }

    /* no clone is made, the given context is used as is */
    private IProcessContext getContextClone(IProcessContext context) {
        return context;
    }

    /**
     * Replace the publish state items of the project to publish server by new
     * ones for all publish candidates
     * @param context
     * @param publishExecution
     * @param publishCandidates
     * @throws ModelException
     */
    private void prepareFullLabel(IProcessContext context, IPublishExecution publishExecution, IAssetVersion[] publishCandidates) throws ModelException {
        // Deletes the persisted state items and empties the pairing's list, then builds the map
        // from what is left, resetting any leftovers to DONT_DEPLOY/FINISHED_OK. Every candidate
        // whose ID is not in the map is resolved and gets a new state item from
        // PublishStateItemFactory.
        assert context != null : "context != null";
        assert publishExecution != null : "publishExecution != null";
        IUnitOfWork unitOfWork = getUnitOfWork(context);

        IProjectToPublishServer p2ps = publishExecution.getProjectPublishServer();
        p2ps = ProjectToPublishServerFactory.findByExample(context, p2ps);

        // remove all existing publish state items
        unitOfWork.deleteAllObjects(p2ps.getPublishStateItems());
        ((ProjectToPublishServer) p2ps).removeAllPublishStateItems();
        // The list is read again after removeAllPublishStateItems, so the map only holds items
        // that removal did not clear.
        IPublishStateItem[] publishStateItems = p2ps.getPublishStateItems();
        HashMap stateItemMap = createPublishStateItemMap(publishStateItems, true);

        for (int i = 0; i < publishCandidates.length; i++) {
            IAssetVersion astVrsToDploy = publishCandidates[i];

            // The map is keyed by asset version ID, the same key that createPublishStateItemMap
            // uses.
            IPublishStateItem onceDeployed = (IPublishStateItem) stateItemMap.get(astVrsToDploy.getId());

            if (onceDeployed == null) {
                astVrsToDploy = (IAssetVersion) AssetFactory.findByExample(context, astVrsToDploy);
                onceDeployed = PublishStateItemFactory.create(context, p2ps, astVrsToDploy);
            }
        }
    }

    /**
     * Check the incremental difference
     * @param context
     * @param publishExecution
     * @throws ModelException
     */
    private void prepareDiffPublishCandidates(IProcessContext context, IPublishExecution publishExecution, boolean publishSelected, IAssetVersion[] publishCandidates)
            throws ModelException {
        // The map is built without a reset, so existing items keep the command and state of
        // earlier runs. A candidate with no item gets a new one; an existing item is marked for
        // copying when publishSelected is set or when its version, generation or path differs from
        // the last deploy.
        assert context != null : "context != null";
        assert publishExecution != null : "publishExecution != null";

        IProjectToPublishServer p2ps = publishExecution.getProjectPublishServer();
        HashMap stateItemMap = createPublishStateItemMap(p2ps.getPublishStateItems(), false);

        for (int i = 0; i < publishCandidates.length; i++) {
            IAssetVersion assVersToDeploy = publishCandidates[i];
            Integer assetId = assVersToDeploy.getId();

            IPublishStateItem onceDeployed = (IPublishStateItem) stateItemMap.get(assetId);
            // check whether item has been deployed before and check state with
            // the last deploy state.
            // if not, simply take it.

            if (onceDeployed == null) {
                // The new item's initial command and state come from
                // PublishStateItemFactory.create.
                PublishStateItemFactory.create(context, p2ps, assVersToDeploy);
            } else {
                // assetGen and assetUrl describe the item's current version, while lastGen and
                // lastUrl are the values recorded by the last successful deploy. For example, a
                // renamed asset changes its path, so the item is copied again; equal version,
                // generation and path leave the item as it was.
                int assetGen = onceDeployed.getAssetVersion().getVersionGeneration();
                int lastGen = onceDeployed.getAssetVersionLastGeneration();
                String lastUrl = onceDeployed.getAssetVersionLastURL().toString();
                String assetUrl = onceDeployed.getAssetVersion().getAsset().getURI().getPath().toString();
                if (publishSelected || !onceDeployed.getAssetVersion().getVersion().equals(assVersToDeploy.getVersion()) || assetGen != lastGen || !lastUrl.equals(assetUrl)) {
                    onceDeployed.setDeployCommand(IPublishStateItem.TransferCommand.COPYTOSERVER);
                    onceDeployed.setDeployState(IPublishStateItem.TransfereState.NOT_EXECUTED);
                    // The item is pointed at the candidate version, so the deploy reads that
                    // version's content and records its generation.
                    onceDeployed.reassignAssetVersion(assVersToDeploy);
                }
            }
        }
    }

    /**
     * @param toPublish
     *            items to deploy; if null the publish state items of the
     *            project to publish server are used
     * @return status of the deployment
     * @throws ModelException
     */
    private ICompositeStatus deployFiles(IProcessContext context, IProjectToPublishServer projectToPublishServer, IPublishStateItem[] toPublish, Map plugInOptions,
            IIOGlobalConnectionOptions serverConnectionOptions) throws ModelException {
        // Returns OK without sending anything when the pairing has no pending execution or when
        // the selection is empty. A null selection, as used in recovery, falls back to the stored
        // state items, unless the label has no elements. Either way, only COPYTOSERVER items are
        // sent.
        ICompositeStatus status = newCompositeStatusOK(context);

        projectToPublishServer = ProjectToPublishServerFactory.findByExample(context, projectToPublishServer);
        IPublishExecution publishExecution = projectToPublishServer.getPendingExecution();
        if (publishExecution == null) {
            return status;
        }

        // Without a selection the items of the project to publish server are
        // deployed, if the label is not empty.
        if (toPublish == null) {
            // In recovery, an empty label means the earlier prepare chose nothing, so there is
            // nothing to resend.
            ILabel label = publishExecution.getLabel();
            if (label.getElements().length == 0) {
                return status;
            }
            toPublish = projectToPublishServer.getPublishStateItems();
        } else {
            if (toPublish.length == 0) {
                return status;
            }
        }
        toPublish = extractDeployPSItems(toPublish);

        IStatus transfStatus = null;
        try {

            // The connection data is taken from the execution rather than the publish server, so a
            // resumed publish uses the settings recorded when it started.
            ITargetServer targetServer = (ITargetServer) ComponentMgrFactory.getInstance().getExtension(
                    (targetServerClass == null ? (targetServerClass = classForName("com.adobe.bauhaus.core.io.ITargetServer")) : targetServerClass).getName());
            // the connection data is taken from the publish execution
            targetServer.setServerURL(publishExecution.getConnectionURL(), publishExecution.getConnectionRelPath(), publishExecution.getConnectionUserName(),
                    publishExecution.getConnectionUserPassword(), publishExecution.getConnectionOptions());

            IIOHandler ioHandler = IOHandlerFactory.createIOHandler(targetServer);
            ioHandler.setGlobalConnectionOptions(serverConnectionOptions);
            // If initTransfer fails, the error is merged below, no file is sent, and endTransfer
            // is not called.
            transfStatus = initTransfer(context, ioHandler);

            if (transfStatus.isOK()) {
                try {
                    // Arrays.asList is backed by toPublish, so sorting reorders toPublish itself
                    // by the asset version URI string. For example, "/a/b.html" is sent before
                    // "/b.html".
                    List sorted = Arrays.asList(toPublish);
                    Collections.sort(sorted, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return ((IPublishStateItem) o1).getAssetVersion().getURI().toString().compareTo(((IPublishStateItem) o2).getAssetVersion().getURI().toString());
                        }

                        public boolean equals(Object obj) {
                            return equals(obj);
                        }
                    });

                    // Each file's status is merged into the shared composite status inside the
                    // inner call, which commits after every block.
                    deployFiles(context, plugInOptions, publishExecution, toPublish, ioHandler, status);
                } finally {
                    try {
                        // endTransfer runs in finally once initTransfer has succeeded, even if
                        // deploying threw; its IOException is merged as an error.
                        ioHandler.endTransfer();
                    } catch (IOException e) {
                        String msg = "publish each item";
                        status.merge(newErrorStatus(context, e));
                        getLog().fatal(this, msg, e);
                    }
                }
            }
        } catch (IOException ioex) {
            // An IOException during setup yields ServerConnectError with the execution's URL and
            // path. Any other Throwable yields FatalPublishError with the exception's message.
            transfStatus = createConnectionError(context, publishExecution.getConnectionURL(), publishExecution.getConnectionRelPath());
            getLog().error(this, transfStatus.getMessage(), ioex);
        } catch (Throwable e) {
            String msg = getLocMessage(context, "fatalerrorpublish", new Object[] { e.getMessage() });
            transfStatus = new Status("com.adobe.bauhaus.controller.publish", IStatus.ERROR, IPublishControllerCodes.FatalPublishError.CODE, msg);
        }
        status.merge(transfStatus);
        // A status that ends at ERROR severity gets the FatalPublishError code and the
        // fatalerrorpublish message, whichever step failed.
        return reassignStatusOnError(context, status, IPublishControllerCodes.FatalPublishError.CODE, "fatalerrorpublish");
    }

    /**
     * Splits the items into blocks of at most 50. For example, 120 items give blocks of 50, 50 and
     * 20: rest goes 120, 70, 20, -30 and ix goes 0, 50, 100. createdFolder is shared across all
     * blocks, so each target folder is created at most once per publish.
     */
    private IStatus deployFiles(IProcessContext context, Map plugInOptions, IPublishExecution publishExecution, IPublishStateItem[] toPublish,
            final IIOHandler ioHandler, final ICompositeStatus status) {
        PublishControllerCall ctlCall = new PublishControllerCall(context, new Object[] { null }, "publish", "fktname_publish", false) {
            @Override
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item) throws AccessControlException, ModelException, BauhausException {
                final int bulkSize = 50;
                Set createdFolder = new HashSet();
                IPublishLog publishLog = (IPublishLog) publishExecution.getProcessLog();
                PublishLog.IPublishLogWriter logWriter = publishLog.getPublishLogWriter();
                int rest = toPublish.length;
                int ix = 0;
                while (rest > 0) {
                    int aktBlockLen = rest > bulkSize ? bulkSize : rest;
                    rest -= bulkSize;
                    IPublishStateItem[] toPublishBlock = new IPublishStateItem[aktBlockLen];
                    System.arraycopy(toPublish, ix, toPublishBlock, 0, aktBlockLen);
                    ix += bulkSize;
                    deployBlock(context, plugInOptions, publishExecution, toPublishBlock, ioHandler, status, logWriter, createdFolder);
                }
                return PublishController.STATUSOK;
            }

            // For each block, the queue manager first processes the block's versions
            // synchronously, and the unit of work is committed. Then each file is deployed, the
            // log writer is flushed, and the unit of work is committed again. Committing per block
            // stores finished items as it goes, so a resumed publish sends only the items still
            // marked COPYTOSERVER.
            private void deployBlock(IProcessContext context, Map plugInOptions, IPublishExecution publishExecution, IPublishStateItem[] toPublish, IIOHandler ioHandler,
                    ICompositeStatus status, PublishLog.IPublishLogWriter logWriter, Set createdFolder) throws PersistenceException {
                // let the queue manager process the versions of this block
                // synchronously before they are deployed
                IAssetVersion[] checkForUpdate = getDeployAssetVersions(toPublish);
                // A queue-manager failure is only logged, and the block is deployed anyway.
                try {
                    getQueueManager().processAllForAssetSync(context, checkForUpdate, new int[] { 11 });
                } catch (Exception e) {
                    PublishController.this.getLog().error(this, "Unexpecter error in parsing", e);
                }
                getUnitOfWork().commitAndResume();

                for (int i = 0; i < toPublish.length; i++) {
                    IPublishStateItem curItem = toPublish[i];

                    IStatus deployStatus = contentProcessAndDeployFile(context, publishExecution, curItem, ioHandler, plugInOptions, logWriter, createdFolder);
                    status.merge(deployStatus);
                }
                logWriter.flush();
                getUnitOfWork().commitAndResume();
            }
        };
        return ctlCall.execute();
    }

    /**
     * Any ComponentException from the lookup is wrapped in a BauhausException for the caller.
     */
    private static IQueueMgr getQueueManager() throws BauhausException {
        try {
            IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
            return (IQueueMgr) componentMgr.getExtension(queueMgrClass == null ? (queueMgrClass = classForName("com.adobe.bauhaus.processqueue.IQueueMgr")) : queueMgrClass);
        } catch (ComponentException e) {
            throw new BauhausException(e);
        }
    }

    /**
     * Counts items whose state is NOT_EXECUTED, ignoring their command.
     */
    private int countTransferItems(IPublishStateItem[] toPublish) {
        int num = 0;
        for (int i = 0; i < toPublish.length; i++) {
            if (toPublish[i].getDeployState().equals(IPublishStateItem.TransfereState.NOT_EXECUTED))
                num++;
        }
        return num;
    }

    /**
     * Run first content processors, Deploy the first or the next item in list
     * and write its status in the entity
     * @param iohandler
     */
    private IStatus contentProcessAndDeployFile(IProcessContext context, IPublishExecution publishExecution, IPublishStateItem publishStateItem, IIOHandler iohandler,
            Map plugInOptions, PublishLog.IPublishLogWriter logWriter, Set createdFolder) {
        // The status starts without error. The preparation phase re-resolves the item, picks the
        // target path, and opens the content through the content processors; any failure there
        // becomes an ERROR and skips the write. Both branches end in releaseDeployData. The
        // returned status carries the asset as its payload.
        Status status = new Status("com.adobe.bauhaus.controller.publish"); // default value is error free
        // The result array is indexed like the processor array, and runContentProcessorCleanups
        // fetches the extensions again and relies on the same order.
        IContentProcessor[] contentProcessors = getContentProcessors();
        IContentProcessorStatus[] contentProcessorStatus = new IContentProcessorStatus[contentProcessors.length]; // to store for cleanup
        Path deployFilePath = null;
        InputStream contentStream = null;
        boolean canDeploy = true;
        // The temporary content path is captured before the item is re-resolved, so
        // releaseDeployData deletes that file even though it is cleared from the item on success.
        String tempDeployFileContent = publishStateItem.getDeployFileContent();

        try {
            publishStateItem = PublishStateItemFactory.findByExample(context, publishStateItem);

            // get the deployed path
            deployFilePath = publishStateItem.getDeployFileURL();
            // Without a URL from the structure processor, the file is written to the path of its
            // last deploy.
            if (deployFilePath == null) {
                deployFilePath = publishStateItem.getAssetVersionLastURL();
            }

            IMimeType mimeType = publishStateItem.getAssetVersion().getAsset().getMimeType();
            contentStream = getContentAsStream(publishStateItem);

            contentStream = runContentProcessors(publishExecution, contentProcessors, publishStateItem, contentStream, contentProcessorStatus, deployFilePath, mimeType,
                    plugInOptions);
        } catch (Exception e) {
            // canDeploy is cleared here, so the write below is skipped after a preparation
            // failure.
            canDeploy = false;
            status = newErrorStatus(context, e);
            getLog().fatal(this, "error prepare deploy data", e);
        }

        if (canDeploy) {
            try {
                // we need the path relative to the target system
                deployFilePath = deployFilePath.forceRelative();

                // The path is made relative to the target. Its parent folder is created with any
                // missing sub-folders only once per publish, as tracked by createdFolder.
                Path parentFolder = deployFilePath.removeLastSegment();
                if (!createdFolder.contains(parentFolder)) {
                    iohandler.createFolder(parentFolder, true); // create target folder, including sub-folders
                    createdFolder.add(parentFolder);
                }

                iohandler.writeNoLen(contentStream, deployFilePath);
                // The byte count comes from the asset version's content size, not from the
                // possibly modified stream that was written.
                long transferredBytes = publishStateItem.getAssetVersion().getContentSize();
                // On success the item becomes FINISHED_OK and DONT_DEPLOY, so neither recovery nor
                // the next diff sends it again. Its last generation is recorded for the comparison
                // in prepareDiffPublishCandidates.
                publishStateItem.setDeployState(IPublishStateItem.TransfereState.FINISHED_OK);
                publishStateItem.setDeployCommand(IPublishStateItem.TransferCommand.DONT_DEPLOY);

                // update version state of state item entity
                publishStateItem.setAssetVersionLastGeneration(publishStateItem.getAssetVersion());
                publishStateItem.setDeployFileContent(null);

                publishExecution.addTransferredFiles(1);
                publishExecution.addBytesTransferred(transferredBytes);

                logWriter.writeOK(publishStateItem.getAssetVersion().getURI().getPath().toString());
            } catch (IOException ioExecption) {
                // On an IOException the command is left unchanged and the status is a WARNING, so
                // reassignStatusOnError, which acts only on ERROR, keeps it as is. The generic
                // case below sets DONT_DEPLOY and returns an ERROR instead.
                String msg = "Error write file to target: " + ioExecption.getLocalizedMessage();
                publishStateItem.setDeployState(IPublishStateItem.TransfereState.FINISHED_IO_ERROR);
                publishExecution.addTransferredFilesWithErrors(1);
                logWriter.writeError(publishStateItem.getAssetVersion().getURI().getPath().toString(), msg);
                status = new Status("com.adobe.bauhaus.controller.publish", IStatus.WARNING, 0, msg);
            } catch (Exception e) {
                String msg = "Fatal error write file to target: " + e.getLocalizedMessage();
                publishStateItem.setDeployState(IPublishStateItem.TransfereState.FINISHED_IO_ERROR);
                publishStateItem.setDeployCommand(IPublishStateItem.TransferCommand.DONT_DEPLOY);
                publishExecution.addTransferredFilesWithErrors(1);
                logWriter.writeError(publishStateItem.getAssetVersion().getURI().getPath().toString(), msg);
                status = newErrorStatus(context, e);
                getLog().fatal(this, msg, e);
            } finally {
                releaseDeployData(publishExecution, contentStream, contentProcessorStatus, tempDeployFileContent);
            }
        } else {
            // The write is skipped, but what the preparation left is still released.
            releaseDeployData(publishExecution, contentStream, contentProcessorStatus, tempDeployFileContent);
        }

        // push the model element in payload
        status.setPayload(new ModelObjectPayload(publishStateItem.getAssetVersion().getAsset()));
        // The asset is placed in the payload in every branch; the merged deploy status therefore
        // carries one payload per file.
        return status;

    }

    /**
     * Closes the content stream, with a close failure only logged, then runs the processors'
     * cleanups, then deletes the temporary content file, if there was one. The asset's own stored
     * content is never deleted.
     */
    private void releaseDeployData(IPublishExecution publishExecution, InputStream contentStream,
            IContentProcessorStatus[] contentProcessorStatus, String tempDeployFileContent) {
        // remove only temp content, keep the real content
        try {
            if (contentStream != null)
                contentStream.close();
        } catch (IOException e) {
            getLog().fatal(this, "error prepare deploy data", e);
        }
        runContentProcessorCleanups(publishExecution, contentProcessorStatus);
        deleteTempDeployFile(tempDeployFileContent);
    }

    /**
     * Converts an initTransfer IOException into an ERROR status; on success the shared STATUSOK is
     * returned.
     */
    private IStatus initTransfer(IProcessContext context, IIOHandler iohandler) {
        IStatus status = STATUSOK;

        try {
            iohandler.initTransfer();
        } catch (IOException ioException) {
            status = newErrorStatus(context, ioException);
        }

        return status;
    }

    /**
     * A null path is a no-op; a failed delete is only logged and does not change the deploy
     * result.
     */
    private void deleteTempDeployFile(String absPath) {
        if (absPath != null) {
            File file = new File(absPath);
            if (!file.delete()) {
                getLog().error(this, "can't delete temp publish file: " + absPath);
            }
        }
    }

    /**
     * A content path set by the structure processor takes precedence over the stored asset
     * content.
     */
    private InputStream getContentAsStream(IPublishStateItem publishStateItem) throws FileNotFoundException, IOException {
        InputStream contentStream;
        if (publishStateItem.getDeployFileContent() != null) {
            contentStream = new FileInputStream(publishStateItem.getDeployFileContent());
        } else {
            contentStream = publishStateItem.getAssetVersion().getContent();
        }
        return contentStream;
    }

    /**
     * Entries left null, because a processor declined the type or threw before returning, are
     * skipped. Each cleanup failure is logged and written to the publish log, and the remaining
     * processors still clean up.
     */
    private void runContentProcessorCleanups(IPublishExecution publishExecution, IContentProcessorStatus[] results) {
        IContentProcessor[] contentProcessor = getContentProcessors();
        for (int i = 0; i < contentProcessor.length; i++) {
            try {
                if (results[i] != null)
                    contentProcessor[i].cleanUp(publishExecution, results[i].getCleanupData());
            } catch (Exception e) {
                String msg = "Error in submodule";
                getLog().error(this, "Error in submodule", e);
                IPublishLog publishLog = (IPublishLog) publishExecution.getProcessLog();
                msg = "Error in submodule: " + e.getMessage();
                PublishLog.IPublishLogWriter logWriter = publishLog.getPublishLogWriter();
                logWriter.writeError("", msg);
                logWriter.flush();
            }
        }
    }

    /**
     * @param publishExecution
     * @param contentProcessors
     * @param publishStateItem
     * @param contentStream
     * @param status
     * @param deployFilePath
     * @return contentSteam of past temp or real file
     * @throws FileNotFoundException
     * @throws IOException
     */
    private InputStream runContentProcessors(IPublishExecution publishExecution, IContentProcessor[] contentProcessors, IPublishStateItem publishStateItem, InputStream contentStream,
            IContentProcessorStatus[] status, Path deployFilePath, IMimeType mimeType, Map plugInOptions) throws FileNotFoundException, IOException {
        // Each accepting processor receives the stream returned by the one before. A non-OK result
        // is logged. A FATAL result, or any exception, discards all changes: the original content
        // is reopened and returned, and later processors are skipped. For example, with A, B and
        // C, if A modifies the content and B returns FATAL, the original is sent, C never runs,
        // and A's result is kept for cleanup.
        for (int i = 0; i < contentProcessors.length; i++) {
            if (contentProcessors[i].accept(mimeType, plugInOptions)) {
                try {
                    IContentProcessorStatus result = contentProcessors[i].processContent(publishExecution, deployFilePath, contentStream, plugInOptions, mimeType);
                    status[i] = result;
                    if (!result.isOK()) {
                        String msg = "Error in submodule: " + result.getMessage();
                        getLog().error(this, msg);
                        IPublishLog publishLog = (IPublishLog) publishExecution.getProcessLog();
                        PublishLog.IPublishLogWriter logWriter = publishLog.getPublishLogWriter();
                        logWriter.writeError("", msg);
                        logWriter.flush();
                        //check if we should discard the content of failed modifications
                        if (result.getCode() == IContentProcessorStatus.FATAL) {
                            return getContentAsStream(publishStateItem);
                        }
                    }
                    // A non-OK result that is not FATAL still has its modified content used.
                    if (result.getModifiedContent() != null) {
                        contentStream = result.getModifiedContent();
                    }
                } catch (Exception e) {
                    getLog().error(this, "Error in submodule", e);
                    String msg = "Error in submodule: " + e.getMessage();
                    IPublishLog publishLog = (IPublishLog) publishExecution.getProcessLog();
                    PublishLog.IPublishLogWriter logWriter = publishLog.getPublishLogWriter();
                    logWriter.writeError("", msg);
                    logWriter.flush();
                    return getContentAsStream(publishStateItem);
                }
            }
        }
        return contentStream;
    }

    /**
     * Maps asset version ID to state item; if two items share an ID, the later one wins. With init
     * set, every item is reset to DONT_DEPLOY/FINISHED_OK, whether or not it is reused afterwards.
     */
    private HashMap createPublishStateItemMap(IPublishStateItem[] pubStateItems, boolean init) {
        HashMap stateItems = new HashMap();
        if (pubStateItems != null) {
            for (int i = 0; i < pubStateItems.length; i++) {
                Integer id = pubStateItems[i].getAssetVersion().getId();
                stateItems.put(id, pubStateItems[i]);
                if (init) {
                    // init these values which maybe already been set in a
                    // previous run
                    pubStateItems[i].setDeployCommand(IPublishStateItem.TransferCommand.DONT_DEPLOY);
                    pubStateItems[i].setDeployState(IPublishStateItem.TransfereState.FINISHED_OK);
                }
            }
        }
        return stateItems;
    }

    /**
     * Lets the structure processor clean up first; its failure becomes a warning. Then, in a new
     * session and unit of work, the execution is marked finished and its label deleted, and
     * everything is committed. The session, the unit of work and the context attribute are
     * released in finally even when persistence fails.
     */
    private ICompositeStatus cleanup(IProcessContext context, IProjectToPublishServer projectToPublishServer, String structurProcessorId, Map plugInOptions)
            throws ModelException {
        ICompositeStatus status = newCompositeStatusOK(context);
        // The pairing is re-resolved with a null context here, unlike the other lookups in this
        // class.
        projectToPublishServer = ProjectToPublishServerFactory.findByExample(null, projectToPublishServer);
        IPublishExecution publishExecution = projectToPublishServer.getPendingExecution();
        if (publishExecution == null) {
            return status;
        }

        IStructureProcessor structProc = getStructureProcessor(structurProcessorId);
        if (structProc != null) {
            try {
                structProc.cleanUp(publishExecution, plugInOptions);
            } catch (Throwable e) {
                status.merge(newPluginErrorStatus(context, e));
                getLog().fatal(e, "publish process structure processor clean up ", e);
            }
        }

        IUnitOfWork unitOfWork = null;
        ISessionManager sessionManager = PersistenceComponent.getSessionManager();
        ISession session = null;
        try {
            session = sessionManager.getSession();
            unitOfWork = getAcquireUnitOfWork(session, context);
            publishExecution.setFinished();
            LabelFactory.deleteLabel(context, publishExecution.getLabel());

            unitOfWork.commitAndRelease();
            // Nulling after the commit keeps releaseUnitOfWork in finally from releasing a unit of
            // work that commitAndRelease already released.
            unitOfWork = null;
        } catch (PersistenceException e) {
            status.merge(newErrorStatus(context, e));
            getLog().fatal(this, "error in cleanup", e);
        } finally {
            releaseSession(session);
            releaseUnitOfWork(unitOfWork);
            removeAcquiredUnitOfWork(context);
        }

        return reassignStatusOnError(context, status, IPublishControllerCodes.FatalPublishError.CODE, "fatalerrorpublish");
    }

    /**
     * @return Returns the structure processor with the given signature, null if there is none.
     */
    private synchronized IStructureProcessor getStructureProcessor(String signature) {
        // Searches linearly and returns the first extension whose signature equals the given one.
        // A null signature never equals a signature string, so recovery, which passes null, runs
        // no structure processor.
        try {
            Object[] strObjs = ComponentMgrFactory.getInstance().getExtensions(
                    structureProcessorClass == null ? (structureProcessorClass = classForName("com.adobe.bauhaus.controller.publish.plugin.IStructureProcessor"))
                            : structureProcessorClass);
            IStructureProcessor[] structureProcessors = new IStructureProcessor[strObjs.length];
            for (int i = 0; i < strObjs.length; i++) {
                structureProcessors[i] = (IStructureProcessor) strObjs[i];
                if (structureProcessors[i].getSignature().equals(signature)) {
                    return structureProcessors[i];
                }
            }
        } catch (ComponentException e) {
            // A lookup failure is logged and treated like having no processor, so the publish goes
            // on without structure changes.
            getLog().fatal(this, "error getting structure processor");
        }
        return null;
    }

    /**
     * @return Returns the contentProcessors.
     */
    private synchronized IContentProcessor[] getContentProcessors() {
        // On a lookup failure an empty array is returned, so callers loop zero times and send the
        // content unchanged.
        IContentProcessor[] contentProcessors = null;
        try {
            Object[] contObjs = ComponentMgrFactory
                    .getInstance()
                    .getExtensions(
                            contentProcessorClass == null ? (contentProcessorClass = classForName("com.adobe.bauhaus.controller.publish.plugin.IContentProcessor"))
                                    : contentProcessorClass);
            contentProcessors = new IContentProcessor[contObjs.length];
            for (int i = 0; i < contObjs.length; i++) {
                contentProcessors[i] = (IContentProcessor) contObjs[i];
            }
        } catch (ComponentException e) {
            contentProcessors = new IContentProcessor[0];
        }
        return contentProcessors;
    }

    /**
     * Reads the unit of work that the current call attached to the context; this method never
     * creates one.
     */
    private IUnitOfWork getUnitOfWork(IProcessContext context) {
        IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute((unitOfWorkClass == null ? (unitOfWorkClass = classForName("com.adobe.bauhaus.persistence.IUnitOfWork"))
                : unitOfWorkClass).getName());
        assert unitOfWork != null : "unitOfWork != null";
        return unitOfWork;
    }

    /**
     * Requires that no unit of work is attached, acquires one from the session, and registers it
     * under the class name. Callers must release it and call removeAcquiredUnitOfWork in finally,
     * as cleanup, writeRecoverMsgIntoLog and terminateExecution do.
     */
    private IUnitOfWork getAcquireUnitOfWork(ISession session, IProcessContext context) throws PersistenceException {
        assert session != null : "session must not be null";

        IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute((unitOfWorkClass == null ? (unitOfWorkClass = classForName("com.adobe.bauhaus.persistence.IUnitOfWork"))
                : unitOfWorkClass).getName());
        assert unitOfWork == null : "unitOfWork must be null";
        unitOfWork = session.acquireUnitOfWork();
        context.addAttribute((unitOfWorkClass == null ? (unitOfWorkClass = classForName("com.adobe.bauhaus.persistence.IUnitOfWork")) : unitOfWorkClass).getName(), unitOfWork);
        return unitOfWork;
    }

    /**
     * Releases the attached unit of work and removes it from the context in one step.
     */
    private void releaseAcquiredUnitOfWork(IProcessContext context) {
        IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute((unitOfWorkClass == null ? (unitOfWorkClass = classForName("com.adobe.bauhaus.persistence.IUnitOfWork"))
                : unitOfWorkClass).getName());
        assert unitOfWork != null : "unitOfWork != null";
        unitOfWork.release();
        context.removeAttribute((unitOfWorkClass == null ? (unitOfWorkClass = classForName("com.adobe.bauhaus.persistence.IUnitOfWork")) : unitOfWorkClass).getName());
    }

    private void releaseSession(ISession session) {
        if (session != null)
            session.release();
    }

    /**
     * Only removes the attribute and does not release the unit of work, so it is paired with a
     * separate release; with no attribute present it does nothing.
     */
    private void removeAcquiredUnitOfWork(IProcessContext context) {
        IUnitOfWork unitOfWork = (IUnitOfWork) context.getAttribute((unitOfWorkClass == null ? (unitOfWorkClass = classForName("com.adobe.bauhaus.persistence.IUnitOfWork"))
                : unitOfWorkClass).getName());
        if (unitOfWork == null)
            return;

        context.removeAttribute((unitOfWorkClass == null ? (unitOfWorkClass = classForName("com.adobe.bauhaus.persistence.IUnitOfWork")) : unitOfWorkClass).getName());
    }

    private void releaseUnitOfWork(IUnitOfWork unitOfWork) {
        if (unitOfWork != null)
            unitOfWork.release();
    }

    private PublishComponent getComponent() {
        return PublishComponent.getInstance();
    }

    private ILog getLog() {
        return getComponent().getLog();
    }

    private String getLocMessage(IProcessContext context, String locCode) {
        return getLocMessage(context, locCode, null);
    }

    /**
     * An empty key short-circuits to "". A result starting with "<msg for key '" is taken to mean
     * a missing key, and the controller core component is asked instead, but without the
     * parameters.
     */
    private String getLocMessage(IProcessContext context, String locCode, Object[] param) {
        /* short circuit for optional message */
        if (locCode.length() == 0) {
            return locCode;
        }

        String result = getComponent().getLocMessage(context.getClientLocale(), locCode, param);
        if (result.startsWith("<msg for key '")) {
            result = ControllerCoreComponent.getInstance().getLocMessage(context.getClientLocale(), locCode);
        }
        return result;
    }

    /**
     * Plugin failures get the same code 99 and message as WARNING, through newPluginErrorStatus,
     * so they do not trigger reassignStatusOnError.
     */
    private Status newErrorStatus(IProcessContext context, Throwable throwable) {
        return new Status("com.adobe.bauhaus.controller.publish", IStatus.ERROR, 99, getLocMessage(context, "system_error"), throwable);
    }

    private IStatus newPluginErrorStatus(IProcessContext context, Throwable throwable) {
        return new Status("com.adobe.bauhaus.controller.publish", IStatus.WARNING, 99, getLocMessage(context, "system_error"), throwable);
    }

    /**
     * Code 0 and the localized "ok" message; later merges change its severity.
     */
    private ICompositeStatus newCompositeStatusOK(IProcessContext context) {
        return new CompositeStatus("com.adobe.bauhaus.controller.publish", 0, getLocMessage(context, "ok"));
    }

    /**
     * On error reassign status code and message with given parameters.
     * @param context
     * @param status
     *            Status checked for severity = error
     * @param code
     * @param locId
     *            key of the message reassigned on status
     */
    private ICompositeStatus reassignStatusOnError(IProcessContext context, ICompositeStatus status, int code, String locId) {
        // Only ERROR severity is rewritten; the underlying child statuses stay merged inside.
        if (status.getSeverity() == IStatus.ERROR) {
            status.reassignCode(code);
            status.refreshMessage(getLocMessage(context, locId));
        }

        return status;
    }

    /**
     * Get the extension with the given name from the component manager.
     * @param componentName
     * @return the extension
     */
    public static Object getComponent(String componentName) {
        // Converts a ComponentException into an unchecked BauhausRuntimeException, so callers such
        // as getConnectionOptions need no catch.
        Object componentInstance;

        try {
            IComponentMgr mgr = ComponentMgrFactory.getInstance();
            componentInstance = mgr.getExtension(componentName);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }

        return componentInstance;
    }

    /**
     * One lock per pairing ID. For example, ID 42 gives "publishprocess42", so publishes of
     * different pairings do not block each other.
     */
    public SystemLock getPublishSysLock(IProjectToPublishServer projectToPublishServer) {
        assert projectToPublishServer != null : "projectToPublishServer != null";

        return SystemLockHandler.createMetaLock("publishprocess" + projectToPublishServer.getId().toString(), false);
    }

    /**
     * The component name comes from this component's descriptor. Any ComponentException becomes
     * AccessControlException(-1, ""), so failing to reach access control denies the call.
     */
    protected void checkPermission(IUser user, IProject project, String function, boolean honorProjectState) throws AccessControlException {
        try {
            IComponentMgr componentMgr = ComponentMgrFactory.getInstance();
            IAccessControl accessControl = (IAccessControl) componentMgr.getExtension(accessControlClass == null ? (accessControlClass = classForName("com.adobe.bauhaus.accesscontrol.IAccessControl"))
                    : accessControlClass);
            String componentName = getComponent().getDescriptor().getName();
            accessControl.checkPermission(user, project, componentName, function, honorProjectState);
        } catch (ComponentException e) {
            throw new AccessControlException(-1, "");
        }
    }

    /**
     * This method looks for any unfinished publish execution and tries to
     * finish it: the remaining items are deployed and the execution is cleaned
     * up. If this fails the execution is terminated.
     * @param context
     */
    public void finishOpenPublishProcesses(final IProcessContext context) {
        // Takes the locks of every pairing first, then handles each unfinished execution. It logs
        // a restart message, rechecks the options and the server, resends the stored COPYTOSERVER
        // items without a structure processor, and cleans up. Any failed step calls
        // terminateExecution. Each lock is released once its execution is done, and the outer
        // finally unlocks any lock still held.
        try {
            IPublishExecution[] executions = PublishExecutionFactory.findNotFinished(context);

            Map locks = new HashMap();
            try {
                for (int i = 0; i < executions.length; i++) {
                    IProjectToPublishServer p2ps = executions[i].getProjectPublishServer();
                    if (p2ps != null) {
                        SystemLock lock = getPublishSysLock(p2ps);
                        try {
                            // lock() is the waiting variant, unlike tryAndLock in publish. A
                            // LockException leaves that pairing out of the map, but its execution
                            // is still processed below.
                            lock.lock();
                            locks.put(p2ps.getId(), lock);
                        } catch (LockException e) {
                            // someone else has this lock, but
                            // can't handle this exception
                        }
                    }
                }

                for (int i = 0; i < executions.length; i++) {
                    IPublishExecution execution = null;
                    IProjectToPublishServer projectToPublishServer = null;
                    try {
                        execution = executions[i];

                        projectToPublishServer = execution.getProjectPublishServer();
                        writeRecoverMsgIntoLog(context, execution);

                        IIOGlobalConnectionOptions[] ioArg = new IIOGlobalConnectionOptions[1];
                        IStatus status = getConnectionOptions(context, ioArg);
                        if (!status.isOK()) {
                            terminateExecution(context, execution, status.getMessage());
                            continue;
                        }
                        IIOGlobalConnectionOptions serverConnectionOptions = ioArg[0];

                        status = checkTargetServerAccessable(context, projectToPublishServer, serverConnectionOptions);
                        if (!status.isOK()) {
                            terminateExecution(context, execution, status.getMessage());
                            continue;
                        }

                        // ioArg[0] is the same object as serverConnectionOptions.
                        ICompositeStatus dplStatus = deployFiles(context, projectToPublishServer, null, execution.getPlugInOptions(), ioArg[0]);
                        if (!dplStatus.isOK()) {
                            terminateExecution(context, execution, dplStatus.getMessage());
                            continue;
                        }

                        // The structure processor signature is null, so this cleanup only finishes
                        // the execution and deletes the label.
                        ICompositeStatus clStatus = cleanup(context, projectToPublishServer, null, execution.getPlugInOptions());
                        if (!clStatus.isOK()) {
                            terminateExecution(context, execution, clStatus.getMessage());
                        }

                    } catch (ModelException e) {
                        getLog().error(this, ERROR_MSG_FINISH_PUBLISH, e);
                        terminateExecution(context, execution, e.getMessage());
                    } catch (Throwable e) {
                        getLog().error(this, ERROR_MSG_FINISH_PUBLISH, e);
                        terminateExecution(context, execution, e.getMessage());
                    } finally {
                        if (projectToPublishServer != null) {
                            SystemLock lock = (SystemLock) locks.get(projectToPublishServer.getId());
                            assert lock != null : "lock != null expected";
                            // Removing the lock from the map keeps the outer finally from
                            // unlocking it a second time.
                            if (lock != null) {//unlock and remove always
                                lock.unlock();
                                locks.remove(projectToPublishServer.getId());
                            }
                        }
                    }
                }
            } finally {
                // Unlocks whatever the per-execution finally blocks did not reach, for example
                // after an exception thrown outside their try.
                for (Iterator i = locks.values().iterator(); i.hasNext();) {
                    SystemLock lock = (SystemLock) i.next();
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }
        } catch (ModelException e) {
            getLog().error(this, ERROR_MSG_FINISH_PUBLISH, e);
        }
    }

    /**
     * Uses its own session and unit of work to write the restartpublish message into the
     * execution's publish log as an error entry with a null path. It also logs it at info level
     * with the project name and the target. Persistence failures are only logged.
     */
    private void writeRecoverMsgIntoLog(IProcessContext context, IPublishExecution execution) {
        // step 1. log an additional message for this execution

        ISession session = null;
        IUnitOfWork unitOfWork = null;
        try {
            ISessionManager sessionManager = PersistenceComponent.getSessionManager();

            try {
                // acquire a new session and unit of work for this step
                session = sessionManager.getSession();
                unitOfWork = getAcquireUnitOfWork(session, context);

                IProjectToPublishServer projectToPublishServer = execution.getProjectPublishServer();
                if (projectToPublishServer != null) {
                    String recoverStartMsg = getLocMessage(context, "restartpublish");
                    IPublishLog publishLog = (IPublishLog) execution.getProcessLog();
                    PublishLog.IPublishLogWriter writer = publishLog.getPublishLogWriter();
                    writer.writeError(null, recoverStartMsg);
                    writer.flush();
                    recoverStartMsg += " Project '" + projectToPublishServer.getProject().getName() + "' to '" + execution.getConnectionURL() + execution.getConnectionRelPath() + "'";
                    getLog().info(this, recoverStartMsg);
                }
                unitOfWork.commitAndRelease();
                unitOfWork = null;
            } finally {
                if (unitOfWork != null)
                    unitOfWork.release();
                if (session != null)
                    session.release();
                removeAcquiredUnitOfWork(context);
            }
        } catch (PersistenceException e1) {
            getLog().fatal(this, ERROR_MSG_FORCETERMINATE, e1);
        }
    }

    /**
     * In its own session and unit of work, writes the message to the publish log and turns every
     * COPYTOSERVER item into DONT_DEPLOY. In finally, it deletes the label and marks the execution
     * finished even if logging failed, then commits. Item states such as FINISHED_IO_ERROR are
     * left as they were.
     */
    private void terminateExecution(IProcessContext context, IPublishExecution execution, String logMessage) {
        assert context != null : "context != null";
        assert execution != null : "execution != null";

        ISessionManager sessionManager = PersistenceComponent.getSessionManager();
        ISession session = null;
        IUnitOfWork unitOfWork = null;

        try {
            // acquire a new session and unit of work for this step
            session = sessionManager.getSession();
            unitOfWork = getAcquireUnitOfWork(session, context);

            // step 1. log an additional message for this execution
            try {
                IPublishLog publishLog = (IPublishLog) execution.getProcessLog();
                PublishLog.IPublishLogWriter writer = publishLog.getPublishLogWriter();
                writer.writeError(null, logMessage);
                writer.flush();

                // step 2 decouple all remaining items marked as
                // "to transfer"
                IProjectToPublishServer p2pSrv = execution.getProjectPublishServer();
                if (p2pSrv != null) {
                    IPublishStateItem[] pubStateItems = p2pSrv.getPublishStateItems();
                    for (int i = 0; i < pubStateItems.length; i++) {
                        IPublishStateItem item = pubStateItems[i];
                        // Only the command changes; the item's state keeps whatever the last
                        // deploy recorded.
                        if (item.getDeployCommand() == IPublishStateItem.TransferCommand.COPYTOSERVER) {
                            item.setDeployCommand(IPublishStateItem.TransferCommand.DONT_DEPLOY);
                        }
                    }
                }
            } catch (Throwable e) {
                getLog().fatal(this, ERROR_MSG_FORCETERMINATE, e);
            } finally {
                // step 3. clean up state
                ILabel label = execution.getLabel();
                if (label != null) {
                    LabelFactory.deleteLabel(context, label);
                }
                execution.setFinished();
            }

            unitOfWork.commitAndRelease();
            unitOfWork = null;
        } catch (PersistenceException e1) {
            getLog().fatal(this, ERROR_MSG_FORCETERMINATE, e1);
        } catch (ModelException e1) {
            getLog().fatal(this, ERROR_MSG_FORCETERMINATE, e1);
        } finally {
            releaseUnitOfWork(unitOfWork);
            releaseSession(session);
            removeAcquiredUnitOfWork(context);
        }
    }

    /**
     * A missing class is rethrown as an Error, NoClassDefFoundError, so the lazy caches above need
     * no checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Shared shape for internal results that pair a status with an OK flag.
     */
    private interface IPublishStatus {
        IStatus getStatus();

        boolean getIsOk();
    }

    /**
     * Carries createLabel's status with the candidate versions, which may be null even when
     * getIsOk is true; getIsOk only delegates to status.isOK.
     */
    private class CreateLabelStatus implements IPublishStatus {
        private IStatus status;
        private IAssetVersion[] candidates;

        public CreateLabelStatus(IStatus status, IAssetVersion[] candidates) {
            this.status = status;
            this.candidates = candidates;
        }

        public IStatus getStatus() {
            return status;
        }

        public boolean getIsOk() {
            return status.isOK();
        }

        public IAssetVersion[] getCandidates() {
            return candidates;
        }
    }
}
