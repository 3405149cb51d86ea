/*
 * Wraps one persisted vocabulary-item record, held in the inherited m_nativeObj, behind typed
 * getters and setters, plus commit hooks and snapshot/restore of its state. Most public methods
 * follow one pattern: take a connection from ConnectionFactoryHolder, delegate to the same-named
 * method prefixed with an underscore, and release the connection in a finally block. The
 * underscore methods first check that the metadata in BHXMPVocabularyItemMDO is initialized, then
 * that the native object is still present. They read or write one attribute keyed by an MDO field.
 * Checked exceptions are wrapped in PDOException, while runtime exceptions pass through unchanged.
 * getState and setState move several attributes at once through BHXMPVocabularyItemState, and
 * setState writes them to the native object in a single bulk call.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHXMPVocabularyItemMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Field storage is not declared here: every value is read from or written to m_nativeObj, using
 * the attribute descriptors published as static fields of BHXMPVocabularyItemMDO.
 */
public class BHXMPVocabularyItemImpl extends PDOImpl implements BHXMPVocabularyItem
{
	/**
	 * Forwards the persistence event code unchanged to the HookManager singleton, together with
	 * this object. Any pre-commit behaviour therefore lives in the registered hooks, not in this
	 * class.
	 */
	public void onPreCommit(int persistEvent) 
	{
		HookManager.getInstance().onPreCommit( this, persistEvent );
	}

	/**
	 * Same forwarding as onPreCommit, for the post-commit notification.
	 */
	public void onPostCommit(int persistEvent)
	{
		HookManager.getInstance().onPostCommit( this, persistEvent );
	}

	/**
	 * Same forwarding as onPreCommit, for a rolled-back persistence event.
	 */
	public void onRollback(int persistEvent)
	{
		HookManager.getInstance().onRollback( this, persistEvent );
	}

    /**
     * Relies on PDOImpl's no-argument constructor for any native binding. If m_nativeObj stays
     * null, every underscore accessor rejects calls with "Object is no longer valid".
     */
    public BHXMPVocabularyItemImpl( ) {}
    
    /**
     * Binds this wrapper to an existing native record, so accessors act directly on that record's
     * attributes.
     */
    public BHXMPVocabularyItemImpl( NativePObject obj )
    {
        super( obj );
    }
    
