package com.adobe.bauhaus.model.asset;

import com.adobe.bauhaus.core.io.IIOFileInfo;
import com.adobe.bauhaus.core.io.IIOHandler;
import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A content handler is responsible for reading and writing the content of <code>Assets</code>.
 * 
 * <p>
 * It takes into account the IO with the underlying system, such as:
 * <ul>
 *   <li>creating deep folder structures on the underlying disk system</li>
 *   <li>limiting the amount of files per folder</li> 
 *   <li>handling filesystem quota</li> 
 * </ul>
 * <p>
 * It offers bulk operations on an abstract disk layout, and decouples the actual IO
 * implementations from an asset disk layout.   
 * 
 */
public interface IContentHandler {

    IIOHandler getIOHandler();
    IMappingDelegate getMappingDelegate();
    
    /**
     * Client should initialize and free objects required by its <code>IIOHandler</code>.
     */
    void initTransfer() throws IOException;
    /**
     * Must follow initTransfer so that the objects the IO handler needs get freed.
     */
    void endTransfer() throws IOException;

    /**
     * 
     * @return the root path of the file system used by that particular {@link IContentHandler}.
     */
    Path getRootPath();

    InputStream getContent(IAssetVersion version) throws IOException;
    /**
     * Copies the content at localDestPath into the given local file or directory.
     */
    void getAll(Path localDestPath, File systemSourceFileOrDir) throws IOException;

    
    /**
     * <code>remotePath</code> will be created if needed.
     * 
     */
    IWriteInfo saveContent(Path remotePath, InputStream is) throws IOException;
    /**
     * totalReadSize gives the expected byte count when it is known.
     */
    IWriteInfo saveContent(Path remotePath, InputStream is, Long totalReadSize) throws IOException;
    
    /**
     * <code>localSourcePath</code> can be a folder or a file
     * <code>remoteDestPath</code> should be a folder or a file.
     * 
     * In any case, if <b>remoteDestPath</b> is a file, it must be qualified enough
     * (ie: <code>/bauhaus/content.server/extra/storage/content/882992898-123456</code>) in 
     * order to avoid collisions.
     * 
     */
    void putAll(File systemSourceFileOrDir, Path remoteDestPathFileOrFolder) throws IOException;

    /**
     * Copy a folder content from <code>sourcePath</code> to 
     * <code>destPath</code>. 
     * 
     * <code>destPath</code> should be qualified enough in order
     * to avoid collisions.
     * 
     */
    void copy(Path sourcePath, Path destPath) throws IOException;

    /**
     * Move a folder content from <code>sourcePath</code> to 
     * <code>destPath</code> 
     * and then delete <code>sourcePath</code>.
     * <code>destPath</code> should be qualified enough in order
     * to avoid collisions.
     *
     */
    void move(Path sourcePath, Path destPath) throws IOException;

    void delete(Path folderOrFile) throws IOException;
    /**
     * The force flag is handed to the implementation, which decides what it does.
     */
    void createFolder(Path name, boolean force) throws IOException;

    boolean exist(Path path) throws IOException;
    long length(Path path) throws IOException;

    IIOFileInfo getInfo(Path path) throws IOException;

    /**
     * Gets an inventory of the remote folder (only leafs, a leaf having no child).
     */
    List scanFolderAll(Path path, boolean relaticeChildPath) throws IOException;
    /**
     * scanFolderAll scans the whole subtree for leaves, while this variant takes an absolute path.
     */
    List scanFolder(Path absolutePath, boolean relaticeChildPath) throws IOException;

    /**
     * Move the folder <code>folderToMove</code> and all it children to 
     * a temporary hierachy. 
     * 
     * @return a temporary handle used the folder.
     */ 
    Path moveToTempFolder(Path folderToMove) throws IOException;
    /**
     * moveFromTempFolder and deleteFromTempFolder take the handle returned by moveToTempFolder.
     */
    void moveFromTempFolder(Path tempFolder, Path where) throws IOException;
    void deleteFromTempFolder(Path tempFolder) throws IOException;
    
    /**
     * Returns a temporary path derived from to that does not clash with existing entries.
     */
    Path getUniqueTmpName(Path to) throws IOException;
    

    /**
     * Just empty the handler temp dir.
     */
    void emptyTempFolder() throws IOException;
}
