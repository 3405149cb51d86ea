package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
 * Persistent data object describing a publish server.
 */
public interface BHPublishServer extends PDO {
    /**
     * Get value for id.
     *
     * @return Current value of id in int
     */
    public int getId()
        throws PDOException;

    /**
     * Get value for name.
     *
     * @return Current value of name in String
     */
    public String getName()
        throws PDOException;

    /**
     * Set value for name.
     *
     * @param  val                  Value to set name to.
     */
    public void setName(String val)
        throws PDOException;

    /**
     * Get value for info.
     *
     * @return Current value of info in String
     */
    public String getInfo()
        throws PDOException;

    /**
     * Set value for info.
     *
     * @param  val                  Value to set info to.
     */
    public void setInfo(String val)
        throws PDOException;

    /**
     * Get value for creationDate.
     *
     * @return Current value of creationDate in Date
     */
    public Date getCreationDate()
        throws PDOException;

    /**
     * Set value for creationDate.
     *
     * @param  val                  Value to set creationDate to.
     */
    public void setCreationDate(Date val)
        throws PDOException;

    /**
     * Get value for modificationDate.
     *
     * @return Current value of modificationDate in Date
     */
    public Date getModificationDate()
        throws PDOException;

    /**
     * Set value for modificationDate.
     *
     * @param  val                  Value to set modificationDate to.
     */
    public void setModificationDate(Date val)
        throws PDOException;

    /**
     * Get value for ownerId.
     *
     * @return Current value of ownerId in Integer
     */
    public Integer getOwnerId()
        throws PDOException;

    /**
     * Get value for isDefault.
     *
     * @return Current value of isDefault in short
     */
    public short getIsDefault()
        throws PDOException;

    /**
     * Set value for isDefault.
     *
     * @param  val                  Value to set isDefault to.
     */
    public void setIsDefault(short val)
        throws PDOException;

    /**
     * Get value for connectionUrl.
     *
     * @return Current value of connectionUrl in String
     */
    public String getConnectionUrl()
        throws PDOException;

    /**
     * Set value for connectionUrl.
     *
     * @param  val                  Value to set connectionUrl to.
     */
    public void setConnectionUrl(String val)
        throws PDOException;

    /**
     * Get value for connectionRelPath.
     *
     * @return Current value of connectionRelPath in String
     */
    public String getConnectionRelPath()
        throws PDOException;

    /**
     * Set value for connectionRelPath.
     *
     * @param  val                  Value to set connectionRelPath to.
     */
    public void setConnectionRelPath(String val)
        throws PDOException;

    /**
     * Get value for connectionUserName.
     *
     * @return Current value of connectionUserName in String
     */
    public String getConnectionUserName()
        throws PDOException;

    /**
     * Set value for connectionUserName.
     *
     * @param  val                  Value to set connectionUserName to.
     */
    public void setConnectionUserName(String val)
        throws PDOException;

    /**
     * Get value for connectionUserPassword.
     *
     * @return Current value of connectionUserPassword in String
     */
    public String getConnectionUserPassword()
        throws PDOException;

    /**
     * Set value for connectionUserPassword.
     *
     * @param  val                  Value to set connectionUserPassword to.
     */
    public void setConnectionUserPassword(String val)
        throws PDOException;

    /**
     * Get value for connectionOptions.
     *
     * @return Current value of connectionOptions in String
     */
    public String getConnectionOptions()
        throws PDOException;

    /**
     * Set value for connectionOptions.
     *
     * @param  val                  Value to set connectionOptions to.
     */
    public void setConnectionOptions(String val)
        throws PDOException;

    /**
     * Get value for generation.
     *
     * @return Current value of generation in int
     */
    public int getGeneration()
        throws PDOException;

    /**
     * Return collection of
     * prerequisite BHProjectToPublishServer instances.
     *
     * @return Collection of
     * BHProjectToPublishServer
     */
    public Collection getProjectToPublishServer()
        throws PDOException;

    /**
     * Set the collection of
     * BHProjectToPublishServer.
     *
     * @param  val                  The collection
     * of BHProjectToPublishServer instances.
     */
    public void setProjectToPublishServer(Collection val)
        throws PDOException;

    /**
     * Add to the collection of
     * BHProjectToPublishServer.
     *
     * @param  val                  The BHProjectToPublishServer instance
     */
    public void addToProjectToPublishServer(BHProjectToPublishServer val)
        throws PDOException;

    /**
     * Remove from the collection of
     * BHProjectToPublishServer.
     *
     * @param  val                  The BHProjectToPublishServer instance
     */
    public void removeFromProjectToPublishServer(BHProjectToPublishServer val)
        throws PDOException;

    /**
     * Get value for owner.
     *
     * @return Current value of owner as BHUser
     */
    public BHUser getOwner()
        throws PDOException;

    /**
     * Set value for owner.
     *
     * @param  val                  Value to set owner to.
     */
    public void setOwner(BHUser val)
        throws PDOException;

    /**
     * Get the state of the PDO.
     *
     * @param  statFlag             The state flag identifying the state type.
     * BY_VALUE or BY_REFERENCE.
     * @return The state requested.
     */
    public EntityState getState(int statFlag)
        throws PDOException;

    /**
     * Set the state information for the PDO.
     *
     * @param  state                The state information.
     */
    public void setState(EntityState state)
        throws PDOException;

} // BHPublishServer
