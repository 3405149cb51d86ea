package com.adobe.bauhaus.persistence.internal.backup;

import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.persistence.PersistenceComponent;
import com.adobe.bauhaus.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Restores a server backup. A server backup contains:
 * <ul>
 *   <li>the database content backup folder</li>
 *   <li>the server content folder</li>
 * </ul>
 * The existing folders are renamed before the restore so they can be recovered if the restore fails.
 */
public class ServerBackupRestorer {

	/**
	 * Appended after a dot to a folder name: "contentpath" becomes "contentpath.backup" while a
	 * restore runs, so the old state can be put back if it fails.
	 */
	private static final String SUFFIX_BACKUP = "backup";
	/**
	 * Suffix of the folders kept after a successful restore; an older folder with this suffix is
	 * deleted before the rename.
	 */
	private static final String SUFFIX_PREVIOUS = "previous";
	/**
	 * Zip entries outside the database backup folder start with this segment, which is removed
	 * before they are placed under the server content folder.
	 */
	private static final String CONTENT_SEGMENT = "content";

	private final String databaseFolderName;
	private static final String DATABASE_BACKUP_FOLDER_EXTENTSION = ".bup";

	private static final String DATABASE_NAME = "bauhaus";
	/**
	 * Entries whose names start with this folder name are extracted under the database content
	 * path, not under the server content folder.
	 */
	private static final String DATABASE_BACKUP_FOLDER_NAME = DATABASE_NAME + DATABASE_BACKUP_FOLDER_EXTENTSION;

	private static final String BASEPATH_DATABASE_FOLDER = "data/database/";
	private static final String SERVER_RESTORE_FILENAME = "restoreServerBackup.properties";

	public ServerBackupRestorer() {
		// The database folder name depends on the JVM architecture: "x86" gives "database", every
		// other value gives "db".
		String architecture = System.getProperty("os.arch");
		if (architecture.equals("x86")) {
			this.databaseFolderName = "database";
		}
		else {
			// in all other cases this is 'db'.
			this.databaseFolderName = "db";
		}
	}

	/**
	 * Restores the server backup named in the restore properties file, if that file exists.
	 */
	public void restoreBackup() {

		// The properties file is the trigger: the restore runs only when it exists, and it is
		// deleted afterwards whether the restore worked or failed.
		final File restoreServerBackupProperties = getRestoreBackupPropertyFile();

		if (restoreServerBackupProperties.exists()) {

			// Holds null when the file has no "backupFileName" key, and then the backup file path
			// ends in "null.zip".
			final String serverBackupFileName = getServerBackupFileName(restoreServerBackupProperties);
			final File backupFile = getBackupFile(serverBackupFileName);

			// preconditions for restoring the server backup

			if (checkPreconditions(backupFile)) {

				getLog().info(this, "Restore Server Backup from: " + backupFile.getAbsolutePath());

				// Restore backup
				deleteExistingDatabaseBackupFolder();
				// Order matters: extraction writes into the database content path and the server
				// content folder, which checkPreconditions has already moved aside to ".backup".
				// Only after that are the ".backup" folders turned into ".previous" and the
				// extracted database folder moved into place.
				try {
					copyFilesFromJarToFilesystem(backupFile);
					renameDatabaseContentFolder();
					renameContentFolder();
				}
				catch (final Exception e) {
					getLog().error(this, "ServerBackupRestorer.restoreBackup() failed." 
							+ "Recover old running state.", e);
					// On failure, whatever was partly written to the main folders is deleted and
					// the ".backup" folders are renamed back to their original names.
					restoreBackupDatabaseContentFolder(SUFFIX_BACKUP);
					restoreServerContentFolder(SUFFIX_BACKUP);
				}
				finally {
					// Deleting the trigger file keeps the restore from running again on the next
					// start, even after a failure.
					restoreServerBackupProperties.delete();
				}
			}
			else {
				getLog().error(this, "Can't restore Server Backup " + serverBackupFileName);
			}
		}
	}

