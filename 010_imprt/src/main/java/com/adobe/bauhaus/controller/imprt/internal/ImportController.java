/*
 * Imports a tree of files from a source reached through an I/O handler into a project's file
 * container, and hands project export to a controller call. createProjectAndImport and
 * importFromUri first resolve a connection through ConnectionUtils and check that it is
 * connectable, then pass the handler to importFromHandler. That method checks disk space for file
 * sources, pauses the process queues, and walks the source recursively through importFolder and
 * importFile. It then runs synchronous reference parsing on the collected asset version ids and
 * saves a transfer execution log. One changelist slot, one ImportProgress and one list of version
 * ids are threaded through the whole recursion, and results are gathered into composite statuses
 * rather than thrown, so a failed file becomes a warning while the walk goes on.
 */
package com.adobe.bauhaus.controller.imprt.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.asset.api.IAddContentRequestRemote;
import com.adobe.bauhaus.controller.asset.api.IAssetCtl;
import com.adobe.bauhaus.controller.asset.api.IAssetCtlCodes;
import com.adobe.bauhaus.controller.core.IConstants;
import com.adobe.bauhaus.controller.imprt.IImportController;
import com.adobe.bauhaus.controller.imprt.IImportControllerCodes;
import com.adobe.bauhaus.controller.project.IProjectController;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.CompositeStatus;
import com.adobe.bauhaus.core.ICompositeStatus;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.IStatus;
import com.adobe.bauhaus.core.IStatusVisitor;
import com.adobe.bauhaus.core.LowDiskSpaceException;
import com.adobe.bauhaus.core.PayloadTypeStatusVisitor;
import com.adobe.bauhaus.core.Status;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.io.IDiskSpaceChecker;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IIOGlobalConnectionOptions;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.IServerConnection;
import com.adobe.bauhaus.core.io.internal.IOFileInfo;
import com.adobe.bauhaus.core.io.internal.ServerConnection;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.FileURI;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.core.utils.uri.URI;
import com.adobe.bauhaus.core.utils.uri.URIEncoding;
import com.adobe.bauhaus.model.IModelObject;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.ModelObjectPayload;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.accesscontrol.UserFactory;
import com.adobe.bauhaus.model.asset.AssetFactory;
import com.adobe.bauhaus.model.asset.ChangelistFactory;
import com.adobe.bauhaus.model.asset.IAsset;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IChangelist;
import com.adobe.bauhaus.model.asset.IFileContainer;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.asset.IVersionedAsset;
import com.adobe.bauhaus.model.asset.ProjectFactory;
import com.adobe.bauhaus.model.processing.FileTransferExecutionFactory;
import com.adobe.bauhaus.model.processing.IFileTransferExecution;
import com.adobe.bauhaus.model.processing.IFileTransferLog;
import com.adobe.bauhaus.model.processing.ProcessLogFactory;
import com.adobe.bauhaus.persistence.ISession;
import com.adobe.bauhaus.persistence.ISessionManager;
import com.adobe.bauhaus.persistence.IUnitOfWork;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.persistence.PersistenceException;
import com.adobe.bauhaus.processqueue.IQueueMgr;
import com.adobe.bauhaus.processqueue.ProcessQueueException;
import com.adobe.bauhaus.utils.component.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation class of the IImportController interface
 */
