package com.adobe.bauhaus.model.internal.asset;

import com.adobe.bauhaus.core.io.IDiskSpaceChecker;
import com.adobe.bauhaus.core.io.IIOFileInfo;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.IOHandlerFactory;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.core.io.internal.RenamingFileInputStream;
import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.WriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.Model;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.asset.IMappingDelegate;
import com.adobe.bauhaus.utils.component.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.List;

/**
 * The ContentHandler is used to access files stored on a given content store. The
 * ContentHandler uses IOHandlers to interface with the content store.
 *
 * It wraps an IOHandler (@see com.adobe.bauhaus.core.io.IIOHandler) but also includes
 * some checks and operations on higher levels before calling the operations on the
 * IOHandler.
 */
public class ContentHandler implements IContentHandler {
    /**
     * Shared lock and counter for temp names across all instances; the counter starts at a random
     * value below 1000.
     */
    private static Object iTmpSyncObj = new Object();
    private static int iTmpCnt = (int) (Math.random() * 1000);
    private IIOHandler iIOHandler;
    private IMappingDelegate mappingDelegate;
    /**
     * Nesting depth of initTransfer calls; the link is opened at 0 to 1 and closed at 1 to 0.
     */
    private int iInitTransferCounter;

    private IDiskSpaceChecker diskSpaceChecker;

    /**
     * The constructor for the ContentHandler, wraps an actual
     * IOHandler implementation. If no IOHandler can be created, the
     * handler is left without one.
     *
     * @param server content store
     * @param map    the mapping delegate
     */
    public ContentHandler(ITargetServer server, IMappingDelegate map) {
        // On IOException the handler stays null and the mapping delegate is not stored;
        // initTransfer then fails with an IOException.
        try {
            this.iIOHandler = IOHandlerFactory.createIOHandler(server);
            this.mappingDelegate = map;
        } catch (IOException ioex) {
            iIOHandler = null;
        }
    }

    /**
     * Initialise the communication link to a specific content server. Only open
     * the communication link if not already open.
     */
    public void initTransfer() throws IOException {
        if (iIOHandler == null) {
            throw new IOException("no IOHandler for a connection.");
        }
        if (iInitTransferCounter == 0) {
            iIOHandler.initTransfer();
        }
        iInitTransferCounter++;
    }

    /**
     * End a communication link to a content server. If no other calls has been done to
     * initTransfer only 1 call to endTransfer is needed (even if many calls has been done to communicate).
     * If multiple calls has been done to initTransfer, the same amount of calls must be done to endTransfer.
     */
    public void endTransfer() throws IOException {
        // Extra endTransfer calls are clamped to 0 and logged rather than thrown, but each one
        // still reaches the IOHandler's endTransfer.
        iInitTransferCounter--;
        if (iInitTransferCounter < 0) {
            iInitTransferCounter = 0;
            Model.getInstance().getLog().debug(this, "iInitTransferCounter underflow");
        }
        if (iInitTransferCounter == 0) {
            iIOHandler.endTransfer();
        }
    }

    /**
     * Returns the Path object on which to start root directory
     *
     * @return Path
     */
    public Path getRootPath() {
        return iIOHandler.getBasePath();
    }

    /**
     * Get the content for a version of an asset.
     *
     * @param version the version of asset for which to get the content
     * @return an InputStream containing the content
     * @throws IOException if there is a problem reading the content
     */
    public InputStream getContent(IAssetVersion version) throws IOException {
        assert version != null : "version != null";
        initTransfer();
        // The stream is returned after endTransfer; when this was the outermost transfer the link
        // is already closed before the caller reads.
        InputStream result = iIOHandler.read(Path.newInstance(version.getPhysicalLocation()));
        endTransfer();
        return result;
    }

    /**
     * Recursively copies files and folders that reside on the content store to the specific destination.
     * Note: This method replaces ALL files located within a folder, in case of conflict, with the ones on the Content Store.
     *
     * @param path        that should be copied..
     * @param destination to put the directory and file structure on..
     */
    public void getAll(Path path, java.io.File destination) throws IOException {
        initTransfer();
        iIOHandler.read(path, destination);
        endTransfer();
    }

