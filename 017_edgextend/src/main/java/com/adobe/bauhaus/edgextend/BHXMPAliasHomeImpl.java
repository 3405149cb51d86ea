package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPAliasMDO;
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
 *  BHXMPAliasHome implementation 
 */ 
public class BHXMPAliasHomeImpl extends BHXMPAliasHome 
{ 

             
    /** 
     * Create a new BHXMPAlias BHXMPAlias 
     * @return A BHXMPAlias object 
     */ 
    public BHXMPAlias create(int id, short baseProperty) throws PDOException  
    { 
      // Every public method follows this pattern: obtain a connection, delegate to the underscore
      // variant, and release the connection in finally even when the call fails. The underscore
      // variants assume the caller already holds a connection and can be chained from inside one
      // without opening another.
      Object conn = null; 
      try 
      { 
	conn = ConnectionFactoryHolder.getConnection(); 
	return _create(id, baseProperty);
      } 
      catch (RuntimeException rex)  
      { 
	// Runtime exceptions pass through unwrapped so callers see the original type; only checked
	// exceptions are wrapped in PDOException.
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to create object", ex); 
      } 
      finally  
      { 
	// Runs on success and failure alike; conn may still be null here if getConnection itself
	// threw.
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Create a new BHXMPAlias BHXMPAlias 
     * @return A BHXMPAlias object 
     */ 
    public BHXMPAlias _create(int id, short baseProperty) throws PDOException  
    { 
      try 
      { 

		// Called only for its side effect of obtaining the converter instance before any native
		// node is built; the returned value is not used.
		PDOConverter.getInstance(); 

            	NativeAttrNode  a_id = new NativeAttrNode (BHXMPAliasMDO.m_id,  
                            id); 

            	NativeAttrNode  a_baseProperty = new NativeAttrNode (BHXMPAliasMDO.m_baseProperty,  
                            baseProperty); 

            	NativeAttrNode[] attrNodes = new NativeAttrNode[] { 
			a_id, 
			a_baseProperty, 
		};
        	NativePObject pobj = NativePObjectFactory.getInstance().create(BHXMPAliasMDO.m_bHXMPAlias, attrNodes); 
	        BHXMPAlias ret_obj = new BHXMPAliasImpl(pobj); 
	        return ret_obj; 
      } 
      catch (com.persistence.container.ContainerException ce)  
      { 

		// These code/category pairs from the container are the ones reported to callers as a
		// duplicate key; any other ContainerException becomes a plain PDOException. Keep this list
		// identical to the one in the state-based _create so both paths classify failures the same
		// way.
		if (
		    (ce.getCode() == 16005 && ce.getCategory() == 10000) 
        		|| 
		    (ce.getCode() == 4030 && ce.getCategory() == 10300) 
        		|| 
		    (ce.getCode() == 12001 && ce.getCategory() == 10320) 
        		|| 
		    (ce.getCode() == 14021 && ce.getCategory() == 10700) 
        		|| 
		    (ce.getCode() == 13003 && ce.getCategory() == 10000) 
        		|| 
		    (ce.getCode() == 13003 && ce.getCategory() == 10330) 
			)
    		{
        		throw new PDODuplicateKeyException("Duplicate key", ce);
    		}
    		else
    		{
        		 throw new PDOException("Unable to create object", ce);
    		}


      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to create object", ex); 
      } 
    }

    /** 
     * Create a new BHXMPAlias BHXMPAlias 
     * @param state A BHXMPAliasState instance 
     * @return A BHXMPAlias object 
     */ 
    public BHXMPAlias create(BHXMPAliasState state) throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
	conn = ConnectionFactoryHolder.getConnection(); 
	return _create(state);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to create object", ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Create a new BHXMPAlias BHXMPAlias 
     * @param state A BHXMPAliasState instance 
     * @return A BHXMPAlias object 
     */ 
    public BHXMPAlias _create(BHXMPAliasState state) throws PDOException  
    { 
            verifyInit();

            //Check for null input parameter
      if(state == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
      try 
      { 
          ArrayList nodelist = new ArrayList();

								// Both id and baseProperty are mandatory: a null in either aborts
								// before anything is created, while the other fields below may be
								// null.
								if(state.getId()!=null)
				    			nodelist.add(new NativeAttrNode (BHXMPAliasMDO.m_id, 					state.getId().intValue())); 
                else
                {
                  throw new PDOException("null values not allowed for create parameters");
                }
								if(state.getBaseProperty()!=null)
				    			nodelist.add(new NativeAttrNode (BHXMPAliasMDO.m_baseProperty, 					state.getBaseProperty().shortValue())); 
                else
                {
                  throw new PDOException("null values not allowed for create parameters");
                }
            	NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
        	NativePObject pobj = NativePObjectFactory.getInstance().create(BHXMPAliasMDO.m_bHXMPAlias, attrNodes); 
        	BHXMPAliasImpl pdo = new BHXMPAliasImpl(pobj);
		// Only the key attributes go into the native create; the remaining non-null fields are
		// applied afterwards through _setState. setIgnoreNulls(true) keeps fields the caller left
		// null from overwriting values on the new object.
		BHXMPAliasState tmpState = new BHXMPAliasState();
		tmpState.setIgnoreNulls(true);
		boolean setStateFlag = false;
				if(state.getAliasType()!=null)
				{
        		tmpState.setAliasType(state.getAliasType());
			setStateFlag=true;
				}
				if(state.getAliasedAltAtr()!=null)
				{
        		tmpState.setAliasedAltAtr(state.getAliasedAltAtr());
			setStateFlag=true;
				}
				if(state.getFunction()!=null)
				{
        		tmpState.setFunction(state.getFunction());
			setStateFlag=true;
				}
				if(state.getColIndex()!=null)
				{
        		tmpState.setColIndex(state.getColIndex());
			setStateFlag=true;
				}
				if(state.getModificationDate()!=null)
				{
        		tmpState.setModificationDate(state.getModificationDate());
			setStateFlag=true;
				}
		// _setState runs only when at least one optional field was supplied, so a state holding
		// just id and baseProperty costs no extra update.
		if (setStateFlag == true)
		{
        		pdo._setState(tmpState);
		}
	        return pdo; 
      } 
      catch (com.persistence.container.ContainerException ce)  
      { 

		// Same duplicate-key classification as the field-based _create; the two lists must change
		// together or the same failure will surface as different exception types depending on
		// which overload was used.
		if (
		    (ce.getCode() == 16005 && ce.getCategory() == 10000) 
        		|| 
		    (ce.getCode() == 4030 && ce.getCategory() == 10300) 
        		|| 
		    (ce.getCode() == 12001 && ce.getCategory() == 10320) 
        		|| 
		    (ce.getCode() == 14021 && ce.getCategory() == 10700) 
        		|| 
		    (ce.getCode() == 13003 && ce.getCategory() == 10000) 
        		|| 
		    (ce.getCode() == 13003 && ce.getCategory() == 10330) 
			)
    		{
        		throw new PDODuplicateKeyException("Duplicate key", ce);
    		}
    		else
    		{
        		 throw new PDOException("Unable to create object", ce);
    		}


      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to create object", ex); 
      } 
    }

    /** 
     * Create multiple BHXMPAlias instances from BHXMPAliasState objects 
     * @param states A collection of BHXMPAliasState objects 
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection create(Collection states) throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
	conn = ConnectionFactoryHolder.getConnection(); 
	return _create(states);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to create object", ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Create multiple BHXMPAlias instances from BHXMPAliasState objects 
     * @param states A collection of BHXMPAliasState objects 
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection _create(Collection states) throws PDOException  
    { 
            verifyInit();

            //Check for null input parameter
      if(states == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
      try 
      { 
        // Objects are created one at a time; if an element fails, earlier elements have already
        // been created and are not rolled back here, and the partial result list is lost with the
        // exception.
        ArrayList res = new ArrayList(states.size());
        Object obj = null;
        for ( Iterator iter = states.iterator() ; iter.hasNext() ; ) {
            obj = iter.next(); 
            if(obj instanceof BHXMPAliasState)
			{
				// Goes through the underscore variant so the whole batch shares the connection
				// opened by the public create.
				res.add(this._create((BHXMPAliasState)obj));	
			}
			else 
			{     
            // A null element also fails, but with a NullPointerException from getClass rather than
            // this message, and that exception propagates unwrapped.
            throw new PDOException("Invalid state object: " + obj.getClass().getName());
			}
       }
		return res;
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to create objects", ex); 
      } 
    }


    /** 
     * Remove a BHXMPAlias instance 
     * @param key A BHXMPAliasKey instance  
     */ 
    public void remove(Object key) throws PDOException  
    { 
        // findByPrimaryKeyObject throws PDOObjectNotFoundException when nothing matches, so the
        // else branch is reached only if a finder returns null.
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null) {
            pdo.remove();
        }             else
		throw new PDOObjectNotFoundException("Unable to find object for removal");
    }


    /** 
     * Find a BHXMPAlias instance 
     * @param key A BHXMPAliasKey instance 
     * @return A BHXMPAlias object 
     */ 
    public PDO findByPrimaryKeyObject(Object key) throws PDOException  
    { 
        // The key must be a BHXMPAliasKey; any other type fails with ClassCastException, which is
        // not wrapped.
        return findByPrimaryKey((BHXMPAliasKey)key);
    }


    /** 
     * Find a BHXMPAlias instance 
     * @param key A BHXMPAliasKey instance 
     * @return A BHXMPAlias object 
     */ 
    public BHXMPAlias findByPrimaryKey(BHXMPAliasKey key) throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
	conn = ConnectionFactoryHolder.getConnection(); 
	// A find source of 0 is the default used by every finder that takes no explicit source.
	return _findByPrimaryKeyWithSource(key, 0);
      } 
      catch (PDOException pex)  
      { 
	throw pex; 
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find object", ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Find a BHXMPAlias instance 
     * @param key A BHXMPAliasKey instance 
     * @param findSource The object source flags 
     * @return A BHXMPAlias object 
     */ 
    public BHXMPAlias findByPrimaryKeyWithSource(BHXMPAliasKey key, int findSource) 
              throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
	conn = ConnectionFactoryHolder.getConnection(); 
	return _findByPrimaryKeyWithSource(key,findSource);
      } 
      catch (PDOException pex)  
      { 
	throw pex; 
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find object", ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Find a BHXMPAlias instance 
     * @param key A BHXMPAliasKey instance 
     * @param findSource The object source flags 
     * @return A BHXMPAlias object 
     */ 
    public BHXMPAlias _findByPrimaryKeyWithSource(BHXMPAliasKey key, int findSource) 
              throws PDOException  
    { 
            verifyInit();

            //Check for null input parameter
      if(key == null)
            {
                throw new PDOException("Null key parameter");
            }
      try 
      { 
    		PDOConverter.getInstance(); 

            	// The lookup uses only the id attribute as key; baseProperty is not part of the
            	// key.
            	NativeAttrNode  a_id = new NativeAttrNode (BHXMPAliasMDO.m_id, key.getId()); 

            	NativeAttrNode[] keyAttrs = new NativeAttrNode[] { 
			a_id, 
		};

            	NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHXMPAliasMDO.m_bHXMPAlias, keyAttrs, findSource); 

        	// A missing object is reported by exception, never by a null return.
        	if(pobj != null)
        	{
        		BHXMPAlias ret_obj = new BHXMPAliasImpl(pobj); 
            		return ret_obj;
            	}
            	else
                	throw new PDOObjectNotFoundException("Object not found");
      } 
      catch (PDOException pe)  
      { 
                throw pe;
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find object", ex); 
      } 
    }

    /** 
     * Find a collection of BHXMPAlias instances 
     * @param pClassAliases Alias names for the class sets for which to find results 
     * @param pArcNames Names for arcs specifying with set each associated collection is from 
     * @param from A SQL FROM statement without using the FROM keyword 
     * @param where A SQL WHERE statement without using the WHERE keyword 
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) 
              throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
	conn = ConnectionFactoryHolder.getConnection(); 
	return _findByJoin(pClassAliases,pArcNames, from, where);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find by join", ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Find a collection of BHXMPAlias instances 
     * @param pClassAliases Alias names for the class sets for which to find results 
     * @param pArcNames Names for arcs specifying with set each associated collection is from 
     * @param from A SQL FROM statement without using the FROM keyword 
     * @param where A SQL WHERE statement without using the WHERE keyword 
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) 
              throws PDOException  
    { 
            verifyInit();

            //Check for null input parameter
      if(where == null)
            {
                throw new PDOException("Null where clause parameter");
            }
      if(from == null)
            {
                throw new PDOException("Null from clause parameter");
            }
      try 
      { 
            NativeEnumeration enu = NativePObjectFactory.getInstance().queryJoin(BHXMPAliasMDO.m_bHXMPAlias, pClassAliases, pArcNames, from, where); 
            return PDOConverter.getInstance().convertToPDOCollection(enu);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find by join", ex); 
      } 
    }

    /** 
     * Find a collection of BHXMPAlias instances 
     * @param pClassAliases Alias names for the class sets for which to find results 
     * @param pArcNames Names for arcs specifying with set each associated collection is from 
     * @param spStatement A Stored Procedure statement which should return all fields for a state
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) 
              throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
	conn = ConnectionFactoryHolder.getConnection(); 
	return _findByStoredProcedureJoin(pClassAliases,pArcNames, spStatement);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find by stored procedure join", ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Find a collection of BHXMPAlias instances 
     * @param pClassAliases Alias names for the class sets for which to find results 
     * @param pArcNames Names for arcs specifying with set each associated collection is from 
     * @param spStatement A Stored Procedure statement which should return all fields for a state
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) 
              throws PDOException  
    { 
            verifyInit();

            //Check for null input parameter
      if(spStatement == null)
            {
                throw new PDOException("Null stored procedure parameter");
            }
      try 
      { 
            NativeEnumeration enu = NativePObjectFactory.getInstance().queryJoinSP(BHXMPAliasMDO.m_bHXMPAlias, pClassAliases, pArcNames, spStatement); 
            return PDOConverter.getInstance().convertToPDOCollection(enu);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find by stored procedure join", ex); 
      } 
    }

    /** 
     * Find a collection of BHXMPAlias instances 
     * @param spStatement A Stored Procedure statement which should return all fields for a state
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection findByStoredProcedure(String spStatement) 
              throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
	conn = ConnectionFactoryHolder.getConnection(); 
	return _findByStoredProcedure(spStatement);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find by stored procedure:"+spStatement, ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Find a collection of BHXMPAlias instances 
     * @param spStatement A Stored Procedure statement which should return all fields for a state
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection _findByStoredProcedure(String spStatement) 
              throws PDOException  
    { 
            verifyInit();

            //Check for null input parameter
      if(spStatement == null)
            {
                throw new PDOException("Null stored procedure parameter");
            }
      try 
      { 
              NativeEnumeration enu = NativePObjectFactory.getInstance().querySP(BHXMPAliasMDO.m_bHXMPAlias, spStatement); 
        	return PDOConverter.getInstance().convertToPDOCollection(enu);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find by stored procedure:"+spStatement, ex); 
      } 
    }
    /** 
     * Find all BHXMPAlias instances 
     * @param cacheOnly Set true to search with find source 1, false for find source 0 
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection findAllInstances(boolean cacheOnly)
              throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
	conn = ConnectionFactoryHolder.getConnection(); 
	// cacheOnly maps to find source 1, otherwise 0, matching the documented meaning of the flag.
	return _findAllInstances((cacheOnly? 1 : 0));
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find all instances: ", ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }
    /** 
     * Find all BHXMPAlias instances 
     * @param findSource Object source flags 
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection findAllInstances(int findSource)
              throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
	conn = ConnectionFactoryHolder.getConnection(); 
	return _findAllInstances(findSource);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find all instances: ", ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }
    /** 
     * Find all BHXMPAlias instances 
     * @param findSource Object source flags 
     * @return A collection of BHXMPAlias objects 
     */ 
    public Collection _findAllInstances(int findSource)
              throws PDOException  
    { 
            verifyInit();

      try 
      { 
            NativeEnumeration enu = NativePObjectFactory.getInstance().queryAllInstances(BHXMPAliasMDO.m_bHXMPAlias, findSource); 
            return PDOConverter.getInstance().convertToPDOCollection(enu);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find all instances: ", ex); 
      } 
    }

    /** 
     * Find instances using a SQL where clause 
     * @param whereClause A SQL WHERE statement
     */ 
    public Collection findBySQLWhere(String whereClause) 
	throws PDOException  
    {
	// Delegates with find source 0.
	return findBySQLWhere(whereClause, 0);
    }

    /** 
     * Find instances using a SQL where clause 
     * @param whereClause A SQL WHERE statement
     * @param findSource Object source flags  
     */ 
    public Collection findBySQLWhere(String whereClause, int findSource) 
              throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
        conn = ConnectionFactoryHolder.getConnection();
        return _findBySQLWhere(whereClause, findSource);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find by SQL where: "+whereClause, ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Find instances using a SQL where clause 
     * @param whereClause A SQL WHERE statement
     * @param findSource Object source flags  
     */ 
    public Collection _findBySQLWhere(String whereClause, int findSource) 
              throws PDOException  
    { 
            verifyInit();

            //Check for null input parameter
      if(whereClause == null)
            {
                throw new PDOException("Null where clause parameter");
            }
      try 
      { 
            NativeEnumeration enu = NativePObjectFactory.getInstance().querySQLWhere(BHXMPAliasMDO.m_bHXMPAlias, whereClause, findSource); 
            return PDOConverter.getInstance().convertToPDOCollection(enu);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find by SQL where: "+whereClause, ex); 
      } 
    }

    /** 
     * Find instances using a SQL where clause with Query Hints
     * @param whereClause A SQL WHERE statement
     * @param hints Additional SQL hints from caller
     */ 
    public Collection findBySQLWhereWithHints(String whereClause, String hints) 
	throws PDOException  
    {
	// Delegates with find source 0; hints may be null and are passed through unchecked.
	return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /** 
     * Find instances using a SQL where clause with Query Hints
     * @param whereClause A SQL WHERE statement
     * @param hints Additional SQL hints from caller
     * @param findSource Object source flags  
     */ 
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) 
              throws PDOException  
    { 
      Object conn = null; 
      try 
      { 
        conn = ConnectionFactoryHolder.getConnection();
        return _findBySQLWhereWithHints(whereClause, hints, findSource);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find by SQL where: "+whereClause, ex); 
      } 
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Find instances using a SQL where clause with Query Hints
     * @param whereClause A SQL WHERE statement
     * @param hints Additional SQL hints from caller
     * @param findSource Object source flags  
     */ 
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) 
              throws PDOException  
    { 
            verifyInit();

            //Check for null input parameter
      if(whereClause == null)
            {
                throw new PDOException("Null where clause parameter");
            }
      try 
      { 
            NativeEnumeration enu = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHXMPAliasMDO.m_bHXMPAlias, whereClause, hints, findSource); 
            return PDOConverter.getInstance().convertToPDOCollection(enu);
      } 
      catch (RuntimeException rex)  
      { 
	throw rex; 
      } 
      catch (Exception ex)  
      { 
	throw new PDOException("Unable to find by SQL where: "+whereClause, ex); 
      } 
    }

