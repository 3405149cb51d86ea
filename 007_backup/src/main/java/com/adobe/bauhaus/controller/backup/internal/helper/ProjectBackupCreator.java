/*
 * Backs up one project by writing its assets and an XML metadata document into a new temporary
 * directory, which the base class then compresses into a ZIP named after the current time.
 * createBackup first calls beforeBackup, which creates the temporary directory, registers it as
 * archive content without its parent, picks the file name and runs backupAllAssets. The base class
 * then zips the directory, and afterBackup deletes the temporary files. backupAllAssets gives a
 * BackupDTO holding the DOM document, root element, temporary directory and counter to a
 * BackupCreationVisitor, then writes the document as UTF-8 into backupMetaData.xml.
 */
package com.adobe.bauhaus.controller.backup.internal.helper;

import com.adobe.bauhaus.controller.backup.internal.BackupCreationVisitor;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IAssetVisitor;
import com.adobe.bauhaus.model.asset.IProject;
import com.adobe.bauhaus.model.backup.IBackup;
import com.adobe.bauhaus.model.server.ServerGlobalsFactory;
import com.adobe.bauhaus.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Creates the backup of a project.<br>
 * All assets of the project are written through a {@link BackupCreationVisitor} into a temporary directory together
 * with an XML metadata file, which is then compressed into the backup-container file.<br>
 * 
 * @see BackupCreationVisitor
 */
public class ProjectBackupCreator extends AbstractBackupCreator {
    /**
     * Tag name of the root element of the metadata document created in backupAllAssets.
     */
    private static final String BACKUP_METADATA_ROOTELEMENT = "ProjectExport";
    /**
     * Name of the element under the root that holds the server UUID.
     */
    protected static final String UUID = "UUID";
    
    /**
     * Set by beforeBackup; it is the one directory this class adds as archive content, and
     * afterBackup removes it.
     */
    private File backupTempContentDirectory;
    /**
     * Lies inside the temporary directory, so it is zipped with the content and lands at the
     * archive root as backupMetaData.xml, the entry that
     * BackupContainerFile.getMetaDataInputStream looks up.
     */
    private File backupTempMetaDataFile;

    /**
     * Create a backup-creator for the project of the given backup.
     *
     * @param context
     *            the context for this operation.
     * @param backup
     *            The backup which should be created.
     * @param backupCreationUser
     *            The {@link IUser} who is creating this backup.
     * @param pathToBackupDirectory
     *            The directory where the backup-container file is stored.
     */
    public ProjectBackupCreator(final IProcessContext context, final IBackup backup, final IUser backupCreationUser, final Path pathToBackupDirectory) {
        super(context, backup, backupCreationUser);
        // The project name is captured here and later written as Backup-Of-Project into the backup
        // properties.
        this.setProjectNameForBackup(backup.getProject().getName());
        this.setPathToBackupDirectory(pathToBackupDirectory);
    }

    /**
     * Adds the project name to the properties that the base class stores in
     * backupMetaData.properties, and returns the same object.
     */
    protected Properties addEntriesToBackupInfo(final Properties backupMetaData) {
        backupMetaData.put("Backup-Of-Project", this.getProjectNameForBackup());
        return backupMetaData;
    }

    protected void beforeBackup(final IProcessContext context) throws Exception {
        final Random random = new Random();
        // The name is the current time plus a random long, and the sum may wrap around; for
        // example 1000 plus -400 gives "600", and a negative sum gives a name that starts with a
        // minus sign.
        final String backupTempContentDirectoryName = String.valueOf(System.currentTimeMillis() + random.nextLong());
        final String tempFileLocation = System.getProperty("java.io.tmpdir");
        this.backupTempContentDirectory = new File(tempFileLocation, backupTempContentDirectoryName);

        this.backupTempContentDirectory.mkdir();
        // deleteOnExit only removes a directory that is empty when the JVM exits, so the real
        // removal happens in afterBackup.
        this.backupTempContentDirectory.deleteOnExit();

        this.backupTempMetaDataFile = new File(this.backupTempContentDirectory, BACKUP_METADATA_FILENAME);
        this.backupTempMetaDataFile.deleteOnExit();

        // Added without its parent, so entries sit at the archive root; for example
        // <temp>/backupMetaData.xml is stored as backupMetaData.xml.
        this.addContentDirectory(this.backupTempContentDirectory.getAbsolutePath(), false);
        // The name must be set before compression, because createBackupContainerFile reads
        // getBackupFileName to name the ZIP.
        this.setBackupFileName(createBackupFileName());

        // Writes all asset files and the metadata file into the temporary directory, which has to
        // be complete before the base class compresses it.
        this.backupAllAssets(context);
    }

    /**
     * Called from the finally block in createBackup, so it also runs after a failed backup; it
     * deletes the metadata file first, then FileUtils.delete removes the directory.
     */
    protected void afterBackup(final IProcessContext context) throws Exception {
        this.backupTempMetaDataFile.delete();
        FileUtils.delete(this.backupTempContentDirectory);
    }

