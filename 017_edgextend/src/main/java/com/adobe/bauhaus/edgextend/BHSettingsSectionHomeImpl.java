/*
 * Creates, looks up, queries and updates persistent BHSettingsSection entities. Arguments become
 * NativeAttrNode arrays or query strings for the NativePObjectFactory singleton, and results come
 * back as BHSettingsSectionImpl objects or as collections built by PDOConverter. Most operations
 * come in pairs: a public method opens a connection through ConnectionFactoryHolder, calls the
 * matching underscore method and closes the connection in a finally block, while the underscore
 * method does the work on whatever connection is already open. Every underscore method except
 * _create(int, String) first calls verifyInit, which refuses to run until BHSettingsSectionMDO
 * reports its metadata as initialized. Runtime exceptions pass through unchanged, and other
 * failures are reported as PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSettingsSectionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
  * Implementation of BHSettingsSectionHome<br>
  * <BR>
  * Implements an edgextend interface to fetch persistent
  * objects<br><BR>
  * Package name: com.adobe.bauhaus.edgextend<br>
*/
public class BHSettingsSectionHomeImpl extends BHSettingsSectionHome {

    /** 
      * Constructs a BHSettingsSectionHomeImpl
     */
    public BHSettingsSectionHomeImpl() {
        super();
    }