    /** 
     * Set the state of the BHXMPAlias PDO instances via the input collection of BHXMPAliasState objects 
     * @param states Collection of BHXMPAliasState objects 
     */ 
    public void setState(Collection states) throws PDOException 
    { 
      Object conn = null; 
        try 
      { 
        conn = ConnectionFactoryHolder.getConnection();
        _setState(states);
      }
      catch (RuntimeException rex) 
      {
        throw rex;
      }
      catch (Exception ex) 
      {
        throw new PDOException(ex);
      }
      finally  
      { 
	ConnectionFactoryHolder.closeConnection(conn); 
      } 
    }

    /** 
     * Set the state of the BHXMPAlias PDO instances via the input collection of BHXMPAliasState objects 
     * @param states Collection of BHXMPAliasState objects 
     */ 
    public void _setState(Collection states) throws PDOException 
    { 
            verifyInit();

            //Check for null input parameter
      if(states == null)
            {
                throw new PDOException("Null states parameter");
            }
        try
        {
        	// Always true after the check above.
        	if(states != null)
        	{
            		for(Iterator iter = states.iterator(); iter.hasNext();)
            		{
                	Object stateobj = iter.next();
                	if(stateobj instanceof BHXMPAliasState)
                	{
                    	BHXMPAliasState state = (BHXMPAliasState)stateobj;
                    	// Each state is matched to an existing object by its primary key with find
                    	// source 0; a missing object aborts the loop with
                    	// PDOObjectNotFoundException, leaving states earlier in the collection
                    	// already applied.
                    	PDO pdo = _findByPrimaryKeyWithSource((BHXMPAliasKey)state.getPrimaryKey(), 0);
                    	pdo.setState(state);
                	}
                	else
                    	throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
            		}
	        }
        }
        catch (PDOException pe)
        {
                throw pe;
        }
        catch (RuntimeException rex)
        {
        throw rex;
        }
        catch (Exception ex)
        {
        throw new PDOException(ex);
        }
    }

    /**
     * Verify the EdgeXtend metadata is initialized
     */
    private void verifyInit() throws IllegalStateException
    {
        // Every underscore method calls this first, so any operation fails fast with
        // IllegalStateException until the metadata has been initialized.
        if(! BHXMPAliasMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcmgr = DDCServiceMgr.getInstance();

                // A manager in state 1 with the metadata flag still unset leads to the class
                // loader message; any other manager state, or no manager, is treated as
                // initialization not having run or having failed.
                if((ddcmgr != null) && (ddcmgr.getState() == 1))
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                throw ise;
            }
            catch (Exception e)
            {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " +
                                           e.getMessage());
            }
        }
    }
}
