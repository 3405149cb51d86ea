package com.adobe.bauhaus.persistence.filetransaction;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausException;
import com.adobe.bauhaus.core.BauhausRuntimeException;

/**
  * A factory for IFileTransaction implementations.
  */
public final class FileTransactionFactory
{
    private FileTransactionFactory() {}

    /**
      * Sets the file transaction factory.
      */
    public static final void setFactory(IFactory factory)
    {
        // Overrides any instance already obtained, so a later setFactory replaces the component
        // extension. Passing null makes the next lookup fall back to the extension again.
        instance = factory;
    }

    /**
      * Returns the file transaction for the type.
      * 
      * @param className the name of the type
      * 
      * @return the file transaction 
      * 
      * @model.exception class="com.adobe.bauhaus.core.BauhausException"
      *                  description="the factory could not provide a file transaction"
      */
    public static final IFileTransaction getTransaction(String className)
        throws BauhausException
    {
        // Each call goes through the synchronized getInstance, so the lazy lookup happens at most
        // once while a factory is set.
        return getInstance().getTransaction(className);
    }

    /**
      * @model.interface
      */
    public interface IFactory
    {
        IFileTransaction getTransaction(String className)
            throws BauhausException;
    }

    /**
     * Written by setFactory without synchronization but read under the class lock in getInstance.
     */
    private static IFactory instance = null;

    // falls back to the factory registered as a component extension
    private static final synchronized IFactory getInstance()
    {
        // The extension is looked up only while no factory is set. A factory installed by
        // setFactory is never replaced here.
        if (instance == null)
        {
            try
            {
                instance = (IFactory)ComponentMgrFactory.getInstance().getExtension(
                    IFactory.class);
            }
            catch (ComponentException e)
            {
                // A lookup failure becomes unchecked, so getTransaction callers see it outside
                // their declared BauhausException.
                throw new BauhausRuntimeException(e);
            }
        }

        return instance;
    }
}
