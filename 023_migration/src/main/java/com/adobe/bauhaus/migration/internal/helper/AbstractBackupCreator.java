package com.adobe.bauhaus.migration.internal.helper;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.backup.IBackup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The AbstractBackupCreator collects information that are common for a backup creation. These are
 * <ul>
 * <li>the {@link IBackup}</li>
 * <li>the context (used for context information)</li>
 * <li>information about the containers and assets inside the backup file</li>
 * <li>the size of the backup</li>
 * <li>the backup user name</li>
 * <li>the project name</li>
 * </ul>
 * 
 */
public abstract class AbstractBackupCreator
{

  /**
   * Set by subclasses through setContainerInBackup once the container file is written; 0 until
   * then.
   */
  private long containerInBackup;

  private long assetsInBackup;
  
  /**
   * Written both into the backup info properties and into the XML metadata as DocumentVersion.
   */
  protected static final String PROJECT_BACKUP_DOC_VERSION = "1.0";
  protected static final String SERVER_BACKUP_DOC_VERSION = "1.0";

  /**
   * Backups are stored with UTF-8 encoding
   */
  protected static final String UTF_EIGHT = "UTF-8";

  // the properties which are stored in the backupInfo file
  protected static final String BACKUPINFO_FILEREVISION = "File Revisions";

  protected static final String BACKUPINFO_METADATA = "Metadata";

  protected static final String BACKUPINFO_USER = "User";

  protected static final String BACKUPINFO_ONLYCONTENT = "Only Content of Head-Revision.";

  public static final String BACKUP_METADATA_FILENAME = "backupMetaData.xml";

  /** the backup to operate on. Not modifiable */
  private final IBackup backup;

  /**
   * Keyed by path, so adding the same path twice keeps only the last compression flag.
   */
  private Map additionalContentDirectories = new HashMap();

  private String projectName;

  private String backupCreationUserName;

  private long backupSizeInBytes;

  private String backupFileName;

  private Path pathToBackupDirectory;

  private final IProcessContext context;

  /**
   * Constructs a new Backup
   * 
   * @param context
   *            the context.
   * @param backup
   *            The backup to operate on.Cannot be null.
   * @param backupCreationUser
   *            the User who starts the backup.
   */
  public AbstractBackupCreator(IProcessContext context, IBackup backup, IUser backupCreationUser)
  {
    // With assertions disabled, a null user still fails below at getDisplayname.
    assert context != null : "context != null";
    assert backup != null : "backup != null";
    assert backupCreationUser != null : "backupCreationUser != null";
    this.context = context;
    // The display name is captured once; later renames of the user do not affect this backup.
    backupCreationUserName = backupCreationUser.getDisplayname();
    this.backup = backup;
  }

  /**
   * Gets the backup settings from the project to be written into the backup info file
   * 
   * @return A StringBuffer with the selected backup attributes for the project.
   */
  protected StringBuffer getSettingsFromProject()
  {
    StringBuffer backupSettingsBuffer = new StringBuffer(64);
    // The include flags must not be null; equals on a null flag throws here.
    if (backup.getIncludeRevisions().equals(Boolean.TRUE))
    {
      backupSettingsBuffer.append(BACKUPINFO_FILEREVISION);
    }
    if (backup.getIncludeMetadata().equals(Boolean.TRUE))
    {
      // The separator is added only between items, e.g. revisions and user give "File Revisions,
      // User."
      if (backupSettingsBuffer.length() > 0)
        backupSettingsBuffer.append(", ");
      backupSettingsBuffer.append(BACKUPINFO_METADATA);
    }
    if (backup.getIncludeUser().equals(Boolean.TRUE))
    {
      if (backupSettingsBuffer.length() > 0)
        backupSettingsBuffer.append(", ");
      backupSettingsBuffer.append(BACKUPINFO_USER);
    }
    if (backupSettingsBuffer.length() != 0)
    {
      backupSettingsBuffer.append('.');
    }
    else
    {
      // With no flag set the text is this constant alone, which already ends with a period.
      backupSettingsBuffer.append(BACKUPINFO_ONLYCONTENT);
    }
    return backupSettingsBuffer;
  }

  /**
   * Add additional properties for backup info. Called within {@link #createBackupInfo()}.
   * 
   * @param backupInfo
   *            the backup info properties to extend.
   */
  abstract protected Properties addEntriesToBackupInfo(Properties backupInfo);

  /**
   * Method to be called before a backup is created.
   * 
   * @param context
   *            The context.
   */
  abstract protected void beforeBackup(IProcessContext context) throws Exception;

  /**
   * Method to be called after a backup is created.
   * 
   * @param context
   *            The context.
   */
  abstract protected void afterBackup(IProcessContext context) throws Exception;

