package com.adobe.bauhaus.controller.backup.internal.helper;

import com.adobe.bauhaus.core.utils.uri.Path;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class helps accessing all content of a backup. (basically a ZIP file)
 */
public class BackupContainerFile {
    /**
     * Must stay the same as the name passed to setBackupInfo when the archive is written.
     */
    public static final String    BACKUP_META_DATA          = "backupMetaData.properties";
    public static final String    CONTENTFOLDER_NAME        = "content";
    public static final String    CONTAINER_FILE_EXTENSION  = ".zip";

    private final String          backupContainerFileName;
    private final Path            backupDirectory;
    private ZipFile backupContainerFile;

    /**
     * Create a BackupContainerFile at the given location in disk.<br>
     * The backup archive must exist.<br>
     * The argument <code>toBackupDirectory</code> is a path not containing the filename of the backup-file.<br>
     * The argument <code>backupContainerFileName</code> is a simple filename (without path!) of the backup.
     * 
     * In the folder <code>toBackupDirectory</code> there must be a backup-archive file with the filename
     * <code>backupContainerFileName</code>.
     * 
     * The argument <code>backupContainerFileName</code> is extended with the file-extension (see {@link #CONTAINER_FILE_EXTENSION}).
     * 
     * @param toBackupDirectory The path to the directory containing the backup-container file
     * @param backupContainerFileName The filename of the container file without any extension (see {@link #CONTAINER_FILE_EXTENSION}).
     * @throws IOException if the backup does not exist, is not created correctly or any io-error occurred.
     */
    public BackupContainerFile(final Path toBackupDirectory, final String backupContainerFileName) throws IOException {
        this.backupDirectory = toBackupDirectory;
        this.backupContainerFileName = backupContainerFileName;
        openBackupContainerFile();
    }

    /**
     * Open an existing backup-archive.
     * 
     * @throws IOException if the backup does not exist, is not created correctly or any io-error occurred.
     */
    protected void openBackupContainerFile() throws IOException {
        // The extension is appended here, so callers pass the name without ".zip"; ZipFile throws
        // if the file is missing or is not a valid archive.
        final ZipFile containerFile = new ZipFile(this.backupDirectory.append(this.backupContainerFileName).toString() + BackupContainerFile.CONTAINER_FILE_EXTENSION);
        setBackupContainerFile(containerFile);
    }

    protected void setBackupContainerFile(final ZipFile backupContainerFile) {
        this.backupContainerFile = backupContainerFile;
    }

    /**
     * Get an input-stream to the metadata-file.<br>
     * The metadata file is a XML-file.
     * 
     * @return The InputStream from where you can read the metadata, or <code>null</code> if there is none.
     * @throws IOException if any io-error occurred.
     */
    public InputStream getMetaDataInputStream() throws IOException {
        // Returns null if the archive has no metadata entry.
        return getEntryInputStream(AbstractBackupCreator.BACKUP_METADATA_FILENAME);
    }

    /**
     * Get the input-stream to a file with an given storing location (<code>physicalLocation</code>).<br>
     * The argument <code>physicalLocation</code> must be identical to the one stored in metadata.<br>
     * Otherwise the file cannot be found.
     * 
     * @param physicalLocation The physical location in disk of the file (in the ZIP-archive).
     * 
     * @return The InputStream from where you can read the file content, or <code>null</code> if there is none.
     * @throws IOException if any io-error occurred.
     */
    public InputStream getContentInputStream(final String physicalLocation) throws IOException {
        // Entries are looked up by exact name, so the path must match what was stored, including
        // separators and case.
        return getEntryInputStream(getLocationInContentFolder(physicalLocation));
    }

    /**
     * Get the properties of a backup.
     * 
     * @return the backup properties.
     * @throws IOException
     */
    public Properties getBackupInfoProperties() throws IOException {
        final Properties properties = new Properties();

        // A missing entry leaves the properties empty instead of failing.
        final InputStream entryInputStream = getEntryInputStream(BACKUP_META_DATA);

        if (entryInputStream != null) {
            // The stream is not closed here; it is released when the ZipFile is closed.
            properties.load(entryInputStream);
        }

        return properties;
    }

    /**
     * Inside a backup-file container all content is stored inside a folder {@value #CONTENTFOLDER_NAME}.<br>
     * This method adds the path to the parameter <code>physicalLocation</code>, which represents the content-folder.
     * 
     * @param physicalLocation The path to a file (exported assets) relative to the content-folder.
     * 
     * @return The location inside the content-folder.
     */
    protected String getLocationInContentFolder(final String physicalLocation) {
        // For example "a/b.txt" becomes "content/a/b.txt".
        return (Path.newInstance(CONTENTFOLDER_NAME).append(physicalLocation)).toString();
    }

    private InputStream getEntryInputStream(final String entryName) throws IOException {
        final ZipEntry entry = this.backupContainerFile.getEntry(entryName);
        InputStream inputStream = null;

        if (entry != null) {
            inputStream = this.backupContainerFile.getInputStream(entry);
        }

        return inputStream;
    }

    /**
     * Closing also invalidates any input streams handed out before.
     */
    public void close() throws IOException {
        this.backupContainerFile.close();
    }
}
