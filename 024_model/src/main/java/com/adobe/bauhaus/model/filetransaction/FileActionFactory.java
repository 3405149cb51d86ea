package com.adobe.bauhaus.model.filetransaction;

import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IAssetVersion;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.asset.IMappingDelegate;

import java.io.InputStream;

public class FileActionFactory
{
	/**
	 * Singleton instance
	 */
	private static FileActionFactory instance = null;
	
	/**
	 * Only static factory methods are intended; no instance is ever created.
	 */
	private FileActionFactory()
	{
		// Singleton
	}

	/**
	 * Returns a new file action object to execute a file binary copy.
	 * 
	 * @param contentHandler The content handler on which this action should be updated.
	 * @param source The source binary of this copy action.
	 * @param destination The destination binary of this copy action.
	 * @return An IFileActionCopy object that must be added to a FileTransactionWriter to be executed.
	 */
	public static IFileAction newFileActionCopy(IContentHandler contentHandler, Path source, Path destination)
	{
		// Actions only describe the work; nothing touches storage until execute() is called by the
		// transaction writer.
		return new FileActionCopy(contentHandler, source, destination);
	}

	/**
	 * Factory method that returns a new IFileActionDelete 
	 * 
	 * @param contentHandler The content handler on which this action should be updated.
	 * @param toDelete the binary to delete.
	 * @return An IFileActionDelete object that must be added to a FileTransactionWriter to be executed.
	 */
	public static IFileAction newDeleteAction(IContentHandler contentHandler, Path toDelete)
	{
		return new FileActionDelete(contentHandler, toDelete);
	}
	
	/**
	 * Returns a new IFileActionMove file action object, to execute a file binary move.
	 * 
	 * @param contentHandler The content handler on which the move action should occur
	 * @param source The source binary of this move
	 * @param destination The destination binary of this move action
	 * @return an IFileActionMove object that must be added to a FileTransactionWriter to be executed.
	 */	
	public static IFileAction newFileActionMove (IContentHandler contentHandler, Path source, Path destination) {
		return new FileActionMove (contentHandler, source, destination);
	}

	/**
	 * Returns a new IFileActionWriteContent action object, to create and save a binary to the content repository.
	 * 
	 * @param contentHandler The content handler on which the content is written
	 * @param toCreate The location in the binary storage where the inputstream needs to be saved.
	 * @param data The stream to save to the binary storage.
	 * @return An IFileActionWriteContent object that must be added to a FileTransactionWriter to be executed.
	 */
	public static IFileAction newFileActionWriteContent(IContentHandler contentHandler, Path toCreate, InputStream data)
	{
		return new FileActionWriteContent (contentHandler, toCreate, data);
	}
	

	/**
	 * Returns an IFileAction instance to save a new file in the binary storage.
	 * 
	 * @param contentHandler the Content handler representing the binary storage where the inputstream will be saved.
	 * @param assetVersion the assetVersion for which the data is to be saved.
	 * @param stream the binary stream to be saved.
	 * @return An IFileActionWriteContent object that must be added to a FileTransactionWriter to be executed.
	 */
	public static IFileAction newFileActionNewFile(IContentHandler contentHandler, IAssetVersion assetVersion, InputStream stream)
	{
		// Checked only when assertions are enabled; with them off a null assetVersion fails at the
		// next line.
		assert assetVersion != null : "assetVersion != null";
		assert assetVersion != null : "stream != null";
		
		// Prefers the stored physical location; null here means one has to be derived below.
		Path path = assetVersion.getPhysicalLocation() != null ? Path.newInstance(assetVersion.getPhysicalLocation()) : null;
		
		if (path == null)
		{
			final IMappingDelegate mappingDelegate = contentHandler.getMappingDelegate();
			
			// With a mapping delegate the path is generated from the asset version; otherwise the
			// asset URI's path is used as the location.
			path = mappingDelegate != null ? Path.newInstance(mappingDelegate.generatePath(assetVersion)) : assetVersion.getURI().getPath();  
		}
		
		// The stream is held by reference and read only when the action executes.
		return new FileActionWriteContent(contentHandler, path, stream);
	}
	
	/**
	 * Returns a new IFileActionNewFolder object, to create a new folder in the binary storage.
	 * 
	 * @param contentHandler The content handler on which the folder is created
	 * @param toCreate A Path representing the folder to create
	 * @param bCreateCompletePath boolean, indicating if complete path must be created, with all parent folders
	 * @return An IFileActionNewFolder object that must be added to a FileTransactionWriter to be executed.
	 */
	public static IFileAction newFileActionNewFolder(IContentHandler contentHandler, Path toCreate, boolean bCreateCompletePath)
	{
		// bCreateCompletePath true also creates missing parent folders; false creates only the
		// leaf.
		return new FileActionNewFolder(contentHandler, toCreate, bCreateCompletePath);
	}

	static Class  classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
