/*
 * Presents one persisted record, held in a native object, as a typed entity: an id, a transaction
 * number, a sequence number, server URI, path, protocol options and credentials, an action type,
 * two action URLs, a modification date and a generation counter. Each attribute has a public
 * accessor that opens a connection through ConnectionFactoryHolder, calls its underscore twin and
 * closes the connection in a finally block. The underscore twin checks metadata initialization
 * through verifyInit, rejects a null m_nativeObj, and reads or writes one column through an
 * attribute handle held in BHFileActionRecoverMDO. getState and setState move the whole record at
 * once through BHFileActionRecoverState. setState checks the id and generation first, then writes
 * every supplied attribute in one batched call. RuntimeExceptions pass through unchanged, and any
 * other exception is wrapped in a PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.adobe.bauhaus.edgextend.internal.BHFileActionRecoverMDO;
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
 * Works on the m_nativeObj field inherited from PDOImpl. id and generation have getters only, so
 * this class can never change them; generation is read back by _setState for its optimistic check.
 */
public class BHFileActionRecoverImpl extends PDOImpl implements BHFileActionRecover {
    /** 
     * Default constructor
     */
    public BHFileActionRecoverImpl() {
        // Whatever the PDOImpl no-arg constructor leaves in m_nativeObj is what every underscore
        // accessor later tests for null.
        super();
    }

