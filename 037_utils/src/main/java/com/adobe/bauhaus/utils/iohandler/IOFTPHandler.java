/*
 * Gives access to an FTP server as a file system: init reads the target server's credentials, port
 * and options and builds the FTP client, then initTransfer connects, fixes the root path from the
 * server's login directory and the configured path, and, unless read-only, probes whether the
 * server tells names apart by case. Each path operation first resolves relative paths against that
 * root, then steers the client's current directory and reads directory listings. Existence, size,
 * time and info all come from finding one entry in its parent's listing. Transfers go through
 * local temporary files, in ASCII or binary mode chosen by file extension. The calls must run as
 * init, then initTransfer, then operations, then endTransfer or cleanup.
 */
package com.adobe.bauhaus.utils.iohandler;

import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IIOFileInfo;
import com.adobe.bauhaus.core.io.IIOGlobalConnectionOptions;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.core.io.internal.IOFileInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.utils.UtilsComponent;
import com.adobe.bauhaus.utils.ftp.FtpException;
import com.adobe.bauhaus.utils.ftp.FtpListResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * The {@link IIOHandler} implementation for the "FTP" protocol.<br>
 * <br>
 * The "FTP" specific {@link IIOConnectionOptions} are:
 * <ul>
 * <li>{@link IIOFTPConnectionOptions#useProxy()}
 * <li>{@link IIOFTPConnectionOptions#usePassiveMode()}
 * <li>{@link IIOFTPConnectionOptions#getProxyURL()}
 * <li>{@link IIOFTPConnectionOptions#getProxyPort()}
 * <li>{@link IIOFTPConnectionOptions#createRootPath()}
 * </ul>
 */
public class IOFTPHandler implements IIOHandler {

    /**
     * Target server given to init; its path, credentials and options drive setup and the root
     * path.
     */
    private ITargetServer targetServer;

    /**
     * Static counter shared by every handler instance; each generated temp-folder name takes the
     * next value, so names made in the same millisecond still differ.
     */
    private static int tmpFolderCnt = 0;

    /**
     * Chunk size for copying an input stream into a local temporary file: 12 * 2048 = 24576 bytes.
     */
    private static final int BUFFERSIZE = 12 * 2048;

    /**
     * Name of the probe folders made while testing case handling: the random base folder starts
     * with it, and its lower- and upper-case forms name the two test subfolders.
     */
    private static final String CHECKFOLDERPREFIX = "tmp_";

    private static final Boolean DEFAULT_SRV_CASE = Boolean.TRUE;

    /**
     * Checked before the case probe in initTransfer.
     */
    private boolean caseHandlingInitDone = false;

    /**
     * Set from the target server in init; write operations assert it is false, and initTransfer
     * skips root creation and the case probe when it is true.
     */
    private boolean readOnly;

    /**
     * Created in init, so init must run before any other operation that talks to the server.
     */
    private FtpBeanExtender iFTPClient;

    private String iServerName = "";

    /**
     * Standard FTP port, replaced only when the target server gives a port other than -1.
     */
    private int iServerPort = 21;

    /**
     * Default credentials, kept when the target server gives a blank or null username.
     */
    private String iUsername = "anonymous";

    private String iPassword = "user@pass";

    /**
     * Absolute base for every relative path; null until initTransfer has connected.
     */
    private Path iRootPath;

    private boolean createRootPath = false;

    /**
     * Picks exact or case-ignoring name matching in getSingleEntry and checkForContainingPath;
     * reset to the default at the start of each case probe.
     */
    private Boolean isCaseSensitive = DEFAULT_SRV_CASE;

    /**
     * Null until setTempFolder is called; generateTempFolderEntryPath asserts it and
     * emptyTempFolder throws while it is unset.
     */
    private Path iTempFolderPath;

    private IIOFTPConnectionOptions connectionOptions;

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize() throws Throwable {
        // Closes the FTP connection through endTransfer, which ignores close errors.
        cleanup();
        super.finalize();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#supportsProtocol(java.lang.String)
     */
    public boolean supportsProtocol(String protocol) {
        // Case-insensitive prefix test, so "FTP" and any protocol string starting with those
        // letters, such as "ftps", are accepted.
        return protocol.toLowerCase().startsWith("ftp");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#supportedProtocols()
     */
    public String supportedProtocols() {
        return "ftp";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#getConnectionOptions()
     */
    public IIOConnectionOptions getConnectionOptions() {
        return connectionOptions;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#setGlobalConnectionOptions
     * (com.adobe.bauhaus.core.io.IIOGlobalConnectionOptions)
     */
    public void setGlobalConnectionOptions(final IIOGlobalConnectionOptions globalOptions) {
        // Options exist only after init; before that the global options are dropped.
        if (connectionOptions != null) {
            connectionOptions.setGlobalOptions(globalOptions);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#getTargetServer()
     */
    public ITargetServer getTargetServer() {
        return targetServer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#init(com.adobe.bauhaus.core.io.
     * ITargetServer)
     */
    public void init(ITargetServer targetServer) throws IOException {
        assert targetServer != null : "targetServer != null";
        this.targetServer = targetServer;
        // The read-only flag is copied first, so later write checks use the server's setting.
        setIsReadOnly(targetServer.isReadOnly());
        boolean isSetUsername = false;
        // A blank username leaves the anonymous default in place; the password is taken only when
        // a username was taken too, so a password alone never replaces the default one.
        if (targetServer.getUsername() != null && targetServer.getUsername().trim().length() > 0) {
            iUsername = targetServer.getUsername();
            isSetUsername = true;
        }
        if (isSetUsername) {
            if (targetServer.getPassword() != null && targetServer.getPassword().trim().length() > 0) {
                iPassword = targetServer.getPassword();
            }
        }
        iServerName = targetServer.getServername();
        if (targetServer.getServerport() != -1) {
            iServerPort = targetServer.getServerport();
        }

        // Non-FTP or absent options are replaced by a default FTP option set, so connectionOptions
        // is never null after init.
        IIOConnectionOptions tOpts = targetServer.getOptions();
        if (tOpts != null && tOpts instanceof IIOFTPConnectionOptions) {
            connectionOptions = (IIOFTPConnectionOptions) tOpts;
        } else {
            connectionOptions = new IOFTPConnectionOptions();
        }
        createRootPath = connectionOptions.createRootPath();

        // Proxy use and passive mode are fixed when the client is built; proxy host and port go
        // through static setters on the client class, not through this instance.
        iFTPClient = new FtpBeanExtender(connectionOptions.useProxy(), connectionOptions
                .usePassiveMode());

        if (connectionOptions.getProxyURL() != null) {
            FtpBeanExtender.setFtpProxyHost(connectionOptions.getProxyURL());
            FtpBeanExtender.setFtpProxyPort(connectionOptions.getProxyPort());
        }
        iFTPClient.setPort(iServerPort);
    }

    /**
     * Method sets up the new root {@link Path}
     * 
     * @param initPathRetrievedFromServer
     *            working directory returned by the FTP client after
     *            successful connect
     * @return set up root path
     */
    private Path setUpRootPath(Path initPathRetrievedFromServer) {
        // Works out the root: a null or empty configured path keeps the login directory, an
        // absolute one is used as it stands, and a relative one is appended. Example: login
        // directory /home/u and path "site" give /home/u/site; path /data gives /data.
        Path rootPath = initPathRetrievedFromServer;
        Path path = targetServer.getPath();
        if (path == null) {
            path = Path.newInstance("");
        } else if (!path.isEmpty()) {
            if (path.isAbsolute()) {
                rootPath = path;
            } else {
                rootPath = initPathRetrievedFromServer.append(path);
            }
        }
        return rootPath;
    }

    /**
     * Method used to check whether the server handles filenames
     * case-sensitively
     * 
     * @throws IOException
     *             if check failed
     */
    private void setUpServersCaseMode() throws IOException {
        // Detects case handling by creating a random "tmp_<n>" folder under the root, then "tmp_"
        // and "TMP_" inside it. Creating the base folder is tried up to six times: the do-while
        // checks maxTries-- > 0 after each failure with the values 5, 4, 3, 2, 1 and 0. Only the
        // last failure is rethrown.
        int maxTries = 5;
        Random random = new Random();
        IOException lastErrorException = null;
        // Case-sensitive matching is used while probing, so the exists check in createFolder does
        // not mistake "tmp_" for "TMP_".
        isCaseSensitive = DEFAULT_SRV_CASE;
        Path checkBaseFolder = null;
        try {
            do {
                checkBaseFolder = iRootPath.append(Path.newInstance(new StringBuffer(
                        CHECKFOLDERPREFIX.toLowerCase()).append(
                        Integer.toString(random.nextInt())).toString()));
                try {
                    createFolder(checkBaseFolder, false);
                    // Success sets the counter to 0, so the loop condition 0 > 0 ends the loop,
                    // and the error from earlier failed tries is cleared.
                    maxTries = 0;
                    lastErrorException = null;
                } catch (IOException e) {
                    lastErrorException = e;
                }
            } while (maxTries-- > 0);
            if (lastErrorException != null)
             {
                throw lastErrorException;
            }
            // Both test folders sit inside the base folder, so the probe never touches real
            // content under the root.
            Path folderLowerCase = checkBaseFolder.append(CHECKFOLDERPREFIX.toLowerCase());
            Path folderUppercase = checkBaseFolder.append(CHECKFOLDERPREFIX.toUpperCase());
            createFolder(folderLowerCase, false);
            try {
                // If "TMP_" can be created next to "tmp_", the server keeps them apart and is
                // case-sensitive. If creating it fails and no entry named exactly "TMP_" exists,
                // createFolder throws and the server is treated as case-insensitive.
                createFolder(folderUppercase, false);
                delete(folderUppercase);
                isCaseSensitive = Boolean.TRUE;
            } catch (IOException e) {
                isCaseSensitive = Boolean.FALSE;
            } finally {
                // The lower-case folder is removed in every outcome, so the base folder is empty
                // when it is deleted below.
                delete(folderLowerCase);
            }
        } finally {
            // The base folder is deleted only when it was created, which is the case exactly when
            // no creation error is left over.
            if (lastErrorException == null) {
                delete(checkBaseFolder);
            }
        }
    }

    /**
     * Returns <code>true</code> if to be used in readonly mode. (flag is set
     * via init())
     * 
     * @return <code>true</code> on readonly
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Set the readonly flag
     * 
     * @param readonly
     *            <code>true</code> for a readonly connection
     */
    public void setIsReadOnly(boolean readonly) {
        readOnly = readonly;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#testConnection()
     */
    public void testConnection() throws IOException {
        try {
            // On success the connection stays open for later calls; on failure it is closed before
            // the error is passed on.
            initTransfer();
        } catch (IOException e) {
            endTransfer();
            throw e;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#cleanup()
     */
    public void cleanup() throws IOException {
        endTransfer();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#initTransfer()
     */
    public void initTransfer() throws IOException {
        // The client's working directory right after login becomes the starting point for the root
        // path.
        iFTPClient.ftpConnect(iServerName, iUsername, iPassword);
        Path ftpRootPath = Path.newInstance(iFTPClient.getDirectory(), false);

        // Root is set to the login directory first, so a relative configured path given to exists
        // and createFolder below resolves against the login directory.
        iRootPath = ftpRootPath;
        if (connectionOptions.createRootPath()) {
            if (!isReadOnly()) {
                // With createRootPath set and write access, the configured path is created with
                // all missing parents before the final root is fixed.
                if (!exists(targetServer.getPath())) {
                    createFolder(targetServer.getPath(), true);
                }
            }
        }

        iRootPath = setUpRootPath(ftpRootPath);
        // handling for case-sensitive/case-in-sensitive lock
        synchronized (this) {
            if (!caseHandlingInitDone && !isReadOnly())
             {
                setUpServersCaseMode();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#endTransfer()
     */
    public void endTransfer() throws IOException {
        try {
            // Close errors are swallowed, so endTransfer and cleanup never fail because of a
            // broken connection.
            iFTPClient.close();
        } catch (IOException ignore) {
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#getBasePath()
     */
    public Path getBasePath() {
        return iRootPath;
    }

    /**
     * Read file with specified path into {@link InputStream}
     * 
     * @param path
     *            {@link Path} to file on server
     * @return {@link InputStream} with content of file
     * @throws IOException
     *             if error occurred
     */
    public InputStream read(Path path) throws IOException {
        assert (path != null) : "path != null";
        // Downloads into a temp file and returns a stream on it; the file is only marked for
        // deletion at JVM exit, because the stream still needs it open.
        File file = File.createTempFile("ftpupl", ".tmp");
        read(path, file);
        InputStream retStream = new FileInputStream(file);
        file.deleteOnExit();
        return retStream;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#read(com.adobe.bauhaus.core.utils.uri.
     * Path, java.io.File)
     */
    public long read(Path path, File file) throws IOException {
        assert (path != null) : "path != null";
        assert (file != null) : "file != null";
        // The local file is deleted before download so the client writes a fresh file at that
        // name.
        path = normalizePath(path);
        String fileName = file.getAbsolutePath();
        file.delete();
        String extension = path.lastSegment();
        // Extension is the text after the last dot of the remote name; with no dot, lastIndexOf
        // gives -1, so the whole name is used. Example: "report.TXT" gives "TXT", which the
        // options map to ASCII or binary mode.
        extension = extension.substring(extension.lastIndexOf('.') + 1);
        // ASCII downloads are written with the local platform line separator.
        if (connectionOptions.isTransferModeAscii(extension)) {
            iFTPClient.getAsciiFile(path.toString(), fileName, System
                    .getProperty("line.separator"));
        } else {
            iFTPClient.getBinaryFile(path.toString(), fileName);
        }
        // Copies the server's modification time onto the local file when the entry can be found;
        // the return value is the local file's length.
        IIOFileInfo info = getInfo(path);
        if (info != null) {
            file.setLastModified(info.getLastModified());
        }
        return file.length();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#write(java.io.InputStream,
     * com.adobe.bauhaus.core.utils.uri.Path)
     */
    public long write(InputStream inStream, Path path) throws IOException {
        return write(inStream, path, true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#writeNoLen(java.io.InputStream,
     * com.adobe.bauhaus.core.utils.uri.Path)
     */
    public void writeNoLen(InputStream inStream, Path path) throws IOException {
        write(inStream, path, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#write(java.io.InputStream, long,
     * com.adobe.bauhaus.core.utils.uri.Path)
     */
    public long write(InputStream stream, long streamLength, Path path) throws IOException {
        // The stream length argument is not passed on; the call goes to the same path as
        // write(InputStream, Path).
        return write(stream, path, true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#write(java.io.File,
     * com.adobe.bauhaus.core.utils.uri.Path)
     */
    public long write(File file, Path path) throws IOException {
        return write(file, path, true);
    }

    /**
     * Writes content from stream into file with specified <code>path</code>
     * 
     * @param inStream
     *            {@link InputStream} source of data
     * @param path
     *            {@link Path} where to write the file
     * @param getLenFromServer
     *            <code>true</code> if length should be returned
     * @return if <code>getLenFromServer</code> == <code>true</code> : file
     *         length, otherwise <code>-1</code> is returned
     * @throws IOException
     *             if error occurred
     */
    private long write(InputStream inStream, Path path, boolean getLenFromServer)
            throws IOException {
        // Spools the stream into a local temporary file, then uploads that file. The input stream
        // is closed in every case, and the temp file is removed after the upload.
        assert (inStream != null) : "stream != null";
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();
        File tmpFile = File.createTempFile("ftpupl", ".tmp");
        if (inStream != null) {
            try {
                FileOutputStream out = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[BUFFERSIZE];
                int result;
                // Copies in chunks of up to BUFFERSIZE bytes until read returns -1.
                do {
                    result = inStream.read(buffer);
                    if (result != -1) {
                        out.write(buffer, 0, result);
                    }
                } while (result != -1);
                out.close();
            } finally {
                inStream.close();
            }
        }
        // getLenFromServer chooses whether the size is read back from the server listing (true) or
        // -1 is returned (false).
        long result = write(tmpFile, path, getLenFromServer);
        tmpFile.delete();
        return result;
    }

    /**
     * Writes content from {@link File} into file with specified
     * <code>path</code>
     * 
     * @param file
     *            {@link File} source with data
     * @param path
     *            {@link Path} where to write the file
     * @param getLenFromServer
     *            <code>true</code> if length should be returned
     * @return if <code>getLenFromServer</code> == <code>true</code> : file
     *         length, otherwise <code>-1</code> is returned
     * @throws IOException
     *             if error occurred
     */
    private long write(File file, Path path, boolean getLenFromServer) throws IOException {
        // Uploads a local file, choosing the transfer mode from the remote name's extension in the
        // same way as read.
        assert (path != null) : "path != null";
        assert (file != null) : "file != null";
        assertWriteInReadOnlyMode();
        path = normalizePath(path);
        String fileName = file.getAbsolutePath();
        String extension = path.lastSegment();
        extension = extension.substring(extension.lastIndexOf('.') + 1);

        if (connectionOptions.isTransferModeAscii(extension)) {
            iFTPClient.putAsciiFile(fileName, path.toString());
        } else {
            iFTPClient.putBinaryFile(fileName, path.toString());
        }
        if (getLenFromServer) {

            // The returned length is the size the server lists after upload, which can differ from
            // the local size in ASCII mode.
            return length(path);
        }
        return -1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#copy(com.adobe.bauhaus.core.utils.uri.Path
     * , com.adobe.bauhaus.core.utils.uri.Path)
     */
    public void copy(Path sourcepath, Path destpath) throws IOException {
        // Copies a file or folder tree inside the server through local temp files. The destination
        // must not lie inside the source: source /a with destination /a/b, or /a itself, is
        // rejected.
        assert (sourcepath != null) : "sourcepath != null";
        assert (destpath != null) : "destpath != null";
        assertWriteInReadOnlyMode();
        sourcepath = normalizePath(sourcepath);
        destpath = normalizePath(destpath);
        if (checkForContainingPath(sourcepath, destpath)) {
            throw new IOException("destination folder is inside of the source folder.");
        }
        // A folder destination must already exist and receives the source under its own last
        // segment; a file destination must not exist yet.
        if (destpath.isPathToFolder()) {
            if (!exists(destpath)) {
                throw new IOException("Folder doesn't exists.");
            }
            destpath = destpath.append(Path.newInstance(sourcepath.lastSegment(), false));
        } else {
            if (exists(destpath)) {
                throw new IOException("File already exists.");
            }
        }
        IIOFileInfo info = getInfo(sourcepath);
        if (info.isDirectory()) {
            // For a folder, the destination folder is made first, then each listed child except
            // "." and ".." is copied recursively to the matching child path.
            iFTPClient.makeDirectory(destpath.toString());
            iFTPClient.setDirectory(sourcepath.toString());
            FtpListResult content = iFTPClient.getDirectoryContent();
            while (content.next()) {
                if (!(content.getName().equals(".") || content.getName().equals(".."))) {
                    String currentName = content.getName();
                    Path subSourcepath = sourcepath.append(Path.newInstance(currentName, false));
                    Path subDestpath = destpath.append(Path.newInstance(currentName, false));
                    copy(subSourcepath, subDestpath);
                }
            }
        } else {
            // Files are always copied in binary mode, whatever the extension.
            copyStreamFile(sourcepath.toString(), destpath.toString());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#move(com.adobe.bauhaus.core.utils.uri
     * .Path, com.adobe.bauhaus.core.utils.uri.Path)
     */
    public void move(Path sourcepath, Path destpath) throws IOException {
        // Moving is a server-side rename, so it needs no local transfer.
        rename(sourcepath, destpath);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#rename(com.adobe.bauhaus.core.utils.uri.Path
     * , com.adobe.bauhaus.core.utils.uri.Path)
     */
    public void rename(Path sourcepath, Path destpath) throws IOException {
        assert (sourcepath != null) : "sourcepath != null";
        assert (destpath != null) : "destpath != null";
        assertWriteInReadOnlyMode();
        sourcepath = normalizePath(sourcepath);
        destpath = normalizePath(destpath);
        // Both paths are resolved against the root before the rename is sent.
        iFTPClient.fileRename(sourcepath.toString(), destpath.toString());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#delete(com.adobe.bauhaus.core.utils.uri
     * .Path)
     */
    public void delete(Path path) throws IOException {
        // Deletes a file, or a folder with everything in it, failing if the path is not found.
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();
        path = normalizePath(path);
        if (!exists(path)) {
            throw new IOException(new StringBuffer(path.toString()).append(" doesn't exists.")
                    .toString());
        }
        IIOFileInfo info = getInfo(path);
        if (info.isDirectory()) {
            // The listing is read once from the folder; its files are then deleted by name
            // relative to this working directory.
            iFTPClient.setDirectory(path.toString());
            FtpListResult content = iFTPClient.getDirectoryContent();
            while (content.next()) {
                if (!(content.getName().equals(".") || content.getName().equals(".."))) {
                    String currentName = content.getName();
                    if (content.getType() == 1) {
                        iFTPClient.setDirectory(currentName);
                        // The recursive call ends by going up to its parent, which is this folder
                        // again, so later relative deletes in this loop still resolve here.
                        delete(path.append(Path.newInstance(currentName, false)));
                    } else {
                        iFTPClient.fileDelete(currentName);
                    }
                }
            }
            // Moves up to the parent so the now empty folder can be removed by its last name.
            iFTPClient.toParentDirectory();
            iFTPClient.removeDirectory(path.lastSegment());
        } else {
            // Files are deleted by name from their parent directory.
            String name = path.lastSegment();
            path = path.removeLastSegment();
            iFTPClient.setDirectory(path.toString());
            iFTPClient.fileDelete(name);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#createFolder(com.adobe.bauhaus.
     * core.utils.uri.Path, boolean)
     */
    public void createFolder(Path path, boolean createCompletePath) throws IOException {
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();
        path = normalizePath(path);
        // Missing folders are created relative to the root: the client changes into the root, and
        // the path is cut down to its segments below the root.
        Path pathFromRoot = dropRootPathSegments(path);

        iFTPClient.setDirectory(iRootPath.toString());
        if (createCompletePath) {
            boolean err = false;
            Path mkPath;
            // Makes each prefix from shortest to longest. Example: a/b/c has 3 segments, so i = 2,
            // 1, 0 give "a", "a/b" and "a/b/c". Failures on existing parents are ignored; err is
            // reset on each success, so it reflects only the deepest folder.
            for (int i = (pathFromRoot.segmentCount() - 1); i >= 0; i--) {
                mkPath = pathFromRoot.removeLastSegments(i);
                try {
                    iFTPClient.makeDirectory(mkPath.toString());
                    err = false;
                } catch (FtpException ftpe) {
                    err = true;
                }
            }
            // A failed last step counts as an error only if the folder really is missing
            // afterwards.
            if (err && !exists(path)) {
                throw new IOException("error create folder");
            }
            // Leaves the client inside the new folder.
            iFTPClient.setDirectory(path.toString());
        } else {
            String dirName = path.lastSegment();
            path = path.removeLastSegment();
            // With an empty last segment there is no folder name, so nothing is created.
            if (dirName.length() == 0) {
                return;
            }
            try {
                iFTPClient.setDirectory(path.toString());
                iFTPClient.makeDirectory(dirName);
            } catch (IOException e) {
                // rethrow only if the folder is missing
                if (!exists(path.append(Path.newInstance(dirName, false)))) {
                    throw e;
                }
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#emptyFolder(com.adobe.bauhaus.
     * core.utils.uri.Path)
     */
    public void emptyFolder(Path path) throws IOException {
        // Removes all entries of a folder but keeps the folder; fails if the path is missing or
        // names a file.
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();
        path = normalizePath(path);
        if (!exists(path)) {
            throw new IOException(new StringBuffer(path.toString()).append(" doesn't exists.")
                    .toString());
        }
        IIOFileInfo info = getInfo(path);
        if (info.isDirectory()) {
            iFTPClient.setDirectory(path.toString());
            FtpListResult content = iFTPClient.getDirectoryContent();
            while (content.next()) {
                if (!(content.getName().equals(".") || content.getName().equals(".."))) {
                    String currentName = content.getName();
                    if (content.getType() == 1) {
                        iFTPClient.setDirectory(currentName);
                        // After the recursive delete the working directory is back in this folder,
                        // so the relative fileDelete calls for the remaining entries still work.
                        delete(path.append(Path.newInstance(currentName, false)));
                    } else {
                        iFTPClient.fileDelete(currentName);
                    }
                }
            }
        } else {
            throw new IOException(new StringBuffer(path.toString()).append(" is not a folder.")
                    .toString());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#touch(com.adobe.bauhaus.core.utils.uri
     * .Path)
     */
    public void touch(Path path) throws IOException {
        // Needs the entry to exist; the only change made is a current timestamp on the listing
        // entry that was found.
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();
        FtpListResult file = getSingleEntry(path);
        if (file == null) {
            throw new IOException(new StringBuffer(path.toString()).append(" did not exists.")
                    .toString());
        }
        file.setTimestamp(Calendar.getInstance());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#exists(com.adobe.bauhaus.core.utils.uri.
     * Path)
     */
    public boolean exists(Path path) throws IOException {
        assert (path != null) : "path != null";
        // Any IOException while looking up the entry is logged at debug level and reported as
        // missing.
        try {
            FtpListResult file = getSingleEntry(path);
            return (file != null);
        } catch (IOException e) {
            UtilsComponent.getLog().debug(this, "exists exception: ", e);
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#length(com.adobe.bauhaus.core.utils.
     * uri.Path)
     */
    public long length(Path path) throws IOException {
        assert (path != null) : "path != null";
        // Size comes from the parent listing's entry for this name; a missing entry is an
        // IOException, not -1.
        FtpListResult file = getSingleEntry(path);
        if (file == null) {
            throw new IOException(new StringBuffer("File or folder '").append(path.toString())
                    .append("' does not exists.").toString());
        }
        return file.getSize();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#lastModified(com.adobe.bauhaus.
     * core.utils.uri.Path)
     */
    public long lastModified(Path path) throws IOException {
        assert (path != null) : "path != null";
        FtpListResult file = getSingleEntry(path);
        if (file == null) {
            throw new IOException(new StringBuffer("File or folder '").append(path.toString())
                    .append("' does not exists.").toString());
        }
        // Converts the listing timestamp to milliseconds since the epoch.
        return file.getTimestamp().getTime().getTime();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#getInfo(com.adobe.bauhaus.core.utils.uri
     * .Path)
     */
    public IIOFileInfo getInfo(Path path) throws IOException {
        assert (path != null) : "path != null";
        IIOFileInfo fileinfo = null;
        // Returns null for a missing entry; otherwise the info is built with the parent path, to
        // which the entry name is appended again.
        FtpListResult file = getSingleEntry(path);
        if (file == null) {
            return null;
        }
        path = path.removeLastSegment();
        fileinfo = makeObjectFromFtpListResult(file, path, false);
        return fileinfo;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#scan(com.adobe.bauhaus.core.utils.uri.
     * Path)
     */
    public List scan(Path path) throws IOException {
        assert (path != null) : "path != null";
        return scan(path, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#scanAll(com.adobe.bauhaus.core.utils.uri
     * .Path)
     */
    public List scanAll(Path path) throws IOException {
        assert (path != null) : "path != null";
        return scan(path, true);
    }

    /**
     * Returns scanned list of the {@link IIOFileInfo}s
     * 
     * @param path
     *            {@link Path} where to start with scanning
     * @param scanCompletePath
     *            <code>true</code> for scanning all subdirs
     * @return {@link List} with {@link IIOFileInfo} elements.
     * @throws IOException
     *             if error occurred
     */
    private List scan(Path path, boolean scanCompletePath) throws IOException {
        // Lists a folder and turns each entry except "." and ".." into file info. Names starting
        // with a dot are marked hidden. When scanning the whole tree, each subfolder's entries
        // follow directly after the subfolder itself.
        ArrayList list = new ArrayList();
        path = normalizePath(path);
        iFTPClient.setDirectory(path.toString());
        FtpListResult content = iFTPClient.getDirectoryContent();

        while (content.next()) {
            if (!(content.getName().equals(".") || content.getName().equals(".."))) {
                boolean isHidden = content.getName().charAt(0) == '.';
                IIOFileInfo fileinfo = makeObjectFromFtpListResult(content, path, isHidden);
                list.add(fileinfo);
                if (scanCompletePath && content.getType() == 1) {
                    scanAll(fileinfo, list);
                    // The recursive listing changes the working directory, so it is set back to
                    // this folder after each subfolder.
                    iFTPClient.setDirectory(path.toString());
                }
            }
        }

        return list;

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#scanVisible(com.adobe.bauhaus.core.utils
     * .uri.Path , boolean)
     */
    public List scanVisible(Path path, boolean scanCompletePath) throws IOException {
        // Like scan, but dot-named entries are left out, and hidden folders are not entered, so
        // nothing below them appears.
        assert (path != null) : "path != null";
        ArrayList list = new ArrayList();
        Path filepath = normalizePath(path);
        iFTPClient.setDirectory(filepath.toString());
        FtpListResult content = iFTPClient.getDirectoryContent();
        while (content.next()) {
            if (!(content.getName().equals(".") || content.getName().equals(".."))) {
                boolean isHidden = content.getName().charAt(0) == '.';
                // filter out all hidden files.
                if (isHidden) {
                    continue;
                }
                IIOFileInfo fileinfo = makeObjectFromFtpListResult(content, filepath, isHidden);
                list.add(fileinfo);
                if (scanCompletePath && content.getType() == 1) {
                    scanVisible(fileinfo, list);
                    iFTPClient.setDirectory(filepath.toString());
                }
            }
        }

        return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#getTempFolder()
     */
    public Path getTempFolder() throws IOException {
        return iTempFolderPath;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#setTempFolder(com.adobe.bauhaus.
     * core.utils.uri.Path)
     */
    public void setTempFolder(Path path) throws IOException {
        assert (path != null) : "path != null";
        // Stored already resolved against the current root, so a relative temp folder refers to
        // the root in force at this call.
        path = normalizePath(path);
        iTempFolderPath = path;
        return;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#moveToTempFolder(com.adobe.bauhaus
     * .core.utils.uri.Path)
     */
    public Path moveToTempFolder(Path path) throws IOException {
        // Renames the entry on the server into the temp folder under a unique generated name and
        // returns that new path.
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();

        Path tmpFolderObj = generateTempFolderEntryPath(path.lastSegment());

        move(path, tmpFolderObj);
        return tmpFolderObj;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.bauhaus.core.io.IIOHandler#generateTempFolderEntryPath(java
     * .lang.String)
     */
    public Path generateTempFolderEntryPath(String name) {
        assert (name != null) : "name != null";
        assert (iTempFolderPath != null) : "iTempFolderPath != null";

        // Name is milliseconds into the current UTC day, the shared counter and the given name.
        // Example: 01:00 UTC, counter 7 and "a.txt" give "3600000_7_a.txt". The counter separates
        // entries made in the same millisecond.
        String tmpName = new StringBuffer(Long.toString(System.currentTimeMillis() % 86400000))
                .append("_").append(Integer.toString(tmpFolderCnt++)).append("_").append(
                        name != null ? name : "tmp").toString();

        return iTempFolderPath.append(tmpName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.bauhaus.core.io.IIOHandler#emptyTempFolder()
     */
    public void emptyTempFolder() throws IOException {
        // Deletes everything inside the temp folder but keeps the folder itself.
        assertWriteInReadOnlyMode();
        if (iTempFolderPath == null) {
            throw new IOException("Required tempfolder hasn't been set.");
        }
        emptyFolder(iTempFolderPath);
    }

    /**
     * Recursive <code>scanAll</code> used internal
     * 
     * @param folder
     *            {@link IIOFileInfo} with the folder info
     * @param list
     *            {@link List} with resulting {@link IIOFileInfo}
     * @throws IOException
     *             if error occurred
     */
    private void scanAll(IIOFileInfo folder, List list) throws IOException {
        // Walks a folder depth-first, adding entries in listing order with each folder followed by
        // its contents. Only paths marked as folders are entered, which is how
        // makeObjectFromFtpListResult marks directories.
        Path path = folder.getPath();

        if (path.isPathToFolder()) {
            iFTPClient.setDirectory(path.toString());
            FtpListResult content = iFTPClient.getDirectoryContent();
            while (content.next()) {
                if (!(content.getName().equals(".") || content.getName().equals(".."))) {
                    boolean isHidden = content.getName().charAt(0) == '.';
                    IIOFileInfo fileinfo = makeObjectFromFtpListResult(content, path, isHidden);
                    list.add(fileinfo);
                    if (content.getType() == 1) {
                        scanAll(fileinfo, list);
                        iFTPClient.setDirectory(path.toString());

                    }
                }
            }
        }
    }

    /**
     * Recursive <code>scanVisible</code> used internally
     * 
     * @param folder
     *            {@link IIOFileInfo} with the folder info
     * @param list
     *            {@link List} with resulting {@link IIOFileInfo}
     * @throws IOException
     *             if error occurred
     */
    private void scanVisible(IIOFileInfo folder, List list) throws IOException {
        // Same walk as the recursive scanAll, but dot-named entries and everything under hidden
        // folders are left out.
        Path path = folder.getPath();

        if (path.isPathToFolder()) {
            iFTPClient.setDirectory(path.toString());
            FtpListResult content = iFTPClient.getDirectoryContent();
            while (content.next()) {
                if (!(content.getName().equals(".") || content.getName().equals(".."))) {
                    boolean isHidden = content.getName().charAt(0) == '.';
                    // filter out all hidden files.
                    if (isHidden) {
                        continue;
                    }
                    IIOFileInfo fileinfo = makeObjectFromFtpListResult(content, path, isHidden);
                    list.add(fileinfo);
                    if (content.getType() == 1) {
                        scanVisible(fileinfo, list);
                        iFTPClient.setDirectory(path.toString());

                    }
                }
            }
        }
    }

    /**
     * Returns the {@link FtpListResult} with the information about the file
     * 
     * @param path
     *            {@link Path} to the file or folder.
     * @return {@link FtpListResult} with the extracted information or
     *         <code>null</code>
     * @throws IOException
     *             if error occurred.
     */
    private FtpListResult getSingleEntry(Path path) throws IOException {
        // Finds one entry by listing its parent directory. The returned list result is the cursor
        // left on the matching entry, so its name, size, type and timestamp describe that entry;
        // null means no match.
        boolean found = false;
        FtpListResult content = null;
        path = normalizePath(path);
        String name = path.lastSegment();
        path = path.removeLastSegment();
        String dir = path.toString();
        // a trailing "." refers to the folder itself
        if ((path.segmentCount() > 1) && (name.equals("."))) {
            name = path.lastSegment();
            path = path.removeLastSegment();
            dir = path.toString();
        }
        // An empty parent string means the entry lies directly under the server root.
        if (dir.length() == 0) {
            dir = "/";
        }

        iFTPClient.setDirectory(dir);
        content = iFTPClient.getDirectoryContent();

        if (content != null) {
            while (content.next()) {
                // Name comparison follows the detected case mode, so on a case-insensitive server
                // "A.TXT" matches a listed "a.txt".
                if (isCaseSensitive) {
                    if (content.getName().equals(name)) {
                        found = true;
                        break;
                    }
                } else {
                    if (content.getName().equalsIgnoreCase(name)) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                // A null name is returned as the listing itself, with its cursor already past the
                // last entry, instead of null.
                if (name == null) {
                    // we got rootdir
                    return content;
                }
            }
        }

        return (found ? content : null);
    }

    /**
     * Creates {@link IIOFileInfo} object from the ({@link FtpListResult},
     * {@link Path} parent and <code>isHidden</code> flag).<br>
     * 
     * @param file
     *            {@link FtpListResult} with the file information
     * @param folder
     *            {@link Path} to parent folder
     * @param isHidden
     *            <code>true</code> if the file is hidden
     * @return {@link IIOFileInfo} with all relevant information.
     */
    private IIOFileInfo makeObjectFromFtpListResult(FtpListResult file, Path folder,
            boolean isHidden) {
        // Builds the full entry path from the parent folder and the listed name, marked as folder
        // or file.
        Path path = normalizePath(folder);
        path = path.append(Path.newInstance(file.getName(), false));
        boolean isDirectory = false;
        // entry type 1 marks a directory
        isDirectory = file.getType() == 1;
        if (isDirectory) {
            path = path.forcePathToFolder();
        } else {
            path = path.forcePathToFile();
        }

        IIOFileInfo fileinfo = new IOFileInfo(path);
        // Folders get length 0 whatever size the listing shows.
        fileinfo.setFileLength(isDirectory ? 0 : file.getSize());
        fileinfo.setIsHidden(isHidden);
        fileinfo.setLastModified(file.getTimestamp().getTime().getTime());
        return fileinfo;
    }

    /**
     * Method used to copy source file via a local temporary file
     * 
     * @param sourceUri
     *            {@link String} with source file uri
     * @param destUri
     *            {@link String} with destination file uri
     * @throws IOException
     *             if error occurred
     */
    private void copyStreamFile(String sourceUri, String destUri) throws IOException {
        // Copies on the server by downloading into a local temp file and uploading it again; the
        // temp file is deleted even if a transfer fails.
        File tmpFile = File.createTempFile("trans", ".tmp");
        String tmpFileName = tmpFile.getAbsolutePath();
        try {
            iFTPClient.getBinaryFile(sourceUri, tmpFileName);
            iFTPClient.putBinaryFile(tmpFileName, destUri);
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Normalizes <code>Path</code> by:
     * <ul>
     * <li>optimization with {@link Path#optimize()}
     * <li>adds the {@link IIOHandler#getBasePath()} path in front of the
     * relative path
     * </ul>
     * 
     * @param path
     *            {@link Path} to normalize
     * @return normalized {@link Path}.
     */
    private Path normalizePath(Path path) {
        // Relative paths are appended to the root after optimizing. Example: root /home/u and
        // "docs/a.txt" give /home/u/docs/a.txt. The root must already be set by initTransfer.
        path = path.optimize();
        if (!path.isAbsolute()) {
            path = iRootPath.append(path);
        }
        return path;
    }

    /**
     * Drops the segments from path that are from the handler
     * <code>basePath</code> <code>Path</code>. In case, the handler
     * <code>basePath</code> <code>Path</code> isn't absolute, the same path is
     * returned.
     * 
     * @param path
     *            {@link Path} to clean up.
     * @return {@link Path} with dropped <code>basePath</code> <code>Path</code>
     */
    private Path dropRootPathSegments(Path path) {
        Path pathFromRoot = path;
        // Segments are dropped only for an absolute root that contains the path.
        if (iRootPath.isAbsolute() && checkForContainingPath(iRootPath, path)) {
            int segments = iRootPath.segmentCount();
            // Example: root /home/u and path /home/u/a/b give a/b; a path outside the root is
            // kept absolute.
            pathFromRoot = path.removeFirstSegments(segments);
        }
        return pathFromRoot;
    }

    /**
     * Checks if <code>innerPath</code> lies inside <code>outerPath</code>.
     * 
     * @param outerPath
     *            <code>Path</code> that could contain the
     *            <code>innerPath</code>
     * @param innerPath
     *            <code>Path</code> that could be contained in
     *            <code>outerPath</code>
     * @return <code>true</code> if <code>innerPath</code> <code>Path</code> is
     *         inside of the <code>outerPath</code>
     */
    private boolean checkForContainingPath(Path outerPath, Path innerPath) {
        // Compares the first segments of both paths, using the case mode; an equal path counts as
        // contained. Example: outer /a/b and inner /a/B/c match only on a case-insensitive server.
        int loopcnt = outerPath.segmentCount();

        // A path with fewer segments than the outer path cannot lie inside it.
        if (innerPath.segmentCount() < loopcnt)
         {
            return false;
        }
        for (int i = 0; i < loopcnt; i++) {
            if (isCaseSensitive) {
                if (!innerPath.segment(i).equals(outerPath.segment(i))) {
                    return false;
                }
            } else {
                if (!innerPath.segment(i).equalsIgnoreCase(outerPath.segment(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Assertion for write() in read-only mode
     */
    private void assertWriteInReadOnlyMode() {
        // A Java assert, so the read-only check is enforced only when the JVM runs with assertions
        // enabled.
        assert (!readOnly) : "write in readonly detected";
    }

}
