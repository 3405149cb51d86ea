package com.adobe.bauhaus.controller.backup.internal.helper;

import com.adobe.bauhaus.core.utils.uri.Path;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;

/**
 * Provides the utility to compress (collecting all source-files and source-folders and archive them) a set of folders and
 * files into a ZIP-archive.<br>
 * The ZIP file will be stored with a filename given in the constructor.<br>
 * The ZIP file will have a position (in the file system) given in the constructor.
 * <p>
 * Adding of directories or files has influence on the folder-hierarchy of the generated (ZIP) archive.<br>
 * Add a source-directory (to be added to the archive) by {@link #addSourceDirectory(String)}.
 * <br>
 * <br>
 * 
 * <pre>
 * If you would like to have the added directory itself included in the archive, use the {@code withParentDirectory} parameter for {@link #addSourceDirectory(String, Boolean)}.
 * This can be useful, if you would like to have a container-folder for your built archive, e.g. as extraction root.
 * 
 * This directory exists: C:\DIRECTORY\
 * Add only the content of C:\DIRECTORY\:                     addSourceDirectory(&quot;C:\DIRECTORY\&quot;, false);
 * Add C:\DIRECTORY\ itself and its content:                  addSourceDirectory(&quot;C:\DIRECTORY\&quot;, true);
 * </pre>
 * 
 * Source files can be added through {@link #addSourceFile(String)}.
 * <p>
 * Files with the extension ".zip" inside source directories are skipped.
 * <p>
 * Compression will be started with {@link #startCompression()}.
 * <p>
 * Tracks the number of stored files and folders.
 */
public class CompressedArchiveCreator {
    private String backupInfo;
    /**
     * 65536-byte copy buffer per file.
     */
    private static final int BUFFERSIZE = 0x10000; // equals to 64k = 2^16
    private static final String COMPRESSED_FILE_EXTENSION = ".zip";

    /**
     * Created only by setupArchiveStream, so it stays null until startCompression.
     */
    private JarOutputStream zos = null;

    private final String compressedFileName;
    private final Path destinationDirectory;
    private final List sourceDirectories = new ArrayList();
    private final List sourceFiles = new ArrayList();
    /**
     * Base path used to strip prefixes for entries of the directory being walked; it is null while
     * loose source files are added.
     */
    private Path directoryCurrentlyAdding;
    private FilenameFilter zipFileNameFilter;

    private File backupFile;
    private long filesArchived;
    private long folderArchived;

    /**
     * Creates a new archive creator to zip all added directories to a zip-file in a given directory.<br>
     * The new zip file will have a filename like <code>compressedFileName</code>.
     * 
     * @param absolutePathToDestinationDirectory
     *            The location where the zip-file should be stored.<br>
     *            e.g. <code>C:\Windows</code>
     * @param compressedFileName
     *            The name of the zip-file (without extension).
     */
    public CompressedArchiveCreator(final String absolutePathToDestinationDirectory, final String compressedFileName) {
        // Separators are normalised to '/' so segment matching works with Windows paths.
        this.destinationDirectory = Path.newInstance(absolutePathToDestinationDirectory.replace(File.separatorChar, '/'));
        this.compressedFileName = compressedFileName;
    }

    /**
     * Add a source-file to the archive.<br>
     * Use the parameter <code>pathToSourceFile</code> to set the file to be included in the archive.
     * 
     * @param pathToSourceFile
     *            Path to the file that should be added to the archive.
     */
    public void addSourceFile(final String pathToSourceFile) {
        this.sourceFiles.add(pathToSourceFile);
    }

    /**
     * Add a complete directory and its content to the archive/(ZIP)-file.<br>
     * 
     * @see #addSourceDirectory(String, Boolean)
     * 
     * @param pathToSourceDirectory
     *            Path to directory adding to the archive
     */
    public void addSourceDirectory(final String pathToSourceDirectory) {
        this.addSourceDirectory(pathToSourceDirectory, Boolean.FALSE);
    }

    /**
     * Add a complete directory and its content to the archive/ZIP-file.<br>
     * Use the <code>withParentDirectory</code>-parameter, to decide whether you want (or not want) to have the
     * added directory itself inside the compressed-archive too.<br>
     * 
     * <pre>
     * Example:
     *   This directory exists: C:\example\directory\
     *   Add only the content of C:\example\directory\:                    addSourceDirectory(&quot;C:\example\directory\&quot;, false);
     *   Add the directory C:\example\directory\ itself and its content:    addSourceDirectory(&quot;C:\example\directory\&quot;, true);
     * </pre>
     * 
     * @param pathToSourceDirectory
     *            Path to directory to adding to the archive.
     * @param withParentDirectory
     *            <code>true</code> to keep parent folder inside the backup-file <code>false</code> to remove parent
     *            folder inside the backup-file.
     */
    public void addSourceDirectory(final String pathToSourceDirectory, final Boolean withParentDirectory) {
        this.sourceDirectories.add(new SourceDirectory(pathToSourceDirectory, withParentDirectory));
    }

