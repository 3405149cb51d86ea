/*
 * Implements the IIOHandler operations on the local file system. Every Path argument passes
 * through normalizePath, which resolves relative paths under the root path that init takes from
 * the target server, and is then turned into a java.io.File. Data moves through FileChannel
 * transfers when both ends are files, and through a 64 KB buffer for other streams; a
 * RenamingFileInputStream is renamed into place where possible. Copy, move, delete and the scan
 * methods recurse through folders, and the scans build IOFileInfo lists, optionally filtered by
 * per-folder .hidden files. The temp folder path, its validity flag and the entry counter are
 * static and so shared by all handlers, and init must run before any path-based call because
 * normalizePath reads the root path.
 */
package com.adobe.bauhaus.core.io.internal;

import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.io.IIOConnectionOptions;
import com.adobe.bauhaus.core.io.IIOFileInfo;
import com.adobe.bauhaus.core.io.IIOGlobalConnectionOptions;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.io.ITargetServer;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class IOFileHandler implements IIOHandler {
    /**
     * Kept only to answer getTargetServer and getConnectionOptions; init copies the values this
     * class uses into their own fields.
     */
    private ITargetServer targetServer;
    
    /**
     * Static counter shared by every handler instance; generateTempFolderEntryPath puts its value
     * into each temp entry name and then increments it, so names made within the same millisecond
     * get different numbers.
     */
    private static int tmpFolderCnt = 0;

    // buffer-size 64KB
    private static final int BUFFERSIZE = 65536;

    /**
     * Name of the per-folder file whose non-empty lines list entry names that scanVisible leaves
     * out; the list file itself is left out too.
     */
    private static final String HIDDENFILELISTFILE = ".hidden";

    /**
     * Root for relative paths, set from the target server in init; normalizePath prepends it to
     * every relative Path.
     */
    private Path iRootPath;
    
    // ioconnectionoptions for this connection
    IIOConnectionOptions connectionOptions;

    /**
     * Copied from the target server in init and changeable through setIsReadOnly; initTransfer
     * skips creating the root when it is set, and the write methods check it through
     * assertWriteInReadOnlyMode.
     */
    private boolean readOnly;

    /**
     * Shared by all handler instances: setTempFolder sets the path and clears iTmpFolderValid, and
     * getTempFolder creates the folder once and then sets the flag so later calls skip the
     * existence check.
     */
    private static Path iTempFolderPath = null;
    private static boolean iTmpFolderValid = false;

    /**
     * Leaves every field unset, so init must be called before path-based methods, since
     * normalizePath reads iRootPath and initTransfer reads connectionOptions.
     */
    public IOFileHandler() {
    }

    public IOFileHandler(ITargetServer targetServer) throws IOException {
        init(targetServer);
    }

    public void init(ITargetServer targetServer) throws IOException {
        assert (targetServer != null) : "targetServer != null";
        this.targetServer = targetServer;

        iRootPath = targetServer.getPath();

        readOnly = targetServer.isReadOnly();

        // get and store the options
        connectionOptions = targetServer.getOptions();

        // provide default values
        if (connectionOptions == null) {
			// A target server without options gets an IOFileConnectionOptions, so initTransfer can
			// call createRootPath without a null check.
			connectionOptions = new IOFileConnectionOptions();
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    public void finalize() throws Throwable {
        // cleanup has an empty body, so finalization only runs the superclass finalizer.
        cleanup();
        super.finalize();
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandler#getTargetServer()
     */
    public ITargetServer getTargetServer() {
        return targetServer;
    }

    public void setGlobalConnectionOptions(
        IIOGlobalConnectionOptions globalOptions) {
        // i'm a local file handler, i don't need global conn options
    }

    public boolean supportsProtocol(String protocol) {
        assert (protocol != null) : "protocol != null";
        // Case-insensitive prefix test: "FILE" and "file" both match, as does any protocol name
        // that starts with those four letters.
        return protocol.toLowerCase().startsWith("file");
    }

    public String supportedProtocols() {
        return "file";
    }

    public IIOConnectionOptions getConnectionOptions() {
        if (targetServer != null) {
            // Returns the target server's options as it gives them, not the defaulted
            // connectionOptions field, so the result can be null even after init.
            return targetServer.getOptions();
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerBase#isReadOnly()
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setIsReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerBase#initTransfer()
     */
    public void initTransfer() throws IOException {
        // The root and any missing parents are created only when the options ask for it and the
        // handler is writable.
        if (connectionOptions.createRootPath() && (!isReadOnly())) {
			// create base path for operations if the options say so
            createFolder(iRootPath, true);
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerBase#endTransfer()
     */
    public void endTransfer() throws IOException {
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerBase#cleanup()
     */
    public void cleanup() throws IOException {
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerBase#testConnection()
     */
    public void testConnection() throws IOException {
        // Runs the same start and end steps as a transfer around a scan of Path.newInstance("")
        // through normalizePath; an IOException from listing, such as when the target is not a
        // folder, propagates out of this method.
        initTransfer();
        scan(Path.newInstance(""));
        endTransfer();
    }

    public Path getBasePath() {
        return iRootPath;
    }

    /*
     * IIOHandlerRead
     */

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerRead#read(com.adobe.bauhaus.core.utils.uri.Path)
     */
    public InputStream read(Path path) throws IOException {
        assert (path != null) : "path != null";
        InputStream stream = null;
        path = normalizePath(path);

        // The stream opens the normalized path; the caller owns it and must close it.
        stream = new AsyncOpenFileInputStream(path.toString());
        return stream;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerRead#read(com.adobe.bauhaus.core.utils.uri.Path, java.io.File)
     */
    public long read(Path path, File file) throws IOException {
        assert (path != null) : "path != null";
        assert (file != null) : "file != null";

        // overwrite
        if (file.exists()) {
            // An existing destination is removed first, and the copy does not start if that fails.
            if (!file.delete()) {
                throw new IOException(file.getPath() +
                    " could not be overwritten.");
            }
        }

        path = normalizePath(path);
        // Opened before the try; if creating the output stream throws inside the try, the finally
        // block still closes this input stream.
        FileInputStream stream = new FileInputStream(path.toString());

        long bytesWritten = 0;

        FileOutputStream filestream = null;

        try {
            // create destination filestream
            filestream = new FileOutputStream(file);
            FileChannel inChannel = stream.getChannel();
            FileChannel outChannel = filestream.getChannel();
            // transferAll repeats channel transfers until the source size is reached or a transfer
            // moves nothing, and the position it reaches is the byte count returned.
            bytesWritten = transferAll(inChannel, outChannel);
        } finally {
            if (filestream != null) {
                filestream.close();
            }

            if (stream != null) {
                stream.close();
            }
        }

        return bytesWritten;
    }

    /*
     * IIOHandlerWrite
     */
    public void writeNoLen(InputStream stream, Path path) throws IOException {
        write(stream, path);
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerWrite#write(java.io.InputStream, long, com.adobe.bauhaus.core.utils.uri.Path)
     */
    public long write(InputStream stream, long length, Path path)
        throws IOException {
        // length is not used; the byte count comes from reading the stream to its end.
        return write(stream, path);
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerWrite#write(java.io.InputStream, com.adobe.bauhaus.core.utils.uri.Path)
     */
    public long write(InputStream stream, Path path) throws IOException {
        assert (stream != null) : "stream != null";
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();

        // RenamingFileInputStream is tested first because it can also be cast to FileInputStream,
        // so the later branch would otherwise take it and skip the rename shortcut.
        if (stream instanceof RenamingFileInputStream) {
            // shortcut: try to rename the underlying file
            return write((RenamingFileInputStream) stream, path);
        } else if (stream instanceof FileInputStream) {
			// Plain file streams go through the channel copy, which needs no buffer.
			return write((FileInputStream) stream, path);
        }

        path = normalizePath(path);

        File file = new File(path.toString());

        FileOutputStream filestream = null;
        long bytesWritten = 0;

        // check if the file exists and if so check if is a normal file
        if (file.exists()) {
            // An existing target is deleted before writing; on failure the input stream is closed
            // before throwing, as it is on every other exit of this method.
            if (!file.delete()) {
                // no transfer
                stream.close();
                throw new IOException(file.getPath() +
                    " could not be overwritten.");
            }
        } else {
            // The result of createNewFile is not checked; the FileOutputStream below creates the
            // file in any case.
            file.createNewFile();
        }

        try {
            byte[] buffer = new byte[BUFFERSIZE];
            filestream = new FileOutputStream(file);
            int result = 0;

            // Reads at most 65,536 bytes per call until read returns -1. Example: if each read
            // fills the buffer, a 150,000-byte stream is written as 65,536 + 65,536 + 18,928 bytes
            // and 150,000 is returned.
            do {
                result = stream.read(buffer);

                if (result != -1) {
                    filestream.write(buffer, 0, result);
                    bytesWritten += result;
                }
            } while (result != -1);
        } finally {
            if (filestream != null) {
                filestream.close();
            }

            // The input stream is closed here on both success and failure, so callers must not
            // reuse it after write.
            stream.close();
        }

        return bytesWritten;
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerWrite#write(java.io.File, com.adobe.bauhaus.core.utils.uri.Path)
     */
    public long write(File fromFile, Path path) throws IOException {
        assert (fromFile != null) : "fromFile != null";
        assert (path != null) : "path != path";
        assertWriteInReadOnlyMode();

        // Checked up front so that a missing source is reported with its absolute path.
        if (!fromFile.exists()) {
            throw new IOException("Source file does not exist: " +
                fromFile.getAbsolutePath());
        }

        // Passing a FileInputStream makes write(InputStream, Path) dispatch to the channel-based
        // overload.
        return write(new FileInputStream(fromFile), path);
    }

    private long write(RenamingFileInputStream stream, Path path)
        throws IOException {
        long bytesWritten = 0;
        File source = stream.getFile();
        // The length is taken before renaming because, once the rename succeeds, the source File
        // names a path that no longer exists and length would return 0.
        bytesWritten = source.length();

        File dest = new File(normalizePath(path).toString());
        // On success the stream is left open; its close deletes its file only if that path still
        // exists, so the renamed file is kept.
        boolean success = source.renameTo(dest);

        if (!success) {
            // A rename can fail, for example across file systems; the data is then copied through
            // the channel overload, which closes the stream in its finally block.
            bytesWritten = write((FileInputStream) stream, path);
            stream.close();
        }

        return bytesWritten;
    }

    private long write(FileInputStream stream, Path path) throws IOException {
        path = normalizePath(path);

        File file = new File(path.toString());

        FileOutputStream filestream = null;
        long bytesWritten = 0;

        // check if the file exists and if so check if is a normal file
        if (file.exists()) {
            // A target that exists but cannot be written is rejected before anything is deleted,
            // and the input is closed first, as on every exit.
            if (!file.canWrite()) {
                // no transfer
                stream.close();
                throw new IOException(file.getPath() +
                    " could not be overwritten.");
            }

            if (!file.delete()) {
                // no transfer
                stream.close();
                throw new IOException(file.getPath() +
                    " could not be overwritten.");
            }
        }

        try {
            filestream = new FileOutputStream(file);
            FileChannel inChannel = stream.getChannel();
            FileChannel outChannel = null;
            outChannel = filestream.getChannel();
            long count = 0;
            final long BLOCK_SIZE = 0x6400000;

            // transfer at most 100MB per loop
            long index = 0;

            // Each call copies up to BLOCK_SIZE bytes starting at index, and the loop continues
            // only while a full block was moved. Example: a 250 MB source gives 100 MB, 100 MB and
            // then 50 MB, which ends the loop with index at 250 MB.
            do {
                count = inChannel.transferTo(index, BLOCK_SIZE, outChannel);
                index += count;
            } while (count == BLOCK_SIZE);

            // The final index is the total number of bytes transferred.
            bytesWritten = index;
        } finally {
            if (filestream != null) {
                filestream.close();
            }

            if (stream != null) {
                stream.close();
            }
        }

        return bytesWritten;
    }

    /*
     * IIOHandlerManage
     */
    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerManage#copy(com.adobe.bauhaus.core.utils.uri.Path, com.adobe.bauhaus.core.utils.uri.Path)
     */
    public void copy(Path sourcepath, Path destpath) throws IOException {
        assert (sourcepath != null) : "sourcepath != null";
        assert (destpath != null) : "destpath != null";
        assertWriteInReadOnlyMode();

        // normalize the path
        sourcepath = normalizePath(sourcepath);
        destpath = normalizePath(destpath);

        // check for moving inside the current folder
        if (checkForContainingPath(sourcepath, destpath)) {
            // Equal paths also count as contained, because every segment matches, so copying a
            // path onto itself is rejected too.
            throw new IOException(
                "destination folder is inside of the source folder.");
        }

        File fromfile = new File(sourcepath.toString());
        File tofile = new File(destpath.toString());

        // A destination that is a folder path and already exists receives the source under its own
        // name, e.g. /in/a.txt copied to an existing /out/ becomes /out/a.txt; a folder path that
        // does not exist is used as the target itself.
        if (destpath.isPathToFolder()) {
            if (tofile.exists()) {
                // do append the file name
                destpath = destpath.append(Path.newInstance(
                            fromfile.getName(), false));
                tofile = new File(destpath.toString());
            }
        } else {
            // we want to copy the old file to a new file
            if (tofile.exists()) {
                throw new IOException("File already exists.");
            }
        }

        // A folder is copied by creating the target folder and recursing on each child, with both
        // paths extended by the child's name, so every nested file passes through the same checks.
        if (fromfile.isDirectory()) {
            tofile.mkdir();

            File[] dircontent = fromfile.listFiles();

            for (int i = 0; i < dircontent.length; i++) {
                Path subSourcepath = sourcepath.append(Path.newInstance(dircontent[i].getName(),
                            false));
                Path subDestpath = destpath.append(Path.newInstance(dircontent[i].getName(),
                            false));
                copy(subSourcepath, subDestpath);
            }

            return;
        }

        // Regular files go through the static channel copy, which closes both streams.
        copyFile(fromfile, tofile);
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerManage#move(com.adobe.bauhaus.core.utils.uri.Path, com.adobe.bauhaus.core.utils.uri.Path)
     */
    public void move(Path sourcepath, Path destpath) throws IOException {
        assert (sourcepath != null) : "sourcepath != null";
        assert (destpath != null) : "destpath != null";
        assertWriteInReadOnlyMode();

        // normalize the path
        sourcepath = normalizePath(sourcepath);
        destpath = normalizePath(destpath);

        File fromfile = new File(sourcepath.toString());
        File tofile = new File(destpath.toString());

        // check for quick move
        if (fromfile.renameTo(tofile)) {
            return;
        }

        // if the file could not be moved, let's copy it.
        copy(sourcepath, destpath);
        // The copy follows copy's rules (the containment check and appending the name into an
        // existing folder), and the source is deleted only if the copy returns without an
        // exception.
        delete(sourcepath);
    }

    /* (non-Javadoc)
     * @see com.adobe.bauhaus.core.io.IIOHandlerManage#rename(com.adobe.bauhaus.core.utils.uri.Path, com.adobe.bauhaus.core.utils.uri.Path)
     */
    public void rename(Path sourcepath, Path destpath) throws IOException {
        assert (sourcepath != null) : "sourcepath != null";
        assert (destpath != null) : "destpath != null";
        assertWriteInReadOnlyMode();

        // normalize the path
        sourcepath = normalizePath(sourcepath);
        destpath = normalizePath(destpath);

        File fromfile = new File(sourcepath.toString());
        // Unlike move, there is no copy fallback, so a rename that renameTo cannot perform fails
        // here.
        File tofile = new File(destpath.toString());
        // A failed rename is reported as an IOException.
        if (!fromfile.renameTo(tofile)) {
            throw new IOException(fromfile.getAbsolutePath() +
                " could not be renamed.");
        }
    }

    public void delete(Path origPath) throws IOException {
        assert (origPath != null) : "origPath != null";
        assertWriteInReadOnlyMode();

        // normalize the path
        Path path = normalizePath(origPath);

        File file = new File(path.toString());

        // check for existence of the source
        if (!file.exists()) {
            throw new IOException(file.getAbsoluteFile() + " doesn't exists.");
        }

        // check if the source is a directory 
        if (file.isDirectory()) {
            // delete every file in the folder
            File[] dircontent = file.listFiles();

            for (int i = 0; i < dircontent.length; i++) {
                // Children are built from origPath, not the normalized path, so each recursive
                // call normalizes them again against the same root.
                Path subpath = origPath.append(dircontent[i].getName(), false);
                delete(subpath);
            }

            // remove all subfiles and the root folder itself
            if (!file.delete()) {
                throw new IOException("folder " + file.getAbsoluteFile() +
                    " could not be removed.");
            }

            return;
        }

        // if what we have is a file, try to delete it
        if (!file.delete()) {
            throw new IOException("file " + file.getAbsoluteFile() +
                " could not be removed.");
        }
    }

    public void createFolder(Path path, boolean createCompletePath)
        throws IOException {
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();

        // normalize the path
        path = normalizePath(path);

        File file = new File(path.toString());

        // An existing path, whether file or folder, is left as it is without error.
        if (!file.exists()) {
            boolean created = false;

            if (createCompletePath) {
                created = file.mkdirs();
            } else {
                created = file.mkdir();
            }

            // Throws only if the folder is still missing after the attempt, so a folder created at
            // the same moment by someone else is accepted.
            if (!created && !file.exists()) {
				//maybe while were creating, someone else created it
                //maybe we're not in read only mode as supposed
                //maybe we're in r/w and file already exists
                throw new IOException(file.getAbsolutePath());
            }
        }

        return;
    }

    public void emptyFolder(Path path) throws IOException {
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();

        // normalize the path
        path = normalizePath(path);
        File file = new File(path.toString());

        if (!file.exists()) {
            throw new IOException("folder " + file.getAbsoluteFile() +
                " doesn't exists.");
        }

        if (file.isDirectory()) {
            // delete every file in the folder
            File[] dircontent = file.listFiles();

            // Each child is deleted recursively through delete using its absolute path; the folder
            // itself remains, and an empty folder leaves nothing to do.
            for (int i = 0; i < dircontent.length; i++) {
                Path subpath = Path.newInstance(dircontent[i].getAbsolutePath(),
                        false);
                delete(subpath);
            }

            return;
        }

        // A path that exists but is not a folder is rejected.
        throw new IOException(file.getAbsoluteFile() + " is not a folder.");
    }

    public void touch(Path path) throws IOException {
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();

        // normalize the path
        path = normalizePath(path);
        File file = new File(path.toString());
        // Sets the modification time to the current time; a path that does not exist is not
        // created.
        file.setLastModified(new Date().getTime());
    }

    /*
     * IIOHandlerInfo
     */
    public boolean exists(Path path) throws IOException {
        assert (path != null) : "path != null";

        // normalize the path
        path = normalizePath(path);
        File file = new File(path.toString());
        return file.exists();
    }

    public long length(Path path) throws IOException {
        assert (path != null) : "path != null";

        // normalize the path
        path = normalizePath(path);
        File file = new File(path.toString());
        // java.io.File returns 0 for a missing file, so 0 does not tell an empty file from a
        // missing one.
        return file.length();
    }

    public long lastModified(Path path) throws IOException {
        assert (path != null) : "path != null";

        // normalize the path
        path = normalizePath(path);
        File file = new File(path.toString());
        // 0 means the file is missing or its time could not be read.
        return file.lastModified();
    }

    public IIOFileInfo getInfo(Path path) throws IOException {
        assert (path != null) : "path != null";

        // normalize the path
        path = normalizePath(path);

        File file = new File(path.toString());
        // Hidden comes only from the file system flag here, since false is passed.
        IIOFileInfo fileinfo = makeObjectFromFile(file, false);
        return fileinfo;
    }

    public List scan(Path path) throws IOException {
        assert (path != null) : "path != null";

        // Lists only the direct children and throws if the path is not a folder.
        return scanAll(path, false);
    }

    public List scanAll(Path path) throws IOException {
        assert (path != null) : "path != null";

        return scanAll(path, true);
    }

    private List scanAll(Path path, boolean recursive) throws IOException {
        ArrayList list = new ArrayList();

        // normalize the path
        path = normalizePath(path);
        File folder = new File(path.toString());

        if (folder.isDirectory()) {
            File[] dircontent = listFolder(folder);

            for (int i = 0; i < dircontent.length; i++) {
                File file = dircontent[i];
                list.add(makeObjectFromFile(file, file.isHidden()));

                if (recursive) { // recursive call
                    // Each entry is added before its subtree, so the list is in depth-first
                    // pre-order.
                    scanAll(file, list);
                }
            }
        } else {
            // Unlike scanVisible, a path that is not a folder is an error here.
            throw new IOException("Not a folder: " + folder.getAbsolutePath());
        }

        return list;
    }

    public List scanVisible(Path path, boolean scanCompletePath)
        throws IOException {
        assert (path != null) : "path != null";
        ArrayList list = new ArrayList();

        // normalize the path
        path = normalizePath(path);
        File folder = new File(path.toString());

        if (folder.isDirectory()) {
            // look for HIDDENFILELISTFILE
            File[] dircontent = listFolder(folder);

            // Built fresh for each folder, so a .hidden file applies only to the entries of the
            // folder that contains it.
            HashSet hiddenFiles = new HashSet();

            for (int i = 0; i < dircontent.length; i++) {
                if (dircontent[i].getName().equals(HIDDENFILELISTFILE)) {
                    // found HIDDENFILELISTFILE -> create hashset of hidden files and leave the loop
                    try {
                        // The list file itself is added first, so it stays out of the results even
                        // if reading it fails.
                        hiddenFiles.add(HIDDENFILELISTFILE);

                        LineNumberReader in = new LineNumberReader(new FileReader(
                                    dircontent[i]));

                        String hiddenFile = in.readLine();

                        // Each non-empty line is one entry name, matched exactly against names in
                        // this folder; e.g. lines "build" and "tmp.log" hide those two entries.
                        while (hiddenFile != null) {
                            if (hiddenFile.length() > 0) {
                                hiddenFiles.add(hiddenFile);
                            }

                            hiddenFile = in.readLine();
                        }

                        in.close();
                    } catch (Exception e) {
                        // we cannot open our .hidden file so we log this issue fatally as we ignore the file. 
						getLog().fatal(this, "Exception during scanVisible!", e);
                    }

                    // Stops the search once the list file has been read, since a folder holds at
                    // most one entry with that name.
                    break;
                }
            }

            // we have our hidden file filter set -> scan for files not in the set and return a list
            for (int i = 0; i < dircontent.length; i++) {
                // Entries the file system marks hidden are skipped as well, so every entry added
                // here reports hidden as false.
                File file = dircontent[i];

                // check for file in the hidden files set 
                if (file.isHidden() || hiddenFiles.contains(file.getName())) {
                    continue;
                } else {
                    list.add(makeObjectFromFile(file, false));

                    if (scanCompletePath) { // recursive call
                        // Recursion uses the File-based helper, which reads each subfolder's own
                        // .hidden list.
                        scanVisible(file, list);
                    }
                }
            }
        } else {
            // A missing path or a regular file yields an empty list rather than an exception.
            return list; // empty list
        }

        return list;
    }

    /*
     * IIOHandlerTempFolder
     */
    public Path getTempFolder() throws IOException {
        assert (iTempFolderPath != null) : "tempfolder not set";

        // check if our temp folder exists here
        if (!iTmpFolderValid) {
            // The check and creation run once after each setTempFolder; the flag then lets later
            // calls return the cached path directly.
            iTempFolderPath.forcePathToFolder();

            // make sure that the tmp folder is there
            if (!exists(iTempFolderPath)) {
                createFolder(iTempFolderPath, true);
            }

            iTmpFolderValid = true;
        }

        return iTempFolderPath;
    }

    public synchronized void setTempFolder(Path path) throws IOException {
        assert (path != null) : "path != null";
        // A new path is marked unchecked so the next getTempFolder creates it if it is missing.
        iTempFolderPath = path;
        iTmpFolderValid = false;
    }

    public Path moveToTempFolder(Path path) throws IOException {
        assert (path != null) : "path != null";
        assertWriteInReadOnlyMode();

        // The entry takes the last segment of the source path as its name, with a time and counter
        // prefix from generateTempFolderEntryPath.
        Path tmpFolderObj = generateTempFolderEntryPath(path.lastSegment());

        move(path, tmpFolderObj);

        return tmpFolderObj;
    }

    public Path generateTempFolderEntryPath(String name) {
        assert (name != null) : "name != null";
        assert (iTempFolderPath != null) : "iTempFolderPath != null";

        // The prefix is milliseconds since the start of the current UTC day plus the shared
        // counter, e.g. 3,600,000 ms into the day with counter 7 and name a.txt gives
        // 3600000_7_a.txt; the counter is incremented after it is read.
        String tmpName = Long.toString(System.currentTimeMillis() % (24 * 60 * 60 *
                    1000)) + "_" + Integer.toString(tmpFolderCnt++) + "_";

        if (name != null) {
            tmpName += name;
        } else {
            tmpName += "tmp";
        }

        return iTempFolderPath.append(tmpName);
    }

    public void emptyTempFolder() throws IOException {
        assertWriteInReadOnlyMode();

        // Does nothing unless a temp folder is set and has been checked by getTempFolder, so a
        // temp folder that getTempFolder has not yet checked is left alone.
        if ((iTempFolderPath != null) && iTmpFolderValid) {
            emptyFolder(iTempFolderPath);
        } else {
            return;
        }
    }

    /*
     * private section with help methods
     */
    /* recursive scan method that is used by the scanAll() method, with a list scan*/
    private void scanAll(File folder, List list) throws IOException {
        // A regular file ends the recursion, and listing failures throw through listFolder.
        if (folder.isDirectory()) {
            File[] dircontent = listFolder(folder);

            for (int i = 0; i < dircontent.length; i++) {
                File file = dircontent[i];

                list.add(makeObjectFromFile(file, file.isHidden()));
                scanAll(file, list);
            }
        }

        return;
    }

    private void scanVisible(File folder, List list) throws IOException {
        if (folder.isDirectory()) {
            // look for HIDDENFILELISTFILE
            File[] dircontent = listFolder(folder);

            HashSet hiddenFiles = new HashSet();

            for (int i = 0; i < dircontent.length; i++) {
                if (dircontent[i].getName().equals(HIDDENFILELISTFILE)) {
                    // found HIDDENFILELISTFILE -> create hashset of hidden files and leave the loop
                    try {
                        hiddenFiles.add(HIDDENFILELISTFILE);

                        LineNumberReader in = new LineNumberReader(new FileReader(
                                    dircontent[i]));

                        String hiddenFile = in.readLine();

                        while (hiddenFile != null) {
                            if (hiddenFile.length() > 0) {
                                hiddenFiles.add(hiddenFile);
                            }

                            hiddenFile = in.readLine();
                        }

                        in.close();
                    } catch (Exception e) {
                        // we cannot open our .hidden file so we have to log this
						getLog().fatal(this, "Exception during scanVisible!", e);
                    }

                    break;
                }
            }

            // we have our hidden file filter set -> scan for files not in the set and return a list
            for (int i = 0; i < dircontent.length; i++) {
                File file = dircontent[i];

                // check for file in the hidden files set 
                if (file.isHidden() || hiddenFiles.contains(file.getName())) {
                    continue;
                } else {
                    list.add(makeObjectFromFile(file, false));
                    // Each visible subfolder is filtered by its own .hidden list; unlike the
                    // public scanVisible, recursion here always continues.
                    scanVisible(file, list); // recursive call
                }
            }
        }

        return;
    }

    /* helper method to convert a java.io.File to IIOFileInfo */
    private IIOFileInfo makeObjectFromFile(File file, boolean isHidden) {
        String origpath = file.getAbsolutePath();

        // replace the incorrectly "\" with "/"
        origpath = origpath.replace('\\', '/');

        // Example: C:\data\a.txt becomes C:/data/a.txt before it is parsed as a Path.
        Path path = Path.newInstance(origpath, false);
        path = path.forceAbsolute();

        // The folder or file form set here decides what IOFileInfo reports for isDirectory,
        // getFileName and getFileNameExt.
        if (file.isDirectory()) {
            path = path.forcePathToFolder();
        } else {
            path = path.forcePathToFile();
        }

        IIOFileInfo fileinfo = new IOFileInfo(path);
        fileinfo.setFileLength(file.length());
        // Hidden when the file system says so or the caller passes true.
        fileinfo.setIsHidden(file.isHidden() || isHidden);
        fileinfo.setLastModified(file.lastModified());
        return fileinfo;
    }

    /* private helper method to normalize relative paths, dependings on the root path */
    private Path normalizePath(Path path) {
        path = path.optimize();

        // Absolute paths pass through after optimize; relative ones are appended to iRootPath, so
        // the same relative path resolves under whatever root init took from the target server.
        if (!path.isAbsolute()) {
            // prepend the root path
            path = iRootPath.append(path);
        }

        return path;
    }

    /* helper method to copy a file via file channels */
    public static void copyFile(File sourceFile, File destFile)
        throws IOException {
        FileInputStream sourceStream = null;
        FileOutputStream destStream = null;

        sourceStream = new FileInputStream(sourceFile);
        destStream = new FileOutputStream(destFile);
        // The two-stream overload closes both streams when it is done.
        copyFile(sourceStream, destStream);
    }

    public static void copyFile(FileInputStream sourceStream,
        FileOutputStream destStream) throws IOException {
        try {
            FileChannel inChannel = sourceStream.getChannel();
            FileChannel outChannel = destStream.getChannel();
            transferAll(inChannel, outChannel);
        } finally {
            // Both streams are closed here even when the transfer fails, so callers hand over
            // ownership of them.
            if (sourceStream != null) {
                sourceStream.close();
            }

            if (destStream != null) {
                destStream.close();
            }

            sourceStream = null;
            destStream = null;
        }
    }

    /* helper method to copy a stream into a file stream in buffered chunks, returns the number of copied bytes */
    public static long copyFile(InputStream sourceStream,
        FileOutputStream destStream) throws IOException {
        long copiedBytes = 0;

        try {
            byte[] buffer = new byte[BUFFERSIZE];
            int result = 0;

            // Same 64 KB loop as write(InputStream, Path); the returned count is the sum of all
            // read results.
            do {
                result = sourceStream.read(buffer);

                if (result != -1) {
                    copiedBytes += result;
                    destStream.write(buffer, 0, result);
                }
            } while (result != -1);
        } finally {
            if (sourceStream != null) {
                sourceStream.close();
            }

            if (destStream != null) {
                destStream.close();
            }

            sourceStream = null;
            destStream = null;
        }

        return copiedBytes;
    }

    /* check if innerPath is contained in outerPath */
    private boolean checkForContainingPath(Path outerPath, Path innerPath) {
        // Compares segment by segment up to the outer length; e.g. outer /a/b and inner /a/b/c
        // match on both segments and give true, while an inner path with fewer segments than the
        // outer gives false at once.
        int loopcnt = outerPath.segmentCount();

        if (innerPath.segmentCount() < loopcnt) {
            return false;
        }

        for (int i = 0; i < loopcnt; i++) {
            if (!(innerPath.segment(i).equals(outerPath.segment(i)))) {
                return false;
            }
        }

        return true;
    }

    /** listFiles returns null on an I/O error, which is reported as an IOException. */
    private static File[] listFolder(File folder) throws IOException {
        File[] dircontent = folder.listFiles();
        if (dircontent == null) {
            throw new IOException("Folder could not be listed: " +
                folder.getAbsolutePath());
        }
        return dircontent;
    }

    /**
     * A single transferTo call may copy fewer bytes than size(), so it is repeated until all
     * bytes are copied or nothing more is transferred; answers the bytes copied.
     */
    private static long transferAll(FileChannel inChannel, FileChannel outChannel) throws IOException {
        long size = inChannel.size();
        long position = 0;
        long count;
        do {
            count = inChannel.transferTo(position, size - position, outChannel);
            position += count;
        } while ((count > 0) && (position < size));
        // The size is read once at the start, so bytes appended to the source during the copy are
        // not included. Example: a 10,000-byte source moved as 8,192 and then 1,808 bytes ends
        // with 10,000; a transfer of 0 bytes stops early and returns the bytes copied so far.
        return position;
    }

    private void assertWriteInReadOnlyMode() {
       // This runs only when Java assertions are enabled; without them the write methods go ahead
       // even when readOnly is set.
       assert (!readOnly) : "write in readonly detected";
    }

	private static ILog getLog() {
		// Looked up from the Core singleton on each call rather than cached.
		return Core.getInstance().getLog();
	}

	static Class classForName(String name) {
		try {
			// Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the
			// same message, so callers need no try block.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
