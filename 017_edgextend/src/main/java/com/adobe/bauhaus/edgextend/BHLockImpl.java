/*
 * Maps one stored lock record onto typed Java accessors by reading and writing attributes of a
 * wrapped native persistent object, addressed through descriptors held in BHLockMDO. Each
 * attribute has an underscore-prefixed worker that checks metadata initialization and a live
 * native object, converts nulls and wraps checked exceptions in PDOException. The public method of
 * the same name opens a connection from ConnectionFactoryHolder around that worker and closes it
 * in finally. Related user and asset records become typed objects through PDOConverter, and
 * whole-record snapshots pass through BHLockState in getState and setState. Commit and rollback
 * callbacks are forwarded to HookManager.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHLockMDO;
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
 * Base Implementation of BHLock
 */

public class BHLockImpl extends PDOImpl
               implements BHLock

{


    public void onPreCommit(int operation)
    {
        // Passes this object and the operation code, unchanged, to the shared HookManager
        // instance, so any hook logic runs outside this class.
        HookManager.getInstance().onPreCommit(this,operation);
    }

    public void onPostCommit(int operation)
    {
        // Same delegation after commit; this class keeps no commit state of its own.
        HookManager.getInstance().onPostCommit(this,operation);
    }

    public void onRollback(int operation)
    {
        // Rollback notices go to the same HookManager singleton, with the operation code passed
        // through as received.
        HookManager.getInstance().onRollback(this,operation);
    }


    /**
     * Default Constructor
     */

    public BHLockImpl()
    {
    }

    /**
     * NativePObject Constructor
     */

    public BHLockImpl( NativePObject pobj )
    {
        // Hands the native object to PDOImpl. Every accessor below works on the inherited
        // m_nativeObj and fails with "Object is no longer valid" when it is null.
        super( pobj );
    }

    

    /**
     * @see BHLock#getId()
     */

    public int _getId()
    throws PDOException
    {
        // Every worker starts with verifyInit, so missing metadata shows up as
        // IllegalStateException before any BHLockMDO descriptor is used. The RuntimeException
        // catch below lets that exception through unwrapped.
        verifyInit();

        // A null native object means this wrapper no longer refers to a stored record. The check
        // reports that as a checked PDOException instead of letting a NullPointerException escape.
        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // The id is read as a primitive int with no getNull test, unlike the nullable
            // attributes further down.
            return m_nativeObj.getInt( BHLockMDO.m_id );
        }
        catch ( RuntimeException e )
        {
            // Unchecked exceptions are rethrown as they are, so callers see the original type.
            // Only checked exceptions reach the next catch and are wrapped in PDOException.
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getId()
     */

    public int getId()
    throws PDOException
    {
        // conn starts as null so the finally block can always call closeConnection, including when
        // getConnection itself throws before the assignment; in that case null is what gets
        // passed.
        Object conn = null;
        try
        {
            // The connection is opened just for this one worker call and is not handed to it. The
            // worker reaches the data through m_nativeObj.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getId();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            // Runs on success and on every exception path, so each public call pairs its
            // getConnection with exactly one closeConnection.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getAssetId()
     */

    public Integer _getAssetId()
    throws PDOException
    {
        // Same preconditions as every other worker: initialized metadata first, then a live native
        // object.
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // assetId is nullable, so getNull is consulted first. A stored null therefore comes
            // back as a Java null instead of whatever getInt would return.
            if ( m_nativeObj.getNull( BHLockMDO.m_assetId ) )
            {
                return null;
            }
            else
            {
                // Boxes the stored int. For example, a stored 42 is returned as Integer 42, while
                // a null column has already returned null in the branch above.
                return new Integer( m_nativeObj.getInt( BHLockMDO.m_assetId ) );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getAssetId()
     */

    public Integer getAssetId()
    throws PDOException
    {
        // Connection-scoped read of assetId. This class has no setter for assetId.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getAssetId();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getAssetUrl()
     */

    public String _getAssetUrl()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // assetUrl uses the nullable-string pattern: a getNull test first, then getString only
            // when a value is present.
            if ( m_nativeObj.getNull( BHLockMDO.m_assetUrl ) )
            {
                return null;
            }
            else
            {
                return m_nativeObj.getString( BHLockMDO.m_assetUrl );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getAssetUrl()
     */

    public String getAssetUrl()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only around the read of assetUrl.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getAssetUrl();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setAssetUrl(String assetUrl)
     */

    public void _setAssetUrl(String assetUrl)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // A null argument clears the column through setNull instead of storing a null string.
            // Any other value, including an empty string, is written as given.
            if ( assetUrl == null )
            {
                m_nativeObj.setNull( BHLockMDO.m_assetUrl );
            }
            else
            {
                m_nativeObj.setString( BHLockMDO.m_assetUrl, assetUrl );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setAssetUrl(String assetUrl)
     */

    public void setAssetUrl(String assetUrl)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Wraps _setAssetUrl in its own connection. The change goes into the native object
            // only, and nothing in this method commits it.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setAssetUrl(assetUrl);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getOwnerId()
     */

    public int _getOwnerId()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // ownerId is read as a plain int. There is no setter for it here; setOwner below
            // changes the related owner instance instead.
            return m_nativeObj.getInt( BHLockMDO.m_ownerId );
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getOwnerId()
     */

    public int getOwnerId()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped read of ownerId.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getOwnerId();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getDepth()
     */

    public int _getDepth()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // depth is a non-nullable int attribute, returned exactly as stored.
            return m_nativeObj.getInt( BHLockMDO.m_depth );
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getDepth()
     */

    public int getDepth()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only for the depth read.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getDepth();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setDepth(int depth)
     */

    public void _setDepth(int depth)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // Writes depth with setInt. The parameter is primitive, so there is no null path, and
            // no range check is made on the value.
            m_nativeObj.setInt( BHLockMDO.m_depth, depth );
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setDepth(int depth)
     */

    public void setDepth(int depth)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped write of depth through the worker.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setDepth(depth);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getScope()
     */

    public int _getScope()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // scope is read as a plain int with no null handling.
            return m_nativeObj.getInt( BHLockMDO.m_scope );
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getScope()
     */

    public int getScope()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only for the scope read.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getScope();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setScope(int scope)
     */

    public void _setScope(int scope)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // Any int is stored unchanged. Checking the meaning of the scope value is left to
            // callers.
            m_nativeObj.setInt( BHLockMDO.m_scope, scope );
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setScope(int scope)
     */

    public void setScope(int scope)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped write of scope.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setScope(scope);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getTimeout()
     */

    public int _getTimeout()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // timeout is read as a plain int, with no null handling.
            return m_nativeObj.getInt( BHLockMDO.m_timeout );
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getTimeout()
     */

    public int getTimeout()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only for the timeout read.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getTimeout();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setTimeout(int timeout)
     */

    public void _setTimeout(int timeout)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // Only the timeout attribute is written. timeoutAbs is a separate attribute and is not
            // recalculated here.
            m_nativeObj.setInt( BHLockMDO.m_timeout, timeout );
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setTimeout(int timeout)
     */

    public void setTimeout(int timeout)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped write of timeout.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setTimeout(timeout);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getTimeoutAbs()
     */

    public Date _getTimeoutAbs()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // timeoutAbs is nullable, so getNull is checked before getTime is called.
            if ( m_nativeObj.getNull( BHLockMDO.m_timeoutAbs ) )
            {
                return null;
            }
            else
            {
                // getTime returns the stored value as a Date.
                return m_nativeObj.getTime( BHLockMDO.m_timeoutAbs );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getTimeoutAbs()
     */

    public Date getTimeoutAbs()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only for the timeoutAbs read.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getTimeoutAbs();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setTimeoutAbs(Date timeoutAbs)
     */

    public void _setTimeoutAbs(Date timeoutAbs)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // Null maps to setNull; otherwise setTime stores the given Date.
            if ( timeoutAbs == null )
            {
                m_nativeObj.setNull( BHLockMDO.m_timeoutAbs );
            }
            else
            {
                m_nativeObj.setTime( BHLockMDO.m_timeoutAbs, timeoutAbs );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setTimeoutAbs(Date timeoutAbs)
     */

    public void setTimeoutAbs(Date timeoutAbs)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped write of timeoutAbs.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setTimeoutAbs(timeoutAbs);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getIdentification()
     */

    public String _getIdentification()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // identification is a nullable string: getNull first, getString otherwise.
            if ( m_nativeObj.getNull( BHLockMDO.m_identification ) )
            {
                return null;
            }
            else
            {
                return m_nativeObj.getString( BHLockMDO.m_identification );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getIdentification()
     */

    public String getIdentification()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only for the identification read.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getIdentification();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setIdentification(String identification)
     */

    public void _setIdentification(String identification)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // A null identification clears the column; any other string, empty included, is stored
            // as given.
            if ( identification == null )
            {
                m_nativeObj.setNull( BHLockMDO.m_identification );
            }
            else
            {
                m_nativeObj.setString( BHLockMDO.m_identification, identification );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setIdentification(String identification)
     */

    public void setIdentification(String identification)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped write of identification.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setIdentification(identification);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getOwnerComment()
     */

    public String _getOwnerComment()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // ownerComment follows the same nullable-string read as identification.
            if ( m_nativeObj.getNull( BHLockMDO.m_ownerComment ) )
            {
                return null;
            }
            else
            {
                return m_nativeObj.getString( BHLockMDO.m_ownerComment );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getOwnerComment()
     */

    public String getOwnerComment()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only for the ownerComment read.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getOwnerComment();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setOwnerComment(String ownerComment)
     */

    public void _setOwnerComment(String ownerComment)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // Null clears ownerComment through setNull; non-null text is written verbatim.
            if ( ownerComment == null )
            {
                m_nativeObj.setNull( BHLockMDO.m_ownerComment );
            }
            else
            {
                m_nativeObj.setString( BHLockMDO.m_ownerComment, ownerComment );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setOwnerComment(String ownerComment)
     */

    public void setOwnerComment(String ownerComment)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped write of ownerComment.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setOwnerComment(ownerComment);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getModificationDate()
     */

    public Date _getModificationDate()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // modificationDate is nullable and is read with getTime only when a value is present.
            if ( m_nativeObj.getNull( BHLockMDO.m_modificationDate ) )
            {
                return null;
            }
            else
            {
                return m_nativeObj.getTime( BHLockMDO.m_modificationDate );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getModificationDate()
     */

    public Date getModificationDate()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only for the modificationDate read.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getModificationDate();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setModificationDate(Date modificationDate)
     */

    public void _setModificationDate(Date modificationDate)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // The date is not stamped automatically anywhere in this class. Callers set it
            // explicitly, and null clears it.
            if ( modificationDate == null )
            {
                m_nativeObj.setNull( BHLockMDO.m_modificationDate );
            }
            else
            {
                m_nativeObj.setTime( BHLockMDO.m_modificationDate, modificationDate );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setModificationDate(Date modificationDate)
     */

    public void setModificationDate(Date modificationDate)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped write of modificationDate.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setModificationDate(modificationDate);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getGeneration()
     */

    public int _getGeneration()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // generation is the attribute that _setState compares for optimistic control. It can
            // only be read here; this class has no setter for it.
            return m_nativeObj.getInt( BHLockMDO.m_generation );
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getGeneration()
     */

    public int getGeneration()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only for the generation read.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getGeneration();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getAssetURLHash()
     */

    public String _getAssetURLHash()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // assetURLHash is a nullable string, read with getString only when it is not null.
            if ( m_nativeObj.getNull( BHLockMDO.m_assetURLHash ) )
            {
                return null;
            }
            else
            {
                return m_nativeObj.getString( BHLockMDO.m_assetURLHash );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getAssetURLHash()
     */

    public String getAssetURLHash()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only for the assetURLHash read.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getAssetURLHash();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setAssetURLHash(String assetURLHash)
     */

    public void _setAssetURLHash(String assetURLHash)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // The hash is stored as supplied. Nothing here recomputes it from assetUrl, so the two
            // can diverge unless callers set both.
            if ( assetURLHash == null )
            {
                m_nativeObj.setNull( BHLockMDO.m_assetURLHash );
            }
            else
            {
                m_nativeObj.setString( BHLockMDO.m_assetURLHash, assetURLHash );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setAssetURLHash(String assetURLHash)
     */

    public void setAssetURLHash(String assetURLHash)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped write of assetURLHash.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setAssetURLHash(assetURLHash);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getMd5sum()
     */

    public String _getMd5sum()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // md5sum is a nullable string, read with getString only when it is not null.
            if ( m_nativeObj.getNull( BHLockMDO.m_md5sum ) )
            {
                return null;
            }
            else
            {
                return m_nativeObj.getString( BHLockMDO.m_md5sum );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getMd5sum()
     */

    public String getMd5sum()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Opens a connection only for the md5sum read.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getMd5sum();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setMd5sum(String md5sum)
     */

    public void _setMd5sum(String md5sum)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // md5sum is stored as given, with no format or length check; null clears it.
            if ( md5sum == null )
            {
                m_nativeObj.setNull( BHLockMDO.m_md5sum );
            }
            else
            {
                m_nativeObj.setString( BHLockMDO.m_md5sum, md5sum );
            }
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setMd5sum(String md5sum)
     */

    public void setMd5sum(String md5sum)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped write of md5sum.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setMd5sum(md5sum);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getOwner()
     */

    public BHUser _getOwner()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // Follows the owner relation to the related native object. PDOConverter then turns
            // that object into its typed wrapper.
            NativePObject pobj = m_nativeObj.getRelatedInstance( BHLockMDO.m_owner );
            // The cast expects the converter to return a BHUser for this relation. Any other type
            // raises ClassCastException, which the RuntimeException catch passes through
            // unchanged.
            return (BHUser) PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getOwner()
     */

    public BHUser getOwner()
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped read of the owner relation.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getOwner();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setOwner(BHUser pdo)
     */

    public void _setOwner(BHUser pdo)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // pobj stays null when pdo is null, so passing null clears the owner link instead of
            // failing.
            NativePObject pobj = null;
            if ( pdo != null )
            {
                // The argument must be a BHUserImpl, because only that class is used to reach
                // getPObject. Any other BHUser implementation fails the cast with an unwrapped
                // ClassCastException.
                pobj = ( (BHUserImpl) pdo ).getPObject();
            }
            // Replaces the related instance in one call, with either the user's native object or
            // null.
            m_nativeObj.setRelatedInstance( BHLockMDO.m_owner, pobj );
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setOwner(BHUser pdo)
     */

    public void setOwner(BHUser pdo)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped update of the owner relation.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setOwner(pdo);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see BHLock#getAsset()
     */

    public BHAsset _getAsset()
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // Same relation pattern as the owner: fetch the related native object for the asset,
            // then convert it to BHAsset.
            NativePObject pobj = m_nativeObj.getRelatedInstance( BHLockMDO.m_asset );
            return (BHAsset) PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#getAsset()
     */

    public BHAsset getAsset()
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            
            // Connection-scoped read of the asset relation.
            return _getAsset();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    
    /**
     * @see BHLock#setAsset(BHAsset pdo)
     */

    public void _setAsset(BHAsset pdo)
    throws PDOException
    {
        verifyInit();

        if ( m_nativeObj == null )
        {
            throw new PDOException( "Object is no longer valid" );
        }

        try
        {
            // Null stays null here, so setAsset(null) clears the link.
            NativePObject pobj = null;
            if ( pdo != null )
            {
                // Requires a BHAssetImpl to reach the native object. Other BHAsset implementations
                // raise ClassCastException, which passes through unwrapped.
                pobj = ( (BHAssetImpl) pdo ).getPObject();
            }
            // Links this lock to the asset's native object, or unlinks it when pobj is null.
            m_nativeObj.setRelatedInstance( BHLockMDO.m_asset, pobj );
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see BHLock#setAsset(BHAsset pdo)
     */

    public void setAsset(BHAsset pdo)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped update of the asset relation.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setAsset(pdo);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see com.persistence.ddc.pdo.PDOImpl#getPrimaryKey()
     */

    public Object getPrimaryKey()
    throws PDOException
    {
        // verifyInit runs directly here, while getId below opens and closes its own connection.
        verifyInit();

        // The key is built from the id alone; for example, a record with id 7 gives BHLockKey(7).
        return new BHLockKey(getId());
    }


    /**
     * @see com.persistence.ddc.pdo.PDOImpl#getState(int)
     */

    public EntityState _getState(int stateFlag)
    throws PDOException
    {
        // Metadata is checked before the flag, so an uninitialized layer is reported ahead of a
        // bad flag.
        verifyInit();

        // Only state flags 0 and 1 are accepted
        if (stateFlag < 0 || stateFlag > 1)
        {
            throw new PDOException("Invalid state stateFlag");
        }

        // The snapshot receives this instance and the flag. How the flag shapes the snapshot is
        // decided inside BHLockState.
        return new BHLockState(this, stateFlag);
    }


    /**
     * @see com.persistence.ddc.pdo.PDOImpl#getState(int)
     */

    public EntityState getState(int stateFlag)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // Connection-scoped construction of the state snapshot.
            conn = ConnectionFactoryHolder.getConnection();
            
            return _getState(stateFlag);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * @see com.persistence.ddc.pdo.PDOImpl#setState(EntityState)
     */

    public void _setState(EntityState es)
    throws PDOException
    {
        verifyInit();

        // Rejects any state that is not a BHLockState, including null, since instanceof is false
        // for null.
        if (!(es instanceof BHLockState))
        {
            throw new PDOException("State object mismatch");
        }

        try
        {
            BHLockState st = (BHLockState) es;

            // Key check: a state carrying an id must match this record's id, and a null id skips
            // the check. The underscore worker is used because setState already holds a
            // connection.
            if (st.getId() != null && st.getId().intValue() != _getId())
            {
                throw new PDOException("Primary Key attribute mismatch");
            }

            // Optimistic check: a non-null generation in the state must equal the stored one. For
            // example, generation 4 in the state against a stored 5 throws the mismatch exception,
            // and nothing has been written yet.
            if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration())
            {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // Two parallel lists. nodeArray holds attribute nodes, and nullArray holds, at the
            // same index, whether that node stands for a null. Every branch below adds to both, so
            // their order and lengths stay aligned.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();

            int useDefault = 0;
            boolean isNull = false;

            // For nullable attributes, a null value is skipped when ignoreNulls is set. Otherwise
            // it is sent as a node with placeholder 0, and TRUE in nullArray flags that node as
            // null.
            if (st.getAssetUrl() != null)
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_assetUrl, st.getAssetUrl()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_assetUrl, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // depth, scope and timeout are added only when non-null. A null is skipped whatever
            // ignoreNulls says, so setState never clears these three.
            if (st.getDepth() != null)
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_depth, st.getDepth().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getScope() != null)
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_scope, st.getScope().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getTimeout() != null)
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_timeout, st.getTimeout().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            // timeoutAbs follows the nullable pattern: a Date node with FALSE, or a placeholder
            // with TRUE unless nulls are ignored.
            if (st.getTimeoutAbs() != null)
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_timeoutAbs, st.getTimeoutAbs()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_timeoutAbs, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // identification follows the same nullable pattern as assetUrl.
            if (st.getIdentification() != null)
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_identification, st.getIdentification()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_identification, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // ownerComment follows the same nullable pattern as assetUrl.
            if (st.getOwnerComment() != null)
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_ownerComment, st.getOwnerComment()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_ownerComment, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // modificationDate follows the same nullable pattern as timeoutAbs.
            if (st.getModificationDate() != null)
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_modificationDate, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // assetURLHash follows the same nullable pattern, independent of whether assetUrl was
            // included.
            if (st.getAssetURLHash() != null)
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_assetURLHash, st.getAssetURLHash()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_assetURLHash, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // md5sum is the last nullable attribute and follows the same pattern.
            if (st.getMd5sum() != null)
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_md5sum, st.getMd5sum()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls())
            {
                nodeArray.add(new NativeAttrNode(BHLockMDO.m_md5sum, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // Writes both lists in one call. A state with only assetUrl set and ignoreNulls false
            // gives seven nodes: assetUrl with FALSE, then timeoutAbs, identification,
            // ownerComment, modificationDate, assetURLHash and md5sum, each with 0 and TRUE. With
            // ignoreNulls true it gives just the one assetUrl node. id, assetId, ownerId,
            // generation, owner and asset are never written here.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
        }
        catch ( RuntimeException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new PDOException( e );
        }
    }


    /**
     * @see com.persistence.ddc.pdo.PDOImpl#setState(EntityState)
     */

    public void setState(EntityState es)
    throws PDOException
    {
        Object conn = null;
        try
        {
            // One connection covers the key check, the generation check and the bulk write
            // performed by the worker.
            conn = ConnectionFactoryHolder.getConnection();
            
            _setState(es);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    //----------------------------------------------------------------------------
    // PRIVATE METHODS
    //----------------------------------------------------------------------------

    private void verifyInit() throws IllegalStateException
    {
        // The check reads only the static initialization flag on BHLockMDO. When the flag is set,
        // verifyInit returns without any further work.
        if (!BHLockMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // When the service manager exists and reports state 1 while the flag is still
                // false, the message points at class loader configuration. Every other case
                // reports that initialization has not run or has failed.
                if (ddcServiceMgr != null &&
                    ddcServiceMgr.getState() == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
            
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
                // Rethrown as is, so the two specific messages above are not replaced by the
                // generic wrapper below.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while querying DDCServiceMgr becomes an IllegalStateException
                // carrying the original message. verifyInit therefore only ever throws that
                // unchecked type.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