    /**
     * Saves the content by copy it from the specified InputStream
     *
     * @param location of the folder to put the file in..
     * @param stream   to read from..
     * @param diskSpaceNeeded the estimate of the space needed for the content
     * @return IWriteInfo with information about successful write.
     * @throws IOException                to indicate when something went wrong
     */
    public IWriteInfo saveContent(Path location, InputStream stream, java.lang.Long diskSpaceNeeded) throws IOException {
        
        
        assert location != null : "location != null";
        assert stream != null : "stream != null";


        //for now we check the space on the same volume as the root mount point, could be done for all volcumes found in an asset
        IContentHandler contentHandler = SystemContentHandler.getInstance();
        // Disk space is checked against the system content store root, not against this handler's
        // own store.
        Path filePath = contentHandler.getRootPath().append( location.removeLastSegment() );


        // RenamingFileInputStream sources skip the space check; a null estimate is checked as 0
        // bytes.
        if ( (stream  instanceof RenamingFileInputStream) == false ) {
            //for all temporary streams don't check the necessary disk space
            getDiskSpaceChecker().checkDiskSpace( filePath, (diskSpaceNeeded != null) ? diskSpaceNeeded.longValue() : 0L  );
        }



        initTransfer();
        long size;
        try {
            iIOHandler.createFolder(location.removeLastSegment(), true);
            size = iIOHandler.write(stream, location);
        } finally {
            endTransfer();
        }
        // The modification date is read after the transfer ends, outside any initTransfer call.
        Long moddate = iIOHandler.getInfo(location).getLastModified();

        return new WriteInfo(location.toString(), size, new Timestamp(moddate.longValue()));
    }

    
    /**
     * Saves the content by copy it from the specified InputStream
     *
     * @param location of the folder to put the file in..
     * @param stream   to read from..
     * @return IWriteInfo with information about successful write.
     * @throws IOException                to indicate when something went wrong
     */
    public IWriteInfo saveContent(Path location, InputStream stream) throws IOException {
        return saveContent( location, stream, new Long(0) );
    }

    
    /**
     * Recursively copies files and folders from the specified location to the Content Store
     * Note: This method replaces ALL files located within a folder, in case of conflict, with the ones on the Content Store.
     *
     * @param source location of the file to copy..
     * @param path   to put the temp on the content store..
     * @throws IOException to indicate when something went wrong
     */
    public void putAll(java.io.File source, Path path) throws IOException {
        initTransfer();
        try {
            iIOHandler.write(source, path);
        } finally {
            endTransfer();
        }
    }

    /**
     * Copies a physical file from one location on the Contentstore to another.
     *
     * @param sourcepath The file which you want to have copied path on the Content Store..
     * @param destpath   The path with the filename where to copy the file to.
     * @throws IOException to indicate when something went wrong.
     */
    public void copy(Path sourcepath, Path destpath) throws IOException {
        initTransfer();
        iIOHandler.copy(sourcepath, destpath);
        endTransfer();
    }

    /**
     * Moves a physical file from one location on the Content Store to another.
     *
     * @param sourcepath The file which you want to have moved path on the Content Store..
     * @param destpath   The path with the filename where to move the file to.
     * @throws IOException to indicate when something went wrong.
     */
    public void move(Path sourcepath, Path destpath) throws IOException {
        // Content is moved unless a mapping delegate exists and declines to move it, in which case
        // this method does nothing.
        if (getMappingDelegate() == null || ((getMappingDelegate() != null) && (getMappingDelegate().shouldMoveContent()))) {
            initTransfer();
            iIOHandler.move(sourcepath, destpath);
            endTransfer();
        }
    }

    public void delete(Path path) throws IOException {
        initTransfer();
        iIOHandler.delete(path);
        endTransfer();
    }

    public void createFolder(Path path, boolean createCompletePath) throws IOException {
        initTransfer();
        try {
            iIOHandler.createFolder(path, createCompletePath);
        } finally {
            endTransfer();
        }
    }

    public boolean exist(Path path) throws IOException {
        initTransfer();
        boolean exist = iIOHandler.exists(path);
        endTransfer();
        return exist;
    }

    public long length(Path path) throws IOException {
        initTransfer();
        long size = iIOHandler.length(path);
        endTransfer();
        return size;
    }

    public IIOFileInfo getInfo(Path path) throws IOException {
        initTransfer();
        IIOFileInfo info = iIOHandler.getInfo(path);
        endTransfer();
        return info;
    }

    /**
     * Scans a folder specified by the given path and returns a list of IIOFileInfo objects.
     *
     * @param path             specifies the folder that needs to be scanned
     * @param scanCompletePath indicates if all folders (recursively) should be included
     * @return List which holds all IIOFileInfo objects
     */
    public List scanFolderAll(Path path, boolean scanCompletePath) throws IOException {
        // The finally restores the counter even when the scan throws.
        try {
            initTransfer();
            if (scanCompletePath) {
                return iIOHandler.scanAll(path);
            } else {
                return iIOHandler.scan(path);
            }
        } finally {
            endTransfer();
        }


    }


    /**
     * Scans a folder specified by the given path and returns a list of the visible IIOFileInfo objects.
     *
     * @param path             specifies the folder that needs to be scanned
     * @param scanCompletePath indicate if all folders (recursively) should be included
     * @return List which holds all IIOFileInfo objects
     */
    public List scanFolder(Path path, boolean scanCompletePath) throws IOException {
        initTransfer();
        List list = iIOHandler.scanVisible(path, scanCompletePath);
        endTransfer();
        return list;
    }

    /**
     * Moves a physical file from it's current location on the Contentstore to the tempfolder on the specified Contentstore (where available).
     *
     * @param path The file which you want to move to the tempfolder.
     * @return The Path object which describes the location where the file has been persisted.
     */
    public Path moveToTempFolder(Path path) throws IOException {
        initTransfer();
        // getUniqueTmpName nests its own initTransfer; the counter keeps the link open across both
        // calls.
        Path tmppath = getUniqueTmpName(path);
        Path frompath = iIOHandler.getBasePath();
        frompath = frompath.append(path);
        iIOHandler.move(frompath, tmppath);
        endTransfer();
        return tmppath;
    }

