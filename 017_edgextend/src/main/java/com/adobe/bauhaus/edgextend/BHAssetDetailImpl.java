/*
 * Exposes one persisted asset-detail record as a typed object. Each attribute is read from or
 * written to an underlying native persistent object, addressed by a static attribute handle on
 * BHAssetDetailMDO. Every public accessor takes a connection from ConnectionFactoryHolder,
 * delegates to the same-named method prefixed with an underscore, and releases the connection in a
 * finally block. Each underscored method first runs verifyInit, then checks that the native object
 * is still bound, then maps a stored null to a Java null (reads) or to setNull (writes).
 * Whole-record snapshots travel through BHAssetDetailState: _getState builds one from this object,
 * and _setState writes one back as a single batched call. Checked exceptions are wrapped in
 * PDOException, while runtime ones, including verifyInit's IllegalStateException, pass through
 * unchanged.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHAssetDetailMDO;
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
 * The inherited field m_nativeObj is the only store used. This class keeps no fields of its own,
 * so each getter reads the current native value and each setter writes straight through. The
 * identifier attribute has a getter but no setter here, and _setState never writes it, so the key
 * can only be read and compared through this class.
 */
public class BHAssetDetailImpl extends PDOImpl implements BHAssetDetail
{
	/**
	 * Delegates wholly to PDOImpl's no-argument constructor; this class adds no initialisation of
	 * its own.
	 */
	public BHAssetDetailImpl()
	{
		super();
	}

	/**
	 * Hands the native object to PDOImpl; every accessor below works on whatever that leaves in
	 * m_nativeObj.
	 */
	public BHAssetDetailImpl( NativePObject pobj )
	{
		super( pobj );
	}