    /**
     * Starts the compression process.<br>
     * Gather all files and folders and add them to the archive.
     * 
     * @throws IOException
     *             if an error occurred during compression-process.
     */
    public void startCompression() throws IOException {
        // If setupArchiveStream throws, fos and zos can still be null, so the finally block only
        // closes the streams that were created.
        FileOutputStream fos = null;
        try {
            // The filter must exist before the directories are walked, since listFiles uses it.
            fos = this.setupArchiveStream(Deflater.BEST_COMPRESSION);
            this.createZipFilenameFilter();

            this.addAllSourcesToArchive();
            this.addAllSourceFilesToArchive();
            // Written last so that the overridden property source sees the final counts.
            this.addBackupInfoProperties();
        } catch (final IOException e) {
            throw e;
        } finally {
            try {
                // Closing zos also closes fos; the later fos.close has no further effect.
                if (this.zos != null) {
                    this.zos.flush();
                    this.zos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (final IOException e) {
                throw e;
            }
        }
    }

    private void addBackupInfoProperties() throws IOException {
        // backupInfo must be set beforehand; a null entry name makes ZipEntry throw.
        this.zos.putNextEntry(new ZipEntry(this.backupInfo));
        final Properties backupInfoProperties = this.getBackupInfoProperties();
        // With the default null return, store throws NullPointerException, so subclasses must
        // override getBackupInfoProperties.
        backupInfoProperties.store(this.zos, "Backupinfo");
        this.zos.closeEntry();
    }

    /**
     * Override this method to supply properties which should be added to the zip file.<br>
     * 
     * @return the properties object to store.
     */
    protected Properties getBackupInfoProperties() {
        // Override hook; the base version returns null.
        return null;
    }

    private void createZipFilenameFilter() {
        zipFileNameFilter = new FilenameFilter() {
            public boolean accept(final File dir, final String name) {
                // Only names ending in ".zip" are skipped, which keeps earlier archives in the
                // same tree out of the new one; a directory with such a name is skipped too.
                return !name.endsWith(CompressedArchiveCreator.COMPRESSED_FILE_EXTENSION);
            }
        };
    }

    private void addAllSourcesToArchive() throws IOException {
        for (final Iterator directories = this.sourceDirectories.iterator(); directories.hasNext();) {
            final SourceDirectory sourceDirectory = (SourceDirectory) directories.next();

            this.directoryCurrentlyAdding = Path.newInstance(sourceDirectory.getPathToSourceDirectory().replace(File.separatorChar, '/'));

            // Each directory's entries are made relative to its own root.
            this.recursivlyCompressDirectory(this.directoryCurrentlyAdding.toString(), sourceDirectory.withParentDirectory());
        }
    }

    private void addAllSourceFilesToArchive() throws IOException {
        for (final Iterator files = this.sourceFiles.iterator(); files.hasNext();) {
            final String pathToSourceFile = (String) files.next();
            // directoryCurrentlyAdding still holds the last source directory, so loose files are
            // made relative to it; with no directories added it is null.
            this.addFileToArchive(pathToSourceFile, false);
        }
    }

    private FileOutputStream setupArchiveStream(final int compressionLevel) throws IOException {
        this.backupFile = new File(destinationDirectory.append(compressedFileName + COMPRESSED_FILE_EXTENSION).toString());

        final FileOutputStream fos = new FileOutputStream(this.backupFile);

        // A JarOutputStream writes standard ZIP entries; no manifest is added because none is
        // passed.
        this.zos = new JarOutputStream(fos);
        this.zos.setLevel(compressionLevel);

        return fos;
    }

    private void recursivlyCompressDirectory(final String directoryToCompress, final boolean withParentDirectory)
            throws IOException {
        final File dirObj = new File(directoryToCompress.toString());

        if (dirObj.exists() && dirObj.isDirectory()) {

            // listFiles returns null on an I/O error, which makes the loop throw
            // NullPointerException.
            final File[] fileList = dirObj.listFiles(this.zipFileNameFilter);

            // For each not compressed file/folder in the parent directory
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // If the actual processed object is a directory
                    // then call this method recursively to process this
                    // subfolder too.
                    this.recursivlyCompressDirectory(fileList[i].getPath(), withParentDirectory);
                    // Counted after its contents, so only subfolders count and the root directory
                    // itself does not.
                    this.folderArchived++;
                } else if (fileList[i].isFile()) {
                    // If the actual file is not a subdirectory then put it to
                    // the zip-file
                    this.addFileToArchive(fileList[i].getPath(), withParentDirectory);
                    this.filesArchived++;
                }
            }
        }
    }