	/**
	 * Checks the preconditions for restoring a server backup.
	 *
	 * If the backup file exists, the database content folder and the server content folder are renamed
	 * with the backup suffix. If renaming the server content folder fails, the database content folder
	 * rename is undone.
	 *
	 * @param serverRestoreData file object of the server backup file, never null
	 * @return true if the precondtions needed for a backup restore are fulfilled, otherwise false
	 */
	protected boolean checkPreconditions(final File serverRestoreData) {

		// When the backup file is missing, nothing is renamed and false is returned.
		boolean accessible = serverRestoreData.exists() && renameExistingDatabaseContentFolder(SUFFIX_BACKUP);

		// rename the backup folder so it can be restored if something goes wrong later
		if (accessible) {

			// The database folder has already been moved at this point, so a failure here has to
			// undo that move to keep the two folders consistent.
			accessible = renameExistingServerContentFolder(SUFFIX_BACKUP);

			// backup of content folder failed
			// undo database content folder rename
			if (!accessible) {

				final File contentFolder = new File(getDatabaseContentFolderName());
				final File contentBackupFolder = createBackupFolderName(contentFolder, SUFFIX_BACKUP);
				contentBackupFolder.renameTo(contentFolder);
			}
		}

		return accessible;
	}

	/**
	 * Renames the backup content folder to the server content folder name.
	 *
	 * @param nameExtension the name extension which should be removed from the content backup folder, never null
	 * @return true if the backup content folder could be successfully renamed, othwerwise false
	 */
	private boolean restoreServerContentFolder(final String nameExtension) {

		final String contentFolderName = getServerContentFolder();
		final File contentFolder = new File(contentFolderName);
		// Removes partly restored content first, because renameTo does not replace an existing
		// target folder.
		FileUtils.delete(contentFolder);
		final File backupFolderName = createBackupFolderName(contentFolder, nameExtension);
		final boolean renamed = backupFolderName.renameTo(contentFolder);

		if (renamed) {
			logFileRenamed("Renamed existing content backup folder", backupFolderName.toString(), contentFolderName.toString());
		}

		return renamed;
	}

	/**
	 * Renames the backup database conent folder to the database content folder name.
	 *
	 * @param nameExtension the name extension which should be removed from the database backup folder, never null
	 */
	private void restoreBackupDatabaseContentFolder(final String nameExtension) {

		final String databaseContentFolderName = getDatabaseContentFolderName();
		File contentFolder = new File(databaseContentFolderName);
		// Removes partly restored database content first, because renameTo does not replace an
		// existing target folder.
		FileUtils.delete(contentFolder);
		final File backupFolderName = createBackupFolderName(contentFolder, nameExtension);
		final boolean renamed = backupFolderName.renameTo(contentFolder);

		if (renamed) {
			logFileRenamed("Renamed existing database content backup folder", backupFolderName.toString(), databaseContentFolderName);
		}
	}

	/**
	 * Deletes the folder where the backup is extracted from zip file.
	 */
	protected void deleteExistingDatabaseBackupFolder() {

		// Clears out a leftover extraction folder so earlier files do not mix with the new backup.
		final File backupFolder = new File(getDatabaseBackupFolderName().toString());

		if (backupFolder.exists()) {
			FileUtils.delete(backupFolder);
			logFileDeleted("Deleted existing database backup folder:", backupFolder.toString());
		}
	}


	/**
	 * Returns the properties file naming the server backup to restore.
	 *
	 * @return a valid file, never null
	 */
	protected File getRestoreBackupPropertyFile() {

		return new File(getDataFolderName(), SERVER_RESTORE_FILENAME);
	}