  /**
   * add an additional content directory to add to the Backup looks like <path,compressed>
   * 
   * @param s
   *            the path where we want to add files/directories to the backup
   * @param b
   *            is the root directory compressed via zip
   */
  protected void addContentDirectory(String s, boolean b)
  {
    additionalContentDirectories.put(s, Boolean.valueOf(b));
  }

  /*
   * Creates a property object that contains information about the backup. A backup information file is part of a backup.
   */
  protected Properties createBackupInfo()
  {
    // Properties rejects null values, so name, comment and user must all be non-null here.
    Properties backupInfo = new Properties();
    // write name of Backup
    backupInfo.put("Name", getBackupName());

    // store backup parameters
    backupInfo.put("Backup-Includes", getSettingsFromProject().toString());

    backupInfo.put("Comment", backup.getComment());

    // write who created this backup
    backupInfo.put("Created-By-User", getBackupCreationUser());

    // write which documentversion is used
    backupInfo.put("DocumentVersion", PROJECT_BACKUP_DOC_VERSION);

    // store extra entries
    addEntriesToBackupInfo(backupInfo);
    return backupInfo;
  }

  protected long getContainerInBackup()
  {
    return containerInBackup;
  }

  protected long getAssetsInBackup()
  {
    return assetsInBackup;
  }

  protected String getBackupName()
  {
    return backup.getName();
  }

  /**
   * @return the name of the project.
   */
  protected String getProjectNameForBackup()
  {
    return projectName;
  }

  /**
   * Sets the name of the project the backup contains.
   * 
   * @param projectName
   *            the name of the project.
   */
  protected void setProjectNameForBackup(String projectName)
  {
    this.projectName = projectName;
  }

  /**
   * @return the display name of the user who creates the backup.
   */
  protected String getBackupCreationUser()
  {
    return backupCreationUserName;
  }

  /**
   * Sets the size of the backup.
   * 
   * @param l
   *            the size in bytes.
   */
  protected void setBackupSizeInBytes(long l)
  {
    backupSizeInBytes = l;
  }

  /**
   * @return the size of the backup.
   */
  protected long getBackupSizeInBytes()
  {
    return backupSizeInBytes;
  }

  /**
   * @return A valid backupInfo object.
   */
  protected BackupInfo getBackupInfo()
  {
    // Takes a snapshot of the current counts; later setter calls do not change a returned
    // BackupInfo.
    return new BackupInfo(getContainerInBackup(), getAssetsInBackup(), getBackupSizeInBytes(), backupFileName);
  }

  /**
   * Gets the name of the backup file.
   * 
   * @return the name of the backup file.
   */
  protected String getBackupFileName()
  {
    return backupFileName;
  }

  /**
   * Sets the name of the backup file.
   * 
   * @param backupFilename
   *            the name of the backup file.
   */
  protected void setBackupFileName(String backupFilename)
  {
    backupFileName = backupFilename;
  }

  /**
   * Sets the path to the location of the backup.
   * 
   * @param pathSeg
   *            the path to the backup directory.
   */
  protected void setPathToBackupDirectory(Path pathSeg)
  {
    this.pathToBackupDirectory = pathSeg;
  }

  /**
   * @return The path to the location of the backup.
   */
  protected Path getPathToBackupLocation()
  {
    return pathToBackupDirectory;
  }

  /**
   * creates the backup container.
   * 
   * @param context
   *            The context.
   * @return the backup info object. Never null.
   * @throws Exception
   */
  public BackupInfo createBackup(IProcessContext context) throws Exception
  {
    try
    {
      // beforeBackup must come first, because subclasses prepare the state that
      // createBackupContainerFile uses.
      beforeBackup(context);
      createBackupContainerFile();
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      // afterBackup runs even when a step above fails. If it throws itself, that exception
      // replaces the original one.
      afterBackup(context);
    }
    // Only reached when both steps succeeded, so the counts have been set by
    // createBackupContainerFile.
    return getBackupInfo();
  }

  /**
   * Creates the backup container and sets the number of assets and containers within it
   * 
   * @throws IOException
   */
  protected abstract void createBackupContainerFile() throws IOException;

  /**
   * @return the backup. Never null.
   */
  protected IBackup getBackup()
  {
    return backup;
  }

  /**
   * @return the context.
   */
  public IProcessContext getContext()
  {
    return context;
  }

  /**
   * setAssetsInBackup
   * 
   * @param i
   *            assetsInBackup
   */
  public void setAssetsInBackup(long i)
  {
    assetsInBackup = i;
  }

  /**
   * setContainerInBackup
   * 
   * @param i
   *            containerInBackup
   */
  public void setContainerInBackup(long i)
  {
    containerInBackup = i;
  }
}
