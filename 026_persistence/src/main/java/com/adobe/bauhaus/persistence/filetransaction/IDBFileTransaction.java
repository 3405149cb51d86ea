package com.adobe.bauhaus.persistence.filetransaction;

import com.adobe.bauhaus.persistence.ISession;

/**
  * A file transaction that is bound to a persistence session.
  */
public interface IDBFileTransaction
    extends IFileTransaction
{
    /**
      * Enables the transaction to add itself to the specified session as required.
      * 
      * @param tx the session
      */
    public void assignToSession(ISession tx);
}
