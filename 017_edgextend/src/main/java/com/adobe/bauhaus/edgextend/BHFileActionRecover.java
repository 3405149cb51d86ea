/*
 * Declares the persistent-object contract for a file-action recovery record. The record holds an
 * int id, transaction and sequence numbers, a server URI and path, protocol options, a username
 * and password, an action type, two action URLs, a modification date and a generation number.
 * Every accessor may throw PDOException. getState and setState move the whole record to and from
 * an EntityState snapshot.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/**
 * BHFileActionRecover entity.
 */
public interface  BHFileActionRecover extends
                                PDO
{

    /**
     * No setter is declared, so callers can read the id but cannot change it through this
     * interface.
     */
    public int getId()
        throws PDOException;

    /**
     * Transaction and sequence numbers are plain ints, and this interface enforces no range on
     * them.
     */
    public int getTransactionNo()
        throws PDOException;

    public void setTransactionNo( int attrTransactionNo )
        throws PDOException;

    public int getSeqNo()
        throws PDOException;

    public void setSeqNo( int attrSeqNo )
        throws PDOException;

    public String getServerUri()
        throws PDOException;

    public void setServerUri( String attrServerUri )
        throws PDOException;

    public String getServerPath()
        throws PDOException;

    public void setServerPath( String attrServerPath )
        throws PDOException;

    public String getProtocolOptions()
        throws PDOException;

    public void setProtocolOptions( String attrProtocolOptions )
        throws PDOException;

    public String getServerUsername()
        throws PDOException;

    public void setServerUsername( String attrServerUsername )
        throws PDOException;

    public String getServerPassword()
        throws PDOException;

    public void setServerPassword( String attrServerPassword )
        throws PDOException;

    public int getActionType()
        throws PDOException;

    public void setActionType( int attrActionType )
        throws PDOException;

    public String getActionUrl1()
        throws PDOException;

    public void setActionUrl1( String attrActionUrl1 )
        throws PDOException;

    public String getActionUrl2()
        throws PDOException;

    public void setActionUrl2( String attrActionUrl2 )
        throws PDOException;

    public Date getModifcationDate()
        throws PDOException;

    public void setModifcationDate( Date attrModifcationDate )
        throws PDOException;

    /**
     * Like the id, the generation is read-only here, so its value comes from the implementation
     * rather than from callers.
     */
    public int getGeneration()
        throws PDOException;

    /**
     * Accessor methods for StateObject.
     *
     * @param stateFlag int per definitions in StateFlags interface. Valid values are -
     *      StateFlags.UPDATABLE_INSTANCE &
     *      StateFlags.READONLY_INSTANCE
     *
     * @exception PDOException
     * @exception java.lang.IllegalArgumentException if invalid stateFlag.
     */
    public EntityState getState (int stateFlag)
        throws PDOException;

    /**
     * Accessor methods for StateObject.
     *
     * @param state State (must be the correct type).
     *
     * @exception PDOException
     * @exception java.lang.IllegalArgumentException if state is the incorrect type.
     */
    public void setState (EntityState state)
        throws PDOException;

} // BHFileActionRecover
