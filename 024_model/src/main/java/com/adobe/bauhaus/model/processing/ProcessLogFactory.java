/*
 * Static entry point for creating and finding process logs, where each public method forwards its
 * arguments to one IFactory delegate. The delegate comes from setFactory. If none is set at first
 * use, it comes from the component manager as the extension registered for the IFactory interface
 * and is then cached. Failed lookups are rethrown as an unchecked runtime exception.
 */
package com.adobe.bauhaus.model.processing;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.core.BauhausRuntimeException;
import com.adobe.bauhaus.core.IProcessContext;
import com.adobe.bauhaus.model.ModelException;

/**
 * Used to generate IProcessLogs
 *
 */
public final class ProcessLogFactory {

    private static IFactory instance = null;

    private ProcessLogFactory() {
    }

    public interface IFactory {
        IProcessLog newProcessLog(IProcessContext context, String[][] columnDefinition)
        throws ModelException;

        IProcessLog newProcessLog(IProcessContext context, String processLogType)
        throws ModelException;

        IProcessLog findByExample(IProcessContext context, IProcessLog exampleProcessLog)
        throws ModelException;

        IProcessLog findById(IProcessContext context, Integer id)
        throws ModelException;
    }

    /**
     * Overrides the delegate for later calls; a null argument causes a fresh component-manager
     * lookup on the next call.
     */
    public static void setFactory(IFactory factory) {
        instance = factory;
    }

    /**
     * The columnDefinitions data structure is defined as follows:
     *
     * 1st dimension corresponds to a list of columns. 2nd dimension defines a single row like <code>{"url",
     * IProcessLog.Types.String}</code>.
     */
    public static IProcessLog newProcessLog(IProcessContext context, String[][] columnDefinition)
        throws ModelException {
        // Each inner array pairs a column identifier with a type name, for example {"url", "str"}
        // using the STRING constant from IProcessLog.Types, and the whole array goes to the
        // delegate as given.
        return getInstance().newProcessLog(context, columnDefinition);
    }

    /** This is just a shortcut to the big one. Only the first character is interpreted. */
    public static IProcessLog newProcessLog(IProcessContext context, String processLogType)
        throws ModelException {
        return getInstance().newProcessLog(context, processLogType);
    }

    public static IProcessLog findByExample(
        IProcessContext context,
        IProcessLog exampleProcessLog) throws ModelException {
        return getInstance().findByExample(context, exampleProcessLog);
    }

    public static IProcessLog findById(
        IProcessContext context,
        Integer id) throws ModelException {
        return getInstance().findById(context, id);
    }

    /**
     * Synchronized, so concurrent first calls share one lookup and all receive the same cached
     * delegate.
     */
    private static synchronized IFactory getInstance() {
        if (instance == null) {
            try {
                // The IFactory Class is loaded once through loadClass and remembered in
                // iFactoryClass by the assignment inside the conditional.
                instance = (IFactory)ComponentMgrFactory.getInstance().getExtension(
                    iFactoryClass == null?
                    iFactoryClass =
                    loadClass("com.adobe.bauhaus.model.processing.ProcessLogFactory$IFactory") : //$NON-NLS-1$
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
            // Rethrows a missing class as an Error, so getInstance needs no throws clause.
            NoClassDefFoundError error =
                new NoClassDefFoundError(e.getMessage());
            throw error;
        }
    }
}
