/*
 * Registers the backup SOAP module with the component framework and, after startup, tells the SOAP
 * object converter which transfer class represents which server-side model type. postStartup maps
 * IBackup to SBackup, and maps both IBackupExecution and DisplayBackupExecution to
 * SBackupExecution, so those objects are converted to transfer form when sent. The Class objects
 * are looked up by name on first use and cached in static fields. The constructor records itself
 * as the instance that getInstance returns, so getInstance yields null until the framework has
 * constructed the component.
 */
package com.adobe.bauhaus.manager.soap.backup.internal;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.IComponentDesc;
import com.adobe.bauhaus.core.components.AbstractComponent;
import com.adobe.bauhaus.soap.serialize.SObjectConverter;

public class BackupComponent extends AbstractComponent {

    /**
     * BackupMgr also uses this id as the origin of the statuses it builds directly.
     */
    public static final String ID = "com.adobe.bauhaus.manager.backup.soap";

    /**
     * Written by the constructor, so a second construction replaces the first instance.
     */
    private static BackupComponent instance;

    /*
     * Helper classes
     */
    static Class iBackupClass;

    static Class sBackupClass;

    static Class iBackupExecutionClass;

    /**
     * Resolved by the second mapping in postStartup and reused as-is by the third, since both
     * execution types map to the same class.
     */
    static Class sBackupExecutionClass;

    static Class displayBackupExecutionClass;

    public BackupComponent() {
        instance = this;
    }

    /**
     * Returns the backup component
     * 
     * @return the backup component
     */
    public static final BackupComponent getInstance() {
        return instance;
    }

    /**
     * The base startup runs first, then the three mappings are registered. A misspelled class name
     * here makes classForName throw NoClassDefFoundError, which aborts startup.
     */
    public void postStartup() throws ComponentException {
        super.postStartup();

        // mapping section
        SObjectConverter.addMapping((iBackupClass == null)
                        ? (iBackupClass = classForName("com.adobe.bauhaus.model.backup.IBackup"))
                        : iBackupClass, // IBackup on the server
                        (sBackupClass == null) ? (sBackupClass = classForName("com.adobe.bauhaus.manager.soap.backup.internal.SBackup"))
                                : sBackupClass); // SBackup
                                                    // on
                                                    // the
                                                    // server

        SObjectConverter
                        .addMapping(
                                        (iBackupExecutionClass == null) ? (iBackupExecutionClass = classForName("com.adobe.bauhaus.model.backup.IBackupExecution"))
                                                        : iBackupExecutionClass, // IBackupExecution
                                                                                    // on
                                                                                    // the
                                                                                    // server
                                        (sBackupExecutionClass == null) ? (sBackupExecutionClass = classForName("com.adobe.bauhaus.manager.soap.backup.internal.SBackupExecution"))
                                                        : sBackupExecutionClass); // SBackupExecution
                                                                                     // on
                                                                                     // the
                                                                                     // server

        SObjectConverter
                        .addMapping(
                                        (displayBackupExecutionClass == null) ? (displayBackupExecutionClass = classForName("com.adobe.bauhaus.controller.backup.internal.DisplayBackupExecution"))
                                                        : displayBackupExecutionClass, // DisplayBackupExecution
                                                                                          // on
                                                                                          // the
                                                                                          // server
                                        (sBackupExecutionClass == null) ? (sBackupExecutionClass = classForName("com.adobe.bauhaus.manager.soap.backup.internal.SBackupExecution"))
                                                        : sBackupExecutionClass); // SBackupExecution
                                                                                     // on
                                                                                     // the
                                                                                     // server
    }

    /**
     * Helper to get at a Class of a given className
     * 
     * @param className
     *            the name of the class to return
     * @return the Class of the className given
     * @throws NoClassDefFoundError
     *             if the class could not be returned
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // The checked ClassNotFoundException is turned into an Error that carries only its
            // message, so callers such as postStartup need no try/catch.
            NoClassDefFoundError err = new NoClassDefFoundError(cnfe
                            .getMessage());
            throw err;
        }
    }

    /**
     * This only delegates to the base class and logs; the type mappings are deferred to
     * postStartup.
     */
    public void init(IComponentDesc desc) throws ComponentException {
        super.init(desc);
        getLog().info(this, "Init BackupComponent Manager");
    }

}