    /**
     * Returns the key as a primitive int, so unlike the other getters it cannot report a stored
     * null. The connection taken here is not passed to _getId; it is only held for the duration of
     * the call and released in the finally block, even when the read throws.
     */
    public int getId()
        throws PDOException
    {
        // Starts as null so that the finally block can still call closeConnection when
        // getConnection itself throws before assigning.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch ( RuntimeException re ) {
            // Runtime exceptions, including IllegalStateException from verifyInit, are rethrown as
            // they are. Without this clause the broader Exception catch below would wrap them in
            // PDOException and change what callers must catch.
            throw re;
        }
        catch ( Exception e ) {
            // Only checked exceptions reach this point; wrapping them keeps the throws clause
            // limited to PDOException.
            throw new PDOException(e);
        }
        finally {
            // Runs on success and on every exception path, so each getConnection in this method is
            // paired with exactly one closeConnection.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Does the read without taking a connection. _setState calls it directly while already inside
     * setState's connection scope. verifyInit runs first, so an uninitialised metadata layer is
     * reported as that rather than as an invalid object.
     */
    public int _getId()
        throws PDOException
    {
        verifyInit();
        // A missing native object means this wrapper is no longer bound to a record. The check
        // turns what would be a NullPointerException into a PDOException with a clear message.
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Read with getInt and no getNull check, so the key is treated as always present.
            return ( m_nativeObj.getInt( BHAssetDetailMDO.m_id ) );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Same connection wrapper as getId; returns the comment string, or null when none is stored.
     */
    public String getCheckinComment()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCheckinComment();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * getNull is consulted before getString, so a stored null comes back as Java null and
     * getString is called only for a present value.
     */
    public String _getCheckinComment()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_checkinComment )) {
                return( null );
            } else {
                return ( m_nativeObj.getString( BHAssetDetailMDO.m_checkinComment ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Writes through the connection wrapper; a null argument becomes a stored null, so null and an
     * empty string remain distinct stored values.
     */
    public void setCheckinComment( String resultCheckinComment )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setCheckinComment( resultCheckinComment );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null argument goes to setNull; any other string, including an empty one, is passed to
     * setString unchanged, with no trimming or length check in this method.
     */
    public void _setCheckinComment( String resultCheckinComment )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultCheckinComment == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_checkinComment );
            } else {
                m_nativeObj.setString( BHAssetDetailMDO.m_checkinComment, resultCheckinComment );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Returns Integer rather than int so that a stored null can be told apart from a stored 0.
     */
    public Integer getContentSize()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getContentSize();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * new Integer boxes a fresh object on every read. For example, two reads of a stored 5 give
     * equal but not identical objects, so callers must compare results with equals, not ==.
     */
    public Integer _getContentSize()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_contentSize )) {
                return( null );
            } else {
                return new Integer( m_nativeObj.getInt( BHAssetDetailMDO.m_contentSize ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _setContentSize; passing null clears the attribute rather than
     * storing 0.
     */
    public void setContentSize( Integer resultContentSize )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setContentSize( resultContentSize );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null argument is routed to setNull before any unboxing, so intValue is never called on
     * null. For example, 4096 is stored through setInt with 4096, and null through setNull.
     */
    public void _setContentSize( Integer resultContentSize )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultContentSize == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_contentSize );
            } else {
                m_nativeObj.setInt( BHAssetDetailMDO.m_contentSize, resultContentSize.intValue() );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _getHeadVersion; null means no version is stored.
     */
    public Integer getHeadVersion()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getHeadVersion();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same getNull-then-getInt pattern as _getContentSize, returning a newly boxed Integer on each
     * call.
     */
    public Integer _getHeadVersion()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_headVersion )) {
                return( null );
            } else {
                return new Integer( m_nativeObj.getInt( BHAssetDetailMDO.m_headVersion ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _setHeadVersion; the connection is released even if the write
     * fails.
     */
    public void setHeadVersion( Integer resultHeadVersion )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setHeadVersion( resultHeadVersion );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null is stored as null rather than as 0; any other value is unboxed and written with setInt.
     */
    public void _setHeadVersion( Integer resultHeadVersion )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultHeadVersion == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_headVersion );
            } else {
                m_nativeObj.setInt( BHAssetDetailMDO.m_headVersion, resultHeadVersion.intValue() );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _getHeadGeneration; null means the attribute is unset.
     */
    public Integer getHeadGeneration()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getHeadGeneration();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the head generation with the null check first, so a stored null never reaches getInt.
     */
    public Integer _getHeadGeneration()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_headGeneration )) {
                return( null );
            } else {
                return new Integer( m_nativeObj.getInt( BHAssetDetailMDO.m_headGeneration ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _setHeadGeneration.
     */
    public void setHeadGeneration( Integer resultHeadGeneration )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setHeadGeneration( resultHeadGeneration );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Stores the head generation: setNull for null, setInt with the unboxed value otherwise.
     */
    public void _setHeadGeneration( Integer resultHeadGeneration )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultHeadGeneration == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_headGeneration );
            } else {
                m_nativeObj.setInt( BHAssetDetailMDO.m_headGeneration, resultHeadGeneration.intValue() );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _getHeadID; this attribute is separate from the record's own key
     * returned by getId.
     */
    public Integer getHeadID()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getHeadID();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns null for a stored null, otherwise the stored int boxed into a new Integer.
     */
    public Integer _getHeadID()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_headID )) {
                return( null );
            } else {
                return new Integer( m_nativeObj.getInt( BHAssetDetailMDO.m_headID ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _setHeadID.
     */
    public void setHeadID( Integer resultHeadID )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setHeadID( resultHeadID );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null clears the head id; any other value, including 0 or a negative number, is written as
     * given.
     */
    public void _setHeadID( Integer resultHeadID )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultHeadID == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_headID );
            } else {
                m_nativeObj.setInt( BHAssetDetailMDO.m_headID, resultHeadID.intValue() );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _getHeadModificationDate; this is the only Date-typed attribute of
     * the record.
     */
    public Date getHeadModificationDate()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getHeadModificationDate();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Uses getTime instead of getInt for this attribute, still guarded by getNull so that a stored
     * null yields null.
     */
    public Date _getHeadModificationDate()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_headModificationDate )) {
                return( null );
            } else {
                return ( m_nativeObj.getTime( BHAssetDetailMDO.m_headModificationDate ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _setHeadModificationDate.
     */
    public void setHeadModificationDate( Date resultHeadModificationDate )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setHeadModificationDate( resultHeadModificationDate );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A non-null Date is handed to setTime as the same reference; null is stored through setNull.
     */
    public void _setHeadModificationDate( Date resultHeadModificationDate )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultHeadModificationDate == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_headModificationDate );
            } else {
                m_nativeObj.setTime( BHAssetDetailMDO.m_headModificationDate, resultHeadModificationDate );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _getSumOfAssetPropertyId.
     */
    public Integer getSumOfAssetPropertyId()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getSumOfAssetPropertyId();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the stored value as read, or null; nothing is computed or summed here despite the
     * attribute's name.
     */
    public Integer _getSumOfAssetPropertyId()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_sumOfAssetPropertyId )) {
                return( null );
            } else {
                return new Integer( m_nativeObj.getInt( BHAssetDetailMDO.m_sumOfAssetPropertyId ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _setSumOfAssetPropertyId.
     */
    public void setSumOfAssetPropertyId( Integer resultSumOfAssetPropertyId )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setSumOfAssetPropertyId( resultSumOfAssetPropertyId );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes the value as given, or a stored null; no range or consistency check is made against
     * other attributes.
     */
    public void _setSumOfAssetPropertyId( Integer resultSumOfAssetPropertyId )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultSumOfAssetPropertyId == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_sumOfAssetPropertyId );
            } else {
                m_nativeObj.setInt( BHAssetDetailMDO.m_sumOfAssetPropertyId, resultSumOfAssetPropertyId.intValue() );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _getSumOfAssetPropertyGeneration.
     */
    public Integer getSumOfAssetPropertyGeneration()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getSumOfAssetPropertyGeneration();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same nullable-int read pattern as the other Integer getters, against the
     * sumOfAssetPropertyGeneration handle.
     */
    public Integer _getSumOfAssetPropertyGeneration()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_sumOfAssetPropertyGeneration )) {
                return( null );
            } else {
                return new Integer( m_nativeObj.getInt( BHAssetDetailMDO.m_sumOfAssetPropertyGeneration ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _setSumOfAssetPropertyGeneration.
     */
    public void setSumOfAssetPropertyGeneration( Integer resultSumOfAssetPropertyGeneration )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setSumOfAssetPropertyGeneration( resultSumOfAssetPropertyGeneration );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Null goes to setNull; any other value is unboxed and written with setInt.
     */
    public void _setSumOfAssetPropertyGeneration( Integer resultSumOfAssetPropertyGeneration )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultSumOfAssetPropertyGeneration == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_sumOfAssetPropertyGeneration );
            } else {
                m_nativeObj.setInt( BHAssetDetailMDO.m_sumOfAssetPropertyGeneration, resultSumOfAssetPropertyGeneration.intValue() );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _getHeadMetadataId.
     */
    public Integer getHeadMetadataId()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getHeadMetadataId();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the head metadata id, returning null when the stored value is null.
     */
    public Integer _getHeadMetadataId()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_headMetadataId )) {
                return( null );
            } else {
                return new Integer( m_nativeObj.getInt( BHAssetDetailMDO.m_headMetadataId ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _setHeadMetadataId.
     */
    public void setHeadMetadataId( Integer resultHeadMetadataId )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setHeadMetadataId( resultHeadMetadataId );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes the head metadata id, or a stored null for a null argument.
     */
    public void _setHeadMetadataId( Integer resultHeadMetadataId )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultHeadMetadataId == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_headMetadataId );
            } else {
                m_nativeObj.setInt( BHAssetDetailMDO.m_headMetadataId, resultHeadMetadataId.intValue() );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _getHeadMetadataGeneration.
     */
    public Integer getHeadMetadataGeneration()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getHeadMetadataGeneration();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the head metadata generation with the usual verifyInit, binding check and getNull
     * guard, in that order.
     */
    public Integer _getHeadMetadataGeneration()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_headMetadataGeneration )) {
                return( null );
            } else {
                return new Integer( m_nativeObj.getInt( BHAssetDetailMDO.m_headMetadataGeneration ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _setHeadMetadataGeneration.
     */
    public void setHeadMetadataGeneration( Integer resultHeadMetadataGeneration )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setHeadMetadataGeneration( resultHeadMetadataGeneration );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes the head metadata generation as given, or a stored null.
     */
    public void _setHeadMetadataGeneration( Integer resultHeadMetadataGeneration )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultHeadMetadataGeneration == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_headMetadataGeneration );
            } else {
                m_nativeObj.setInt( BHAssetDetailMDO.m_headMetadataGeneration, resultHeadMetadataGeneration.intValue() );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _getLockId; null means no lock id is recorded.
     */
    public Integer getLockId()
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getLockId();
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the stored lock id, or null; this method only reads the value and takes no lock
     * itself.
     */
    public Integer _getLockId()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (m_nativeObj.getNull( BHAssetDetailMDO.m_lockId )) {
                return( null );
            } else {
                return new Integer( m_nativeObj.getInt( BHAssetDetailMDO.m_lockId ) );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Connection wrapper around _setLockId.
     */
    public void setLockId( Integer resultLockId )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setLockId( resultLockId );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Writes the lock id through setInt, or clears it with setNull when the argument is null.
     */
    public void _setLockId( Integer resultLockId )
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            if (resultLockId == null) {
                m_nativeObj.setNull( BHAssetDetailMDO.m_lockId );
            } else {
                m_nativeObj.setInt( BHAssetDetailMDO.m_lockId, resultLockId.intValue() );
            }
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Needs no connection wrapper of its own, because it calls the public getId, which opens and
     * closes its own connection and also performs the binding check. The returned key holds the
     * primitive id.
     */
    public Object getPrimaryKey()
        throws PDOException
    {
        verifyInit();
        return new BHAssetDetailKey( getId() );
    }

    /**
     * Connection wrapper around _getState; the returned snapshot is built while the connection is
     * held.
     */
    public EntityState getState( int stateFlag )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState( stateFlag );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Accepts only flags 0 and 1. For example, 2 or -1 throws before any state object is created.
     * The flag is passed to BHAssetDetailState unchanged, and its meaning is decided there.
     */
    public EntityState _getState( int stateFlag )
        throws PDOException
    {
        verifyInit();
        if (stateFlag < 0 || stateFlag > 1) {
            throw new PDOException("Invalid state stateFlag");
        }
        return( new BHAssetDetailState( this, stateFlag ));
    }

    /**
     * Connection wrapper around _setState, so the key comparison and the batched write both run
     * inside one connection scope.
     */
    public void setState( EntityState state )
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState( state );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Validates the snapshot, then collects the attributes to write into two parallel lists. It
     * applies them with one setState call on the native object instead of going through the
     * individual setters.
     */
    public void _setState( EntityState state )
        throws PDOException
    {
        verifyInit();
        // instanceof is false for null, so a null state is rejected here with "State object
        // mismatch" rather than failing later with a NullPointerException.
        if (!(state instanceof BHAssetDetailState)) {
            throw new PDOException("State object mismatch");
        }
        try {
            BHAssetDetailState st = (BHAssetDetailState) state;
            // A state with no id skips this check. A state carrying id 42 applied to a record
            // whose id is 7 throws before anything is collected or written. Calling _getId here
            // also enforces verifyInit and the binding check.
            if (st.getId() != null &&
                st.getId().intValue() != _getId())
            {
                throw new PDOException("Primary Key attribute mismatch");
            }

            // nodeArray and nullArray stay index-aligned: every add to one is matched by an add to
            // the other, so boolean i describes node i.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;
          
            // Every attribute follows the same rule. A non-null value is sent with flag FALSE. A
            // null value is sent with flag TRUE only when the state does not ignore nulls. With
            // ignoreNulls set, a null attribute is left out of the batch entirely.
            if (st.getCheckinComment() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_checkinComment, st.getCheckinComment() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                // The 0 only fills the node. The TRUE entry added beside it is what marks this
                // attribute as null in the batch.
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_checkinComment, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            // Integer values are unboxed before going into the node. For example, a state with
            // only contentSize 10 set and ignoreNulls false yields eleven nodes: one flagged FALSE
            // and ten flagged TRUE. With ignoreNulls true it yields a single node.
            if (st.getContentSize() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_contentSize, st.getContentSize().intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_contentSize, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            if (st.getHeadVersion() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headVersion, st.getHeadVersion().intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headVersion, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            if (st.getHeadGeneration() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headGeneration, st.getHeadGeneration().intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headGeneration, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            if (st.getHeadID() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headID, st.getHeadID().intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headID, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            // The Date is placed in the node as is. A null date, like the integer attributes, gets
            // a 0 placeholder flagged TRUE.
            if (st.getHeadModificationDate() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headModificationDate, st.getHeadModificationDate() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headModificationDate, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            if (st.getSumOfAssetPropertyId() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_sumOfAssetPropertyId, st.getSumOfAssetPropertyId().intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_sumOfAssetPropertyId, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            if (st.getSumOfAssetPropertyGeneration() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_sumOfAssetPropertyGeneration, st.getSumOfAssetPropertyGeneration().intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_sumOfAssetPropertyGeneration, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            if (st.getHeadMetadataId() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headMetadataId, st.getHeadMetadataId().intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headMetadataId, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            if (st.getHeadMetadataGeneration() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headMetadataGeneration, st.getHeadMetadataGeneration().intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_headMetadataGeneration, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            // Last of the eleven non-key attributes. The lists therefore hold at most eleven
            // entries, in the order the attributes appear above.
            if (st.getLockId() != null) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_lockId, st.getLockId().intValue() ) );
                nullArray.add( StateUtil.FALSE );
            }
            else 
              if(!st.getIgnoreNulls()) {
                nodeArray.add( new NativeAttrNode( BHAssetDetailMDO.m_lockId, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            // Both lists are converted to arrays of equal length. If ignoreNulls is set and every
            // attribute is null, setState is still called, with two empty arrays.
            m_nativeObj.setState( StateUtil.toNativeAttrNodeArray( nodeArray ), StateUtil.toBooleanArray( nullArray ) );
        }
        catch ( RuntimeException re ) {
            throw re;
        }
        catch ( Exception e ) {
            throw new PDOException(e);
        }
    }

    /**
     * Only checks a static flag on BHAssetDetailMDO. When the flag is set it returns at once;
     * otherwise it always throws and attempts no initialisation. IllegalStateException is
     * unchecked, so it passes through the callers' RuntimeException clauses and reaches their
     * callers unwrapped.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (!BHAssetDetailMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // Separates two cases. Either the service manager is missing or in a state other
                // than 1, or it is in state 1 while this class still sees the metadata flag unset.
                if (ddcServiceMgr == null ||
                    ddcServiceMgr.getState() != 1)
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                } else {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
            } catch (IllegalStateException ise ) {
                // Rethrown first so that the specific messages built above are not replaced by the
                // generic wrapper below.
                throw ise;
            } catch (Exception e) {
                // Any other failure while querying the service manager, from getInstance or
                // getState, becomes an IllegalStateException with the cause's message appended.
                // The original exception object is not attached as a cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
