/*
 * Provides an abstract persistent data object for an execution record that extends PDOImpl and
 * reads and writes the fields of a wrapped NativePObject, using the column and relation
 * descriptors held in BHExecutionMDO. Each public getter or setter opens a connection through
 * ConnectionFactoryHolder, delegates to its underscore-prefixed twin, and closes the connection in
 * a finally block. The underscore variant checks metadata initialization and the wrapped object
 * before touching the field. Nullable fields go through getNull and setNull so that a Java null
 * round-trips. Commit and rollback callbacks are forwarded to the HookManager singleton with this
 * object and the CRUD mode.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHExecutionMDO;
import com.adobe.bauhaus.edgextend.internal.PDOConverter;
import com.adobe.bauhaus.model.internal.HookManager;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.Date;

/**
 * Stays abstract, so concrete subclasses supply whatever else BHExecution or PDOImpl still
 * require; this class only maps the execution fields and the owner relation onto the native
 * object.
 */
public abstract class BHExecutionImpl
    extends PDOImpl
    implements  BHExecution
{
    /**
     * Forwards the pre-commit event to the shared HookManager, passing this object and the
     * unchanged crudMode; the mode is interpreted only by HookManager.
     */
    public void onPreCommit(int crudMode) {
        HookManager.getInstance().onPreCommit(this, crudMode);
    }

    /**
     * Same forwarding pattern as onPreCommit, but for the post-commit event.
     */
    public void onPostCommit(int crudMode) {
        HookManager.getInstance().onPostCommit(this, crudMode);
    }

    /**
     * Same forwarding pattern for a rollback, so hooks can react to a discarded change with the
     * same crudMode.
     */
    public void onRollback(int crudMode) {
        HookManager.getInstance().onRollback(this, crudMode);
    }

    /**
     * Leaves initialization of m_nativeObj to PDOImpl; while it remains null, every underscore
     * accessor below throws PDOException "Object is no longer valid".
     */
    public BHExecutionImpl() {}

    /**
     * Hands the native object to PDOImpl, which is where m_nativeObj, read by every accessor here,
     * comes from.
     */
    public BHExecutionImpl(NativePObject nativeObj) {
        super(nativeObj);
    }

    /**
     * Holds a connection only for the duration of _getId; the finally block releases it on both
     * success and failure.
     */
    public int getId()
        throws PDOException
    {
        // Declared outside the try so the finally block can see it; if getConnection itself
        // throws, closeConnection receives null.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getId();
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            // Checked exceptions become PDOException so callers only ever see the declared
            // exception type or an unchecked one.
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Performs the read without acquiring a connection; getId supplies the connection scope around
     * it.
     */
    public int _getId()
        throws PDOException
    {
        // Runs before the null check so that missing metadata surfaces as IllegalStateException
        // instead of a failure on an unusable BHExecutionMDO descriptor.
        this.verifyInit();
        // A null native object marks this wrapper as detached, and every field access is refused.
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            // Read as a primitive int with no getNull check, unlike ownerId, so a null column
            // yields whatever getInt returns for it.
            return ((NativePObject)m_nativeObj).getInt( BHExecutionMDO.m_id );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }

    /**
     * Same connection open, delegate, close pattern as getId, applied to the type field.
     */
    public int getType()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getType();
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public int _getType()
        throws PDOException
    {
        // Initialization is checked first here too, for the same reason as in _getId.
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            // Like id, type is a non-nullable primitive read.
            return ((NativePObject)m_nativeObj).getInt( BHExecutionMDO.m_type );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }
    /**
     * Wraps _setType in a connection scope; the change is only made on the native object, and
     * persisting it is left to PDOImpl's commit flow.
     */
    public void setType( int resultType )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._setType( resultType );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    /**
     * Writes the primitive directly, with no null branch because an int can't be null.
     */
    public void _setType( int resultType )
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            ((NativePObject)m_nativeObj).setInt( BHExecutionMDO.m_type, resultType);
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }

    /**
     * Connection-scoped wrapper around _getOwnerId.
     */
    public Integer getOwnerId()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getOwnerId();
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Returns the owner key as a boxed Integer so that a null column can be reported as null.
     */
    public Integer _getOwnerId()
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            // The null test must come before getInt; reading the int alone would not tell an
            // absent owner apart from a stored value.
            if ( ((NativePObject)m_nativeObj).getNull( BHExecutionMDO.m_ownerId ) )
                return null;
            return new Integer (((NativePObject)m_nativeObj).getInt( BHExecutionMDO.m_ownerId ));
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }

    /**
     * Connection-scoped wrapper around _getModificationDate.
     */
    public Date getModificationDate()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getModificationDate();
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Returns null for a null column, otherwise the stored time as a Date.
     */
    public Date _getModificationDate()
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            if ( ((NativePObject)m_nativeObj).getNull( BHExecutionMDO.m_modificationDate ) )
                return null;
            return ((NativePObject)m_nativeObj).getTime( BHExecutionMDO.m_modificationDate );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }
    /**
     * Connection-scoped wrapper around _setModificationDate.
     */
    public void setModificationDate( Date resultModificationDate )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._setModificationDate( resultModificationDate );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    /**
     * Maps a Java null to setNull, so setModificationDate(null) followed by getModificationDate()
     * returns null rather than failing in setTime.
     */
    public void _setModificationDate( Date resultModificationDate )
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            // The null branch is chosen before setTime is called, so a null Date never reaches
            // setTime.
            if (resultModificationDate == null) {
                ((NativePObject)m_nativeObj).setNull( BHExecutionMDO.m_modificationDate);
            }
            else {
                ((NativePObject)m_nativeObj).setTime( BHExecutionMDO.m_modificationDate, resultModificationDate);
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }

    /**
     * Connection-scoped wrapper around _getStartDate.
     */
    public Date getStartDate()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getStartDate();
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Same null-then-time read as _getModificationDate, applied to the start date.
     */
    public Date _getStartDate()
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            if ( ((NativePObject)m_nativeObj).getNull( BHExecutionMDO.m_startDate ) )
                return null;
            return ((NativePObject)m_nativeObj).getTime( BHExecutionMDO.m_startDate );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }
    /**
     * Connection-scoped wrapper around _setStartDate.
     */
    public void setStartDate( Date resultStartDate )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._setStartDate( resultStartDate );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    /**
     * Null clears the column and any other Date is stored with setTime.
     */
    public void _setStartDate( Date resultStartDate )
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            if (resultStartDate == null) {
                ((NativePObject)m_nativeObj).setNull( BHExecutionMDO.m_startDate);
            }
            else {
                ((NativePObject)m_nativeObj).setTime( BHExecutionMDO.m_startDate, resultStartDate);
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }

    /**
     * Connection-scoped wrapper around _getEndDate.
     */
    public Date getEndDate()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getEndDate();
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Same null-aware time read, applied to the end date.
     */
    public Date _getEndDate()
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            if ( ((NativePObject)m_nativeObj).getNull( BHExecutionMDO.m_endDate ) )
                return null;
            return ((NativePObject)m_nativeObj).getTime( BHExecutionMDO.m_endDate );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }
    /**
     * Connection-scoped wrapper around _setEndDate.
     */
    public void setEndDate( Date resultEndDate )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._setEndDate( resultEndDate );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    /**
     * Null clears the column and any other Date is stored with setTime.
     */
    public void _setEndDate( Date resultEndDate )
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            if (resultEndDate == null) {
                ((NativePObject)m_nativeObj).setNull( BHExecutionMDO.m_endDate);
            }
            else {
                ((NativePObject)m_nativeObj).setTime( BHExecutionMDO.m_endDate, resultEndDate);
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }

    /**
     * Connection-scoped wrapper around _getIsPending.
     */
    public Short getIsPending()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getIsPending();
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Uses a boxed Short so a null column comes back as null; a stored value such as 1 comes back
     * as Short 1.
     */
    public Short _getIsPending()
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            if ( ((NativePObject)m_nativeObj).getNull( BHExecutionMDO.m_isPending ) )
                return null;
            return new Short (((NativePObject)m_nativeObj).getShort( BHExecutionMDO.m_isPending ));
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }
    /**
     * Connection-scoped wrapper around _setIsPending.
     */
    public void setIsPending( Short resultIsPending )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._setIsPending( resultIsPending );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    /**
     * Unboxes with shortValue only in the non-null branch; calling it on null would throw
     * NullPointerException, which would propagate unwrapped as a RuntimeException.
     */
    public void _setIsPending( Short resultIsPending )
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            if ( resultIsPending == null ) {
                ((NativePObject)m_nativeObj).setNull( BHExecutionMDO.m_isPending);
            }
            else {
                ((NativePObject)m_nativeObj).setShort( BHExecutionMDO.m_isPending, resultIsPending.shortValue());
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }

    /**
     * Connection-scoped wrapper around _getGeneration; no setter for generation is defined here.
     */
    public int getGeneration()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getGeneration();
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Reads generation as a primitive int with the same init and validity checks as the other
     * fields.
     */
    public int _getGeneration()
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            return ((NativePObject)m_nativeObj).getInt( BHExecutionMDO.m_generation );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }

    /**
     * Connection-scoped wrapper around _getOwner; the related object is converted while the
     * connection is still held.
     */
    public BHUser getOwner()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return this._getOwner();
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    /**
     * Follows the m_owner relation to a native instance and lets PDOConverter wrap it as a PDO,
     * then casts the result to BHUser.
     */
    public BHUser _getOwner()
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            NativePObject px = 
                ((NativePObject)m_nativeObj).getRelatedInstance( BHExecutionMDO.m_owner);
            // If the converter returns something other than a BHUser, the ClassCastException is a
            // RuntimeException and reaches the caller unwrapped.
            return (BHUser)(PDOConverter.getInstance().convertToPDO(px));
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }
    /**
     * Connection-scoped wrapper around _setOwner.
     */
    public void setOwner( BHUser resultOwner )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            this._setOwner( resultOwner );
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
        finally {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }
    /**
     * Passing null clears the owner relation, because relatedObj stays null and setRelatedInstance
     * receives null.
     */
    public void _setOwner( BHUser resultOwner )
        throws PDOException
    {
        this.verifyInit();
        if ( m_nativeObj == null ) {
            throw new PDOException ("Object is no longer valid");
        }

        try {
            NativePObject relatedObj = null;
            // The cast requires the BHUserImpl implementation so that its native object can be
            // linked; a BHUser of any other class throws ClassCastException, which is rethrown as
            // is.
            if (resultOwner != null)
                relatedObj = ((BHUserImpl)resultOwner).getPObject();
            ((NativePObject)m_nativeObj).setRelatedInstance( BHExecutionMDO.m_owner, relatedObj);
        }
        catch ( RuntimeException re ) {
            throw re;
        } 
        catch ( Exception e ) {
            throw new PDOException( e );
        }
    }

    /**
     * Does nothing once BHExecutionMDO reports its metadata as initialized; otherwise it always
     * throws IllegalStateException, and the message is chosen from the DDCServiceMgr state.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHExecutionMDO.m_initialized) {
            try {
                DDCServiceMgr ddcsm = DDCServiceMgr.getInstance();
                // A present service manager that reports state 1 selects the class loader message;
                // a null manager or any other state selects the not-initialized message.
                if ((ddcsm != null) &&
                    (ddcsm.getState() == 1))
                    throw new IllegalStateException ("EdgeXtend unable to access initialized metadata: check class loader configuration");
                throw new IllegalStateException ("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise) { throw ise; }
            catch (Exception e) { 
                // Any other failure while querying the service manager becomes
                // IllegalStateException carrying only the cause's message text; the original
                // exception is not attached as the cause.
                throw new IllegalStateException(new StringBuffer ("EdgeXtend unable to determine initialization state: ").append (e.getMessage()).toString());
            }
        }
    }

}
