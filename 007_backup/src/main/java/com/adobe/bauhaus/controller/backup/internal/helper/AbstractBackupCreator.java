package com.adobe.bauhaus.controller.backup.internal.helper;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.backup.IBackup;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Base class for creating a backup or export.<br>
 * Extending this class simplifies the creation of a backup, especially in terms of compressing all files and
 * folders on disk into the backup-container file (ZIP).<br>
 * <p>
 * In order to implement backup functionality of an object type, the following steps must be done:
 * <ol>
 * <li>Extend this class</li>
 * <li>Implement: {@link #beforeBackup(IProcessContext)}, {@link #afterBackup(IProcessContext)} and
 * {@link #addEntriesToBackupInfo(Properties)}.</li>
 * <li>Add some content directories like: {@link #addContentDirectory(String, boolean)}</li>
 * </ol>
 *
 * @see IBackup
 */
public abstract class AbstractBackupCreator {

    /**
     * Counts are set after compression from the archive creator, so they are zero until
     * createBackupContainerFile has run.
     */
    private long assetsInBackup;
    private long containerInBackup;

    protected static final String UTF_EIGHT = "UTF-8";
    protected static final String BACKUPINFO_FILEREVISION = "File Revisions";
    protected static final String BACKUPINFO_METADATA = "Metadata";
    protected static final String BACKUPINFO_USER = "User";
    protected static final String BACKUPINFO_ONLYCONTENT = "Only Content of Head-Revision.";
    public static final String BACKUP_METADATA_FILENAME = "backupMetaData.xml";

    private final IBackup backup;
    /**
     * Maps a directory path to its keep-parent flag; adding the same path again replaces the
     * earlier flag rather than adding it twice.
     */
    private final Map additionalContentDirectories = new HashMap();
    private String projectName;
    private String backupCreationUserName;
    private long backupSizeInBytes;
    private String backupFileName;
    private Path pathToBackupDirectory;
    private final IProcessContext context;

    /**
     * Describe a backup-operation.
     *
     * @param context
     *            for this operation .
     *
     * @param backup
     *            The backup which should be handled.
     *
     * @param backupCreationUser
     *            The {@link IUser} who created this backup.
     */
    public AbstractBackupCreator(final IProcessContext context, final IBackup backup, final IUser backupCreationUser) {
        // Assertions only run when enabled, so with them off a null user fails at getDisplayname
        // instead.
        assert context != null : "context != null";
        assert backup != null : "backup != null";
        assert backupCreationUser != null : "backupCreationUser != null";
        this.context = context;
        // Only the display name is kept, so later changes to the user are not reflected in this
        // backup.
        this.backupCreationUserName = backupCreationUser.getDisplayname();
        this.backup = backup;
    }

    /**
     * Builds the human-readable "Backup-Includes" value, e.g. revisions and user set gives "File
     * Revisions, User."; with none of the three set it is "Only Content of Head-Revision." and no
     * trailing period is added.
     */
    protected StringBuffer getSettingsFromProject() {
        final StringBuffer backupSettings = new StringBuffer(64);

        // Comparing Boolean.TRUE against the getter means a null flag throws NullPointerException
        // instead of counting as false.
        if (backup.getIncludeRevisions().equals(Boolean.TRUE)) {
            backupSettings.append(BACKUPINFO_FILEREVISION);
        }

        if (backup.getIncludeMetadata().equals(Boolean.TRUE)) {
            if (backupSettings.length() > 0) {
                backupSettings.append(", ");
            }

            backupSettings.append(BACKUPINFO_METADATA);
        }

        if (backup.getIncludeUser().equals(Boolean.TRUE)) {
            if (backupSettings.length() > 0) {
                backupSettings.append(", ");
            }

            backupSettings.append(BACKUPINFO_USER);
        }

        // A non-empty list ends with a period; the fallback text already carries its own.
        if (backupSettings.length() != 0) {
            backupSettings.append('.');
        } else {
            backupSettings.append(BACKUPINFO_ONLYCONTENT);
        }

        return backupSettings;
    }

    /**
     * Gives the implementing class the possibility to add further backup-properties to the base backup-info.
     *
     * @param backupInfo
     *            the base of the backup-info which should be enhanced.
     * @return the enhanced backup-info.
     */
    protected abstract Properties addEntriesToBackupInfo(final Properties backupInfo);

    /**
     * Called before the backup-container file is created.<br>
     *
     * @param context
     *            the context for this operation.
     * @throws Exception
     *             in case of an error.
     */
    protected abstract void beforeBackup(final IProcessContext context) throws Exception;

    /**
     * Called after the backup-container file was created, also if the creation failed.<br>
     *
     * @param context
     *            the context for this operation.
     * @throws Exception
     *             in case of an error.
     */
    protected abstract void afterBackup(final IProcessContext context) throws Exception;

    /**
     * Add a complete directory and its content to the archive/ZIP-file.<br>
     * Use the <code>keepParentDirectory</code>-parameter, to decide whether you want (or not want) to have the parent
     * directory of the added directory inside the compressed-archive too.<br>
     *
     * <pre>
     * Example:
     *   This directory exists: C:\example\directory\
     *   Add only the content of C:\example\directory\:                    addContentDirectory(&quot;C:\example\directory\&quot;, false);
     *   Add the directory C:\example\directory\ itself and its content:    addContentDirectory(&quot;C:\example\directory\&quot;, true);
     * </pre>
     *
     * @param contentDirectory
     *            Path to the directory which content should be included in backup-file.
     * @param keepParentDirectory
     *            <code>true</code> to keep parent folder inside the backup-file <code>false</code> to remove parent
     *            folder inside the backup-file.
     */
    protected void addContentDirectory(final String contentDirectory, final boolean keepParentDirectory) {
        additionalContentDirectories.put(contentDirectory, keepParentDirectory);
    }

    /**
     * Create entries for the backup-info.
     *
     * @return the backup-info.
     */
    protected Properties createBackupInfo() {
        // Properties rejects null values, so a null name, comment or user name makes put throw
        // NullPointerException.
        final Properties backupInfo = new Properties();
        backupInfo.put("Name", getBackupName());
        backupInfo.put("Backup-Includes", getSettingsFromProject().toString());
        backupInfo.put("Comment", backup.getComment());
        backupInfo.put("Created-By-User", getBackupCreationUser());

        // Subclass entries are added last and may overwrite the base keys; the returned value is
        // ignored because the same object is changed in place.
        this.addEntriesToBackupInfo(backupInfo);

        return backupInfo;
    }

    protected long getContainerInBackup() {
        return containerInBackup;
    }

    protected long getAssetsInBackup() {
        return assetsInBackup;
    }

    protected String getBackupName() {
        return backup.getName();
    }

    protected String getProjectNameForBackup() {
        return projectName;
    }


    protected void setProjectNameForBackup(String projectName) {
        this.projectName = projectName;
    }

    protected String getBackupCreationUser() {
        return backupCreationUserName;
    }

    protected void setBackupSizeInBytes(long backupSizeInBytes) {
        this.backupSizeInBytes = backupSizeInBytes;
    }

    protected long getBackupSizeInBytes() {
        return backupSizeInBytes;
    }

    /**
     * Reflects counts and size only after createBackupContainerFile has set them; before that they
     * read zero.
     */
    protected BackupInfo getBackupInfo() {
        BackupInfo backupInfo = new BackupInfo(getContainerInBackup(), getAssetsInBackup(), getBackupSizeInBytes(), backupFileName);
        return backupInfo;
    }


    protected String getBackupFileName() {
        return backupFileName;
    }

    protected void setBackupFileName(String backupFileName) {
        this.backupFileName = backupFileName;
    }

    protected void setPathToBackupDirectory(Path pathToBackupLocation) {
        this.pathToBackupDirectory = pathToBackupLocation;
    }

    protected Path getPathToBackupLocation() {
        return this.pathToBackupDirectory;
    }

    /**
     * Starts the physical creation of the backup-file.<br>
     * The whole creation is separated in three parts:
     * <ul>
     * <li>preparing backup to start (initialization) -> {@link #beforeBackup(IProcessContext)} -></li>
     * <li>creation of backup-file on disk (including all its files and folders) -> {@link #createBackupContainerFile()}
     * -></li>
     * <li>cleaning backup (clean up) -> {@link #afterBackup(IProcessContext)}, also if an Exception occurs</li>
     * </ul>
     *
     * @param context
     *            the context for this operation.
     *
     * @throws Exception
     *             if something went wrong during backup operation.
     */
    public BackupInfo createBackup(final IProcessContext context) throws Exception {
        // afterBackup runs in finally, so cleanup happens even when beforeBackup or the container
        // creation fails; if afterBackup itself throws, that exception replaces the original one.
        try {
            this.beforeBackup(context);
            this.createBackupContainerFile();
        } catch (final Exception e) {
            throw e;
        } finally {
            this.afterBackup(context);
        }
        // Reached only when no exception was thrown.
        return getBackupInfo();
    }

    /**
     * Creates a backup-file containing all content of a backup.<br>
     * The backup-file is a ZIP file.
     * All files and folders, which should be included in the generated backup-file must be added (to this class) through
     * {@link #addContentDirectory(String, boolean)}.<br>
     *
     * @throws IOException
     *             if any problems creating the backup file occurs.
     */
    protected void createBackupContainerFile() throws IOException {
        // The backup directory path must have been set before this point, otherwise the call fails
        // with NullPointerException.
        final File backupDirectory = new File(pathToBackupDirectory.toString());

        if (!backupDirectory.exists()) {
            // The mkdirs result is not checked; a failure shows up later when the archive file is
            // opened for writing.
            backupDirectory.mkdirs();
        }

        // Built before compression, so the stored counts are added inside the override, which runs
        // after all files have been written.
        final Properties backupMetaData = createBackupInfo();

        final CompressedArchiveCreator archiveCreator = new CompressedArchiveCreator(getPathToBackupLocation().toString(), getBackupFileName()) {
            protected Properties getBackupInfoProperties() {
                // getBackupInfoProperties is called from addBackupInfoProperties after every
                // source has been archived, so these counters are final at that point.
                backupMetaData.put("StoredAssets", String.valueOf(getFilesArchived()));
                backupMetaData.put("StoredContainer", String.valueOf(getFolderArchived()));

                return backupMetaData;
            };
        };

        // HashMap order decides the order in which directories are written to the archive.
        for (final Iterator iter = additionalContentDirectories.entrySet().iterator(); iter.hasNext();) {
            final Map.Entry entry = (Map.Entry) iter.next();

            final String contentDirectory = (String) entry.getKey();
            archiveCreator.addSourceDirectory(contentDirectory, (Boolean) entry.getValue());
        }

        // This entry name must match BackupContainerFile.BACKUP_META_DATA, or the reader finds no
        // properties.
        archiveCreator.setBackupInfo("backupMetaData.properties");
        archiveCreator.startCompression();
        // Overwrites any counts a subclass set earlier with the counts actually archived.
        setBackupSizeInBytes(archiveCreator.getArchiveSizeInBytes());
        setAssetsInBackup(archiveCreator.getFilesArchived());
        setContainerInBackup(archiveCreator.getFolderArchived());
    }

    protected IBackup getBackup() {
        return backup;
    }

    public IProcessContext getContext() {
        return context;
    }

    public void setAssetsInBackup(long assetsInBackup) {
        this.assetsInBackup = assetsInBackup;
    }

    public void setContainerInBackup(long containerInBackup) {
        this.containerInBackup = containerInBackup;
    }



    /**
     * Looks up a class by name, turning a missing class into a {@link NoClassDefFoundError}.
     *
     * @param className
     *            to look for.
     * @return the Class.
     */
    static Class classForName(final String className) {
        // Turns the checked ClassNotFoundException into an Error so callers need no throws clause.
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