    private void addFileToArchive(final String filePath, final boolean withParentDirectory) throws IOException {
        final byte[] buffer = new byte[BUFFERSIZE];
        // The input is not closed if a write fails before the close at the end.
        final BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(filePath));

        // A prepared copy of the filePath, ready to be stored in the ZipEntry

        final String storingLocation = this.createPathInsideArchive(filePath, withParentDirectory);

        // Write meta-information about the added part of filePath into the
        // zip entry-table
        this.zos.putNextEntry(new ZipEntry(storingLocation));

        // Copy content of the file into the zip file
        int read;
        // read returns -1 at end of stream; the > 0 test also stops on a 0-byte read.
        while ((read = inputStream.read(buffer)) > 0) {
            this.zos.write(buffer, 0, read);
        }

        // Finish the entry of this specific file and close the inputstream to
        // the unpacked file.
        this.zos.closeEntry();
        inputStream.close();
    }

    private String createPathInsideArchive(final String filePath, final boolean withParentDirectory) {
        // Keeps one more segment when the parent is wanted, e.g. for root /tmp/x (2 segments) and
        // file /tmp/x/a/f: false gives a/f, true gives x/a/f.
        final int withParent = (withParentDirectory) ? 1 : 0;

        final Path originalPath = Path.newInstance(filePath.replace(File.separatorChar, '/'));

        final int matchingSegments = originalPath.matchingFirstSegments(this.directoryCurrentlyAdding);

        // Strip the segments shared with the directory currently added; with the parent directory wanted,
        // its last segment (the directory's own name) is kept.
        final Path storingLocation = originalPath.removeFirstSegments(matchingSegments - withParent);

        return storingLocation.toString();
    }

    /**
     * @return the size of the compressed zip-archive-file.
     */
    public long getArchiveSizeInBytes() {
        // Valid only after compression has written the file; before that backupFile is null.
        return backupFile.length();
    }

    /**
     * @return the numbers of files that has been archived.
     */
    public long getFilesArchived() {
        return this.filesArchived;
    }

    /**
     * @return the number of sub-folders of the source directories archived.
     */
    public long getFolderArchived() {
        return this.folderArchived;
    }

    /**
     * Set the properties file used to store the properties of a backup.
     * 
     * @param filename
     *            The filename of the file to store the properties.
     */
    public void setBackupInfo(final String filename) {
        this.backupInfo = filename;
    }

    /**
     * The SourceDirectory stores the path to a source directory, which should be added to the archive.
     * 
     */
    public class SourceDirectory {
        private final String pathToSourceDirectory;
        private final Boolean withParentDirectory;

        /**
         * Creates a new source-directory object.
         * 
         * @param pathToSourceDirectory
         *            Path to the directory which should be added to the archive.
         * @param withParentDirectory
         *            Add parent directory into archive.
         */
        public SourceDirectory(final String pathToSourceDirectory, final Boolean withParentDirectory) {
            this.pathToSourceDirectory = pathToSourceDirectory;
            this.withParentDirectory = withParentDirectory;
        }

        /**
         * The path to the source-directory.
         * 
         * @return the path to the source-directory.
         */
        public String getPathToSourceDirectory() {
            return this.pathToSourceDirectory;
        }

        /**
         * The parent directory should be included into the archive?
         * 
         * @return <code>true</code> to include parent directory into archive, <code>false</code> to exclude into
         *         archive.
         */
        public boolean withParentDirectory() {
            // Auto-unboxing throws NullPointerException if the flag was null.
            return this.withParentDirectory;
        }

        /**
         * Get the information which directory (<code>pathToSourceDirectory</code>) should be added into the archive and
         * whether the parent-folder of this directory (<code>withParentDirectory</code>) should be included into the
         * archive too.
         */
        public String toString() {
            final StringBuffer buffer = new StringBuffer(128);

            buffer.append("[SourceDirectory: [").append("Path: ").append(this.pathToSourceDirectory).append(", Include Parent Directory: ").append(
                    this.withParentDirectory).append("]]");

            return buffer.toString();
        }
    }
}
