/*
 * Implements the publish-log entity on top of a native persistence object and adds snapshot
 * transfer to the shared process-log behaviour. getState and setState wrap _getState and _setState
 * with a connection from ConnectionFactoryHolder, which is closed in finally. Runtime exceptions
 * pass through unchanged, and other exceptions are wrapped in PDOException. _setState checks the
 * key and generation against the live object, collects the attributes into parallel arrays of
 * native nodes and null flags, writes them in one call and then sets the log data separately. Key
 * and state access first run verifyInit, which throws IllegalStateException until the
 * BHPublishLogMDO metadata is initialized.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHPublishLogMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHPublishLogImpl extends BHAbstractProcessLogImpl implements BHPublishLog
{

   /**
    * Called before the transaction commits.
    */
   @Override
   public void onPreCommit(int changeType)
   {
       // Each commit and rollback hook only forwards to the superclass, so a publish log behaves
       // like any other process log at transaction boundaries.
       super.onPreCommit(changeType);
   }

   /**
    * Called after the transaction has committed.
    */
   @Override
   public void onPostCommit( int changeType)
   {
       super.onPostCommit(changeType);
   }

   /**
    * Called after rollback of the transaction.
    */
   @Override
   public void onRollback(int changeType)
   {
       super.onRollback(changeType);
   }

   public BHPublishLogImpl()
   {
      super();
   }

   public BHPublishLogImpl( NativePObject pobj )
   {
      super( pobj );
   }


   public Object getPrimaryKey() throws PDOException
   {
      verifyInit();
      // The key wraps only the id attribute.
      return( new BHPublishLogKey( getId() ) );
   }

   /**
  * Returns a state object of this object.
  *
  * @return a state object of this object.
  */
   public EntityState getState( int stateFlag ) throws PDOException
  {
      Object connObj = null;
      try
      {
         // The connection is obtained before the state is built and closed in finally even when
         // _getState throws. If getConnection itself fails, closeConnection receives null.
         connObj = ConnectionFactoryHolder.getConnection();
         return _getState( stateFlag );
      }
      catch( RuntimeException re )
      {
         // Runtime exceptions, including the IllegalStateException from verifyInit, are rethrown
         // unchanged rather than being wrapped below.
         throw re;
      }
      catch( Exception e )
      {
         throw new PDOException( e );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection( connObj );
      }
  }

  public EntityState _getState( int stateFlag ) throws PDOException
  {
     verifyInit();
     // Only flags 0 and 1 are accepted, so 2 or -1, for example, throws PDOException. The accepted
     // flag is passed on to BHPublishLogState unchanged.
     if ( (stateFlag >= 0) && (stateFlag <= 1) )
        return( new BHPublishLogState( this, stateFlag ) );
      else
        throw new PDOException( "Invalid state stateFlag" );
  }

  public void setState( EntityState p_state ) throws PDOException
  {
      Object connObj = null;
      try
      {
         connObj = ConnectionFactoryHolder.getConnection();
         _setState( p_state );
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception e )
      {
         throw new PDOException( e );
      }
      finally
      {
         ConnectionFactoryHolder.closeConnection( connObj );
      }
  }

  public void _setState( EntityState p_state ) throws PDOException
  {
      verifyInit();
      if( !(p_state instanceof BHPublishLogState) )
      {
         throw new PDOException( "State object mismatch" );
      }
      try
      {
         BHPublishLogState  st         = (BHPublishLogState)p_state;
         // A null id or generation in the state skips that check, which lets a partial state be
         // applied. A non-null one must match the live object, and both checks run before anything
         // is written.
         if( st.getId() != null && st.getId().intValue() != _getId() )
         {
            throw new PDOException( "Primary Key attribute mismatch" );
         }
         if( st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration() )
         {
            throw new PDOException( "Optimistic control attribute mismatch" );
         }
         // The two lists stay parallel: every node added is paired with exactly one null flag at
         // the same index, which the single native write below relies on.
         ArrayList nodeArray = new ArrayList();
         ArrayList nullArray = new ArrayList();
         int         useDefault        = 0;
         boolean     isNull            = false;
         if( st.getType() != null )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_type, st.getType().intValue()) );
            nullArray.add( StateUtil.FALSE );
         }
         else if( ! st.getIgnoreNulls() )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_type, 0) );
            nullArray.add( StateUtil.TRUE );
         }
         if( st.getColumnDefintion() != null )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_columnDefintion, st.getColumnDefintion()) );
            nullArray.add( StateUtil.FALSE );
         }
         else if( ! st.getIgnoreNulls() )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_columnDefintion, 0) );
            nullArray.add( StateUtil.TRUE );
         }
         // Unlike the other attributes, a null numRows is skipped whatever ignoreNulls says, so
         // this method never writes numRows as null.
         if( st.getNumRows() != null )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_numRows, st.getNumRows().intValue()) );
            nullArray.add( StateUtil.FALSE );
         }
         if( st.getDateFirstEntry() != null )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_dateFirstEntry, st.getDateFirstEntry()) );
            nullArray.add( StateUtil.FALSE );
         }
         else if( ! st.getIgnoreNulls() )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_dateFirstEntry, 0) );
            nullArray.add( StateUtil.TRUE );
         }
         if( st.getDateLastEntry() != null )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_dateLastEntry, st.getDateLastEntry()) );
            nullArray.add( StateUtil.FALSE );
         }
         else if( ! st.getIgnoreNulls() )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_dateLastEntry, 0) );
            nullArray.add( StateUtil.TRUE );
         }
         if( st.getModificationDate() != null )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_modificationDate, st.getModificationDate()) );
            nullArray.add( StateUtil.FALSE );
         }
         else if( ! st.getIgnoreNulls() )
         {
            nodeArray.add( new NativeAttrNode(BHPublishLogMDO.m_modificationDate, 0) );
            nullArray.add( StateUtil.TRUE );
         }
         // All the collected attributes go to the native object in one call. The log data is
         // applied afterwards through its own setter and follows the same ignoreNulls rule.
         m_nativeObj.setState( StateUtil.toNativeAttrNodeArray(nodeArray),
                               StateUtil.toBooleanArray(nullArray) );
         if( st.getLogData() != null )
         {
            _setLogData( st.getLogData() );
         }
         else if( ! st.getIgnoreNulls() )
         {
            _setLogData( null );
         }
      }
      catch( RuntimeException re )
      {
         throw re;
      }
      catch( Exception e )
      {
         throw new PDOException( e );
      }
  }

   private void verifyInit() throws IllegalStateException
   {
      // Does nothing once the metadata is initialized; otherwise it always throws, choosing the
      // message from the service manager's state.
      if( ! BHPublishLogMDO.m_initialized )
         {
            DDCServiceMgr ddcServiceMgr;
            try
            {
               ddcServiceMgr = DDCServiceMgr.getInstance();
               // State 1: the service manager initialized, but this class cannot see its metadata
               if(    (ddcServiceMgr != null)
                   && (ddcServiceMgr.getState() == 1) )
               {
                  throw new java.lang.IllegalStateException( "EdgeXtend unable to access initialized metadata: check class loader configuration" );
               }
               else
               {
                  throw new java.lang.IllegalStateException( "EdgeXtend has not been initialized or initialization has failed" );
               }
            }
            catch (IllegalStateException ise)
            {
               // Rethrown as is so that the specific messages above are not replaced by the
               // generic one below.
               throw ise;
            }
            catch (Exception e)
            {
               // Any other failure while querying the service manager also becomes an
               // IllegalStateException that keeps the original message.
               throw new java.lang.IllegalStateException( "EdgeXtend unable to determine initialization state: " + e.getMessage() );
            }
         }
   }
  

}
