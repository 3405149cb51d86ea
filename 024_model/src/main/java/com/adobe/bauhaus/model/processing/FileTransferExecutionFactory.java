/*
 * Static entry point for creating and finding file-transfer execution records, where each public
 * method passes its arguments unchanged to one IFactory delegate and returns its result. The
 * delegate is either injected with setFactory or fetched on first use from the component manager.
 * In the second case the manager is asked for the extension registered for the IFactory interface,
 * and the result is cached. A lookup failure becomes an unchecked runtime exception, raised from
 * whichever facade call triggered the lookup.
 */
package com.adobe.bauhaus.model.processing;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;
import com.adobe.bauhaus.model.accesscontrol.IUser;
import com.adobe.bauhaus.model.asset.IProject;

import java.sql.Timestamp;

public final class FileTransferExecutionFactory {

    private static IFactory instance = null;

    /**
     * Contract that the registered or injected implementation must fulfil; the facade lets any
     * ModelException from these methods through to its caller.
     */
    public interface IFactory {
        IFileTransferExecution create(
                IProcessContext context,
                IProject project,
                Integer fileTransferType,
                String connectionInfo,
                String connectionAddInfo,
                IFileTransferLog fileTransferLog,
                IUser user)
                throws ModelException;

        IFileTransferExecution findById(IProcessContext context, Integer id) throws ModelException;

        IFileTransferExecution findByExample(IProcessContext context, IFileTransferExecution example) throws ModelException;

        /**
         * Takes a transfer type, a project id and start and end timestamps, and returns an array,
         * so several executions can come back from one call.
         */
        IFileTransferExecution[] find(
                IProcessContext context, Integer type, Integer projectId, Timestamp startDate, Timestamp endDate)
                throws ModelException;
    }

    private FileTransferExecutionFactory() {}

    /**
     * Replaces the delegate for all later calls. Passing null makes the next call look the
     * implementation up again through the component manager, because getInstance only checks for
     * null.
     */
    public static void setFactory(IFactory factory) {
        instance = factory;
    }

    public static IFileTransferExecution create(
            IProcessContext context,
            IProject project,
            Integer fileTransferType,
            String connectionInfo,
            String connectionAddInfo,
            IFileTransferLog fileTransferLog,
            IUser user)
            throws ModelException {
        // getInstance runs first, so this call can raise the runtime exception from a failed
        // lookup before create is ever reached.
        return getInstance()
                .create(
                        context,
                        project,
                        fileTransferType,
                        connectionInfo,
                        connectionAddInfo,
                        fileTransferLog,
                        user);
    }

    public static IFileTransferExecution findById(IProcessContext context, Integer id)
            throws ModelException {
        return getInstance().findById(context, id);
    }

    public static IFileTransferExecution findByExample(
            IProcessContext context, IFileTransferExecution example) throws ModelException {
        return getInstance().findByExample(context, example);
    }

    public static IFileTransferExecution[] find(
            IProcessContext context,
            Integer type,
            Integer projectId,
            Timestamp startDate,
            Timestamp endDate)
            throws ModelException {
        return getInstance().find(context, type, projectId, startDate, endDate);
    }

    /**
     * Synchronized, so concurrent first calls perform a single lookup; once instance is non-null
     * it is returned as it is.
     */
    private static synchronized IFactory getInstance() {
        if (instance == null) {
            try {
                // The Class object is resolved once and kept in iFactoryClass by the assignment
                // nested inside the conditional, so later lookups reuse it.
                instance =
                        (IFactory)
                                ComponentMgrFactory.getInstance()
                                        .getExtension(
                                                iFactoryClass == null
                                                        ?
                                                        // $NON-NLS-1$
                                                        iFactoryClass =
                                                                loadClass(
                                                                        "com.adobe.bauhaus.model.processing.FileTransferExecutionFactory$IFactory")
                                                        :
                                                        iFactoryClass);
            } catch (ComponentException e) {
                throw new BauhausRuntimeException(e);
            }
        }
        return instance;
    }

    static Class iFactoryClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converts the checked exception into an Error, which keeps getInstance free of a
            // throws clause.
            NoClassDefFoundError error =
                    new NoClassDefFoundError(e.getMessage());
            throw error;
        }
    }
}
