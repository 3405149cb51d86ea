/*
 * Defines an abstract factory and finder for publish-log entities, reached through a lazily
 * created shared instance. On the first call, getInstance loads the concrete BHPublishLogHomeImpl
 * by name through reflection. It then requires the BHPublishLogMDO metadata to be initialized and
 * hands BHPublishLogImpl to that metadata as the class that carries its Java hook methods. The
 * abstract methods create entities, from a type and column definition or from state objects, and
 * find them by key, raw SQL where clause, join or stored procedure. They also remove entities and
 * apply states in bulk.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishLogMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHPublishLogHome implements PDOFactory
{


   private static BHPublishLogHome _impl = null;

   /**
    * Retrieves an implementation of BHPublishLogHome for interacting with DDC
    * 
    * @return BHPublishLogHome
    * @throws PDOException
    */
   public static BHPublishLogHome getInstance() throws PDOException
   {
       // Reflection runs only while _impl is null; once it is set, later calls return the cached
       // instance directly.
       if (_impl == null)
       {
           String implName = "com.adobe.bauhaus.edgextend.BHPublishLogHomeImpl";
           try
           {
               Class  implClass = java.lang.Class.forName( implName );
               // newInstance needs an accessible no-argument constructor on the implementation.
               // Each reflective failure is rethrown as a PDOException that names the class.
               _impl = (BHPublishLogHome)implClass.newInstance();
           }
           catch (ClassNotFoundException e)
           {
               throw new PDOException("Unable to find class: " + implName, e);
           }
           catch (InstantiationException e)
           {
               throw new PDOException("Unable to instantiate class: " + implName, e);
           }
           catch (IllegalAccessException e)
           {
               throw new PDOException("Unable to access class: " + implName, e);
           }
           try
           {
               // The metadata must already have been initialized by an earlier setup step;
               // otherwise this throws PDOException instead of registering the hooks.
               if (!BHPublishLogMDO.m_initialized) 
                   throw new PDOException("The class com.adobe.bauhaus.edgextend.internal.BHPublishLogMDO has not yet been initialized.");
               
               // Loads BHPublishLogImpl by name and gives the class object to the metadata as the
               // source of its Java hook methods.
               BHPublishLogMDO.m_bHPublishLog.setJavaHookMethods(java.lang.Class.forName( "com.adobe.bauhaus.edgextend.BHPublishLogImpl" ));
           }
           catch( java.lang.ClassNotFoundException e )
           {
               throw new PDOException("Unable to configure java hook methods on class, .BHPublishLogImpl", e);
           }
       }
       return _impl;
   }
   
   /**
    * The two ints correspond to the type and columnDefintion attributes that
    * BHPublishLogImpl._setState also writes.
    */
   public abstract BHPublishLog create( int p_type, 
                                        int p_columnDefintion ) throws PDOException;

   public abstract BHPublishLog create( BHPublishLogState p_state ) throws PDOException ;

   public abstract Collection create( Collection p_states ) throws PDOException ;

   public abstract Collection findByJoin( String pClassAliases, 
                                          String pArcNames, 
                                          String from, 
                                          String where ) throws PDOException ;

   public abstract Collection findByStoredProcedureJoin( String pClassAliases, 
                                                         String pArcNames, 
                                                         String spStatement ) throws PDOException ;

   public abstract Collection findByStoredProcedure( String p_storedProcArgs ) throws PDOException ;

   public abstract void remove( Object obj ) throws PDOException ;

   /**
    * Looks up an entity by key; the WithSource variant adds a flag that selects the source.
    */
   public abstract BHPublishLog findByPrimaryKey( BHPublishLogKey key ) throws PDOException ;


/**
 * Returns a BHPublishLog instance.
 *
 * @return BHPublishLog instance.
 * @throws PDOException
 */
   public abstract BHPublishLog findByPrimaryKeyWithSource( BHPublishLogKey key, int p_sourceFlag ) throws PDOException ;


   public abstract Collection findAllInstances( boolean p_includeDuplicates ) throws PDOException ;

   public abstract Collection findAllInstances( int sourceFlag ) throws PDOException ;

   /**
    * The where clause is passed on as raw SQL text.
    */
   public abstract Collection findBySQLWhere( String p_whereClause ) throws PDOException ;

   public abstract Collection findBySQLWhere( String p_whereClause, int p_sourceFlag ) throws PDOException ;

   public abstract Collection findBySQLWhereWithHints( String p_whereClause, String p_hints ) throws PDOException ;

   public abstract Collection findBySQLWhereWithHints( String p_whereClause, String p_hints, int p_sourceFlag ) throws PDOException ;

   public abstract void setState( Collection p_state ) throws PDOException ;

}
