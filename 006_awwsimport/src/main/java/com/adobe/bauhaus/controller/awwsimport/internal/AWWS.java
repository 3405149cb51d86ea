/*
 * Locates and reads an AWWS installation rooted at the path given to the constructor. Paths to the
 * web application's WEB-INF folder, version file, DTD folder and config.properties are derived
 * from that root. The data root and backups root read from config.properties then place the backup
 * directory, whose .smd files become project backups, and the database folder, which is opened
 * over JDBC to read users. Every path lookup rereads config.properties, and the platform is fixed
 * once in the constructor because the database folder path depends on it.
 */
package com.adobe.bauhaus.controller.awwsimport.internal;

import com.adobe.bauhaus.controller.awwsimport.IAWWS;
import com.adobe.bauhaus.controller.awwsimport.IAWWSProjectBackup;
import com.adobe.bauhaus.controller.awwsimport.IAWWSUser;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.primebase.jdbc.jDALDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class AWWS implements IAWWS {

	private static final String WGDATA_FOLDER = "wgdata";
	private static final String SQL_SELECT_USER =
		"select Name, Displayname, Password, Phone, Email from user where id > 42";
	private static final String PLATFORM_MAC = "mac";
	private static final String PLATFORM_WINDOWS = "win";
	private static final String AWWS_PROPERTY_SYSTEM_DATAROOT = "system.dataroot";
	private static final String AWWS_PROPERTY_SYSTEM_BACKUPSROOT = "system.backupsRoot";
	private static final String AWWS_BACKUP_METADATAFILE_EXTENSION = "smd";

	/**
	 * Filled on the first call to getProjectBackups and reused afterwards, so backup files added
	 * later are not picked up by this instance.
	 */
	private List projectBackups;

	private final Path physicalLocationPath;
	private String platForm;

	public AWWS(Path physicalLocation) {
		super();
		physicalLocationPath = physicalLocation;
		// Must run before any database path is built, since createPlatformPathToDatabaseFolder
		// reads the platform set here.
		determinePlatform();
	}

	// Windows operating systems are treated as Windows, all others as Mac
	protected void determinePlatform(){
		// For example "Windows XP" selects "win"; "Linux" or "Mac OS X" select "mac".
		String osName = System.getProperty("os.name");
		if (osName.startsWith("Windows")){
			setPlatForm(PLATFORM_WINDOWS);
		}
		else{
			setPlatForm(PLATFORM_MAC);
		}
	}

	/**
	 * @return all backed-up projects
	 * @see com.adobe.bauhaus.controller.awwsimport.IAWWS#getProjectBackups()
	 */
	public IAWWSProjectBackup[] getProjectBackups() {
		if (projectBackups == null) {
			projectBackups = new ArrayList();

			// Never null: getFilesInBackupDirectory turns a missing or unreadable directory into
			// an empty array, giving zero backups.
			File[] backupFiles = getFilesInBackupDirectory();
			for (int i = 0; i < backupFiles.length; i++) {
				Date creationDate = new Date(backupFiles[i].lastModified());
				// Only the bare file name is kept, not the full path; the creation date is the
				// file's last modification time.
				projectBackups.add(
					new AWWSProjectBackup(
						new File(backupFiles[i].getName()),
						creationDate));
			}
		}
		return (IAWWSProjectBackup[]) projectBackups.toArray(
			new IAWWSProjectBackup[projectBackups.size()]);
	}

	/**
	 * @see com.adobe.bauhaus.controller.awwsimport.IAWWS#getAllUser()
	 */
	public IAWWSUser[] getAllUser() throws SQLException {
		List awwsUser = new ArrayList();
		Connection conn = null;
		Statement statement = null;
		try {
			conn = createPrimebaseConnection();
			statement = conn.createStatement();

			String openDatabaseStatement = createOpenDatabaseStatement();
			
			// The database must be opened on this statement before the user query runs on it.
			statement.execute(openDatabaseStatement);
			ResultSet resultSet = selectUserToImport(statement);

			while (resultSet.next()) {

				IAWWSUser user = new AWWSUser(
					resultSet.getString("Displayname"),
					resultSet.getString("Name"),
					resultSet.getString("Password"),
					resultSet.getString("Email"),
					resultSet.getString("Phone"));

				awwsUser.add(user);
			}
		} catch (SQLException e) {
			// The exception is passed on unchanged; the finally block still closes the statement
			// and connection.
			throw e;
		} finally {
			// The statement is closed before the connection; an error while closing is logged and
			// swallowed, so a successful read is still returned.
			try {
				if (statement != null)
					statement.close();
				if (conn != null)
					conn.close();
			} catch (SQLException ignored) {
				ILog log = AWWSControllerComponent.getInstance().getLog();
				log.error(this,"An Error occured!", ignored);
			}
		}

		return (IAWWSUser[]) awwsUser.toArray(new IAWWSUser[awwsUser.size()]);
	}

	protected String createOpenDatabaseStatement() {
		String openDatabaseStatement = "open database wg;";
		return openDatabaseStatement;
	}

	protected Connection createPrimebaseConnection() throws SQLException {
		Connection conn;
		//create jdal connection string
		String connectionString =
			new StringBuffer()
				.append(";ConnectOptions=\\pmem\\rd")
				.append(getPathToDatabase().toString().replace('\\', '/'))
				.append(";NativeLib=PBDS")
				.toString();

		Properties props = new Properties();
		props.put("user", "Administrator");
		props.put("password", "");

		// The final URL is "jdbc:jdal:" followed by the connection string built above.
		conn =
			jDALDriver.d.connect(
				new StringBuffer().append("jdbc:jdal:").append(
					connectionString).toString(),
				props);
		return conn;
	}

	protected ResultSet selectUserToImport(Statement statement)
		throws SQLException {
		ResultSet resultSet = statement.executeQuery(SQL_SELECT_USER);
		return resultSet;
	}

	protected File getPathToDatabase() {
		Properties configProperties = getConfigProperties();
		File pathToBackupDirectory = null;
		String systemDataRoot =
			configProperties.getProperty(AWWS_PROPERTY_SYSTEM_DATAROOT);
		File systemDataRootFile = new File(systemDataRoot);
		// With an absolute data root such as /srv/data the result is /srv/data/database/mac; with
		// a relative one it is <location>/wgdata/database/mac.
		if (systemDataRootFile.isAbsolute()) {
			pathToBackupDirectory =
				new File(systemDataRootFile, createPlatformPathToDatabaseFolder());
		} else {
			pathToBackupDirectory =
				new File(
					physicalLocationPath.toString(),
					new StringBuffer()
						.append(WGDATA_FOLDER)
						.append(File.separator)
						.append(createPlatformPathToDatabaseFolder())
						.toString());
		}
		return pathToBackupDirectory;
	}
	
	protected String createPlatformPathToDatabaseFolder(){
		String platformDescendantName = getPlatForm();
		// Joined with the platform separator, for example "database\win" on Windows.
		return new StringBuffer().append("database").append(File.separator).append(platformDescendantName).toString();
	}
	
	protected File [] getFilesInBackupDirectory() {
		File rootDirectory = getPathOfBackupDirectory();
		File[] files = rootDirectory.listFiles( new SMDFileFilter() );
		// File.listFiles returns null when the directory does not exist or cannot be read.
		return files != null ? files : new File[0];
	}

	protected File getPathOfBackupDirectory() {
		Properties configProperties = getConfigProperties();
		File pathToBackupDirectory = null;
		String systemDataRoot =
			configProperties.getProperty(AWWS_PROPERTY_SYSTEM_DATAROOT);
		String systemBackupsRoot =
			configProperties.getProperty(AWWS_PROPERTY_SYSTEM_BACKUPSROOT);
		File systemBackupsRootFile = new File(systemBackupsRoot);
		// Precedence: an absolute backups root is used as is; otherwise it is resolved under an
		// absolute data root, e.g. /srv/data/backups; otherwise under <location>/wgdata.
		if (systemBackupsRootFile.isAbsolute()) {
			pathToBackupDirectory = systemBackupsRootFile;
		} else {
			File systemDataRootFile = new File(systemDataRoot);
			if (systemDataRootFile.isAbsolute()) {
				pathToBackupDirectory =
					new File(systemDataRootFile, systemBackupsRoot);
			} else {
				pathToBackupDirectory =
					new File(
						physicalLocationPath.toString(),
						new StringBuffer()
							.append(WGDATA_FOLDER)
							.append(File.separator)
							.append(systemBackupsRoot)
							.toString());
			}
		}
		return pathToBackupDirectory;
	}

	/**
	 * Reads the file anew on every call; if it is missing or unreadable the error is logged and an
	 * empty Properties is returned.
	 */
	protected Properties getConfigProperties() {
		Path pathToConfigProperties = createPathToConfigPropertiesFile();
		Properties configProperties = new Properties();
		FileInputStream configProps = null;
		try {
			configProps =
				new FileInputStream(pathToConfigProperties.toString());
			configProperties.load(configProps);
		} catch (FileNotFoundException e) {
			ILog log = AWWSControllerComponent.getInstance().getLog();
			log.error(this,"AWWS.getConfigProperties() failed.", e);
		} catch (IOException e) {
			ILog log = AWWSControllerComponent.getInstance().getLog();
			log.error(this,"AWWS.getConfigProperties() failed.", e);
		} finally {
			if (configProps != null) {
				try {
					configProps.close();
				} catch (IOException e) {
				}
			}
		}
		return configProperties;
	}

	protected void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	protected String getPlatForm() {
		return platForm;
	}

	public File getFileToSiteBackupMetaData( IAWWSProjectBackup backup ) {
		assert backup != null : "backup != null";
		// Resolved against the backup directory at call time, so it follows changes to
		// config.properties.
		return new File(getPathOfBackupDirectory(), backup.getMetaDataFilename() );
	}

	public File getPathToDTDDirectory() {
		return new File( createPathToDTD().toString() );
	}
	protected Path getPhysicalLocationPath() {
		return physicalLocationPath;
	}

	public File getFileToBackupContent( IAWWSProjectBackup backup ) {
		assert backup != null : "backup != null";
		return new File( getPathOfBackupDirectory(), backup.getContentDirectoryName() );
	}

	public boolean isValidAWWS() {
		boolean isValidInstallation = false;
		if ( rootDirectoryExists() ) {
			// The non-short-circuit & evaluates both file checks even when the first fails; the
			// result is true only if both files exist.
			isValidInstallation = isVersionFileAvailable() & isConfigPropertiesAvailable();
		}
		return isValidInstallation;
	}

	protected boolean rootDirectoryExists() {
		// Made absolute so a relative location is resolved against the working directory.
		File awwsRootDirectory = new File( physicalLocationPath.toString() ).getAbsoluteFile();
		return awwsRootDirectory.exists();
	}

	protected boolean isVersionFileAvailable() {
		boolean isValidInstallation = true;
		Path pathToVersionFile = createPathToVersionFile();
		File versionFile = new File( pathToVersionFile.toString() ).getAbsoluteFile();
		if ( !versionFile.exists() ) {
			isValidInstallation = false;
		}
		return isValidInstallation;
	}
	
 	protected boolean isConfigPropertiesAvailable() {
		boolean isConfigPropertiesAvailable = true;
		Path pathToConfigProperties = createPathToConfigPropertiesFile();
		File configPropertiesFile = new File( pathToConfigProperties.toString() ).getAbsoluteFile();
		if ( !configPropertiesFile.exists() ) {
			isConfigPropertiesAvailable = false;
		}
		return isConfigPropertiesAvailable;
	}
 	
	protected Path createPathToDTD() {
		return createPathToWEBINFFolder().append( "dtd" );
	}
	
	protected Path createPathToWEBINFFolder() {
		return getPhysicalLocationPath().append( "webapps" ).append( "contact" ).append( "WEB-INF" );
	}	
	
	protected Path createPathToVersionFile() {
		// The existence of this class file is used by isVersionFileAvailable as the marker of an
		// AWWS installation.
		return createPathToWEBINFFolder().append( "classes" ).append( "com" ).append( "adobe" ).append( "asn" ).append( "asnVersionInfo_0100.class" );
	}

	protected Path createPathToConfigPropertiesFile() {
		return createPathToWEBINFFolder().append( "datamodel" ).append( "config.properties" );
	}
	
	private class SMDFileFilter implements FilenameFilter{
		public boolean accept( File dir, String name ) {
			// Matches on the name's ending only, so "site.smd" is accepted and directories with
			// such names would be too.
			return name.endsWith( AWWS_BACKUP_METADATAFILE_EXTENSION );
		}		
	}
}
