package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSequenceMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * The BHSequenceHome class is the abstract factory for BHSequence objects.
 *
 * @see com.adobe.bauhaus.edgextend.BHSequence
 * @see com.persistence.ddc.pdo.PDOFactory
 */
public abstract class BHSequenceHome implements PDOFactory {

    /**
     * Lazily created shared instance. The null check has no synchronization, so concurrent first
     * calls may each create one.
     */
    private static BHSequenceHome _impl = null;
    
    /**
     * Loads BHSequenceHomeImpl by name, then installs the Java hook methods on BHSequenceImpl.
     * BHSequenceMDO must already be initialized, otherwise a PDOException is thrown.
     */
    public static BHSequenceHome getInstance() throws PDOException {
        if (_impl == null) {
            String implName = "com.adobe.bauhaus.edgextend.BHSequenceHomeImpl";
            try {
                Class implClass = Class.forName(implName);
                // _impl is assigned before the MDO check. If that check then throws, later calls
                // return this instance without installing the hooks.
                _impl = (BHSequenceHome)implClass.newInstance();
                
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: "+implName, e);
                
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: "+implName, e);
                
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: "+implName, e);
            }
            

            //  The internal MDO must be initialized before the java hook
            //  methods can be installed for the Impl class.
            
            try {
                // The hook methods are read from the MDO's metadata, so installing them before
                // initialization is refused.
                if (BHSequenceMDO.m_initialized == false) {
                    throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHSequenceMDO "+
                        "has not yet been initialized.");
                }   
            
                Class mappedClass = Class.forName("com.adobe.bauhaus.edgextend.BHSequenceImpl");
                BHSequenceMDO.m_bHSequence.setJavaHookMethods(mappedClass);
                
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on " +
                    "class, "+".BHSequenceImpl", e);
            }
        }

        return _impl;
    }



    /**
     * Finds all instances of BHSequence.
     *
     * @param source is a flag indicating where the data is retrieved from.
     *
     * @see com.persistence.ddc.state.StateFlags        
     */
    public abstract Collection findAllInstances(int source) throws PDOException;

    /**
     * Finds all instances of BHSequence.
     *
     * @param ignoreNewObjects a boolean indicating whether newly created but unsaved objects should be ignored.
     */
    public abstract Collection findAllInstances(boolean ignoreNewObjects) throws PDOException;


	/**
	 * Creates the object with the specified attribute values
	 *
	 * @return the created BHSequence   
	 * @throws PDOException  
	 */
	public abstract BHSequence create(String name, int seqNo) throws PDOException;

	/**
	 * Creates the object with the specified values of its state
	 *
	 * @return the created BHSequence
	 * @throws PDOException
	 */
	public abstract BHSequence create(BHSequenceState state) throws PDOException;

	/**
	 * Creates a collection of objects with the specified values of their states
	 *
	 * @return the collection of BHSequence(s)
	 * @throws PDOException
	 */
	public abstract Collection create(Collection state) throws PDOException;

	




	 /**
     * Finder using a stored procedure.
	 */
	public abstract Collection findByStoredProcedure(String tableName) throws PDOException;


	 /**
      * Finder using a stored procedure joined to the BHSequence results.
      *
      * @param pClassAliases comma separated class aliases used in the join
      * @param pArcNames arc names describing the join
      * @param spStatement stored procedure statement
      */
    public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;

	/**
	 * General join finder.
	 *
	 * @param pClassAliases comma separated class aliases used in the join
	 * @param pArcNames arc names describing the join
	 * @param from from clause of the join query
	 * @param where where clause of the join query
	 */
	public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;


	/**
	  * Finder method for EdgeXtend BHSequence using an SQL where clause
	  * @param sqlExpr the SQL Where clause
	  */
	public abstract Collection findBySQLWhere(String sqlExpr) throws PDOException;

	/**
	  * Finder method for EdgeXtend BHSequence using an SQL where clause
	  * @param sqlExpr the SQL Where clause
	  * @param source the data source flag
	  *
	  * @return collection of BHSequence(s)
	  * @see com.persistence.ddc.state.StateFlags
	  */
	public abstract Collection findBySQLWhere(String sqlExpr, int source) throws PDOException;

	/**
	  * Finder method for EdgeXtend BHSequence using an SQL where clause
	  * @param sqlExpr the SQL Where clause
	  * @param hints the concatenated query hints.
	  */
	public abstract Collection findBySQLWhereWithHints(String sqlExpr, String hints) throws PDOException;

	/**
	  * Finder method for EdgeXtend BHSequence using an SQL where clause
	  * @param sqlExpr the SQL Where clause
	  * @param hints the concatenated query hints.
	  * @param source the data source flag
	  *
	  * @return collection of BHSequence(s)
	  * @see com.persistence.ddc.state.StateFlags
	  */
	public abstract Collection findBySQLWhereWithHints(String sqlExpr, String hints, int source) throws PDOException;

	/**
     * Finder method for EdgeXtend BHSequence based on the primary key of BHSequence
     *
     * @param key is the primary key for the object to retrieve.
     */
    public abstract BHSequence findByPrimaryKey(BHSequenceKey key) throws PDOException;

    /**
     * Finder method for EdgeXtend BHSequence based on the primary key of BHSequence
     *
     * @param key is the primary key for the object to retrieve.
     * @param source the data source flag
     */
    public abstract BHSequence findByPrimaryKeyWithSource(BHSequenceKey key, int source) throws PDOException;


	/**
	 * Remove the object
	 * @param pdo BHSequence to be removed
	 */
	public abstract void remove(Object pdo) throws PDOException;

	/**
	   * Bulk set
	   */
	public abstract void setState(java.util.Collection state) throws PDOException;


}