    /**
     * Moves a physical file located in the tempfolder to the given location on the Contentstore.
     *
     * @param sourcepath is the location (relative to the tempfolder) where the file is located.
     * @param destpath   the location on the Contentstore where the file wil be moved to.
     */
    public void moveFromTempFolder(Path sourcepath, Path destpath) throws IOException {
        initTransfer();
        Path tempFolderpath = iIOHandler.getTempFolder();
        if (tempFolderpath == null) {
            throw new IOException("Required tempfolder hasn't been set.");
        }
        Path frompath = tempFolderpath.append(sourcepath);
        Path topath = iIOHandler.getBasePath();
        topath = topath.append(destpath);
        iIOHandler.move(frompath, topath);
        endTransfer();
    }

    /**
     * Empties the folder at the given path below the tempfolder.
     *
     * @param path relative to the global ContentStore tempfolder (semi global)
     */
    public void deleteFromTempFolder(Path path) throws IOException {
        // The temp folder is checked before initTransfer, so a missing folder does not leave the
        // counter raised.
        Path tempFolderpath = iIOHandler.getTempFolder();
        if (tempFolderpath == null) {
            throw new IOException("Required tempfolder hasn't been set.");
        }
        initTransfer();
        Path topath = tempFolderpath.append(path);
        iIOHandler.emptyFolder(topath);
        endTransfer();
    }

    /**
     * Creates a temporary uri under the global tempfolder area, using the path variable. The path is
     * placed under the tempfolder and its last segment is extended with a sequence number.
     * Uri's are created and used for intermediate storage of files.
     *
     * @param path uri, which is to be translated into a temporary uri in the semi global tempfolder
     * @return Path uri, which create a temporary location to place files in
     */
    public Path getUniqueTmpName(Path path) throws IOException {
        initTransfer();
        Path tempFolderpath = iIOHandler.getTempFolder();

        if (tempFolderpath == null) {
            throw new IOException("Required tempfolder hasn't been set.");
        }
        // At most 10000 names are tried; when all exist an IOException is thrown, but only after
        // endTransfer.
        int count = 10000; // max number of tries

        boolean isFolder = path.isPathToFolder();
        String pathname = path.lastSegment();

        Path uniquePath = tempFolderpath.append(path);
        do {
            synchronized (iTmpSyncObj) {
                count--;
                // The counter grows under the shared lock, so concurrent callers never build the
                // same suffix, e.g. "data" becomes "data417".
                String uniqueUri = new StringBuffer().append(pathname).append(Integer.toString(iTmpCnt++)).toString();
                // replace existing last segment
                uniquePath = uniquePath.replaceSegment(uniquePath.segmentCount(), uniqueUri);
                if (isFolder) {
                    uniquePath = uniquePath.forcePathToFolder();
                }
            }

        } while (iIOHandler.exists(uniquePath) && (count != 0));

        endTransfer();
        if (count == 0) {
            throw new IOException("Can't create tempfile name. Number of tries exceeded.");
        }
        return uniquePath;
    }

    /**
     * Clears all files and directories in the semi global temp folder
     */

    public void emptyTempFolder() throws IOException {
        initTransfer();
        iIOHandler.emptyTempFolder();
        endTransfer();
    }

    /**
     * Returns the content store abstractionIOHander.
     *
     * @return the iIOHandler
     */
    public IIOHandler getIOHandler() {
        return iIOHandler;
    }

    /**
     * Returns the mapping delegate
     *
     * @return the mappingDelegate
     */
    public IMappingDelegate getMappingDelegate() {
        return mappingDelegate;
    }

    /**
     * Releases the IOHandler when the object is garbage collected; no explicit close method is
     * shown.
     */
    protected void finalize() throws Throwable {

        if (iIOHandler != null) {
            iIOHandler.cleanup();
            iIOHandler = null;
        }
        mappingDelegate = null;
        super.finalize();
    }

    /**
     * Lazily looks up the disk space checker component.
     *
     * @return the disk space checker
     */
    protected IDiskSpaceChecker getDiskSpaceChecker() {
        if (diskSpaceChecker == null) {
            // The checker class is resolved once and cached in a static field, then the component
            // is cached per instance.
            diskSpaceChecker = (IDiskSpaceChecker) Utils.getComponent(ContentHandler.diskSpaceCheckerClass == null ? (ContentHandler.diskSpaceCheckerClass = ContentHandler.classForName("com.adobe.bauhaus.core.io.IDiskSpaceChecker")) : ContentHandler.diskSpaceCheckerClass);
        }
        return diskSpaceChecker;
    }


    static Class contentHandlerClass;
    static Class diskSpaceCheckerClass;


    static Class classForName(String className) {
            try {
                return Class.forName(className);
                
            } catch (ClassNotFoundException nfe) {
                throw new NoClassDefFoundError(nfe.getMessage());                
            }
        }
}