	/**
	 * The connection handle is never used directly; acquiring it before _getId and closing it in
	 * finally brackets the read in a connection scope. If getConnection itself throws, conn is
	 * still null when closeConnection runs.
	 */
	public int getId()
	    throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            int result = _getId();
            return( result );
        }
        catch ( RuntimeException rte )
        {
            // Rethrown as is, so unchecked failures are not wrapped by the generic Exception
            // clause below.
            throw rte;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    	
	/**
	 * Callers that already hold a connection, such as _setState, call this variant directly and
	 * avoid opening a nested connection.
	 */
	public int _getId()
	    throws PDOException
	{
        // Runs before the null check, so missing metadata surfaces as IllegalStateException rather
        // than PDOException.
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            // Read as a primitive with no null test, so a null id cannot be reported as null here,
            // unlike the nullable Integer attributes.
            return( m_nativeObj.getInt( BHXMPVocabularyItemMDO.m_id ) );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    	
	public Integer getVocabularyId()
	    throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            Integer result = _getVocabularyId();
            return( result );
        }
        catch ( RuntimeException rte )
        {
            throw rte;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    	
	/**
	 * Returns null for a null column instead of a number. The null flag must be tested first
	 * because getInt only yields a primitive.
	 */
	public Integer _getVocabularyId()
	    throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            if ( m_nativeObj.getNull( BHXMPVocabularyItemMDO.m_vocabularyId ) )
                return( null );
            // Boxes the primitive only after the null test, so a stored 0 comes back as 0 and a
            // null column as null.
            return( new Integer( m_nativeObj.getInt( BHXMPVocabularyItemMDO.m_vocabularyId ))  );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    	
	public String getDescription()
	    throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            String result = _getDescription();
            return( result );
        }
        catch ( RuntimeException rte )
        {
            throw rte;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    	
	/**
	 * A null stored description comes back as null, detected through getNull before getString is
	 * called.
	 */
	public String _getDescription()
	    throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            if ( m_nativeObj.getNull( BHXMPVocabularyItemMDO.m_description ) )
                return( null );
            return( (String)m_nativeObj.getString( BHXMPVocabularyItemMDO.m_description ) );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    
	public void setDescription( String resultDescription )
		throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            _setDescription( resultDescription );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
	    

	/**
	 * A null argument clears the attribute through setNull and returns early, so setString never
	 * receives null.
	 */
	public void _setDescription( String resultDescription )
		throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            if ( resultDescription == null )
            {
                m_nativeObj.setNull( BHXMPVocabularyItemMDO.m_description );
                return;
            }
            m_nativeObj.setString( BHXMPVocabularyItemMDO.m_description, resultDescription );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    	
	public String getItem()
	    throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            String result = _getItem();
            return( result );
        }
        catch ( RuntimeException rte )
        {
            throw rte;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    	
	/**
	 * Same null-aware read as _getDescription, applied to the item attribute.
	 */
	public String _getItem()
	    throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            if ( m_nativeObj.getNull( BHXMPVocabularyItemMDO.m_item ) )
                return( null );
            return( (String)m_nativeObj.getString( BHXMPVocabularyItemMDO.m_item ) );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    
	public void setItem( String resultItem )
		throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            _setItem( resultItem );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
	    

	/**
	 * Null clears the item attribute; any other string, including an empty one, is stored through
	 * setString.
	 */
	public void _setItem( String resultItem )
		throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            if ( resultItem == null )
            {
                m_nativeObj.setNull( BHXMPVocabularyItemMDO.m_item );
                return;
            }
            m_nativeObj.setString( BHXMPVocabularyItemMDO.m_item, resultItem );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    	
	public Date getModificationDate()
	    throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            Date result = _getModificationDate();
            return( result );
        }
        catch ( RuntimeException rte )
        {
            throw rte;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    	
	/**
	 * The value comes from the native time accessor and is cast to Date. A null column yields null
	 * before getTime is reached.
	 */
	public Date _getModificationDate()
	    throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            if ( m_nativeObj.getNull( BHXMPVocabularyItemMDO.m_modificationDate ) )
                return( null );
            return( (Date)m_nativeObj.getTime( BHXMPVocabularyItemMDO.m_modificationDate ) );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    
	public void setModificationDate( Date resultModificationDate )
		throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            _setModificationDate( resultModificationDate );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
	    

	/**
	 * Null clears the modification date; otherwise the Date is passed to setTime.
	 */
	public void _setModificationDate( Date resultModificationDate )
		throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            if ( resultModificationDate == null )
            {
                m_nativeObj.setNull( BHXMPVocabularyItemMDO.m_modificationDate );
                return;
            }
            m_nativeObj.setTime( BHXMPVocabularyItemMDO.m_modificationDate, resultModificationDate );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    	
	public short getIsRegularExp()
	    throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            short result = _getIsRegularExp();
            return( result );
        }
        catch ( RuntimeException rte )
        {
            throw rte;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    	
	/**
	 * Primitive read with no null test, like _getId.
	 */
	public short _getIsRegularExp()
	    throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            return( m_nativeObj.getShort( BHXMPVocabularyItemMDO.m_isRegularExp ) );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    
	public void setIsRegularExp( short resultIsRegularExp )
		throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            _setIsRegularExp( resultIsRegularExp );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
	    

	/**
	 * Writes the short unchanged; the code applies no range check, so any short value is stored.
	 */
	public void _setIsRegularExp( short resultIsRegularExp )
		throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            m_nativeObj.setShort( BHXMPVocabularyItemMDO.m_isRegularExp, resultIsRegularExp );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    	
	public int getGeneration()
	    throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            int result = _getGeneration();
            return( result );
        }
        catch ( RuntimeException rte )
        {
            throw rte;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    	
	/**
	 * There is no setter for this attribute. It is only read, both here and in _setState's
	 * optimistic-control comparison.
	 */
	public int _getGeneration()
	    throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            return( m_nativeObj.getInt( BHXMPVocabularyItemMDO.m_generation ) );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    	
	public BHXMPVocabulary getVocabulary()
	    throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            BHXMPVocabulary result = _getVocabulary();
            return( result );
        }
        catch ( RuntimeException rte )
        {
            throw rte;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    	
	/**
	 * Fetches the related native record and converts it with the PDOConverter singleton. The cast
	 * means the converter must return a BHXMPVocabulary for this relation, or a ClassCastException
	 * propagates unwrapped.
	 */
	public BHXMPVocabulary _getVocabulary()
	    throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            NativePObject obj = m_nativeObj.getRelatedInstance( BHXMPVocabularyItemMDO.m_vocabulary );
            return( (BHXMPVocabulary)(PDOConverter.getInstance().convertToPDO( obj)) );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    
	public void setVocabulary( BHXMPVocabulary relatedEntity )
		throws PDOException
	{
        Object conn = null;      
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            _setVocabulary( relatedEntity );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
	    

	/**
	 * Passing null stores a null related instance, removing the link. A non-null argument is cast
	 * to BHXMPVocabularyImpl, so any other implementation of the interface fails with
	 * ClassCastException.
	 */
	public void _setVocabulary( BHXMPVocabulary relatedEntity )
		throws PDOException
	{
        verifyInit();
        
        if ( m_nativeObj == null )
            throw new PDOException( "Object is no longer valid" );
        
        try
        {
            NativePObject obj = null;
            if ( relatedEntity != null )
                obj = ((BHXMPVocabularyImpl)relatedEntity).getPObject();
            m_nativeObj.setRelatedInstance( BHXMPVocabularyItemMDO.m_vocabulary, obj );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    

    //
	// getPrimaryKey
    //
    public Object getPrimaryKey()
        throws PDOException
    {
        // getId opens and closes its own connection, so no connection scope is needed here. The
        // key wraps the int id, for example id 42 gives a key built from 42.
        verifyInit();
        return ( new BHXMPVocabularyItemKey( getId( ) ) );
    }
	

	//
	// getState
	//
    public EntityState getState( int snapshot )
        throws PDOException
    {
        Object conn = null;
                            
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            EntityState state = _getState( snapshot );
            return( state );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    /**
     * Only snapshot values 0 and 1 pass; for example 2 or -1 throws "Invalid state stateFlag". The
     * state object is built from this instance and the chosen snapshot.
     */
    public EntityState _getState( int snapshot )
        throws PDOException
    {
        verifyInit();
        if ( snapshot < 0 || snapshot > 1 )
            throw new PDOException( "Invalid state stateFlag" );
        
        return( new BHXMPVocabularyItemState( this, snapshot ) );
    }
	
	
	//
	// setState
	//
    public void setState( EntityState state )
        throws PDOException
    {
        Object conn = null;
        
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
            _setState( state );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    
    /**
     * Checks, in order: the state type, primary-key agreement, and generation agreement. Only then
     * does it collect description, item, modification date and regular-expression flag and apply
     * them in one native call. The id, the generation and the vocabulary relation are never
     * written by this method.
     */
    public void _setState( EntityState state )
        throws PDOException
    {
        verifyInit();
        
        // instanceof is false for null, so a null state also ends here with "State object
        // mismatch".
        if ( !( state instanceof BHXMPVocabularyItemState ) )
            throw new PDOException( "State object mismatch" );

        try
        {
            // The identity check applies only when the state carries an id. For example, state id
            // 7 against object id 8 throws, while a null id skips the check.
            BHXMPVocabularyItemState effectiveState = (BHXMPVocabularyItemState)state;

            // Ensure object identity is consistent.
            if ( effectiveState.getId() != null && (effectiveState.getId().intValue() != _getId() ) )
                throw new PDOException( "Primary Key attribute mismatch" );
            
            // Verify optimistic control 
            if ( effectiveState.getGeneration() != null && (effectiveState.getGeneration().intValue() != _getGeneration()) )
                throw new PDOException( "Optimistic control attribute mismatch" );
                            
            // Copy the attributes in the state object into this object.
            ArrayList nodeArray = new ArrayList();
            // nodeArray and nullArray are parallel: entry i of nullArray says whether node i
            // should set its attribute to null. Each branch below adds to both lists or to
            // neither, which keeps them aligned.
            ArrayList nullArray = new ArrayList();
            int objectId = 0;
            boolean generation = false;
            if ( effectiveState.getDescription() != null )
            {
                nodeArray.add( new NativeAttrNode( BHXMPVocabularyItemMDO.m_description, effectiveState.getDescription())  );
                nullArray.add( StateUtil.FALSE );
            }
            else
            {
                // With ignoreNulls set, a null field in the state leaves the stored value
                // untouched. Without it, the field is explicitly written as null.
                if ( !effectiveState.getIgnoreNulls() )
                {
                    // The 0 is only a placeholder value; the paired TRUE in nullArray marks this
                    // attribute to be set to null.
                    nodeArray.add( new NativeAttrNode( BHXMPVocabularyItemMDO.m_description, 0 ) );
                    nullArray.add( StateUtil.TRUE );
                }
            }
            if ( effectiveState.getItem() != null )
            {
                nodeArray.add( new NativeAttrNode( BHXMPVocabularyItemMDO.m_item, effectiveState.getItem())  );
                nullArray.add( StateUtil.FALSE );
            }
            else
            {
                if ( !effectiveState.getIgnoreNulls() )
                {
                    nodeArray.add( new NativeAttrNode( BHXMPVocabularyItemMDO.m_item, 0 ) );
                    nullArray.add( StateUtil.TRUE );
                }
            }
            if ( effectiveState.getModificationDate() != null )
            {
                nodeArray.add( new NativeAttrNode( BHXMPVocabularyItemMDO.m_modificationDate, effectiveState.getModificationDate())  );
                nullArray.add( StateUtil.FALSE );
            }
            else
            {
                if ( !effectiveState.getIgnoreNulls() )
                {
                    nodeArray.add( new NativeAttrNode( BHXMPVocabularyItemMDO.m_modificationDate, 0 ) );
                    nullArray.add( StateUtil.TRUE );
                }
            }
            // This branch has no ignoreNulls alternative: a null flag in the state is always
            // skipped, and never written as null.
            if ( effectiveState.getIsRegularExp() != null )
            {
                nodeArray.add( new NativeAttrNode( BHXMPVocabularyItemMDO.m_isRegularExp, effectiveState.getIsRegularExp().shortValue())  );
                nullArray.add( StateUtil.FALSE );
            }
            // Both lists are converted to arrays and handed over together, so all collected
            // attributes reach the native object in one setState call.
            m_nativeObj.setState( StateUtil.toNativeAttrNodeArray( nodeArray ), StateUtil.toBooleanArray( nullArray ) );
        }
        catch ( RuntimeException re )
        {
            throw re;
        }
        catch ( Exception ex )
        {
            throw new PDOException( ex );
        }
    }
    

    /**
     * Gatekeeper for every underscore accessor. It passes silently once the static m_initialized
     * flag in BHXMPVocabularyItemMDO is set; otherwise it always throws IllegalStateException,
     * with a message chosen by inspecting DDCServiceMgr.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if ( !BHXMPVocabularyItemMDO.m_initialized )
        {
            try
            {
                DDCServiceMgr ddcSvcMgr = DDCServiceMgr.getInstance();
                // When the service manager exists and reports state 1, the message points at class
                // loader configuration; any other state, or a null manager, produces the "not
                // initialized" message instead.
                if ( ddcSvcMgr != null && ddcSvcMgr.getState() == 1 )
                    throw new IllegalStateException( "EdgeXtend unable to access initialized metadata: check class loader configuration");
                throw new IllegalStateException( "EdgeXtend has not been initialized or initialization has failed" );
            }
            catch ( IllegalStateException ise )
            {
                // Lets the two deliberate exceptions above escape unchanged rather than being
                // rewrapped by the generic clause below.
                throw ise;
            }
            catch ( Exception ex )
            {
                // Any other failure while querying the service manager is turned into
                // IllegalStateException, with the cause's message appended to a fixed prefix.
                throw new IllegalStateException( new StringBuffer( "EdgeXtend unable to determine initialization state: " ).append( ex.getMessage() ).toString() );
            }
        }
    }
}
