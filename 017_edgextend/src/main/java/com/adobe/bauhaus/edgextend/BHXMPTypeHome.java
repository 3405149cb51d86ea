/*
 * Defines the abstract factory and finder API for type entities along with a lazily created shared
 * instance of it. getInstance loads the concrete home by a fixed class name through reflection,
 * then checks that BHXMPTypeMDO is initialized and passes the BHXMPTypeImpl class to
 * setJavaHookMethods on the type metadata. Subclasses supply creation, lookup, removal and bulk
 * state updates.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPTypeMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHXMPTypeHome implements PDOFactory {
    private static BHXMPTypeHome _impl = null;

    public static BHXMPTypeHome getInstance() throws PDOException {
        if (_impl == null) {
            String implName = "com.adobe.bauhaus.edgextend.BHXMPTypeHomeImpl";
            try {
                // Class.forName with newInstance needs the implementation class to be present with
                // an accessible no-argument constructor; each of the three reflective failures
                // becomes a PDOException naming the class.
                Class implClass = Class.forName(implName);
                _impl = (BHXMPTypeHome)implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new PDOException(new StringBuffer().append("Unable to find class: ").append(implName).toString(), e);
            } catch (InstantiationException e) {
                throw new PDOException(new StringBuffer().append("Unable to instantiate class: ").append(implName).toString(), e);
            } catch (IllegalAccessException e) {
                throw new PDOException(new StringBuffer().append("Unable to access class: ").append(implName).toString(), e);
            }
            try {
                // _impl is already assigned before this check, so if it throws, a later call finds
                // _impl set and returns it without repeating the check or the hook setup.
                if (!BHXMPTypeMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHXMPTypeMDO has not yet been initialized.");
                }
                BHXMPTypeMDO.m_bHXMPType.setJavaHookMethods(Class.forName("com.adobe.bauhaus.edgextend.BHXMPTypeImpl"));
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, .BHXMPTypeImpl", e);
            }
        }

        return _impl;
    }

    /**
     * The creation overloads take either a vocabulary id and resource flag, a prepared
     * BHXMPTypeState, or a collection of states, the last returning a collection.
     */
    public abstract BHXMPType create(int vocabularyId, short isResource) throws PDOException;

    public abstract BHXMPType create(BHXMPTypeState state) throws PDOException;

    public abstract Collection create(Collection states) throws PDOException;

    public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;

    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;

    public abstract Collection findByStoredProcedure(String procedure) throws PDOException;

    public abstract void remove(Object key) throws PDOException;

    public abstract BHXMPType findByPrimaryKey(BHXMPTypeKey key) throws PDOException;

    public abstract BHXMPType findByPrimaryKeyWithSource(BHXMPTypeKey key, int source) throws PDOException;

    /**
     * The finder overloads differ only in taking a refresh flag, fetch flags or query hints
     * alongside the same kind of lookup.
     */
    public abstract Collection findAllInstances(boolean refresh) throws PDOException;

    public abstract Collection findAllInstances(int fetchFlags) throws PDOException;

    public abstract Collection findBySQLWhere(String where) throws PDOException;

    public abstract Collection findBySQLWhere(String where, int fetchFlags) throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String where, String hints) throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String where, String hints, int fetchFlags) throws PDOException;

    public abstract void setState(Collection states) throws PDOException;

}
