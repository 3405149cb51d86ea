package com.adobe.bauhaus.persistence.filetransaction;

import com.adobe.bauhaus.model.filetransaction.IFileAction;

import java.io.IOException;

/**
  * A file action that can be committed or rolled back.
  *
  * @model.interface
  */
public interface IFileActionTransaction
extends IFileAction
{

    /**
      * Commit this transaction.
      *
      * @throws IOException if committing fails
      */
    public void commit()
    throws IOException;

    /**
      * Rollback this transaction.
      *
      * @throws IOException if rolling back fails
      */
    public void rollback()
    throws IOException;

}