    /**
     * Milliseconds since the epoch as text; CompressedArchiveCreator appends ".zip" to it. It is
     * protected so a subclass can choose another name.
     */
    protected String createBackupFileName() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Starts the export of ALL assets within the project, through the {@link BackupCreationVisitor}.
     *
     * @param context
     *            the context for this operation.
     * @see BackupCreationVisitor
     */
    private void backupAllAssets(final IProcessContext context) throws IOException, ModelException, ParserConfigurationException, InvocationTargetException  {

        // Create an empty xml metadata document
        final IProject project = getBackup().getProject();

        // The document builder is only used to get a DOM implementation, which creates the empty
        // document.
        final DOMImplementation domDocumentImplementation = this.createDOMDocumentCreator();
        final Document backupMetaDataDocument = domDocumentImplementation.createDocument(null, BACKUP_METADATA_ROOTELEMENT, null);
        final Element rootElement = backupMetaDataDocument.getDocumentElement();


        // The server version and UUID become the first two children of the root, ahead of anything
        // the visitor appends.
        appendVersionNumberToDocument(backupMetaDataDocument, rootElement, ServerGlobalsFactory.get(context).getVersion());
        appendUUIDOfServerToDocument(backupMetaDataDocument, rootElement, ServerGlobalsFactory.get(context).getUuid());

        // The counter goes into the DTO so the visitor can count assets and containers while it
        // walks the project.
        BackupContentCounter counter = new BackupContentCounter();
        // Walk through the complete project and create the backup and metadata file
        final BackupDTO backupDTO = new BackupDTO(context, this.getBackup(), backupMetaDataDocument, rootElement, this.backupTempContentDirectory, counter);

        
        
        
        // These read the counter before project.accept runs; createBackupContainerFile later
        // replaces both values with the file and folder counts of the finished archive.
        super.setAssetsInBackup(counter.assetsInBackup);
        super.setContainerInBackup(counter.containerInBackup);

        final IAssetVisitor backupCreationVisitor = new BackupCreationVisitor(backupDTO);

        // The visitor walks the whole project, writing asset files under the temporary directory
        // and appending elements to the root of the document.
        project.accept(backupCreationVisitor);

        final FileOutputStream fileWriter = new FileOutputStream(this.backupTempMetaDataFile);
        OutputStreamWriter outputStreamWriter;
        outputStreamWriter = new OutputStreamWriter(fileWriter, UTF_EIGHT);
        // The writer and the OutputFormat both use UTF-8, so the encoding declared in the XML
        // matches the bytes written; false turns indenting off.
        final OutputFormat format = new OutputFormat(backupMetaDataDocument, UTF_EIGHT, false);
        final XMLSerializer serial = new XMLSerializer(outputStreamWriter, format);

        serial.asDOMSerializer();
        // Serializing the root element writes the whole tree, including the ServerVersion and UUID
        // elements.
        serial.serialize(backupMetaDataDocument.getDocumentElement());

        fileWriter.close();
    }

    private void appendUUIDOfServerToDocument(final Document backupMetaDataDocument, final Element rootElement, final String uuid) {
        createAndAppendElement(backupMetaDataDocument, rootElement, UUID, uuid);
    }

    private void appendVersionNumberToDocument(final Document backupMetaDataDocument, final Element rootElement, final String serverVersionNumber) {
        createAndAppendElement(backupMetaDataDocument, rootElement, "ServerVersion", serverVersionNumber);
    }

    /**
     * Adds <nodeName>nodeValue</nodeName> as the last child of rootElement; for example
     * ServerVersion holding the version string of the server.
     */
    private void createAndAppendElement(final Document backupMetaDataDocument, final Element rootElement, final String nodeName, final String nodeValue) {
        final Element newXMLElement = backupMetaDataDocument.createElement(nodeName);
        newXMLElement.appendChild(backupMetaDataDocument.createTextNode(nodeValue));
        rootElement.appendChild(newXMLElement);
    }

    private DOMImplementation createDOMDocumentCreator() throws ParserConfigurationException {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        final DocumentBuilder builder = factory.newDocumentBuilder();
        final DOMImplementation domDocumentImplementation = builder.getDOMImplementation();
        return domDocumentImplementation;
    }

    /**
     * Gather all information about a backup.<br>
     * Used as DTOs.
     *
     */
    public static class BackupDTO {
        /**
         * The same counter object that backupAllAssets creates, so changes the visitor makes
         * through getBackupInfo are visible there.
         */
        private final BackupContentCounter backupInfo;
        private final IProcessContext context;
        private final IBackup backup;
        private final Document document;
        private final Element rootElement;
        /**
         * The temporary content directory; files the visitor writes here end up in the archive.
         */
        private final File backupLocation;

        public BackupDTO(final IProcessContext context, final IBackup backup, final Document theXMLDocument, final Element theXMLRootElement, final File backupTempContentDirectory, BackupContentCounter backupInfo) {
            this.context = context;
            this.backup = backup;
            this.document = theXMLDocument;
            this.rootElement = theXMLRootElement;
            this.backupLocation = backupTempContentDirectory;
            this.backupInfo = backupInfo;
        }

        public IBackup getBackup() {
            return this.backup;
        }

        public File getBackupLocation() {
            return this.backupLocation;
        }

        public IProcessContext getContext() {
            return this.context;
        }

        public Document getDocument() {
            return this.document;
        }

        public Element getRootElement() {
            return this.rootElement;
        }

        public BackupContentCounter getBackupInfo() {
            return backupInfo;
        }
    }
    
    
    
    /**
     * Changeable tallies that start at zero; addAsset and addContainer each add one, while the
     * setters overwrite the value.
     */
    public static class BackupContentCounter {
        private long assetsInBackup = 0;
        private long containerInBackup = 0;

        public void setAssetsInBackup(long count) {
            this.assetsInBackup = count;
        }

        public void setContainerInBackup(long count) {
            this.containerInBackup = count;
        }

        public void addAsset() {
            this.assetsInBackup++;
        }

        public void addContainer() {
            this.containerInBackup++;
        }
    }
}