    /**
     * Create a new object
     * @param id
     * @param name
     * @return Resultant object entity instance
     * @throws PDOException
     */
    public BHSettingsSection create(int id, java.lang.String name)
        throws PDOException {

        // entity stays null only when an exception is thrown, so a normal return always carries
        // the object built by _create.
        BHSettingsSection entity = null;

        Object conn = null;
        try {
            // The connection is opened here and released only in the finally block, so it spans
            // the whole of _create and is closed on success and failure alike; if getConnection
            // throws, closeConnection is still called, with conn still null.
            conn = ConnectionFactoryHolder.getConnection();

            entity = _create(id, name);

        } catch (RuntimeException esc) {
            // Runtime exceptions, including any raised inside _create, are rethrown as they are so
            // callers keep their original type; only other exceptions are wrapped below.
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to create object", esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return entity;
    }



    /**
     * Builds the two required attribute nodes, id and name, and asks the factory to create the
     * persistent object; no optional field is set, and unlike the other underscore methods it does
     * not call verifyInit. Example: _create(7, "general") hands the nodes [id=7, name="general"]
     * to the factory and returns a BHSettingsSectionImpl wrapping the NativePObject it gets back.
     */
    public BHSettingsSection _create(int id, java.lang.String name)
        throws PDOException {

        BHSettingsSection entity = null;

        try {
            PDOConverter.getInstance();
            NativeAttrNode idNode = new NativeAttrNode(BHSettingsSectionMDO.m_id, id);

            // id is a primitive and cannot be null, so only name needs checking; the check runs
            // before the factory call, so a null name leaves nothing created.
            if(name == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode nameNode = new NativeAttrNode(BHSettingsSectionMDO.m_name, name);

            NativeAttrNode[] attrNodes = { idNode, nameNode };
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHSettingsSectionMDO.m_bHSettingsSection, attrNodes);
            entity = new BHSettingsSectionImpl(pobj);

        } catch (ContainerException esc) {
            // Six specific code/category pairs from the container are reported as
            // PDODuplicateKeyException so callers can catch that case apart from other failures.
            // Both values of a pair must match, so code 13003 counts only together with category
            // 10000 or 10330. Any other ContainerException becomes a plain PDOException with the
            // original kept as its cause.
            if((esc.getCode() == 16005 && esc.getCategory() == 10000) || 
               (esc.getCode() == 4030 && esc.getCategory() == 10300) || 
               (esc.getCode() == 12001 && esc.getCategory() == 10320) || 
               (esc.getCode() == 14021 && esc.getCategory() == 10700) || 
               (esc.getCode() == 13003 && esc.getCategory() == 10000) || 
               (esc.getCode() == 13003 && esc.getCategory() == 10330) )
            {
                throw new PDODuplicateKeyException("Duplicate key", esc);
            }
            else
            {
                throw new PDOException("Unable to create object", esc);
            }
        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to create object", esc);
        }

        return entity;
    }

    /**
     * Create a new object from a state object
     * @param state 
     * @return Resultant object entity instance
     * @throws PDOException
     */
    public BHSettingsSection create(BHSettingsSectionState state)
        throws PDOException {

        BHSettingsSection entity = null;

        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            entity = _create(state);

        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to create object", esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return entity;
    }



    /**
     * Creates the object from its two required fields and then applies the optional ones in a
     * second step. id and name must both be non-null, each checked before the factory is called,
     * so a missing one creates nothing. stringValue, longStringValue and modificationDate are
     * copied into a fresh state, and _setState on the new entity runs only if at least one of them
     * was non-null. Example: a state with id 5, name "display", stringValue "on" and the other two
     * null creates the object from [id=5, name="display"], then applies a state holding only
     * stringValue "on".
     */
    public BHSettingsSection _create(BHSettingsSectionState state)
        throws PDOException {
        // verifyInit runs before the null check, so an uninitialized system reports
        // IllegalStateException even when state is null.
        verifyInit();

        BHSettingsSection entity = null;

        if(state == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try {
            ArrayList nodelist;
            nodelist = new ArrayList();

            NativeAttrNode attrNode;
            // getId returns a wrapper object here, so it is checked for null before intValue
            // unboxes it; without the check a NullPointerException would escape instead of this
            // PDOException.
            if(state.getId() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            attrNode = new NativeAttrNode(BHSettingsSectionMDO.m_id, state.getId().intValue());
            nodelist.add(attrNode);

            if(state.getName() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            attrNode = new NativeAttrNode(BHSettingsSectionMDO.m_name, state.getName());
            nodelist.add(attrNode);

            NativeAttrNode[] attrNodes;
            attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHSettingsSectionMDO.m_bHSettingsSection, attrNodes);
            entity = new BHSettingsSectionImpl(pobj);
            BHSettingsSectionState tmpState;
            // tmpState starts empty and receives only the optional fields copied below, so id and
            // name, already set when the object was created, are never copied into it; ignoreNulls
            // is set on it before any field is copied.
            tmpState = new BHSettingsSectionState();
            tmpState.setIgnoreNulls(true);

            // updateState records whether any optional field was copied, so an entity created from
            // id and name alone gets no second update call.
            boolean updateState = false;
            if(state.getStringValue() != null)
            {
                tmpState.setStringValue(state.getStringValue());
                updateState = true;
            }
            if(state.getLongStringValue() != null)
            {
                tmpState.setLongStringValue(state.getLongStringValue());
                updateState = true;
            }
            if(state.getModificationDate() != null)
            {
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }
            if(updateState)
            {
                ((BHSettingsSectionImpl) entity)._setState(tmpState);
            }



        } catch (ContainerException esc) {
            // Same code/category mapping as in _create(int, String); the two lists have to be kept
            // identical if either one changes.
            if((esc.getCode() == 16005 && esc.getCategory() == 10000) || 
               (esc.getCode() == 4030 && esc.getCategory() == 10300) || 
               (esc.getCode() == 12001 && esc.getCategory() == 10320) || 
               (esc.getCode() == 14021 && esc.getCategory() == 10700) || 
               (esc.getCode() == 13003 && esc.getCategory() == 10000) || 
               (esc.getCode() == 13003 && esc.getCategory() == 10330) )
            {
                throw new PDODuplicateKeyException("Duplicate key", esc);
            }
            else
            {
                throw new PDOException("Unable to create object", esc);
            }
        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to create object", esc);
        }

        return entity;
    }

    /**
     * Create a new object from a collection of state objects
     * @param states Collection of state objects
     * @return Collection of resultant object entity
     * @throws PDOException
     */
    public Collection create(Collection states)
        throws PDOException {

        Collection entities = null;

        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            entities = _create(states);

        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to create object", esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return entities;
    }



    /**
     * Creates one entity per element by calling _create(BHSettingsSectionState) in iteration order
     * and returns them in a list of that same order; an empty collection yields an empty list.
     * Every element must be a BHSettingsSectionState: the first one that is not stops the loop
     * with a PDOException, and entities created before it are not removed by this method. A null
     * element fails the instanceof test, and obj.getClass() then throws NullPointerException,
     * which is rethrown as a runtime exception.
     */
    public Collection _create(Collection states)
        throws PDOException {
        verifyInit();

        Collection entities = null;

        if(states == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try 
        {
            // The list is presized to the input size because exactly one entity is added per
            // element when every creation succeeds.
            entities = new ArrayList(states.size());
            Object obj = null;
            BHSettingsSectionState state;

            Iterator iter = states.iterator();
            while (iter.hasNext()) 
            {
                obj = iter.next();
                if(obj instanceof BHSettingsSectionState)
                {
                    state = (BHSettingsSectionState) obj;
                    // Each nested call repeats verifyInit and its own null checks, and any
                    // exception it throws ends the loop at that element.
                    entities.add(_create(state));
                }
                else
                {
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
            }

        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to create objects", esc);
        }

        return entities;
    }

    /**
     * Removes an object based upon the primary key class supplied
     * @param pk primary key class (for this entity it is 
     *          com.adobe.bauhaus.edgextend.BHSettingsSectionKey)
     * @throws PDOException 
     */
    public void remove(java.lang.Object pk)
        throws PDOException {

        // findByPrimaryKeyObject casts pk to BHSettingsSectionKey, so any other key type fails
        // with ClassCastException before a lookup. The lookup opens and closes its own connection
        // before remove is called on the result, and a missing object already raises
        // PDOObjectNotFoundException inside that lookup.
        PDO obj = findByPrimaryKeyObject(pk);

        if(obj != null)
        {
            obj.remove();
        }
        else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * Finds an object instance by its primary key
     * @param pk primary key class (for this entity it is 
     *          com.adobe.bauhaus.edgextend.BHSettingsSectionKey)
     * @return PDO entity class
     * @throws PDOException
     */
    public PDO findByPrimaryKeyObject(java.lang.Object pk)
        throws PDOException {

        return findByPrimaryKey( (BHSettingsSectionKey) pk );
    }

    /**
     * Finds an object instance by its primary key
     * @param key primary key class (for this entity it is 
     *            com.adobe.bauhaus.edgextend.BHSettingsSectionKey)
     * @return Entity class object
     * @throws PDOException 
     */
    public BHSettingsSection findByPrimaryKey(BHSettingsSectionKey key)
        throws PDOException {

        // findSource 0 is the value the shorter overloads and _setState in this class pass when no
        // source is given.
        return findByPrimaryKeyWithSource( key, 0);
    }

    /**
     * Finds an object instance by its primary key
     * @param key primary key class (for this entity it is 
     *            com.adobe.bauhaus.edgextend.BHSettingsSectionKey)
     * @param findSource Source of the find
     * @return Entity class object
     * @throws PDOException 
     */
    public BHSettingsSection findByPrimaryKeyWithSource(BHSettingsSectionKey key, int findSource)
        throws PDOException {

        BHSettingsSection obj = null;

        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            obj = _findByPrimaryKeyWithSource(key, findSource);

        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to find object", esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return obj;
    }



    /**
     * Looks up a single object by the key's id, the only key attribute, and passes findSource
     * through to the factory's queryKey. It never returns null: a null key throws PDOException
     * before any query, and a null result from queryKey throws PDOObjectNotFoundException.
     * Example: a key whose getId() is 12 becomes the one-element array [id=12] for queryKey.
     */
    public BHSettingsSection _findByPrimaryKeyWithSource(BHSettingsSectionKey key, int findSource)
        throws PDOException {
        verifyInit();

        BHSettingsSection obj = null;
        NativeAttrNode[] keyAttrs;
        NativePObject pobj;


        if (key == null)
        {
            throw new PDOException("Null key parameter");
        }
        try {


            PDOConverter.getInstance();
            keyAttrs = new NativeAttrNode[1];
            keyAttrs[0] = new NativeAttrNode(BHSettingsSectionMDO.m_id, key.getId());

            pobj = NativePObjectFactory.getInstance().queryKey(BHSettingsSectionMDO.m_bHSettingsSection, keyAttrs, findSource);
            if(pobj != null)
            {
                obj = new BHSettingsSectionImpl(pobj);

            }
            else 
            {
                throw new PDOObjectNotFoundException("Object not found");
            }

        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception esc) {
            throw new PDOException("Unable to find object", esc);
        }

        return obj;
    }

    /**
     * Find objects by performing a join
     * @param pClassAliases class aliases string
     * @param pArcNames joined class arc names string
     * @param from string from fragment
     * @param where string where fragment
     * @return Collection of entity class objects
     * @throws PDOException 
     */
    public Collection findByJoin(String pClassAliases, String pArcNames,
        String from, String where)
        throws PDOException {

        Collection items;
        Object conn = null;

        try {
            conn = ConnectionFactoryHolder.getConnection();

            items = _findByJoin(pClassAliases, pArcNames, from, where);

        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to find by join", esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return items;
    }



    /**
     * Checks where before from, so when both are null the error names the where clause.
     * pClassAliases and pArcNames reach queryJoin without any check, null included, and the
     * NativeEnumeration that comes back is turned into the returned collection by PDOConverter.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames,
        String from, String where)
        throws PDOException {
        verifyInit();

        Collection items;
        NativeEnumeration nativeEnum;

        if (where == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null)
        {
            throw new PDOException("Null from clause parameter");
        }
        try {

            NativePObjectFactory factory;
            factory = NativePObjectFactory.getInstance();

            nativeEnum = factory.queryJoin(BHSettingsSectionMDO.m_bHSettingsSection,
                    pClassAliases, pArcNames, from, where);
            items = PDOConverter.getInstance().convertToPDOCollection(nativeEnum);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception esc) {
            throw new PDOException("Unable to find by join", esc);
        }

        return items;
    }

    /**
     * Find objects by performing a join with results from a stored
     * procedure
     * @param pClassAliases class aliases string
     * @param pArcNames joined class arc names string
     * @param spStatement stored procedure statment
     * @return Collection of entity class objects
     * @throws PDOException 
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames,
        String spStatement)
        throws PDOException {

        Collection items;
        Object conn = null;

        try {
            conn = ConnectionFactoryHolder.getConnection();

            items = _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);

        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to find by stored procedure join", esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return items;
    }



    /**
     * Only spStatement is checked; the alias and arc-name strings go to queryJoinSP as given.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames,
        String spStatement)
        throws PDOException {
        verifyInit();

        Collection items;
        NativeEnumeration nativeEnum;

        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }
        try {

            NativePObjectFactory factory;
            factory = NativePObjectFactory.getInstance();

            nativeEnum = factory.queryJoinSP(BHSettingsSectionMDO.m_bHSettingsSection,
                    pClassAliases, pArcNames, spStatement);
            items = PDOConverter.getInstance().convertToPDOCollection(nativeEnum);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception esc) {
            throw new PDOException("Unable to find by stored procedure join", esc);
        }

        return items;
    }

    /**
     * Find objects from a stored procedure
     * @param spStatement stored procedure statement
     * @return Collection of entity class objects
     * @throws PDOException 
     */
    public Collection findByStoredProcedure(String spStatement)
        throws PDOException {

        Collection items;
        Object conn = null;

        try {
            conn = ConnectionFactoryHolder.getConnection();

            items = _findByStoredProcedure(spStatement);

        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            // The statement text is appended to the message so the failing call can be identified
            // from the exception alone.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return items;
    }



    public Collection _findByStoredProcedure(String spStatement)
        throws PDOException {
        verifyInit();

        Collection items;
        NativeEnumeration nativeEnum;

        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }
        try {

            NativePObjectFactory factory;
            factory = NativePObjectFactory.getInstance();

            nativeEnum = factory.querySP(BHSettingsSectionMDO.m_bHSettingsSection, spStatement);
            items = PDOConverter.getInstance().convertToPDOCollection(nativeEnum);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception esc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, esc);
        }

        return items;
    }

    /**
     * Find all object instances
     * @param cacheOnly Query cache only (do not query back-end)
     * @return Collection of entity class objects
     * @throws PDOException 
     */
    public Collection findAllInstances(boolean cacheOnly)
        throws PDOException {

        Collection items;
        Object conn = null;

        try {
            conn = ConnectionFactoryHolder.getConnection();

            // cacheOnly is turned into a findSource value, true to 1 and false to 0, so this
            // overload runs the same query path as findAllInstances(int).
            items = _findAllInstances(cacheOnly ? 1 : 0);

        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to find all instances: ", esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return items;
    }

    /**
     * Find all object instances
     * @param findSource Source of the find
     * @return Collection of entity class objects
     * @throws PDOException 
     */
    public Collection findAllInstances(int findSource)
        throws PDOException {

        Collection items;
        Object conn = null;

        try {
            conn = ConnectionFactoryHolder.getConnection();

            items = _findAllInstances(findSource);

        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to find all instances: ", esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return items;
    }



    /**
     * Takes no filter, so every instance the factory returns for the chosen source is converted
     * and handed back; there is no null argument to check.
     */
    public Collection _findAllInstances(int findSource)
        throws PDOException {
        verifyInit();

        Collection items;
        NativeEnumeration nativeEnum;

        try {

            NativePObjectFactory factory;
            factory = NativePObjectFactory.getInstance();

            nativeEnum = factory.queryAllInstances(BHSettingsSectionMDO.m_bHSettingsSection, findSource);
            items = PDOConverter.getInstance().convertToPDOCollection(nativeEnum);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception esc) {
            throw new PDOException("Unable to find all instances: ", esc);
        }

        return items;
    }

    /**
     * Find schema objects instances by where clause
     * @param whereClause an SQL where clause
     * @return Collection of entity class objects
     * @throws PDOException 
     */
    public Collection findBySQLWhere(String whereClause)
        throws PDOException {

        return findBySQLWhere(whereClause, 0);
    }

    /**
     * Find schema objects instances by where clause- 
     * allows choosing the source of the find
     * @param whereClause an SQL where clause
     * @param findSource Source of the find
     * @return Collection of entity class objects
     * @throws PDOException 
     */
    public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException {

        Collection items;
        Object conn = null;

        try {
            conn = ConnectionFactoryHolder.getConnection();

            items = _findBySQLWhere(whereClause, findSource);

        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return items;
    }



    /**
     * A null whereClause is rejected before the factory is touched; otherwise the clause text goes
     * unchanged to querySQLWhere and also appears in the failure messages.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException {
        verifyInit();

        Collection items;
        NativeEnumeration nativeEnum;

        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        try {

            NativePObjectFactory factory;
            factory = NativePObjectFactory.getInstance();

            nativeEnum = factory.querySQLWhere(BHSettingsSectionMDO.m_bHSettingsSection, whereClause, findSource);
            items = PDOConverter.getInstance().convertToPDOCollection(nativeEnum);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception esc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, esc);
        }

        return items;
    }

    /**
     * Find schema objects instances by where clause (with hints)
     * @param whereClause an SQL where clause
     * @param hints
     * @return Collection of entity class objects
     * @throws PDOException 
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException {

        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /**
     * Find schema objects instances by where clause- 
     * allows choosing the source of the find (with hints)
     * @param whereClause an SQL where clause
     * @param hints
     * @param findSource Source of the find
     * @return Collection of entity class objects
     * @throws PDOException 
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException {

        Collection items;
        Object conn = null;

        try {
            conn = ConnectionFactoryHolder.getConnection();

            items = _findBySQLWhereWithHints(whereClause, hints, findSource);

        } catch (RuntimeException esc) {
            throw esc;
        } catch (Exception esc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }

        return items;
    }



    /**
     * Only whereClause is checked; hints goes to querySQLWhereWithHints as given, null included.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException {
        verifyInit();

        Collection items;
        NativeEnumeration nativeEnum;

        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        try {

            NativePObjectFactory factory;
            factory = NativePObjectFactory.getInstance();

            nativeEnum = factory.querySQLWhereWithHints(BHSettingsSectionMDO.m_bHSettingsSection, whereClause, hints, findSource);
            items = PDOConverter.getInstance().convertToPDOCollection(nativeEnum);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception esc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, esc);
        }

        return items;
    }

    /**
     * Update objects using a collection of corresponding
     * state objects (state)
     * @param states Collection of state objects
     * @throws PDOException 
     */
    public void setState(Collection states)
        throws PDOException {

        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();

            _setState(states);

        } catch (RuntimeException re) {
            throw re;
        } catch (Exception esc) {
            // The PDOException here carries no message text of its own, only the wrapped cause.
            throw new PDOException(esc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }



    /**
     * Updates existing objects one at a time: each state's primary key is cast to
     * BHSettingsSectionKey, the object is fetched with findSource 0, and the state is applied
     * through setState on it. A state whose object does not exist stops the loop with
     * PDOObjectNotFoundException, and updates already applied to earlier elements are not undone
     * by this method. As in _create(Collection), a non-state element throws PDOException and a
     * null element ends in NullPointerException.
     */
    public void _setState(Collection states)
        throws PDOException {
        verifyInit();

        PDO pdo;
        BHSettingsSectionState state;

        if (states == null)
        {
            throw new PDOException("Null states parameter");
        }

        try 
        {
            if (states != null)
            {
                Object stateobj = null;

                Iterator iter = states.iterator();

                while (iter.hasNext()) 
                {
                    stateobj = iter.next();

                    if(stateobj instanceof BHSettingsSectionState)
                    {
                        state = (BHSettingsSectionState) stateobj;
                        // The underscore lookup is used so each fetch runs on the connection the
                        // caller already holds rather than opening another connection per element.
                        pdo = _findByPrimaryKeyWithSource((BHSettingsSectionKey) state.getPrimaryKey(), 0);
                        pdo.setState(state);
                    }
                    else
                    {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }

        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception esc) {
            throw new PDOException(esc);
        }
    }
        /**
         * Returns quietly once BHSettingsSectionMDO.m_initialized is true; otherwise it always
         * throws IllegalStateException. The message is chosen from the service manager's state, so
         * an uninitialized system can be told apart from one whose metadata is initialized but
         * cannot be reached from here.
         */
        private void verifyInit() throws IllegalStateException
        {
            if(!BHSettingsSectionMDO.m_initialized)
            {
                try {
                    DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                    // state 1: the service manager itself is initialized
                    if(ddcServiceMgr!=null && ddcServiceMgr.getState() == 1) {
                        throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                    }
                    // Reached when the manager is null or reports any state other than 1.
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                } catch (IllegalStateException ise) {
                    throw ise;
                } catch (Exception e) {
                    // Any other failure while reading the manager, such as an exception from
                    // getInstance or getState, is reported as IllegalStateException carrying only
                    // that exception's message; the original is not attached as a cause.
                    throw new IllegalStateException(
                            "EdgeXtend unable to determine initialization state: " + e.getMessage());
                } 

            }
        }



}