public class ImportController
implements IImportController, IImportControllerCodes {

    /* -------------------------------------------------------------
     * private constants
     * ------------------------------------------------------------*/

    /** a list of file names that will not be imported */
    private final List excludeNames = Arrays.asList(new String[] {
            ".DS_Store"});

    /* ------------------------------------------------------------
     * private variables
     * ------------------------------------------------------------*/

    private ImportComponent importComponent = getImportComponent();

    /* ------------------------------------------------------------
     * public methods
     * ------------------------------------------------------------*/

    public IStatus createProjectAndImport(IProcessContext context, int projectType, String projectName,
                                          IServerConnection serverConnection, URIEncoding encoding) {
        // Global protocol options are attached to the connection's options first, so the
        // connection carries them when ConnectionUtils resolves it below; a failure here returns
        // before anything is opened.
        IStatus status;
        status = attachGlobalProtocolSettings(context, serverConnection);
        if (!status.isOK()) {
            return status;
        }

        // The connection is requested without requiring the path to exist; on failure the cause is
        // merged under a new composite carrying GeneralError and the localized "import_error"
        // text, so the caller gets a generic headline with the detail underneath.
        ConnectionUtils conUtils = new ConnectionUtils(getImportComponent(), context);
        status = conUtils.getConnection(serverConnection, false, true);
        if (!status.isOK()) {
            CompositeStatus cStatus = new CompositeStatus("com.adobe.bauhaus.controller.imprt", IImportControllerCodes.GeneralError.CODE, getImportComponent().getLocMessage(context.getClientLocale(), "import_error"));
            cStatus.merge(status);
            return cStatus;
        }

        // The handler comes from the payload of the getConnection status, and the project is only
        // created when checkConnectable passes, so an unreachable source leaves no empty project
        // behind.
        IIOHandler handler = conUtils.extractIOHandler(status);
        status = conUtils.checkConnectable(handler);

        if (status.isOK()) {
            try {
                // Creates the new project.
                IProjectController projCtl = getProjectController();
                // The project is created with no description and with standard folders, which is
                // what lets getChildByName below find the "web-content" and "documents" children.
                status = projCtl.createProject(context, projectName, null /*description*/,
                                               true /*createStdFolders*/, encoding);
                if (status.isOK()) {
                    // get freshly created project
                    IProject createdProj = conUtils.extractProject(status);
                    assert (createdProj != null) : "project not in payload";
                    // The project object taken from the creation payload is looked up again by
                    // example, giving a loaded instance whose root container can be navigated.
                    createdProj = ProjectFactory.findByExample(context, createdProj);

                    // determine import target based on project type
                    IFileContainer target = null;
                    IFileContainer rootContainer = (IFileContainer) createdProj
                            .getRootContainer("files");

                    assert (rootContainer != null) : "rootContainer != null";

                    // The project type only chooses the import target: 1 imports into the
                    // "web-content" child of the "files" root, 3 into "documents", and any other
                    // value, for example 2, into the "files" root itself.
                    switch (projectType) {
                        case 1:
                            target = (IFileContainer) rootContainer
                                    .getChildByName("web-content");
                            break;
                        case 3:
                            target = (IFileContainer) rootContainer
                                    .getChildByName("documents");
                            break;
                        default:
                            target = rootContainer;
                    }

                    assert (target != null) : "target != null";
                    // The import result is combined with the project-creation status: it is merged
                    // into that status when it is composite, otherwise both go into a fresh "ok"
                    // composite, so the caller sees both outcomes in one result.
                    IStatus impStatus = importFromHandler(context, serverConnection, handler, target);
                    if (status.isCompositeStatus()) {
                        ((ICompositeStatus) status).merge(impStatus);
                    }
                    else {
                        CompositeStatus cStatus = new CompositeStatus("com.adobe.bauhaus.controller.imprt", 0, "ok");
                        cStatus.merge(impStatus);
                        cStatus.merge(status);
                        status = cStatus;
                    }
                }
            }
            catch (final Throwable e) {
                // unexpected error!
                status = new Status("com.adobe.bauhaus.controller.imprt", IStatus.ERROR, IImportControllerCodes.GeneralError.CODE,
                                    getImportComponent().getLocMessage(context.getClientLocale(),
                                                                       "import_error_info",
                                                                       new Object[] {e.getMessage()}));
            }
        }
        // if errors translate msg
        if (status.isCompositeStatus() && !status.isOK()) {
            ((ICompositeStatus) status).reassignCode(IImportControllerCodes.GeneralError.CODE);
            ((ICompositeStatus) status).refreshMessage(getImportComponent().getLocMessage(
                    context.getClientLocale(),
                    "import_error"));
        }
        // A composite result that is not OK has had its code replaced by GeneralError and its
        // message by the localized "import_error" text; the plain Status built for an unexpected
        // Throwable is not composite, so it keeps its own code and message.
        return status;
    }

    /**
     * Builds a ServerConnection from the bare URI and path, with its other arguments null. Unlike
     * createProjectAndImport, it does not attach global protocol settings, and failures from
     * getConnection or checkConnectable are returned unwrapped.
     */
    public IStatus importFromUri(IProcessContext processContext,
                                 String srcURI, String srcPath,
                                 IFileContainer targetExt) {

        ConnectionUtils conUtils = new ConnectionUtils(getImportComponent(), processContext);
        ServerConnection serverConnection = new ServerConnection(srcURI, srcPath, null, null, null);
        IStatus status = conUtils.getConnection(serverConnection, false, true);

        if (status.isOK()) {
            IIOHandler handler = conUtils.extractIOHandler(status);
            status = conUtils.checkConnectable(handler);

            if (status.isOK()) {
                status = importFromHandler(processContext, serverConnection, handler, targetExt);
            }
        }
        return status;
    }

    /**
     * The steps run in a fixed order: resolve the target, prepare the source, check disk space,
     * pause queues, walk the tree, parse references, and save the execution log. The finally block
     * removes any unit of work from the context, resumes the queues and cleans up the handler on
     * every path, including the early returns and a ModelException.
     */
    public IStatus importFromHandler(IProcessContext processContext, IServerConnection serverConnection,
                                     IIOHandler srcHandler, IFileContainer targetExt) {
        IStatus status;
        IAssetCtl assetCtl = getAssetController();
        IQueueMgr queueMgr = ImportComponent.getQueueManager();
        CompositeStatus comstat = new CompositeStatus("com.adobe.bauhaus.controller.imprt", 0, "ok");

        try {
            // First, find the target container
            IFileContainer target = (IFileContainer) AssetFactory.findByExample(processContext, targetExt);
            if (target == null) {
                comstat.add(newStatus(processContext, IStatus.ERROR, IAssetCtlCodes.AssetNotFound.CODE_ASSET, "asset_not_found",
                                      new Object[] {targetExt.getURI().toString()}, null, new IModelObject[] {targetExt}));
                comstat.reassignCode(IConstants.MultiError.CODE);
                comstat.refreshMessage(getLocErrMessage(processContext, "multi_error", null));
                return comstat;
            }

            // Then, prepare the source for the transfer
            try {
                // A failed initTransfer is recorded as an IOError entry, and the composite is
                // switched to MultiError, but the method does not return here; it goes on to the
                // disk check and the scan.
                srcHandler.initTransfer(); // throws IOException if adapter cannot connect to host

            } catch (final IOException e) {
                comstat.add(newStatus(processContext, IStatus.ERROR, IImportControllerCodes.IOError.CODE, "io_error",
                                      new Object[] {e.getMessage()}, e, new IModelObject[] {targetExt}));
                comstat.reassignCode(IConstants.MultiError.CODE);
                comstat.refreshMessage(getLocErrMessage(processContext, "multi_error", null));
            }

            // The disk check runs only when the connection URL parses to a FileURI. The bytes used
            // by the source path are checked against the configured "datapath" location. For
            // example, if a source tree of 2 GB meets a low-space condition there,
            // LowDiskSpaceException makes the method return a MultiError composite before any file
            // is imported.
            URI srcUri = URI.newInstance(serverConnection.getConnectionURL());
            assert srcUri != null : "srcUri must not be null";
            if (srcUri instanceof FileURI) {
                IDiskSpaceChecker dsChecker = (IDiskSpaceChecker) Utils
                        .getComponent(IDiskSpaceChecker.class);
                assert (dsChecker != null) : "dsChecker != null";
                long bytesNeeded = dsChecker.usedDiskSpace(srcUri.getPath());

                try {
                    dsChecker.checkDiskSpace(Path.newInstance(ConfigProperties
                                                                      .getPropertyAsString("datapath")), bytesNeeded);
                }
                catch (LowDiskSpaceException e) {
                    comstat.add(new Status("com.adobe.bauhaus.controller.imprt",
                                           IStatus.ERROR,
                                           IConstants.LowDiskSpace.CODE,
                                           new StringBuffer().append("Low disk space in '")
                                                   .append(e.getMessage()).append("'").toString()));
                    comstat.reassignCode(IConstants.MultiError.CODE);
                    comstat.refreshMessage(getLocErrMessage(
                            processContext, "multi_error", null));
                    return comstat;
                }
            }

            // Collects the version id of each head version added by importFile; doRefparsing
            // consumes it afterwards, and 300 is only the initial capacity.
            ArrayList importedAssetVersionsIds = new ArrayList(300);

            // enable 'link' parsing only for import operations
            setAsyncLinkParsing(processContext, true);
            if (queueMgr != null) {
                queueMgr.pauseQueues();
            }

            // Every file in this import gets the same changelist comment: the localized
            // "importfrom_msg" text filled with the handler's base path.
            String importComment = getChangeListComment(processContext, srcHandler.getBasePath()
                    .toString());

            // create import log
            ImportProgress progress = new ImportProgress();
            // The first call uses an empty relative path forced to a folder and inRoot set to
            // true, so top-level files go straight into the target without a new subfolder. The
            // fresh one-element changelist array acts as an out-parameter shared by the whole
            // recursion.
            status = importFolder(processContext, importComment, assetCtl, srcHandler,
                                  new IChangelist[1], importedAssetVersionsIds, target,
                                  Path.newInstance("").forcePathToFolder(), // start with
                                                                            // relative path
                                  true, progress);
            comstat.merge(status);

            // parse all imported files
            IStatus parsingStatus = doRefparsing(processContext, queueMgr,
                                                 importedAssetVersionsIds, progress);
            comstat.add(parsingStatus);

            // Create and save a new FileTransferExecution log
            IStatus executionStatus = saveExecution(processContext, target.getProject(),
                                                    serverConnection, progress);
            comstat.add(executionStatus);
            status = comstat;
        }
        catch (ModelException modEx) {
            // unexpected error!
            comstat.add(newStatus(processContext,
                                  IStatus.ERROR,
                                  IConstants.SystemError.CODE,
                                  "system_error",
                                  new Object[] {modEx.getMessage()},
                                  modEx,
                                  new IModelObject[] {targetExt}));
            comstat.reassignCode(IConstants.MultiError.CODE);
            comstat.refreshMessage(
                    getLocErrMessage(processContext, "multi_error", null));
            status = comstat;
        } finally {
            // doRefparsing also removes this attribute; removing it again here keeps a unit of
            // work from staying on the context when an earlier step failed.
            processContext.removeAttribute(IUnitOfWork.class); //remove probably set UOW
            if (queueMgr != null) {
                // enable all queue, even if link parsing was disabled
                queueMgr.resumeQueues();
            }
            try {
                // An IOException from cleanup is ignored, so it cannot replace the import result
                // already computed.
                srcHandler.cleanup();
            } catch (IOException ioex) {
                // ignore
            }
        }
        return status;
    }

    /**
     * Handles one source folder. Below the root, the folder's last path segment is mapped to a
     * child container of projParent, which is reused if it exists and created otherwise. All plain
     * files of the level are imported first; then the method calls itself for each subfolder with
     * that container as the new parent, so the container tree mirrors the source tree.
     */
    private ICompositeStatus importFolder(IProcessContext context, String importComment,
                                          IAssetCtl assetCtl,
                                          IIOHandler ioHandler, IChangelist[] changelist,
                                          List importedAssetVersionsIds,
                                          IFileContainer projParent, Path importFolderToScan,
                                          boolean inRoot, ImportProgress progress) throws ModelException
    {

        CompositeStatus compStat = new CompositeStatus("com.adobe.bauhaus.controller.imprt", 0, "ok");
        // The abort check is made once on entry and again after each child; a non-null result
        // stops the walk and is merged into the status returned.
        IStatus abortState = checkUserAbort(context, progress);

        if (abortState != null) {
            compStat.merge(abortState);
            return compStat;
        }

        IFileContainer projImportFolder = null;

        // If this is the initial call, skip creating a subfolder
        if (!inRoot) {
            // The container name is the last segment of the relative source path; for "a/b/" under
            // a parent for "a", a container "b" is looked up or created.
            String childName = importFolderToScan.lastSegment();
            try {
                if (projParent.exists(childName)) {
                    projImportFolder = (IFileContainer) projParent.getChildByName(childName);
                } else {
                    ISession session = null;
                    IUnitOfWork unitOfWork = null;
                    // The new folder is created and committed in its own session and unit of work,
                    // so it exists before any files are added to it; the session is released in
                    // finally whether or not the commit happened.
                    try {
                        session = PersistenceComponent.getSessionManager().getSession();
                        unitOfWork = session.acquireUnitOfWork();
                        IUser owner = (IUser) context.getAttribute(IUser.class);
                        projImportFolder = projParent.newFileContainer(childName, owner);
                        unitOfWork.commitAndRelease();
                        
                    } catch (Exception e) {
                        // A failure while creating the folder is an ERROR, and this branch returns
                        // without importing anything below it. A failure from exists or
                        // getChildByName reaches the outer catch instead and becomes an
                        // IOFolderError WARNING. In both cases the caller merges the result and
                        // goes on with the sibling folders.
                        ILog log = ImportComponent.getInstance().getLog();
                        log.debug(this, "Unexpected error during import.", e);
                        compStat.merge(new Status("com.adobe.bauhaus.controller.imprt", 
                           IStatus.ERROR, IImportControllerCodes.GeneralError.CODE,
                           getImportComponent().getLocMessage(context.getClientLocale(),
                                   "import_error_info", 
                                   new Object[] {e.getMessage()})));
                        return compStat;
                    } finally {
                        if (session != null)
                            session.release();
                    }
                }
            }
            catch (Exception e1) {
                compStat.merge(new Status("com.adobe.bauhaus.controller.imprt", IStatus.WARNING,
                                          IImportControllerCodes.IOFolderError.CODE,
                                          getImportComponent().getLocMessage(context.getClientLocale(),
                                                                             "accessfolder_error",
                                                                             new Object[] {childName}), e1));
                return compStat;
            }
        }
        else {
            projImportFolder = projParent;
        }

        // get all children of the ioHandler
        List scannedChildren = null;
        try {
            // Scanning lists the children of the relative path. On an IOException, the failure is
            // recorded in progress and the composite turns into MultiError, so the isOK test below
            // skips both loops and the null list is never read.
            scannedChildren = ioHandler.scan(importFolderToScan);

        }
        catch (final IOException e) {
            progress.addFilesTransferredError();
            progress.writeError(importFolderToScan.toString(), e.getMessage());
            compStat.add(newStatus(context, IStatus.ERROR,
                                   IImportControllerCodes.IOFolderError.CODE, "accessfolder_error",
                                   new Object[] {importFolderToScan},
                                   e));
            compStat.reassignCode(IConstants.MultiError.CODE);
            compStat.refreshMessage(
                    getLocErrMessage(context, "multi_error", null));
        }

        if (compStat.isOK()) {
            List scannedFolders = new ArrayList();

            // first save all files and collect folders in this level
            for (int i = 0; i < scannedChildren.size() && abortState == null; i++) {
                IOFileInfo scannedChild = (IOFileInfo) scannedChildren.get(i);
                if (scannedChild.isDirectory()) {
                    scannedFolders.add(scannedChild);
                }
                else {
                    // Names are matched exactly against excludeNames; an excluded file adds no
                    // status and no progress entry.
                    if (!excludeNames.contains(scannedChild.getFileName())) {
                        // Imports file data into a new or a changed asset (that way
                        // an archive structure can be uploaded)
                        compStat.add(importFile(context, importComment, assetCtl, ioHandler,
                                                changelist, importedAssetVersionsIds, projImportFolder,
                                                scannedChild, progress));
                    }
                }

                // Re-checked after each child, so an abort stops this loop, the subfolder loop
                // below it, and each recursive call that checks on entry.
                abortState = checkUserAbort(context, progress);
                if (abortState != null) {
                    compStat.merge(abortState);
                }
            }

            // call importFolder for all folders found in this folder
            for (int i = 0; i < scannedFolders.size() && abortState == null; i++) {
                IOFileInfo subFolder = (IOFileInfo) scannedFolders.get(i);
                // The subfolder name is appended to the relative scan path, and projImportFolder
                // becomes the parent, so for example "a/" plus "b" scans "a/b" and creates "b"
                // inside the container for "a".
                Path nextLevelPath = importFolderToScan.append(subFolder.getName(), false);
                // The same changelist array, version id list and progress object are passed down,
                // so all levels share one changelist and one log.
                IStatus status = importFolder(context, importComment, assetCtl, ioHandler, changelist, importedAssetVersionsIds, projImportFolder, nextLevelPath, false, progress);
                compStat.merge(status);
            }
        }
        return compStat;
    }

    /**
     * Imports one file from a given ioHandler and the scanned fileInfo into the target folder.
     */
    private IStatus importFile(IProcessContext context, String importComment, IAssetCtl assetCtl,
                               IIOHandler ioHandler, IChangelist[] changelist,
                               List importedAssetVersionsIds, IFileContainer projImportFolder,
                               IOFileInfo scannedChild, ImportProgress progress) {

        IStatus status = null;
        InputStream stream = null;
        Path targetPath = null;

        try {
            // Position at the location where file data is to be saved:
            // The project's import folder
            URI addURI = null;
            // The target path is the container's path plus the file name, set on the container's
            // URI; for example, a container at /proj/files/docs and a file "a.html" give
            // /proj/files/docs/a.html.
            targetPath = projImportFolder.getURI().getPath();
            targetPath = targetPath.append(scannedChild.getFileName(), false);
            addURI = projImportFolder.getURI().replacePath(targetPath);

            // Make sure there is no permission problem before creating the
            // new asset
            // Opening the InputStream makes this check
            if (ImportComponent.isDebugMode()) {
                importComponent.getLog().debug(
                        this,
                        new StringBuffer().append("Importing file: ").append(
                                scannedChild.getPath()).toString());
            }

            // Gets the input stream from this path
            stream = ioHandler.read(scannedChild.getPath());
            assert stream != null : "stream != null";

            IAddContentRequestRemote addContentReq = assetCtl
                    .createAddContentRequestRemote();
            // The request carries the target URI, the open stream and the scanned file length as
            // the content to add.
            addContentReq.add(addURI, stream, null,
                              null,scannedChild.getFileLength());

            // create the asset with imported content
            status = assetCtl.addContent(context, projImportFolder, null,
                                         importComment, addContentReq, false, true,
                                         changelist[0]);

            // addContent receives the changelist in slot 0, which is null for the first file. On
            // success, the head version's id and content size are recorded, and the target path is
            // logged as OK.
            if (status.isOK()) {
                IAsset asset = getFirstAssetFromStatus(status);
                if (asset instanceof IVersionedAsset) {
                    IAssetVersion versAsset = ((IVersionedAsset) asset).getHead();
                    importedAssetVersionsIds.add(versAsset.getVersionId());
                    progress.addTransferredBytesForFile(versAsset.getContentSize());
                    progress.writeOK(targetPath.toString());

                    // use the first valid changelist for following asset
                    // imports
                    if (changelist[0] == null) {
                        // The changelist of the first successful file is loaded by id into slot 0,
                        // so later files go into that same changelist across all folders. If the
                        // lookup fails, it is only logged at debug level and the slot stays null,
                        // so the next successful file tries again.
                        try {
                            changelist[0] = ChangelistFactory
                                    .findById(versAsset.getChangelist().getId());
                        }
                        catch (ModelException e) {
                            ILog log = ImportComponent.getInstance().getLog();
                            log.debug(this, "Unexpected error during import.", e);
                        }
                    }
                }
            }
            else {
                // On failure, each leaf status is written to progress as an error for this path;
                // the visitor returns true, so nested composites are walked too. One failed file
                // can therefore add several error entries. The detailed status is then replaced by
                // a single ReadDataError warning.
                final Path errorPath = targetPath;
                status.accept(new IStatusVisitor() {

                    public boolean visitCompositeStatus(ICompositeStatus stat) {
                        return true;
                    }

                    public void visitStatus(IStatus stat) {
                        progress.addFilesTransferredError();
                        progress.writeError(errorPath.toString(),
                                            stat.getMessage());
                    }
                });
                status = newStatus(context, IStatus.WARNING, IImportControllerCodes.ReadDataError.CODE,
                                   "read_data_error", new Object[] {targetPath.toString()}, null);
            }
        }
        catch (IOException e) {
            // An IOException from reading or adding becomes a WARNING, not an ERROR, so
            // importFolder keeps going with the rest of the files.
            status = newStatus(context, IStatus.WARNING, IImportControllerCodes.ReadDataError.CODE,
                               "read_data_error", new Object[] {scannedChild.getPath().toString()},
                               e);
            progress.addFilesTransferredError();
            // targetPath is null only when the failure came before it was computed; in that case
            // an empty name is logged here, while the general catch below logs the source path
            // instead.
            String itemName = targetPath != null ? targetPath.toString() : "";
            progress.writeError(itemName, status.getMessage());
        }
        catch (Exception e) {
            // unexpected error!
            status = newStatus(context, IStatus.WARNING, IImportControllerCodes.GeneralError.CODE, "import_error",
                               new Object[] {e.getMessage()}, e);
            progress.addFilesTransferredError();
            String itemName = (targetPath != null) ? targetPath.toString() : scannedChild.getPath().toString();
            progress.writeError(itemName, status.getMessage());
        }
        return status;
    }

    /**
     * Checks whether the user aborted the import. No abort is detected at present,
     * so this always returns null.
     */
    private IStatus checkUserAbort(IProcessContext context,
                                   ImportProgress progress) {
        // Callers only test for non-null, so returning a status here would stop the loops in
        // importFolder, and that status would be merged into the folder's result.
        IStatus abortState = null;
        return abortState;
    }

    private String getChangeListComment(IProcessContext context, String srvRootPath) {
        // The text comes from the import component's messages in the client locale, with the
        // source root path as its only argument.
        return getImportComponent().getLocMessage(context.getClientLocale(),
                                                  "importfrom_msg", new Object[] {srvRootPath});
    }

    private void setAsyncLinkParsing(IProcessContext processContext, boolean parse) {
        // Passing true adds the flag as Boolean.TRUE, and passing false removes it; with a null
        // context, nothing is done.
        if (processContext != null && parse) {
            processContext.addAttribute(
                    "com.adobe.bauhaus.controller.link.asyncLinkFlag", Boolean.TRUE);
        }
        else if (processContext != null) {
            processContext.removeAttribute("com.adobe.bauhaus.controller.link.asyncLinkFlag");
        }
    }

    public IStatus exportProject(IProcessContext context, String projectName,
                                 IServerConnection serverConnection) {
        // Export follows the same pattern as import: global protocol settings are attached first,
        // and a failure there is returned before the call is built. The single Arguments item
        // carries the project name and connection to ExportProjectCall.
        IStatus status = attachGlobalProtocolSettings(context, serverConnection);
        if (!status.isOK()) {
            return status;
        }
        ExportProjectCall call = new ExportProjectCall(context,
                new Object[] {new Arguments(projectName, serverConnection)},
                "exportContent", "fktname_export");
        return call.execute();
    }

    /**
     * An immutable holder that ExportProjectCall reads through its IArguments interface; it gets
     * both values only through the constructor.
     */
    class Arguments implements ExportProjectCall.IArguments {
        private final String projectName;
        private final IServerConnection serverConnection;

        public Arguments(String projectName, IServerConnection serverConnection) {
            this.projectName = projectName;
            this.serverConnection = serverConnection;
        }
        public String getProjectName() {
            return this.projectName;
        }
        public IServerConnection getServerConnection() {
            return this.serverConnection;
        }
    }

    /**
     * Checks the given IServerConnection if it can be potentially connected.
     *
     * @param context The current context.
     * @param serverConnection The IServerConnection of which the connectivity
     *            needs to be checked.
     * @param mustExists If true, it will be checked whether the path of the
     *            serverConnection exists.
     * @return Returns a status if the given ServerConnection can be potentially
     *         connected.
     */
    public IStatus checkConnectable(IProcessContext context,
                                    IServerConnection serverConnection, boolean mustExists) {
        // The same attach, connect and check sequence as the import methods, but this one stops
        // there and never touches the model.
        IStatus status = this.attachGlobalProtocolSettings(context, serverConnection);
        if (!status.isOK()) {
            return status;
        }

        // The component is taken straight from ImportComponent.getInstance(), not from
        // getImportComponent, so a component set through setProjectComponent is not used here.
        ConnectionUtils connUtils = new ConnectionUtils(ImportComponent.getInstance(),
                context);
        // mustExists is passed through, so a true value also makes the connection step check that
        // the connection's path exists.
        status = connUtils.getConnection(serverConnection, mustExists, true);
        if (!status.isOK()) {
            // getting connection was not successful
            return status;
        }

        IIOHandler ioHandler = connUtils.extractIOHandler(status);
        assert(ioHandler != null) : "ioHandler != null";

        return connUtils.checkConnectable(ioHandler);
    }

    /**
     * Reads the global protocol settings and copies them into the connection
     * options of the given server connection.
     *
     * @return IStatus
     */
    public IStatus attachGlobalProtocolSettings(IProcessContext context, IServerConnection serverConnection) {
        // The status created here is returned whatever happens below; this method has no branch
        // that replaces it.
        IStatus status = new Status("com.adobe.bauhaus.controller.imprt");
        if (serverConnection != null) {
            // A one-element array serves as the out-parameter that getConnectionOptions fills.
            // When the connection has no options object, the global settings are read but attached
            // nowhere.
            IIOGlobalConnectionOptions[] argApts = new IIOGlobalConnectionOptions[1];

            ConnectionUtils conUtils = new ConnectionUtils(getImportComponent(), context);
            conUtils.getConnectionOptions(context, argApts);

            // attach global options to connection options
            IIOConnectionOptions options = serverConnection.getConnectionOptions();

            if (options != null) {
                options.setGlobalOptions(argApts[0]);
            }
        }
        return status;
    }

    /**
     * Performs synchronous reference parsing for the given imported assets
     *
     * @param context the process context
     * @return Status code telling whether this process was successful.
     */
    private IStatus doRefparsing(IProcessContext context, IQueueMgr qMgr, List assets,
                                 ImportProgress progressLog) {
        ISession session = null;
        IUnitOfWork unitOfWork = null;
        IStatus refparseStat = new Status("com.adobe.bauhaus.controller.imprt");
        IAssetVersion[] versions = null;
        // The collected ids are unboxed through Number into an int array in list order; an empty
        // list gives an empty array.
        int[] assetids = new int[assets.size()];
        Iterator iter = assets.iterator();
        int i = 0;
        while (iter.hasNext()) {
            assetids[i++] = ((Number) iter.next()).intValue();
        }
        try {
            ISessionManager sessMgr = PersistenceComponent.getSessionManager();
            // Without a session manager, null is returned and no parsing takes place.
            if (sessMgr == null) {
                // no persistence available, skip parsing
                return null;
            }

            session = sessMgr.getSession();
            unitOfWork = session.acquireUnitOfWork();

            // The unit of work is placed on the context so the lookups and queue processing below
            // use it; finally removes it again.
            context.addAttribute(IUnitOfWork.class, unitOfWork);

            // get fresh assets
            versions = AssetFactory.findVersionsByIds(context, assetids);

            // The versions are re-read by id in this unit of work before the queue manager
            // processes them synchronously.
            refparseStat = qMgr.processAllForAssetSync(context, versions,
                                                       new int[] {12});

            // After a commit the reference is cleared, so finally releases only the session; if an
            // exception comes before the commit, finally releases the unit of work without
            // committing.
            unitOfWork.commitAndRelease();
            unitOfWork = null;
        }
        catch (PersistenceException e) {
            // Persistence, model and queue exceptions all map to the same ParseFileError warning
            // with no arguments; other runtime exceptions are not caught here.
            refparseStat = newStatus(context, IStatus.WARNING, IImportControllerCodes.ParseFileError.CODE,
                                     "parsefile_error", new Object[0], e);
        }
        catch (ModelException e) {
            refparseStat = newStatus(context, IStatus.WARNING, IImportControllerCodes.ParseFileError.CODE,
                                     "parsefile_error", new Object[0], e);
        }
        catch (ProcessQueueException e) {
            refparseStat = newStatus(context, IStatus.WARNING, IImportControllerCodes.ParseFileError.CODE,
                                     "parsefile_error", new Object[0], e);
        }
        finally {
            context.removeAttribute(IUnitOfWork.class);
            if (unitOfWork != null) {
                unitOfWork.release();
            }
            if (session != null) {
                session.release();
            }
        }
        return refparseStat;
    }

    private IStatus saveExecution(IProcessContext context, IProject projectIn,
                                  IServerConnection connection, final ImportProgress progress) {
        // Initialize the Controller call.
        ImportControllerCall call = new ImportControllerCall(context, new Object[] {progress},
                "importContent", "fktname_create_proj", false) {
            // Runs inside the call's unit of work for the single progress item. It reloads the
            // context user and the project there, so the execution is created against loaded model
            // objects.
            public IStatus executeItem(IUnitOfWork unitOfWork, Object item)
                    throws BauhausException {

                // Find the context user
                IUser user = UserFactory.findByExample(getProcessContext(),
                                                        getContextUser());

                // Find the target project
                IProject project = ProjectFactory.findByExample(getProcessContext(), projectIn);

                // prepare a FileTransferLog
                IFileTransferLog tranferLog = (IFileTransferLog) ProcessLogFactory.newProcessLog(
                        getProcessContext(),
                        IFileTransferLog.class.getName());
                URI uri = URI.newInstance(connection.getConnectionURL());
                Path path = uri.getPath().append(
                        connection.getConnectionPath() != null ? connection.getConnectionPath() : "");
                path = path.forceAbsolute();
                uri = uri.replacePath(path);
                IFileTransferExecution execution = FileTransferExecutionFactory.create(getProcessContext(),
                                                                                       project,
                                                                                       IFileTransferExecution.Type.IMPORT_HEADREVISIONS,
                                                                                       uri.toString(),
                                                                                       "",
                                                                                       tranferLog,
                                                                                       user);
                // The progress collected during the walk and the parsing is written into the new
                // execution, which is returned as the payload of an OK status with code 0.
                progress.storeInExecution(execution);
                return createStatusOK(0, execution);
            }
        };

        // Execute Controller call and return its result.
        return call.execute();
    }

    /**
     * PayloadTypeStatusVisitor passes on only statuses whose payload is a ModelObjectPayload, and
     * every object in those payloads is collected. Exactly one asset is expected, and the first
     * one is returned.
     */
    private IAsset getFirstAssetFromStatus(IStatus status) {
        final ArrayList assetList = new ArrayList();
        IStatusVisitor visitor = new PayloadTypeStatusVisitor(ModelObjectPayload.class,
                new IStatusVisitor() {
                    public boolean visitCompositeStatus(ICompositeStatus stat) {
                        return true;
                    }

                    public void visitStatus(IStatus stat) {
                        ModelObjectPayload payload = (ModelObjectPayload) stat.getPayload();
                        IModelObject[] assets = payload.getObjects();
                        assetList.addAll(Arrays.asList(assets));
                    }
                });
        status.accept(visitor);
        assert(assetList.size() == 1) : "assetList.size() == 1";
        return (IAsset) assetList.get(0);
    }

    public void setProjectComponent(ImportComponent importComponent) {
        // A null value makes getImportComponent fall back to the ImportComponent singleton.
        this.importComponent = importComponent;
    }

    public ImportComponent getImportComponent() {
        // Messages and logging use the component set by setProjectComponent when there is one, and
        // the singleton otherwise.
        return importComponent == null ? ImportComponent.getInstance() : importComponent;
    }

    /**
     * Retrieve the IProjectController extension.
     * @see IProjectController
     */
    public com.adobe.bauhaus.controller.project.IProjectController getProjectController() {
        try {
            // The project controller is looked up in the component manager on each call, and a
            // ComponentException is rethrown as an unchecked BauhausRuntimeException.
            IComponentMgr mgr = ComponentMgrFactory.getInstance();
            return (com.adobe.bauhaus.controller.project.IProjectController)
                    mgr.getExtension(IProjectController.class);
        }
        catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * Retrieve the IAssetCtl extension.
     * @see IAssetCtl
     */
    public IAssetCtl getAssetController() {
        try {
            // The asset controller is looked up the same way on each call, with the same unchecked
            // wrapping.
            IComponentMgr mgr = ComponentMgrFactory.getInstance();
            return (IAssetCtl)
                    mgr.getExtension(IAssetCtl.class);
        }
        catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }

    /*
     * ------------------------------------------------------------ Substitute
     * methods ------------------------------------------------------------
     */

    IStatus newStatus(IProcessContext context, int severity, int code,
                      String locId, Object[] args, Exception e)
    {
        // The message is localized in the client locale with args as its arguments; the exception,
        // which may be null, is kept as the status cause.
        String msg = getLocErrMessage(context, locId, args);
        return new Status("com.adobe.bauhaus.controller.imprt", severity, code,
                          msg, e);
    }

    IStatus newStatus(IProcessContext context, int severity, int code,
                      String locId, Object[] args, Exception e, Object payload)
    {
        // The payload overload builds the status through the overload above and casts it to Status
        // so that the payload can be set.
        IStatus status = newStatus(context, severity, code, locId, args, e);
        ((Status) status).setPayload(payload);
        return status;
    }

    private String getLocErrMessage(IProcessContext context, String locId, Object[] args)
    {
        // Every error text here goes through the same import component lookup, so a component set
        // through setProjectComponent also decides where these messages come from.
        return getImportComponent().getLocMessage(context.getClientLocale(),
                                                  locId, args);
    }
}