	/**
	 * Renames the backup database content folder to previous and the extracted backup folder to main.
	 */
	protected void renameDatabaseContentFolder() {

		final File mainDatabaseContentFolder = new File(getDatabaseContentFolderName());
		final File previousDatabaseContentFolder = createBackupFolderName(mainDatabaseContentFolder, SUFFIX_PREVIOUS);
		final File backupDatabaseContentFolder = createBackupFolderName(mainDatabaseContentFolder, SUFFIX_BACKUP);

		// Only one previous generation is kept; it has to be deleted first or the rename that
		// follows would fail.
		if (previousDatabaseContentFolder.exists()) {
			FileUtils.delete(previousDatabaseContentFolder);
			logFileDeleted("Deleted outdated database content folder:", previousDatabaseContentFolder.toString());
		}

		boolean renamed = backupDatabaseContentFolder.renameTo(previousDatabaseContentFolder);
		if (renamed) {
			logFileRenamed("Created previous database content ",backupDatabaseContentFolder.toString(), previousDatabaseContentFolder.toString());
		}

		// Moves the extracted "bauhaus.bup" folder into the main database content name, which is
		// free after checkPreconditions.
		File backupFiles = new File(getDatabaseBackupFolderName().toString());
		renamed = backupFiles.renameTo(mainDatabaseContentFolder);
		if (renamed) {
			logFileRenamed("Renamed database content backup folder ", backupFiles.toString(), mainDatabaseContentFolder.toString());
		}
	}

	/**
	 * Renames the backup server content folder to previous.
	 */
	protected void renameContentFolder() {

		final String contentFolder = getServerContentFolder();
		final File oldContentFolder = new File(contentFolder);
		File previousContentFolder = createBackupFolderName(oldContentFolder, SUFFIX_PREVIOUS);
		File backupContentFolder = createBackupFolderName(oldContentFolder, SUFFIX_BACKUP);

		if (previousContentFolder.exists()) {
			FileUtils.delete(previousContentFolder);
			logFileDeleted("Deleted outdated content folder:", previousContentFolder.toString());
		}

		// Unlike the database folder, no rename into the main content name is needed here:
		// extraction already wrote straight into the content folder.
		boolean renamed = backupContentFolder.renameTo(previousContentFolder);
		if (renamed) {
			logFileRenamed("Renamed backup content folder", backupContentFolder.toString(), previousContentFolder.toString());
		}
	}

	/**
	 * Returns the content folder  name of bauhaus database.
	 *
	 * @return a content folder  name of bauhaus database, never null
	 */
	protected String getDatabaseContentFolderName() {

		return getDatabaseContentPath().append(DATABASE_NAME).toString();
	}

	protected String getServerContentFolder() {
		return ConfigProperties.getPropertyAsString("contentpath");
	}

	private boolean renameExistingServerContentFolder(final String nameExtension) {

		final File contentDirectory = new File(getServerContentFolder());

		final File backupFolderName = createBackupFolderName(contentDirectory, nameExtension);

		// Removes an old ".backup" folder, otherwise renameTo would fail and the restore would not
		// start.
		if (backupFolderName.exists()) {
			FileUtils.delete(backupFolderName);
			logFileDeleted("Deleted existing content backup folder:", backupFolderName.toString());
		}

		final boolean renamed = contentDirectory.renameTo(backupFolderName);
		if (renamed) {
			logFileRenamed("Renamed existing content folder", contentDirectory.toString(), backupFolderName.toString());
		}

		return renamed;
	}


	/**
	 * Renames the database content folder to a name with the given name extension.
	 *
	 * @param nameExtension an extension which should be append to the current database name, never null
	 * @return true if the backup was carried out successfully, otherwise false
	 */
	private boolean renameExistingDatabaseContentFolder(final String nameExtension) {

		boolean renamed;

		final File databaseContentFolder = new File(getDatabaseContentFolderName());

		final File newBackupFolder = createBackupFolderName(databaseContentFolder, nameExtension);

		// Removes an old ".backup" folder, otherwise renameTo would fail and checkPreconditions
		// would return false.
		if (newBackupFolder.exists()) {
			FileUtils.delete(newBackupFolder);
			logFileDeleted("Deleted database content backup folder",newBackupFolder.toString());
		}

		renamed = databaseContentFolder.renameTo(newBackupFolder);
		if (renamed) {
			logFileRenamed("Renamed existing database content folder", databaseContentFolder.toString(), newBackupFolder.toString());
		}

		return renamed;
	}

