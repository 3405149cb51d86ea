/*
 * Creates, finds, updates and removes BHAssetLeaf persistent objects. Arguments become native
 * attribute nodes that are handed to the NativePObjectFactory singleton; a single result is
 * wrapped as a BHAssetLeafImpl, and a result set is converted to a Collection through
 * PDOConverter. Most entry points without a leading underscore follow one pattern: open a
 * connection through ConnectionFactoryHolder, delegate to the underscore twin that does the work,
 * and close the connection in a finally block. The work methods call verifyInit before reaching
 * the factory, except the primitive-argument _create. Runtime exceptions pass through unchanged at
 * every level, and other failures are wrapped in PDOException, with six container code/category
 * pairs reported as duplicate keys.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetLeafMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeAttrRangeNode;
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
 * Declares no fields; its methods share state only through the static members and singletons they
 * reach: BHAssetLeafMDO metadata, NativePObjectFactory, PDOConverter and ConnectionFactoryHolder.
 */
public class BHAssetLeafHomeImpl extends BHAssetLeafHome
{

    /**
     * Opens a connection, creates the leaf from the five required values through _create, and
     * closes the connection in finally whether creation succeeds or fails.
     */
    public BHAssetLeaf create(int id,
                                    int type,
                                    String name,
                                    short deleted,
                                    int accessRight) throws PDOException {
        // Declared outside the try so the finally block can close it; it is still null there if
        // getConnection itself throws.
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _create(id,type,name,deleted,accessRight);
        } catch(RuntimeException re) {
          // Rethrown ahead of the Exception clause so runtime failures keep their own type;
          // without this clause they would be wrapped as "Unable to create object".
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to create object", exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds one attribute node per required column and asks the factory to create the persistent
     * object from them. Unlike the state-based _create, this path does not call verifyInit and
     * writes no optional attributes.
     */
    public BHAssetLeaf _create(int id,
                                    int type,
                                    String name,
                                    short deleted,
                                    int accessRight) throws PDOException {
        try {

            BHAssetLeaf pdoImpl;

            PDOConverter.getInstance();

            NativeAttrNode idNode = new NativeAttrNode(BHAssetLeafMDO.m_id, id);
            NativeAttrNode typeNode = new NativeAttrNode(BHAssetLeafMDO.m_type, type);
            // Primitive parameters cannot be null, so name is the only argument that needs this
            // check, and it is rejected before any object is created.
            if(name == null)
                throw new PDOException("null values not allowed for create parameters");
            NativeAttrNode nameNode = new NativeAttrNode(BHAssetLeafMDO.m_name, name);
            NativeAttrNode deletedNode = new NativeAttrNode(BHAssetLeafMDO.m_deleted, deleted);
            NativeAttrNode accessRightNode = new NativeAttrNode(BHAssetLeafMDO.m_accessRight, accessRight);


            // Node order is id, type, name, deleted, accessRight; the state-based _create builds
            // its list in the same order.
            NativeAttrNode[] attrNodes = {idNode, typeNode, nameNode, deletedNode, accessRightNode};

            NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetLeafMDO.m_bHAssetLeaf, attrNodes);

            // The native object is wrapped so callers receive the BHAssetLeaf type rather than the
            // container object.
            pdoImpl = new BHAssetLeafImpl(pobj);

            return pdoImpl;

        } catch (ContainerException ce) {
            // code/category pairs that signal a duplicate key
            if(ce.getCode() == 16005 &&
               ce.getCategory() == 10000 ||
               ce.getCode() == 4030 &&
               ce.getCategory() == 10300 ||
               ce.getCode() == 12001 &&
               ce.getCategory() == 10320 ||
               ce.getCode() == 14021 &&
               ce.getCategory() == 10700 ||
               ce.getCode() == 13003 &&
               ce.getCategory() == 10000 ||
               ce.getCode() == 13003 &&
               ce.getCategory() == 10330) {
                // The && clauses bind tighter than ||, so each code is matched only together with
                // its own category: code 13003 with category 10330 yields
                // PDODuplicateKeyException, while code 13003 with category 10300 falls to the
                // plain PDOException below.
                throw new PDODuplicateKeyException("Duplicate key", ce);
            } else {
                // Any container failure outside the six pairs is reported as a general creation
                // failure with the ContainerException as cause.
                throw new PDOException("Unable to create object", ce);
            }
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * Connection wrapper around the state-based _create, with the same open, delegate and
     * close-in-finally steps as the primitive-argument create.
     */
    public BHAssetLeaf create(BHAssetLeafState state) throws PDOException
    {
        // Still null in the finally block if getConnection throws.
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _create(state);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to create object", exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Requires all five required attributes in state to be non-null, creates the object from them,
     * then copies any non-null optional attributes into a second state and applies it to the new
     * object through BHAssetLeafImpl._setState. The object is therefore created before its
     * optional values are written.
     */
    public BHAssetLeaf _create(BHAssetLeafState state) throws PDOException
    {
        // Runs before the null check, so uninitialized metadata is reported as
        // IllegalStateException even when state is null.
        verifyInit();
        if(state == null)
            throw new PDOException("null values not allowed for create parameters");

        try
        {
            BHAssetLeaf result;

            ArrayList nodelist = new ArrayList();

            // Each required getter is checked just before its intValue or shortValue call, which
            // on a null value would throw NullPointerException instead of the PDOException callers
            // expect.
            if(state.getId() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHAssetLeafMDO.m_id, state.getId().intValue()));

            if(state.getType() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHAssetLeafMDO.m_type, state.getType().intValue()));

            if(state.getName() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHAssetLeafMDO.m_name, state.getName()));

            if(state.getDeleted() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHAssetLeafMDO.m_deleted, state.getDeleted().shortValue()));

            if(state.getAccessRight() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHAssetLeafMDO.m_accessRight, state.getAccessRight().intValue()));

