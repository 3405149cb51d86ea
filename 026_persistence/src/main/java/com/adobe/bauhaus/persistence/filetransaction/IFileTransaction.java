package com.adobe.bauhaus.persistence.filetransaction;

import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.utils.IWriteInfo;
import com.adobe.bauhaus.core.utils.uri.Path;
import com.adobe.bauhaus.model.asset.IContentHandler;
import com.adobe.bauhaus.model.filetransaction.IFileAction;
import com.adobe.bauhaus.persistence.ISessionEventListener;

import java.io.InputStream;

/**
  * A transaction that groups operations against files and folders.
  *
  * @model.interface
  */
public interface IFileTransaction
    extends ISessionEventListener
{
    /**
      * Adds a file action to the added actions list.
      * 
      * @param action the file action to be added to the actions list.
      * 
      * @return returns a write handler to enable the caller to write to this action.
      */
    public IWriteInfo addFileAction(IFileAction action)
       throws BauhausException;

    /**
     * Handler for actions added without a handler of their own.
     */
    public void setDefaultIOHandler(IContentHandler defaultHandler);

    /**
      * Adds a copy action to the added actions list.
      * 
      * @param src the source uri
      * @param dst the destination uri
      * @param handler the handler for reading/writing to/from the backing store.
      */
    public void copy(Path src, Path dst, IContentHandler handler)
        throws BauhausException;

    /**
     * Queues a delete of the file or folder at uri, using handler to reach the backing store.
     */
    public void delete(Path uri, IContentHandler handler)
        throws BauhausException;

    /**
     * Queues a move from src to dst, using handler to reach the backing store.
     */
    public void move(Path src, Path dst, IContentHandler handler)
        throws BauhausException;

    /**
      * Writes the content of the asset represented by this path.
      *
      * @param path the path to the content to write.
      * @param data the data for the content.
      * @param handler the content handler to use.
      * 
      * @return the write info for this resource.
      */
    public IWriteInfo writeContent(Path path, InputStream data, IContentHandler handler)
        throws BauhausException;

    /**
     * Creates a new folder at the specified path.
     *
     * @param path the path of the folder.
     */
    public void newFolder(Path path, boolean recursive, IContentHandler handler)
        throws BauhausException;

    /**
     * Lets the transaction release whatever it holds once its outcome is settled.
     */
    public void tidyUp()
        throws BauhausException;

    /**
     * Declares no checked exception, so an implementation must handle its own failures.
     */
    public void recover();

}
