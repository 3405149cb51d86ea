/*
 * Wraps one settings-section record held in the inherited native persistent object, reading and
 * writing each attribute through the field descriptors in BHSettingsSectionMDO. Every attribute
 * has a public accessor that holds a connection from ConnectionFactoryHolder for the length of the
 * call and releases it in finally. That accessor delegates to an underscore variant, which assumes
 * the caller already holds a connection, checks metadata initialization and the native object,
 * then does the actual read or write. Checked exceptions are wrapped in PDOException, while
 * runtime exceptions pass through unchanged. getState and setState move whole attribute snapshots
 * as BHSettingsSectionState, and commit and rollback callbacks are forwarded to the HookManager
 * singleton.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHSettingsSectionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.ArrayList;

public class BHSettingsSectionImpl extends PDOImpl implements BHSettingsSection
{
	
	/**
	 * Does no work of its own: it hands this entity and the flag to the HookManager singleton, so
	 * any pre-commit behaviour lives there.
	 */
	public void onPreCommit(int stateFlag) {
		HookManager.getInstance().onPreCommit(this, stateFlag);
	}

	/**
	 * Forwards the post-commit notification with the same flag, again with no local work.
	 */
	public void onPostCommit(int stateFlag) {
		HookManager.getInstance().onPostCommit(this, stateFlag);
	}

	/**
	 * Forwards the rollback notification to HookManager so hooks can undo their own side effects.
	 */
	public void onRollback(int stateFlag) {
		HookManager.getInstance().onRollback(this, stateFlag);
	}

	
  public BHSettingsSectionImpl()
  {
    super();
  }
             
  /**
   * Binds this wrapper to an existing native object; every accessor below reads and writes through
   * that object.
   */
  public BHSettingsSectionImpl( NativePObject pobj )
  {
    super( pobj );
  }
    
  /**
   * Opens a connection only around the delegated read. If getConnection itself throws, conn is
   * still null when finally runs, so closeConnection receives null.
   */
  public int getId() throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getId();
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * The underscore variants take no connection of their own, so they are meant to run inside a
   * caller that already holds one. verifyInit throws IllegalStateException, which is a runtime
   * exception and so reaches the caller unwrapped.
   */
  public int _getId() throws PDOException
  {
    verifyInit();
	// A wrapper whose native object is gone fails with PDOException before any attribute access.
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
      return m_nativeObj.getInt( BHSettingsSectionMDO.m_id );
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

  public java.lang.Integer getSettingsId() throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getSettingsId();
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * Returns a boxed Integer so that a null column can be reported, which a primitive int could not
   * express.
   */
  public java.lang.Integer _getSettingsId() throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
      // The null test must come first, because getInt on a null column would give some int value
      // rather than null.
      if ( m_nativeObj.getNull( BHSettingsSectionMDO.m_settingsId ) )
      {
        return null;
      }
      return new java.lang.Integer( m_nativeObj.getInt( BHSettingsSectionMDO.m_settingsId ) );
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

  
  public java.lang.String getName() throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getName();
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  public java.lang.String _getName() throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
      // Reads with no null test, unlike stringValue; name is treated as a required attribute, and
      // _setName refuses null.
      return m_nativeObj.getString( BHSettingsSectionMDO.m_name );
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

  public void setName( java.lang.String resultName ) throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setName( resultName );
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * Rejects null with PDOException instead of storing a null, so name can never be cleared through
   * this setter.
   */
  public void _setName( java.lang.String resultName ) throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
	  if( resultName == null )
	  {
	    throw new PDOException( "Null attribute parameter." );
	  }
      m_nativeObj.setString( BHSettingsSectionMDO.m_name, resultName );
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

  public java.lang.String getStringValue() throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getStringValue();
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  public java.lang.String _getStringValue() throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
      if ( m_nativeObj.getNull( BHSettingsSectionMDO.m_stringValue ) )
      {
        return null;
      }
      return m_nativeObj.getString( BHSettingsSectionMDO.m_stringValue );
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

  public void setStringValue( java.lang.String resultStringValue ) throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setStringValue( resultStringValue );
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * Unlike name, a null argument is allowed here and clears the column through setNull rather than
   * being rejected.
   */
  public void _setStringValue( java.lang.String resultStringValue ) throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
	  if( resultStringValue == null )
	  {
        m_nativeObj.setNull( BHSettingsSectionMDO.m_stringValue );
	  }
	  else
	  {
        m_nativeObj.setString( BHSettingsSectionMDO.m_stringValue, resultStringValue );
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

  public java.lang.String getLongStringValue() throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getLongStringValue();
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * The long value is stored as text, so it is read with getText rather than getString, and there
   * is no null test.
   */
  public java.lang.String _getLongStringValue() throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
      return m_nativeObj.getText( BHSettingsSectionMDO.m_longStringValue );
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

  public void setLongStringValue( java.lang.String resultLongStringValue ) throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setLongStringValue( resultLongStringValue );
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * Null is refused, matching the required-value check that _setState applies to the same
   * attribute.
   */
  public void _setLongStringValue( java.lang.String resultLongStringValue ) throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
	  if( resultLongStringValue == null )
	  {
	    throw new PDOException( "Null attribute parameter." );
	  }
      m_nativeObj.setText( BHSettingsSectionMDO.m_longStringValue, resultLongStringValue );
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

  public java.util.Date getModificationDate() throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getModificationDate();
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * Nullable date: a null column returns null instead of calling getTime.
   */
  public java.util.Date _getModificationDate() throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
      if ( m_nativeObj.getNull( BHSettingsSectionMDO.m_modificationDate ) )
      {
        return null;
      }
      return m_nativeObj.getTime( BHSettingsSectionMDO.m_modificationDate );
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

  public void setModificationDate( java.util.Date resultModificationDate ) throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setModificationDate( resultModificationDate );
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * A null date clears the column, and any other value is stored through setTime.
   */
  public void _setModificationDate( java.util.Date resultModificationDate ) throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
	  if( resultModificationDate == null )
	  {
        m_nativeObj.setNull( BHSettingsSectionMDO.m_modificationDate );
	  }
	  else
	  {
        m_nativeObj.setTime( BHSettingsSectionMDO.m_modificationDate, resultModificationDate );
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

  public int getGeneration() throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getGeneration();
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * Generation has a getter only. _setState compares it against the snapshot as an optimistic
   * concurrency check.
   */
  public int _getGeneration() throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
      return m_nativeObj.getInt( BHSettingsSectionMDO.m_generation );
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

  public BHSettings getSettings() throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getSettings();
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * Follows the relation to the related native object, then has PDOConverter wrap it as a
   * persistent object and casts the result to BHSettings.
   */
  public BHSettings _getSettings() throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
      com.persistence.container.internal.NativePObject pobj = m_nativeObj.getRelatedInstance( BHSettingsSectionMDO.m_settings );
      return ( BHSettings )PDOConverter.getInstance().convertToPDO( pobj );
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

  public void setSettings( BHSettings pdo ) throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setSettings( pdo );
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * A null argument passes a null native object and so clears the relation. A non-null argument
   * must be a BHSettingsImpl, or the cast throws ClassCastException, which propagates unwrapped.
   */
  public void _setSettings( BHSettings pdo ) throws PDOException
  {
    verifyInit();
	if( m_nativeObj == null )
    {
      throw new PDOException( "Object is no longer valid" );
    }
    	
    try
	{
      com.persistence.container.internal.NativePObject pobj = null;
	  if( pdo != null )
	  {
	    pobj = ( ( BHSettingsImpl ) pdo ).getPObject();
	  }
      m_nativeObj.setRelatedInstance( BHSettingsSectionMDO.m_settings, pobj );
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

  /**
   * Builds the key from getId, which opens and closes its own connection.
   */
  public Object getPrimaryKey() throws PDOException
  {
    verifyInit();
	return new BHSettingsSectionKey( getId() );
  }

  public com.persistence.ddc.state.EntityState getState( int stateFlag ) throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      return _getState( stateFlag );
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * Only flags 0 and 1 are accepted; for example, 2 or -1 fails with PDOException before any
   * snapshot is built.
   */
  public com.persistence.ddc.state.EntityState _getState( int stateFlag ) throws PDOException
  {
    verifyInit();
	if( ( stateFlag < 0 ) || ( stateFlag > 1 ) )
	{
	  throw new PDOException( "Invalid state stateFlag" );
	}
	else
	{
	  return new BHSettingsSectionState( this, stateFlag );
	}
  }

  public void setState( com.persistence.ddc.state.EntityState state ) throws PDOException
  {
    Object conn = null;
    try
    {
      conn = ConnectionFactoryHolder.getConnection();
      _setState( state );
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
      ConnectionFactoryHolder.closeConnection( conn );
    }
  }

  /**
   * Applies a snapshot in a fixed order. It checks the type, the primary key, the generation and
   * the required long value, then writes name, stringValue and modificationDate in one native
   * batch, and finally writes the long value separately. Because all checks run before the batch,
   * a rejected snapshot writes nothing. The id, generation, settingsId and the settings relation
   * are never written here.
   */
  public void _setState( com.persistence.ddc.state.EntityState state ) throws PDOException
  {
    verifyInit();
    if( ! ( state instanceof BHSettingsSectionState ) )
	{
	  throw new PDOException( "State object mismatch" );
	}
	else
	{
	  try
	  {
	    BHSettingsSectionState st = ( BHSettingsSectionState ) state;
	    // A null id in the snapshot skips this check. For example, a snapshot with id 5 applied to
	    // the entity with id 7 fails.
	    if( st.getId() != null && st.getId().intValue() != this._getId() )
        {
          throw new PDOException( "Primary Key attribute mismatch" );
        }
		// The snapshot must carry the generation the entity has now, or be null to skip the check.
		// For example, snapshot generation 3 against current generation 4 is rejected.
		if( st.getGeneration() != null && st.getGeneration().intValue() != this._getGeneration() )
		{
          throw new PDOException( "Optimistic control attribute mismatch" );
        }
		// When nulls are not ignored, a missing long value is an error rather than a request to
		// clear it, because that attribute cannot hold null.
		if( st.getLongStringValue() == null && !st.getIgnoreNulls() )
		{
          throw new PDOException( "Null attribute parameter." );
        }
	    // The two lists stay index-aligned: entry i of nullArray tells whether node i sets its
	    // attribute to null.
	    ArrayList nodeArray = new ArrayList();
	    ArrayList nullArray = new ArrayList();
	    int useDefault = 0;
	    boolean isNull = false;
	    // A null name is simply left out, whatever getIgnoreNulls returns, so name is never
	    // cleared this way.
	    if( st.getName() != null )
        {
      	  nodeArray.add( new com.persistence.container.internal.NativeAttrNode( BHSettingsSectionMDO.m_name, st.getName() ) );
    	  nullArray.add( com.persistence.ddc.state.StateUtil.FALSE );
    	}
    	// Example with ignoreNulls false, name "a", a null stringValue and a date d: nodeArray
    	// becomes [name="a", stringValue=0, modificationDate=d] and nullArray becomes [FALSE,
    	// TRUE, FALSE].
    	if( st.getStringValue() != null )
        {
      	  nodeArray.add( new com.persistence.container.internal.NativeAttrNode( BHSettingsSectionMDO.m_stringValue, st.getStringValue() ) );
    	  nullArray.add( com.persistence.ddc.state.StateUtil.FALSE );
    	}
    	else if( !st.getIgnoreNulls() )
    	{
      	  // placeholder value; the matching null flag clears the attribute
      	  nodeArray.add( new com.persistence.container.internal.NativeAttrNode( BHSettingsSectionMDO.m_stringValue, 0 ) );
    	  nullArray.add( com.persistence.ddc.state.StateUtil.TRUE );
    	}
    	// With ignoreNulls true, a null date adds no node, so the stored date stays as it was.
    	if( st.getModificationDate() != null )
        {
      	  nodeArray.add( new com.persistence.container.internal.NativeAttrNode( BHSettingsSectionMDO.m_modificationDate, st.getModificationDate() ) );
    	  nullArray.add( com.persistence.ddc.state.StateUtil.FALSE );
    	}
    	else if( !st.getIgnoreNulls() )
    	{
      	  nodeArray.add( new com.persistence.container.internal.NativeAttrNode( BHSettingsSectionMDO.m_modificationDate, 0 ) );
    	  nullArray.add( com.persistence.ddc.state.StateUtil.TRUE );
    	}
    	// Writes all collected attributes in one call, converting the lists to the array forms the
    	// native object expects.
    	m_nativeObj.setState( com.persistence.ddc.state.StateUtil.toNativeAttrNodeArray( nodeArray ), com.persistence.ddc.state.StateUtil.toBooleanArray( nullArray ) );
    	// The long value goes through its own setter after the batch. With ignoreNulls true, a
    	// null value here leaves the stored text untouched.
    	if( st.getLongStringValue() != null )
        {
      	  _setLongStringValue( st.getLongStringValue() );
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
    }

  /**
   * Does nothing once the metadata flag is set. Otherwise it always throws, and only picks the
   * message: either the service manager is missing or not in state 1, or it is up but this class
   * still sees the flag unset.
   */
  private void verifyInit() throws IllegalStateException
  {
	  if( !BHSettingsSectionMDO.m_initialized )
		{
		  try
		  {
			DDCServiceMgr ddcSvcMgr = DDCServiceMgr.getInstance();
	    
			// state 1: the service itself reports being initialized
		  	if( ddcSvcMgr == null || ddcSvcMgr.getState() != 1 )
			{
			  throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			else
			{
			  // The service reports itself initialized, yet the flag read here is still false, so
			  // the message points at class loader configuration.
			  throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
			}
		  }
		  catch( IllegalStateException ise )
		  {
		    // Rethrown as is, so the catch-all below does not wrap the chosen message a second
		    // time.
		    throw ise;
		  }
		  catch( Exception e )
		  {
		    // Any other failure while querying the service manager also becomes
		    // IllegalStateException, which keeps the runtime contract stated in the throws clause.
		    throw new IllegalStateException("EdgeXtend unable to determine initialization state: " +
                e.getMessage());
		  }
		}
  }
}