            // Converts the node list into the array form the factory's create takes.
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
        
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetLeafMDO.m_bHAssetLeaf, attrNodes);

            result = new BHAssetLeafImpl(pobj);

            // Optional attributes are applied after creation
            BHAssetLeafState tmpState = new BHAssetLeafState();
            tmpState.setIgnoreNulls(true);
            // updateState records whether any optional field was non-null, so _setState runs only
            // when there is something to apply: a state whose only optional value is mimeType
            // gives one call carrying just mimeType, and a state with all four optional fields
            // null gives none.
            boolean updateState = false;
            if (state.getCreationDate() != null)
                {
                    tmpState.setCreationDate(state.getCreationDate());
                    updateState = true;
                }
            if (state.getCreationUserId() != null)
                {
                    tmpState.setCreationUserId(state.getCreationUserId());
                    updateState = true;
                }
            if (state.getModificationDate() != null)
                {
                    tmpState.setModificationDate(state.getModificationDate());
                    updateState = true;
                }
            if (state.getMimeType() != null)
                {
                    tmpState.setMimeType(state.getMimeType());
                    updateState = true;
                }

            if (updateState)
                {
                    ((BHAssetLeafImpl)result)._setState(tmpState);
                }


            return result;
        }
        catch (ContainerException ce)
        {
            // code/category pairs that signal a duplicate key
            if(ce.getCode() == 16005 &&
               ce.getCategory() == 10000 ||
               ce.getCode() == 4030 &&
               ce.getCategory() == 10300 ||
               ce.getCode() == 12001 &&
               ce.getCategory() == 10320 ||
               ce.getCode() == 14021 &&
               ce.getCategory() == 10700 ||
               ce.getCode() == 13003 &&
               ce.getCategory() == 10000 ||
               ce.getCode() == 13003 &&
               ce.getCategory() == 10330) {
                // Same six code/category pairs as the primitive-argument _create; both lists must
                // change together for the two create paths to report duplicates alike.
                throw new PDODuplicateKeyException("Duplicate key", ce);
            } else {
                // Any other container failure is reported as a general creation failure.
                throw new PDOException("Unable to create object", ce);
            }
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * One connection spans the whole batch, because each element is created through the
     * state-based _create, which opens none.
     */
    public Collection create(Collection states) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _create(states);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to create object", exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Creates one leaf per element in iteration order and returns them in that order; an empty
     * collection yields an empty list.
     */
    public Collection _create(Collection states) throws PDOException
    {
        verifyInit();
        if(states == null)
            throw new PDOException("null values not allowed for create parameters");

        try
        {
            // Sized to the input count, since one created leaf is added per element.
            ArrayList results = new ArrayList(states.size());
            Object obj = null;

            // The update clause runs after the body, so each element is type-checked first and
            // only then created and added; a bad element stops the loop after every earlier
            // element has already been created.
            for(Iterator iter = states.iterator(); iter.hasNext();
                results.add(_create((BHAssetLeafState)obj)))
            {
                obj = iter.next();
                // A null element fails this instanceof test, and obj.getClass() then throws
                // NullPointerException, which leaves through the RuntimeException clause.
                if(!(obj instanceof BHAssetLeafState))
                    throw new PDOException((new StringBuffer()).append("Invalid state object: ").append(obj.getClass().getName()).toString());
            }

            return results;
        }
        catch(RuntimeException re) {
          throw re;
        }
        catch(Exception exc)
        {
            throw new PDOException("Unable to create objects", exc);
        }
    }

    /**
     * Resolves the key to an object and removes it. The lookup opens and closes its own connection
     * through findByPrimaryKey, and pdo.remove() runs after that.
     */
    public void remove(Object key) throws PDOException
    {
        PDO pdo = findByPrimaryKeyObject(key);

        if(pdo != null)
            pdo.remove();
        else
            throw new PDOObjectNotFoundException("Unable to find object for removal");
    }

    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        // The cast throws ClassCastException for any key that is not a BHAssetLeafKey; a null key
        // passes the cast and is rejected later with "Null key parameter".
        return findByPrimaryKey((BHAssetLeafKey)key);
    }

    /**
     * Looks up with findSource 0, the same value used by findAllInstances(false), the two-argument
     * findBySQLWhere and the per-element lookup in _setState.
     */
    public BHAssetLeaf findByPrimaryKey(BHAssetLeafKey key) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByPrimaryKeyWithSource(key, 0);
        } catch(PDOException pe) {
          // Caught separately so not-found and null-key errors reach the caller unchanged rather
          // than being rewrapped as "Unable to find object".
          throw pe;
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to find object", exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Same as findByPrimaryKey, but the caller's findSource is passed through to the factory's
     * queryKey.
     */
    public BHAssetLeaf findByPrimaryKeyWithSource(BHAssetLeafKey key, int findSource) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByPrimaryKeyWithSource(key, findSource);
        } catch(PDOException pe) {
          throw pe;
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to find object", exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }    

    /**
     * Looks up by the id attribute alone and never returns null: a missing object raises
     * PDOObjectNotFoundException.
     */
    public BHAssetLeaf _findByPrimaryKeyWithSource(BHAssetLeafKey key, int findSource) throws PDOException
    {
        verifyInit();
        if(key == null)
            throw new PDOException("Null key parameter");

        try
        {
            PDOConverter.getInstance();

            NativeAttrNode idNode = new NativeAttrNode(BHAssetLeafMDO.m_id, key.getId());

            NativeAttrNode[] keyAttrs = {idNode};
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAssetLeafMDO.m_bHAssetLeaf, keyAttrs, findSource);

            if(pobj != null)
            {
                BHAssetLeaf pdoImpl = new BHAssetLeafImpl(pobj);
                return  pdoImpl;
            }
            else
            {
              throw new PDOObjectNotFoundException("Object not found");
            }
        }
        catch(PDOException pe) {
          // Keeps the not-found and null-key exceptions raised in this method from reaching the
          // generic clause below, which would replace them with "Unable to find object".
          throw pe;
        }
        catch(RuntimeException re) {
          throw re;
        }
        catch(Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
    }

    /**
     * Connection wrapper for the join query; the work is done by _findByJoin.
     */
    public Collection findByJoin(String pClassAliases,String pArcNames,String from,String where) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByJoin(pClassAliases,pArcNames,from,where);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to find by join", exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Only where and from are required; pClassAliases and pArcNames go to queryJoin as given,
     * nulls included, and the matching enumeration is converted into a collection of PDOs.
     */
    public Collection _findByJoin(String pClassAliases,String pArcNames,String from,String where) throws PDOException
    {
        verifyInit();
        if(where == null)
            throw new PDOException("Null where clause parameter");
        if(from == null)
            throw new PDOException("Null from clause parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHAssetLeafMDO.m_bHAssetLeaf, pClassAliases, pArcNames, from, where);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
    }

    /**
     * Connection wrapper for the stored-procedure join query.
     */
    public Collection findByStoredProcedureJoin(String pClassAliases,String pArcNames,String spStatement) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByStoredProcedureJoin(pClassAliases,pArcNames,spStatement);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to find by stored procedure join", exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Only spStatement is checked; the alias and arc-name strings reach queryJoinSP unchecked.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases,String pArcNames,String spStatement) throws PDOException
    {
        verifyInit();
        if(spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHAssetLeafMDO.m_bHAssetLeaf, pClassAliases, pArcNames, spStatement);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }
    
    /**
     * Connection wrapper whose failure message includes the statement text, so a failing call
     * shows which statement was run.
     */
    public Collection findByStoredProcedure(String spStatement) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByStoredProcedure(spStatement);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException((new StringBuffer()).append("Unable to find by stored procedure:").append(spStatement).toString(), exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs the stored procedure against the BHAssetLeaf class and converts the resulting
     * enumeration; a null statement gives "Null stored procedure parameter" before the factory is
     * called.
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException
    {
        verifyInit();
        if(spStatement == null)
            throw new PDOException("Null stored procedure parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHAssetLeafMDO.m_bHAssetLeaf, spStatement);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc)
        {
            throw new PDOException((new StringBuffer()).append("Unable to find by stored procedure:").append(spStatement).toString(), exc);
        }
    }

    /**
     * Maps cacheOnly onto findSource: true gives 1, the value the findCache methods pass, and
     * false gives 0, the value the default-source finders pass.
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findAllInstances(cacheOnly ? 1 : 0);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to find all instances: ", exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * Overload that takes findSource directly instead of mapping a boolean.
     */
    public Collection findAllInstances(int findSource) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findAllInstances(findSource);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException("Unable to find all instances: ", exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }    

    /**
     * Queries every instance of the class from the chosen source; apart from initialization it
     * checks no arguments.
     */
    public Collection _findAllInstances(int findSource) throws PDOException
    {
        verifyInit();
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHAssetLeafMDO.m_bHAssetLeaf, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch(RuntimeException re) {
          throw re;
        }catch(Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

    /**
     * Defaults findSource to 0.
     */
    public Collection findBySQLWhere(String whereClause) throws PDOException
    {
        return findBySQLWhere(whereClause, 0);
    }
    
    /**
     * Connection wrapper whose failure message includes the where clause text.
     */
    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findBySQLWhere(whereClause, findSource);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null where clause is rejected before the factory is called; the clause text is otherwise
     * passed to querySQLWhere as given.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        verifyInit();
        if(whereClause == null)
            throw new PDOException("Null where clause parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHAssetLeafMDO.m_bHAssetLeaf, whereClause, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc)
        {
            throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        }
    }
    
    /**
     * Defaults findSource to 0.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
    {
    	return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /**
     * Connection wrapper whose failure message includes the where clause but not the hints.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findBySQLWhereWithHints(whereClause, hints, findSource);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only whereClause is checked; hints goes to the factory as given, null included.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
    {
        verifyInit();
        if(whereClause == null)
            throw new PDOException("Null where clause parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHAssetLeafMDO.m_bHAssetLeaf, whereClause, hints, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc)
        {
            throw new PDOException((new StringBuffer()).append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
        }
    }    

    /**
     * One connection covers every lookup in the batch; failures are wrapped in a PDOException
     * without a message of its own.
     */
    public void setState(Collection states) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          _setState(states);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException(exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Applies each state to the existing object that has its primary key, in iteration order;
     * every element must be a BHAssetLeafState.
     */
    public void _setState(Collection states) throws PDOException
    {
        verifyInit();
        if(states == null)
            throw new PDOException("Null states parameter");

        try
        {
            if(states != null)
            {
                for(Iterator iter = states.iterator(); iter.hasNext();)
                {
                    Object stateobj = iter.next();
                    if(stateobj instanceof BHAssetLeafState)
                    {
                        BHAssetLeafState state = (BHAssetLeafState)stateobj;

                        // Looks up with findSource 0; a key that matches nothing throws
                        // PDOObjectNotFoundException and stops the loop after earlier states have
                        // already been passed to setState. The cast throws ClassCastException if
                        // the state's key is not a BHAssetLeafKey.
                        PDO pdo = _findByPrimaryKeyWithSource((BHAssetLeafKey)state.getPrimaryKey(), 0);

                        pdo.setState(state);
                    }
                    else
                    {
                        // A non-state element also stops the loop after earlier elements; a null
                        // element makes getClass() throw NullPointerException instead of this
                        // message.
                        throw new PDOException((new StringBuffer()).append("Invalid state object: ").append(stateobj.getClass().getName()).toString());
                    }
                }
            }
        }
        catch(PDOException pe) {
          // Lets the lookup's not-found error and the invalid-state error through unchanged
          // instead of wrapping them again.
          throw pe;
        }
        catch(RuntimeException re) {
          throw re;
        }
        catch(Exception exc)
        {
            throw new PDOException(exc);
        }
    }

    /**
     * Connection wrapper for the parentId and name range query at findSource 0.
     */
    public Collection findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByParentIdName(minParentId, maxParentId, minName, maxName);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException(exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Default-source variant: passes findSource 0.
     */
    public Collection _findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName) throws PDOException
    {
        return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, 0);
    }

    /**
     * Connection wrapper for the parentId and name range query at a caller-chosen findSource.
     */
    public Collection findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName, int findSource) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByParentIdName(minParentId, maxParentId, minName, maxName, findSource);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException(exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Passes the caller's findSource through unchanged.
     */
    public Collection _findByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName, int findSource) throws PDOException
    {
        return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, findSource);
    }

    /**
     * Connection wrapper for the cache variant of the parentId and name range query.
     */
    public Collection findCacheByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findCacheByParentIdName(minParentId, maxParentId, minName, maxName);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException(exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Cache variant: passes findSource 1, the value findAllInstances(true) uses.
     */
    public Collection _findCacheByParentIdName(Integer minParentId, Integer maxParentId, String minName, String maxName) throws PDOException
    {
        return doParentIdNameQuery(minParentId, maxParentId, minName, maxName, 1);
    }

    /**
     * Builds a parentId range and a name range and hands both to queryAttributeRangeList in one
     * array, parentId first. At least one name bound must be given: minName "a" with maxName null
     * passes, while both null throws. The parentId bounds are not checked, so both may be null.
     */
    private Collection doParentIdNameQuery(Integer minParentId, Integer maxParentId, String minName, String maxName, int findSource) throws PDOException
    {
        verifyInit();
        if(minName == null && maxName == null)
            throw new PDOException("Null min and max parameter for Name");
        try
        {
            ArrayList aList = new ArrayList();

            NativeAttrRangeNode parentIdRangeNode = new NativeAttrRangeNode(BHAssetLeafMDO.m_parentId, minParentId, maxParentId);
            aList.add(parentIdRangeNode);

            NativeAttrRangeNode nameRangeNode = new NativeAttrRangeNode(BHAssetLeafMDO.m_name, minName, maxName);
            aList.add(nameRangeNode);
            
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetLeafMDO.m_bHAssetLeaf, NativeAttrRangeNode.toArray(aList), findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch(ContainerException ce) {
          // Container failures are wrapped like any other checked failure; queries apply no
          // duplicate-key mapping.
          throw new PDOException(ce);
        }
        catch(RuntimeException re) {
          throw re;
        }
        catch(Exception exc)
        {
            throw new PDOException(exc);
        }            
    }

    /**
     * Connection wrapper for the parentId-only range query at findSource 0.
     */
    public Collection findByParentId(Integer minParentId, Integer maxParentId) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByParentId(minParentId, maxParentId);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException(exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findByParentId(Integer minParentId, Integer maxParentId) throws PDOException
    {
        // Default-source variant: passes findSource 0.
        return doParentIdQuery(minParentId, maxParentId, 0);
    }

    /**
     * Connection wrapper for the parentId-only range query at a caller-chosen findSource.
     */
    public Collection findByParentId(Integer minParentId, Integer maxParentId, int findSource) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findByParentId(minParentId, maxParentId, findSource);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException(exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findByParentId(Integer minParentId, Integer maxParentId, int findSource) throws PDOException
    {
        return doParentIdQuery(minParentId, maxParentId, findSource);
    }

    public Collection findCacheByParentId(Integer minParentId, Integer maxParentId) throws PDOException
    {
        Object conn = null;
        try {
          conn = ConnectionFactoryHolder.getConnection();
          return _findCacheByParentId(minParentId, maxParentId);
        } catch(RuntimeException re) {
          throw re;
        } catch(Exception exc) {
          throw new PDOException(exc);
        } finally {
          ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findCacheByParentId(Integer minParentId, Integer maxParentId) throws PDOException
    {
        // Cache variant: passes findSource 1.
        return doParentIdQuery(minParentId, maxParentId, 1);
    }

    /**
     * Same as doParentIdNameQuery but with only the parentId range in the list; no bound is
     * required, so both may be null.
     */
    private Collection doParentIdQuery(Integer minParentId, Integer maxParentId, int findSource) throws PDOException
    {
        verifyInit();
        try
        {
            ArrayList aList = new ArrayList();

            NativeAttrRangeNode parentIdRangeNode = new NativeAttrRangeNode(BHAssetLeafMDO.m_parentId, minParentId, maxParentId);
            aList.add(parentIdRangeNode);
            
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetLeafMDO.m_bHAssetLeaf, NativeAttrRangeNode.toArray(aList), findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch(ContainerException ce) {
          throw new PDOException(ce);
        }
        catch(RuntimeException re) {
          throw re;
        }
        catch(Exception exc)
        {
            throw new PDOException(exc);
        }            
    }
    

    /**
     * Returns silently once BHAssetLeafMDO.m_initialized is set; otherwise it always throws
     * IllegalStateException, choosing the message by asking DDCServiceMgr for its state. Because
     * IllegalStateException is a RuntimeException, the callers' RuntimeException clauses pass it
     * through unwrapped.
     */
    private void verifyInit() throws IllegalStateException
    {
        if(!BHAssetLeafMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A manager that exists and reports state 1 gives the class-loader message; a null
                // manager or any other state gives the not-initialized message.
                if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch(IllegalStateException ise)
            {
                // Rethrows the two messages built just above so the generic clause below does not
                // replace them.
                throw ise;
            }
            catch(Exception e)
            {
                // Any other failure while querying the manager is reported with that failure's
                // message appended.
                throw new IllegalStateException((new StringBuffer()).append("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
            }
        }
    }
}