	/**
	 * Creates a content folder which is compose of the current folder name with a given extension.
	 *
	 * @param folderName a valid folder name, never null
	 * @return a file reference of the new folder name, never null
	 */
	protected File createBackupFolderName(final File folderName, final String nameExtension) {

		// For example "content" with "backup" gives "content.backup", a sibling in the same parent
		// folder.
		return new File(folderName.toString() + "." + nameExtension);
	}

	/**
	 * Returns the database backup folder name.
	 *
	 * @return a path pointing to the database content backup folder, never null
	 */
	protected Path getDatabaseBackupFolderName() {

		return getDatabaseContentPath().append(DATABASE_BACKUP_FOLDER_NAME);
	}

	/**
	 * Gets the database content path.
	 * The database content path is defined by the property <code>databasepath</code> and default of 'data/database/'.
	 *
	 * @return the database content path, never null
	 */
	protected Path getDatabaseContentPath() {

		final String databaseFolder = ConfigProperties.getPropertyAsString("databasepath", BASEPATH_DATABASE_FOLDER);

		// For example the default "data/database/" on x86 gives "data/database/database".
		return Path.newInstance(databaseFolder).append(getDatabaseFolderName());
	}

	/**
	 * Gets the data path as it is defined in the property <code>datapath</code>.
	 *
	 * @return a valid data folder name, never null
	 */
	protected String getDataFolderName() {
		return ConfigProperties.getPropertyAsString("datapath");
	}

	/**
	 * Get a valid server backup file from the property <code>backuppath</code> and
	 * the given backup name.
	 *
	 * @return a valid backup file, never null
	 */
	protected File getBackupFile(final String serverBackupFileName) {

		String pathToBackupFolder = ConfigProperties.getPropertyAsString("backuppath", "data/backups/");

		final File backupFile = getServerBackupFile(serverBackupFileName, pathToBackupFolder);

		return backupFile;
	}

	private File getServerBackupFile(final String serverBackupFileName, final String pathToBackupFolder) {

		// For example the name "b1" with the default path gives "data/backups/server/b1.zip".
		return new File(Path.newInstance(pathToBackupFolder).append("server").append(serverBackupFileName+".zip").toString());
	}

	/**
	 * Reads the content of a jar file and copies it to the filesystem.
	 *
	 * @param backupFile a valid backup file, never null
	 * @throws FileNotFoundException the backup file has not been found
	 * @throws IOException source or destination reading or writing error
	 */
	private void copyFilesFromJarToFilesystem(final File backupFile) throws IOException, FileNotFoundException {

		InputStream inputStreamSourceFromJar = null;
		OutputStream outputStreamDestinationFile = null;

		// A zip backup is opened as a jar, which reads the same entry format. The file is not
		// closed in this method.
		final JarFile file = new JarFile(backupFile);

		final File databaseBackupRestoreDirectory = new File(getDatabaseContentPath().toString());

		try {
			final Enumeration entries = file.entries();
			while (entries.hasMoreElements()) {
				final ZipEntry zipEntry = (ZipEntry) entries.nextElement();

				inputStreamSourceFromJar = new BufferedInputStream(file.getInputStream(zipEntry));

				String fileName = zipEntry.getName(); 

				// The metadata entry describes the backup and is not restored.
				if (!fileName.startsWith("backupMetaData.properties")) {
				
					final File destinationFile;
					final File targetDirectory;
					if (fileName.startsWith(DATABASE_BACKUP_FOLDER_NAME)) {

						targetDirectory = databaseBackupRestoreDirectory;
						destinationFile = new File(databaseBackupRestoreDirectory, zipEntry.getName());
					}
					else {

						targetDirectory = new File(getServerContentFolder());
						destinationFile = new File(getServerContentFolder(), removeLeadingContentSegment(zipEntry.getName()));
					}

					// Canonical paths resolve "../" segments, so an entry name cannot place a file
					// outside its target folder.
					if (!isInsideFolder(targetDirectory, destinationFile)) {
						getLog().error(this, "Skipped backup entry outside of the restore folder: " + fileName);
						// The entry stream is closed here because it is opened before the check.
						inputStreamSourceFromJar.close();
						continue;
					}

					if (zipEntry.isDirectory()) {
						destinationFile.mkdirs();
						inputStreamSourceFromJar.close();
						continue;
					}

					// Parent folders are created because entries can come in any order, including
					// files before their directories.
					destinationFile.getParentFile().mkdirs();

					outputStreamDestinationFile = new BufferedOutputStream(new FileOutputStream(destinationFile));

					FileUtils.copyFile(inputStreamSourceFromJar, outputStreamDestinationFile);
				}
			}
		}
		catch (final IOException ioe) {
			// IOExceptions are logged and rethrown, so restoreBackup recovers the old state
			// after a failed extraction.
			getLog().error(this, "ServerBackupRestorer.copyFileFromJar() failed.", ioe);
			throw ioe;
		}
	}

