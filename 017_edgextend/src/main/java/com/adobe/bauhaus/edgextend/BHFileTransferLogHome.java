/*
 * Gives the one shared factory and finder for file transfer log entities. getInstance loads
 * BHFileTransferLogHomeImpl by name through reflection and keeps it in a static field, so callers
 * only work against the abstract create, find, remove and setState methods. On that first load it
 * also requires the metadata object to be initialized and attaches hook methods from
 * BHFileTransferLogImpl.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHFileTransferLogHome implements PDOFactory
{
    /**
     * Null until the first getInstance call succeeds in creating the implementation; later calls
     * return this same instance.
     */
    private static BHFileTransferLogHome _impl = null;

    public static BHFileTransferLogHome getInstance() throws PDOException {

        // _impl is assigned before the metadata check below, so if that check throws, a later call
        // skips this block and returns the cached instance without checking again.
        if (_impl == null) {
            String implName = "com.adobe.bauhaus.edgextend.BHFileTransferLogHomeImpl";
            try {
                // newInstance needs an accessible no-argument constructor; each of the three
                // reflective failures is wrapped in a PDOException that names the class.
                final Class implClass = Class.forName(implName);
                _impl = (BHFileTransferLogHome) implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: " + implName, e);
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: " + implName, e);
            }
            try {
                // The metadata object must already be initialized before the home is handed out;
                // without this, hook methods would be attached to metadata that was never set up.
                if (!com.adobe.bauhaus.edgextend.internal.BHFileTransferLogMDO.m_initialized) {
                // Throw an exception here if the MDO hasn't been initialized yet.
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHFileTransferLogMDO has not yet been initialized.");
                }
                // Associate JavaHook methods with impl class.
                com.adobe.bauhaus.edgextend.internal.BHFileTransferLogMDO.m_bHFileTransferLog.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHFileTransferLogImpl"));
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, .BHFileTransferLogImpl", e);
            }
        }
        return _impl;
    }

    public abstract BHFileTransferLog create(int id, int type) throws PDOException;

    public abstract BHFileTransferLog create(BHFileTransferLogState entityState) throws PDOException;

    public abstract Collection create(Collection entityStates) throws PDOException;

    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;

    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;

    public abstract Collection findByStoredProcedure(String inParams) throws PDOException;

    public abstract void remove(Object key) throws PDOException;

    public abstract BHFileTransferLog findByPrimaryKey(BHFileTransferLogKey key) throws PDOException;

    public abstract BHFileTransferLog findByPrimaryKeyWithSource(BHFileTransferLogKey key, int stateFlag) throws PDOException;

    public abstract Collection findAllInstances(boolean readOnly) throws PDOException;

    public abstract Collection findAllInstances(int stateFlag) throws PDOException;

    public abstract Collection findBySQLWhere(String where) throws PDOException;

    public abstract Collection findBySQLWhere(String where, int stateFlag) throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String where, String hints) throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String where, String hints, int stateFlag) throws PDOException;

    public abstract void setState(Collection entityStates) throws PDOException;

}