    public BHFileActionRecoverImpl(NativePObject _pobj) {
        // Binds this entity to the given native object through the superclass, and every attribute
        // read and write below goes to that object.
        super(_pobj);
    }

    
    /**
     * Get the (id) attribute.
     */
    public int getId() throws PDOException {
        // Declared outside the try so the finally block can reach it; if getConnection itself
        // throws, closeConnection still runs and receives null.
        Object cfh = null;
        try {
            // The connection is held only for the single underscore call below. Every public
            // accessor in this class repeats this acquire, delegate, release pattern.
            cfh = ConnectionFactoryHolder.getConnection();


            // The underscore form does the actual read. Code already inside a connected call, such
            // as _setState, calls _getId directly instead of this wrapper.
            return _getId();
        } catch (RuntimeException re) {
            // Rethrown as is, so an IllegalStateException from verifyInit reaches the caller
            // unwrapped rather than buried inside a PDOException.
            throw re;
        } catch (Exception e) {
            // Any exception that is not a RuntimeException, from getConnection or from the
            // delegate, leaves this method as a PDOException built from it.
            throw new PDOException(e);
        } finally {
            // Runs on every exit (normal return, rethrown runtime exception or wrapped exception),
            // so no path keeps the connection open.
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (id) attribute.
     */
    public int _getId() throws PDOException {
        // Must come first: the attribute handles in BHFileActionRecoverMDO are only usable once
        // its m_initialized flag is set, and verifyInit throws IllegalStateException otherwise.
        verifyInit();

   	    // A null native object is reported as a PDOException with a clear message, instead of
   	    // surfacing as a NullPointerException on the read below.
   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // m_id is the column handle; the value comes back as a primitive int, so this getter
            // has no null case.
            return m_nativeObj.getInt(BHFileActionRecoverMDO.m_id);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (transactionNo) attribute.
     */
    public int getTransactionNo() throws PDOException {
        // Same connection pattern as getId; only the delegate differs.
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            return _getTransactionNo();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (transactionNo) attribute.
     */
    public int _getTransactionNo() throws PDOException {
        // Each underscore method repeats the initialization and validity checks itself, so it is
        // still guarded when called without the public wrapper.
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // Reads the transaction number as an int through its MDO handle; like every int
            // attribute here it cannot be returned as null.
            return m_nativeObj.getInt(BHFileActionRecoverMDO.m_transactionNo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (transactionNo) attribute.
     */
    public void setTransactionNo(int resultTransactionNo) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // The new value goes to the native object while this wrapper's connection is open; any
            // commit or flush is left to that object.
            _setTransactionNo(resultTransactionNo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (transactionNo) attribute.
     */
    public void _setTransactionNo(int resultTransactionNo) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // No range check: any int, including zero and negatives, is written exactly as given.
            m_nativeObj.setInt(BHFileActionRecoverMDO.m_transactionNo, resultTransactionNo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (seqNo) attribute.
     */
    public int getSeqNo() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Delegates under a freshly opened connection, like every other public getter.
            return _getSeqNo();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (seqNo) attribute.
     */
    public int _getSeqNo() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // Sequence number read as an int; paired with transactionNo it is one of the two plain
            // numeric fields a caller can change.
            return m_nativeObj.getInt(BHFileActionRecoverMDO.m_seqNo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (seqNo) attribute.
     */
    public void setSeqNo(int resultSeqNo) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the sequence number setter.
            _setSeqNo(resultSeqNo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (seqNo) attribute.
     */
    public void _setSeqNo(int resultSeqNo) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // Written unchanged; duplicate or out-of-order sequence values are not detected here.
            m_nativeObj.setInt(BHFileActionRecoverMDO.m_seqNo, resultSeqNo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (serverUri) attribute.
     */
    public String getServerUri() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the server URI getter.
            return _getServerUri();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (serverUri) attribute.
     */
    public String _getServerUri() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // Returns whatever string the native object holds for the server URI; no null mapping
            // is done here, unlike the modification date getter.
            return m_nativeObj.getString(BHFileActionRecoverMDO.m_serverUri);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (serverUri) attribute.
     */
    public void setServerUri(String resultServerUri) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper; a null argument is rejected by the delegate, not here.
            _setServerUri(resultServerUri);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (serverUri) attribute.
     */
    public void _setServerUri(String resultServerUri) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {
            // String attributes are non-nullable through their setters. The check sits inside the
            // try, so its PDOException goes through the catch clauses below before reaching the
            // caller.
            if(null == resultServerUri) {
                throw new PDOException("Null attribute parameter.");
            }
            // Only null is rejected; an empty string is passed on to the native object.
            m_nativeObj.setString(BHFileActionRecoverMDO.m_serverUri, resultServerUri);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (serverPath) attribute.
     */
    public String getServerPath() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the server path getter.
            return _getServerPath();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (serverPath) attribute.
     */
    public String _getServerPath() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // Reads the server path column as a string.
            return m_nativeObj.getString(BHFileActionRecoverMDO.m_serverPath);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (serverPath) attribute.
     */
    public void setServerPath(String resultServerPath) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the server path setter.
            _setServerPath(resultServerPath);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (serverPath) attribute.
     */
    public void _setServerPath(String resultServerPath) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {
            // Same null rejection as the other string setters; nothing clears this attribute
            // through this method.
            if(null == resultServerPath) {
                throw new PDOException("Null attribute parameter.");
            }
            // Stored as given, with no normalization of the path text.
            m_nativeObj.setString(BHFileActionRecoverMDO.m_serverPath, resultServerPath);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (protocolOptions) attribute.
     */
    public String getProtocolOptions() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the protocol options getter.
            return _getProtocolOptions();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (protocolOptions) attribute.
     */
    public String _getProtocolOptions() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // Protocol options come back as one opaque string; this class does not parse it.
            return m_nativeObj.getString(BHFileActionRecoverMDO.m_protocolOptions);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (protocolOptions) attribute.
     */
    public void setProtocolOptions(String resultProtocolOptions) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the protocol options setter.
            _setProtocolOptions(resultProtocolOptions);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (protocolOptions) attribute.
     */
    public void _setProtocolOptions(String resultProtocolOptions) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {
            // A null argument is refused; to keep the current value unchanged, simply do not call
            // this setter.
            if(null == resultProtocolOptions) {
                throw new PDOException("Null attribute parameter.");
            }
            // The whole options string replaces the stored one.
            m_nativeObj.setString(BHFileActionRecoverMDO.m_protocolOptions, resultProtocolOptions);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (serverUsername) attribute.
     */
    public String getServerUsername() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the server username getter.
            return _getServerUsername();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (serverUsername) attribute.
     */
    public String _getServerUsername() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // Reads the username column as a string.
            return m_nativeObj.getString(BHFileActionRecoverMDO.m_serverUsername);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (serverUsername) attribute.
     */
    public void setServerUsername(String resultServerUsername) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the server username setter.
            _setServerUsername(resultServerUsername);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (serverUsername) attribute.
     */
    public void _setServerUsername(String resultServerUsername) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {
            // Null is refused here too; every String setter in this class applies the same check.
            if(null == resultServerUsername) {
                throw new PDOException("Null attribute parameter.");
            }
            // Written as given to the username column.
            m_nativeObj.setString(BHFileActionRecoverMDO.m_serverUsername, resultServerUsername);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (serverPassword) attribute.
     */
    public String getServerPassword() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the server password getter.
            return _getServerPassword();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (serverPassword) attribute.
     */
    public String _getServerPassword() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // Returns the stored password string as held by the native object; no transformation
            // is applied in this class.
            return m_nativeObj.getString(BHFileActionRecoverMDO.m_serverPassword);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (serverPassword) attribute.
     */
    public void setServerPassword(String resultServerPassword) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the server password setter.
            _setServerPassword(resultServerPassword);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (serverPassword) attribute.
     */
    public void _setServerPassword(String resultServerPassword) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {
            // The null check works the same way as for the other string attributes.
            if(null == resultServerPassword) {
                throw new PDOException("Null attribute parameter.");
            }
            // Written to the password column as given.
            m_nativeObj.setString(BHFileActionRecoverMDO.m_serverPassword, resultServerPassword);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (actionType) attribute.
     */
    public int getActionType() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the action type getter.
            return _getActionType();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (actionType) attribute.
     */
    public int _getActionType() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // The action type is a plain int; this class gives no meaning to particular values.
            return m_nativeObj.getInt(BHFileActionRecoverMDO.m_actionType);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (actionType) attribute.
     */
    public void setActionType(int resultActionType) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the action type setter.
            _setActionType(resultActionType);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (actionType) attribute.
     */
    public void _setActionType(int resultActionType) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // No validation of the value; any int is stored.
            m_nativeObj.setInt(BHFileActionRecoverMDO.m_actionType, resultActionType);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (actionUrl1) attribute.
     */
    public String getActionUrl1() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the first action URL getter.
            return _getActionUrl1();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (actionUrl1) attribute.
     */
    public String _getActionUrl1() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // Reads the first action URL column as a string.
            return m_nativeObj.getString(BHFileActionRecoverMDO.m_actionUrl1);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (actionUrl1) attribute.
     */
    public void setActionUrl1(String resultActionUrl1) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the first action URL setter.
            _setActionUrl1(resultActionUrl1);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (actionUrl1) attribute.
     */
    public void _setActionUrl1(String resultActionUrl1) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {
            // Null is rejected; an empty string is passed on unchanged.
            if(null == resultActionUrl1) {
                throw new PDOException("Null attribute parameter.");
            }
            // Writes the first action URL to its own column, independent of actionUrl2.
            m_nativeObj.setString(BHFileActionRecoverMDO.m_actionUrl1, resultActionUrl1);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (actionUrl2) attribute.
     */
    public String getActionUrl2() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the second action URL getter.
            return _getActionUrl2();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (actionUrl2) attribute.
     */
    public String _getActionUrl2() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // Reads the second action URL column as a string.
            return m_nativeObj.getString(BHFileActionRecoverMDO.m_actionUrl2);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (actionUrl2) attribute.
     */
    public void setActionUrl2(String resultActionUrl2) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the second action URL setter.
            _setActionUrl2(resultActionUrl2);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (actionUrl2) attribute.
     */
    public void _setActionUrl2(String resultActionUrl2) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {
            // Same null rule as actionUrl1.
            if(null == resultActionUrl2) {
                throw new PDOException("Null attribute parameter.");
            }
            // Writes the second action URL to its own column.
            m_nativeObj.setString(BHFileActionRecoverMDO.m_actionUrl2, resultActionUrl2);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (modifcationDate) attribute.
     */
    public Date getModifcationDate() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper; unlike the string getters, this one can return null.
            return _getModifcationDate();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (modifcationDate) attribute.
     */
    public Date _getModifcationDate() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {
            // The date column carries a null flag separate from its value. Testing getNull first
            // lets a stored null come back as Java null rather than as whatever getTime would
            // produce.
            if(m_nativeObj.getNull(BHFileActionRecoverMDO.m_modifcationDate)) {
                return null;
            } else {

                // Only reached when the null flag is clear, so the returned Date is the stored
                // time.
                return m_nativeObj.getTime(BHFileActionRecoverMDO.m_modifcationDate);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Set the (modifcationDate) attribute.
     */
    public void setModifcationDate(Date resultModifcationDate) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper; null is a legal argument here.
            _setModifcationDate(resultModifcationDate);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Set the (modifcationDate) attribute.
     */
    public void _setModifcationDate(Date resultModifcationDate) throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {
            // The only setter that accepts null: a null Date clears the column through setNull
            // instead of being refused.
            if(null == resultModifcationDate) {
                m_nativeObj.setNull(BHFileActionRecoverMDO.m_modifcationDate);
            } else {
                // A non-null Date is written as a time value through setTime.
                m_nativeObj.setTime(BHFileActionRecoverMDO.m_modifcationDate, resultModifcationDate);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the (generation) attribute for optimistic control
     */
    public int getGeneration() throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Connection wrapper for the generation getter; there is no matching setter in this
            // class.
            return _getGeneration();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    
    /**
     * Get the (generation) attribute for optimistic control
     */
    public int _getGeneration() throws PDOException {
        verifyInit();

   	    if(null == m_nativeObj) {
   	        throw new PDOException("Object is no longer valid");
   	    }

        try {

            // The generation is compared by _setState with the value captured in a state object,
            // so a caller can detect that the record changed since that state was taken.
            return m_nativeObj.getInt(BHFileActionRecoverMDO.m_generation);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * The key holds only the id. verifyInit runs here and again inside getId, which also opens and
     * closes its own connection.
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        // Goes through the public getId, so a failure to read the id surfaces as that method's
        // PDOException or runtime exception.
        return new BHFileActionRecoverKey(getId());
    }
    
    /**
     * Retrieves the state of this object.
     * @param stateFlag Selects the kind of state to build (0 or 1).
     * @return A EntityState representation of this instance.
     */
    public EntityState getState(int stateFlag) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // Builds the snapshot while the connection is held.
            return _getState(stateFlag);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    /**
     * Retrieves the state of this object.
     * @param stateFlag Selects the kind of state to build (0 or 1).
     * @return A EntityState representation of this instance.
     */
    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only 0 and 1 pass; for example, -1 or 2 throws "Invalid state stateFlag" before any
        // state object is built.
        if(stateFlag < 0 ||
                stateFlag > 1) {
            throw new PDOException("Invalid state stateFlag");
        }
        // What each flag selects is decided by the BHFileActionRecoverState constructor, which
        // receives this entity and the flag.
        return new BHFileActionRecoverState(this, stateFlag);
    }

    /**
     * Set the state of the object based on an EntityState object, previously 
     * acquired via a call to getState()
     * @param state Maintains the data to update.
     */
    public void setState(EntityState state) throws PDOException {
        Object cfh = null;
        try {
            cfh = ConnectionFactoryHolder.getConnection();


            // The whole update runs under one connection, so the id and generation checks and the
            // batched write happen within the same call.
            _setState(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(cfh);
        }
    }

    /**
     * Set the state of the object based on an EntityState object, previously 
     * acquired via a call to getState()
     * @param state Maintains the data to update.
     */
    public void _setState(EntityState state) throws PDOException {
        verifyInit();
        // Also rejects a null state, since instanceof is false for null; a state built for another
        // entity type is refused the same way.
        if(!(state instanceof BHFileActionRecoverState)) {
            throw new PDOException("State object mismatch");
        }

        try {
            BHFileActionRecoverState myState = (BHFileActionRecoverState)state;
            // A null id in the state skips this check. Otherwise the ids must match: a state
            // carrying id 7 applied to an entity with id 8 throws before anything is written.
            if(null != myState.getId() &&
                    myState.getId().intValue() != _getId()){
                throw new PDOException("Primary Key attribute mismatch");
            }
            // Optimistic check: a state taken at generation 3, applied after the record has moved
            // to generation 4, throws "Optimistic control attribute mismatch". A null generation
            // in the state skips the check.
            if(null != myState.getGeneration() &&
                    myState.getGeneration().intValue() != _getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // Two parallel lists: each node added to the first is paired with a boolean at the
            // same index in the second, and every branch below adds to both so their lengths stay
            // equal.
            ArrayList nativeAttrNodeList = new ArrayList();
            ArrayList nullAttrNodeList = new ArrayList();
            // An attribute that is null in the state is left out entirely, so the stored value
            // keeps its current contents; a state can carry only the fields to change.
            if(null != myState.getTransactionNo()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_transactionNo, myState.getTransactionNo().intValue()));
                nullAttrNodeList.add(StateUtil.FALSE);
            }
            if(null != myState.getSeqNo()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_seqNo, myState.getSeqNo().intValue()));
                nullAttrNodeList.add(StateUtil.FALSE);
            }
            // String attributes follow the same skip-if-null rule; none of them can be cleared
            // through setState.
            if(null != myState.getServerUri()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_serverUri, myState.getServerUri()));
                nullAttrNodeList.add(StateUtil.FALSE);
            }
            if(null != myState.getServerPath()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_serverPath, myState.getServerPath()));
                nullAttrNodeList.add(StateUtil.FALSE);
            }
            if(null != myState.getProtocolOptions()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_protocolOptions, myState.getProtocolOptions()));
                nullAttrNodeList.add(StateUtil.FALSE);
            }
            if(null != myState.getServerUsername()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_serverUsername, myState.getServerUsername()));
                nullAttrNodeList.add(StateUtil.FALSE);
            }
            if(null != myState.getServerPassword()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_serverPassword, myState.getServerPassword()));
                nullAttrNodeList.add(StateUtil.FALSE);
            }
            // Int attributes arrive as wrapper objects in the state, which is what lets null mean
            // "not supplied".
            if(null != myState.getActionType()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_actionType, myState.getActionType().intValue()));
                nullAttrNodeList.add(StateUtil.FALSE);
            }
            if(null != myState.getActionUrl1()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_actionUrl1, myState.getActionUrl1()));
                nullAttrNodeList.add(StateUtil.FALSE);
            }
            if(null != myState.getActionUrl2()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_actionUrl2, myState.getActionUrl2()));
                nullAttrNodeList.add(StateUtil.FALSE);
            }
            // The modification date is the only attribute whose null has two meanings, chosen by
            // the state's ignore-nulls setting.
            if(null != myState.getModifcationDate()) {
                nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_modifcationDate, myState.getModifcationDate()));
                nullAttrNodeList.add(StateUtil.FALSE);
            } else {
                // When nulls are not ignored, a null date in the state is written as a null column
                // rather than skipped.
                if(!myState.getIgnoreNulls()) {
                    // The 0 only fills the node's value; the paired TRUE entry added next marks
                    // this attribute as null.
                    nativeAttrNodeList.add(new NativeAttrNode(BHFileActionRecoverMDO.m_modifcationDate, 0));
                    nullAttrNodeList.add(StateUtil.TRUE);
                }
            }
            
            // All collected attributes go to the native object in one call. If the state carried
            // nothing and nulls are ignored, both arrays are empty.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nativeAttrNodeList), StateUtil.toBooleanArray(nullAttrNodeList));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Verifies DDC has been initialized.
     */
    private void verifyInit() throws IllegalStateException {
    	// m_initialized is a flag held in BHFileActionRecoverMDO, tested on every attribute
    	// access; when it is true this method returns without doing anything else.
    	if( BHFileActionRecoverMDO.m_initialized != true ) {
            try { 
                // The service manager is consulted only to pick the error message; either branch
                // below throws.
                DDCServiceMgr sm = DDCServiceMgr.getInstance();
                // Service manager is ready but this class sees no initialized metadata
                if(sm != null && sm.getState() == 1) {
                  	// This branch means the service manager reports the state tested above while
                  	// the metadata seen by this class is still uninitialized.
                  	throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration"); 
                } else {
                    // Covers a null service manager and every other state value.
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch(IllegalStateException ise) {
                // Lets the specific message chosen above through, instead of having the generic
                // catch below replace it.
                throw ise;
            }
            catch(Exception e) { 
            	// Any other failure while querying the service manager becomes an
            	// IllegalStateException; only that exception's message text is carried into the
            	// new one.
            	throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