	/**
	 * Checks whether the given file lies inside the given folder.
	 *
	 * @param folder the folder, never null
	 * @param file the file to check, never null
	 * @return true if the file lies inside the folder, otherwise false
	 * @throws IOException the canonical paths could not be determined
	 */
	private boolean isInsideFolder(final File folder, final File file) throws IOException {

		String basePath = folder.getCanonicalPath();
		// The trailing separator stops a sibling such as "contentX" from passing as being inside
		// "content".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}

		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Removes the leading segment called <code>content</code> from the given file path name.
	 *
	 * @param string a relative file path name, never null
	 * @return a relative filename without the 'content' segment, never null
	 */
	protected String removeLeadingContentSegment(final String string) {

		String newPath = string;

		if (string.startsWith(CONTENT_SEGMENT)) {
			// Drops "content" and the following '/' as well: "content/a/b.txt" becomes "a/b.txt".
			// This assumes a separator follows the segment.
			newPath = string.substring(CONTENT_SEGMENT.length() +1, string.length()); //remove leading content segment with an additional '/'
		}

		return newPath;
	}

	protected String getServerBackupFileName(final File restoreProperties) {

		assert restoreProperties != null : "restoreServerBackupProperties != null";

		Properties properties = new Properties();
		FileInputStream propertiesStream = null;
		try {
			// A missing or unreadable file leaves the properties empty, so null is returned.
			propertiesStream = new FileInputStream(restoreProperties);
			properties.load(propertiesStream);
		}
		catch (final FileNotFoundException fnfe) {
			// nothing to do here
		}
		catch (final IOException ioe) {      }
		finally {
			if (propertiesStream != null) {
				try {
					propertiesStream.close();
				}
				catch (final IOException ioe) {      }
			}
		}

		final String serverRestoreFileName = properties.getProperty("backupFileName");

		return serverRestoreFileName;
	}

	/**
	 * Returns the log interface.
	 *
	 * @return the log interface, cannot be null
	 */
	protected ILog getLog() {

		return PersistenceComponent.getInstance().getLog();
	}

	private void logFileRenamed (final String message, final String sourceName, final String destinationName) {

		// The level check skips building the message string when debug output is not wanted.
		if (getLog().getLevel() >= ILog.DEBUG) {
			getLog().debug(this, message + " from : \'" + sourceName +"\' to \'" + destinationName + "\'");
		}
	}

	private void logFileDeleted(final String message, final String fileName) {

		if (getLog().getLevel() >= ILog.DEBUG) {
			getLog().debug(this, message + " \'" + fileName + "\'");
		}
	}

	private String getDatabaseFolderName() {
		return databaseFolderName;
	}
}
