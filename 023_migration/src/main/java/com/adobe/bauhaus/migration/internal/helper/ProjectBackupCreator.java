/*
 * Writes a project backup into the OutputStream held in the process context. beforeBackup streams
 * an XML metadata document into the archive's metadata entry through a SAX TransformerHandler,
 * while BackupCreationVisitor walks the project. createBackupContainerFile then appends the
 * collected file list and closes the zip. BackupDTO carries the context, the backup, the handler
 * and the file list that the visitor works with. beforeBackup must run first because it creates
 * archiveCreator, and AbstractBackupCreator.createBackup keeps that order.
 */
package com.adobe.bauhaus.migration.internal.helper;

import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.migration.internal.BackupControllerComponent;
import com.adobe.bauhaus.migration.internal.BackupCreationVisitor;
import com.adobe.bauhaus.migration.internal.BackupCtl;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A concrete implementation of the Backup class. This class does a backup of an
 * IProject object.
 */
public final class ProjectBackupCreator extends AbstractBackupCreator
{
  private final OutputStream outputStream;

  private BackupDTO backupDTO;

  private CompressedArchiveCreator archiveCreator;

  public ProjectBackupCreator(IProcessContext context, IBackup backup)
  {
    // The user and the output stream are both read from context attributes keyed by class name;
    // the base constructor asserts that the user is non-null.
    super(context, backup, (IUser) context.getAttribute(IUser.class.getName()));
    this.outputStream = (OutputStream) context.getAttribute(OutputStream.class
        .getName());
    setProjectNameForBackup(backup.getProject().getName());
  }

  /**
   * Adds Entry "Backup-Of-Project"
   */
  protected Properties addEntriesToBackupInfo(Properties info)
  {
    info.put("Backup-Of-Project", getProjectNameForBackup());
    return info;
  }

  @Override
  protected void beforeBackup(IProcessContext iProcessContext) throws Exception
  {
    backupAllAssets(iProcessContext);
  }

  @Override
  protected void createBackupContainerFile() throws IOException
  {
    // finish the archive and take over its counts.
    archiveCreator.finishCompression();
    // Assets count the metadata entry plus one per listed file; containers count the distinct path
    // prefixes of those files.
    setAssetsInBackup(archiveCreator.getFilesArchived());
    setContainerInBackup(archiveCreator.getFolderArchived());
  }

  /**
   * Nothing to do after a project backup.
   */
  protected void afterBackup(IProcessContext iProcessContext) throws Exception
  {
  }

  private void backupAllAssets(final IProcessContext iProcessContext)
      throws ModelException, InvocationTargetException, IOException,
      TransformerConfigurationException, SAXException
  {
    final SAXTransformerFactory tf = (SAXTransformerFactory) SAXTransformerFactory
        .newInstance();
    final TransformerHandler th = tf.newTransformerHandler();
    final Transformer t = th.getTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, UTF_EIGHT);
    t.setOutputProperty(OutputKeys.METHOD, "xml");

    // The visitor receives th through this DTO, so its SAX events land inside the ProjectExport
    // document opened below.
    backupDTO = new BackupDTO(iProcessContext, getBackup(), th);

    // The anonymous subclass below captures these properties and adds the archive counts to them
    // whenever its getBackupInfoProperties is called.
    final Properties backupMetaData = createBackupInfo();
    archiveCreator = new CompressedArchiveCreator(outputStream, backupDTO
        .getFileList())
    {
      protected Properties getBackupInfoProperties()
      {
        // add the archive counts to the backup metadata
        backupMetaData.put("StoredAssets", String.valueOf(getFilesArchived()));
        backupMetaData.put("StoredContainer", String
            .valueOf(getFolderArchived()));
        // the other keys were added by createBackupInfo().
        return backupMetaData;
      }
    };
    // getMetadataStream opens the zip on the context stream and starts the metadata entry, so the
    // XML written through this buffer goes into that entry.
    final OutputStream outputStream = new BufferedOutputStream(
        archiveCreator.getMetadataStream(), 64 * 1024);
    final StreamResult result = new StreamResult(outputStream);

    final AttributesImpl attributes = new AttributesImpl();

    th.setResult(result);
    th.startDocument();
    // The root element holds the three header nodes first, then everything the visitor emits
    // during the project walk.
    th.startElement("", "", "ProjectExport", attributes);

    appendNode(th, "ServerVersion", ServerGlobalsFactory.get(iProcessContext)
        .getVersion(), attributes);
    appendNode(th, "DocumentVersion", PROJECT_BACKUP_DOC_VERSION, attributes);
    appendNode(th, "UUID", ServerGlobalsFactory.get(iProcessContext).getUuid(),
        attributes);
    final BackupCreationVisitor bcv = new BackupCreationVisitor(backupDTO);
    // The collection runs only at debug level, since memStat returns early above that level and
    // the extra pause would gain nothing.
    if (getLog().getLevel() <= ILog.DEBUG)
    {
      System.gc();
      BackupCtl.memStat("before project accept");
    }

    // start the backup, which will basically serialize all assets.
    getBackup().getProject().accept(bcv);
    BackupCtl.memStat("after project accept");

    // close open containers
    bcv.closeContainers();

    th.endElement("", "", "ProjectExport");// ProjectExport
    th.endDocument();
    try
    {
      // Closing this stream ends only the metadata entry and counts it as one archived file. An
      // IOException here is dropped, so createBackupContainerFile still runs afterwards.
      outputStream.close();
    }
    catch (IOException ignore)
    {
    }
    BackupCtl.memStat("after links/changelists");
  }

  private void appendNode(TransformerHandler th, String name, String value,
      Attributes a) throws SAXException
  {
    th.startElement(null, null, name, a);
    // A null value, such as a missing server version or UUID, throws a NullPointerException here.
    th.characters(value.toCharArray(), 0, value.length());
    th.endElement(null, null, name);
  }

  private ILog getLog()
  {
    return BackupControllerComponent.getInstance().getLog();
  }

  /**
   * The bundle shared with BackupCreationVisitor. fileList is the same List the
   * CompressedArchiveCreator holds, so any path strings added during the walk become the lines of
   * the "content" entry.
   */
  public static class BackupDTO
  {

    /** the context gathering various attributes. */
    private final IProcessContext context;

    /** the backup to operate on. Not modifiable. */
    private final IBackup backup;

    private final TransformerHandler handler;

    private final List fileList;

    /**
     * Creates a new XML backup bundle to transfer data between Backup and the
     * BackupCreationVisitor
     */
    public BackupDTO(IProcessContext icontext, IBackup backup,
        TransformerHandler handler)
    {
      context = icontext;
      this.backup = backup;
      this.handler = handler;
      fileList = new ArrayList();
    }

    public IBackup getBackup()
    {
      return backup;
    }

    public IProcessContext getContext()
    {
      return context;
    }

    public List getFileList()
    {
      return fileList;
    }

    public TransformerHandler getHandler()
    {
      return handler;
    }
  }
}
