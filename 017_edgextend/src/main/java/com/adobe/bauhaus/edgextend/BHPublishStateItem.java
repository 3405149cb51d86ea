package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/**
 * Persistent data object describing the publish state of an asset version
 * on a project's publish server.
 */
public interface BHPublishStateItem extends PDO {
    /**
     * Get value for id.
     *
     * @return Current value of id in int
     */
    public int getId()
        throws PDOException;

    /**
     * Get value for projectToPublishServerId.
     *
     * @return Current value of projectToPublishServerId in Integer
     */
    public Integer getProjectToPublishServerId()
        throws PDOException;

    /**
     * Get value for assetVersionId.
     *
     * @return Current value of assetVersionId in Integer
     */
    public Integer getAssetVersionId()
        throws PDOException;

    /**
     * Get value for assetVersionModificationDate.
     *
     * @return Current value of assetVersionModificationDate in Date
     */
    public Date getAssetVersionModificationDate()
        throws PDOException;

    /**
     * Set value for assetVersionModificationDate.
     *
     * @param  val                  Value to set assetVersionModificationDate to.
     */
    public void setAssetVersionModificationDate(Date val)
        throws PDOException;

    /**
     * Get value for assetVersionUrl.
     *
     * @return Current value of assetVersionUrl in String
     */
    public String getAssetVersionUrl()
        throws PDOException;

    /**
     * Set value for assetVersionUrl.
     *
     * @param  val                  Value to set assetVersionUrl to.
     */
    public void setAssetVersionUrl(String val)
        throws PDOException;

    /**
     * Get value for deployFileContent.
     *
     * @return Current value of deployFileContent in String
     */
    public String getDeployFileContent()
        throws PDOException;

    /**
     * Set value for deployFileContent.
     *
     * @param  val                  Value to set deployFileContent to.
     */
    public void setDeployFileContent(String val)
        throws PDOException;

    /**
     * Get value for deployUrl.
     *
     * @return Current value of deployUrl in String
     */
    public String getDeployUrl()
        throws PDOException;

    /**
     * Set value for deployUrl.
     *
     * @param  val                  Value to set deployUrl to.
     */
    public void setDeployUrl(String val)
        throws PDOException;

    /**
     * Get value for deployCommand.
     *
     * @return Current value of deployCommand in int
     */
    public int getDeployCommand()
        throws PDOException;

    /**
     * Set value for deployCommand.
     *
     * @param  val                  Value to set deployCommand to.
     */
    public void setDeployCommand(int val)
        throws PDOException;

    /**
     * Get value for deployState.
     *
     * @return Current value of deployState in int
     */
    public int getDeployState()
        throws PDOException;

    /**
     * Set value for deployState.
     *
     * @param  val                  Value to set deployState to.
     */
    public void setDeployState(int val)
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
     * Get value for generation.
     *
     * @return Current value of generation in int
     */
    public int getGeneration()
        throws PDOException;

    /**
     * Get value for projectToPublishServer.
     *
     * @return Current value of projectToPublishServer as BHProjectToPublishServer
     */
    public BHProjectToPublishServer getProjectToPublishServer()
        throws PDOException;

    /**
     * Set value for projectToPublishServer.
     *
     * @param  val                  Value to set projectToPublishServer to.
     */
    public void setProjectToPublishServer(BHProjectToPublishServer val)
        throws PDOException;

    /**
     * Get value for assetVersion.
     *
     * @return Current value of assetVersion as BHAssetVersion
     */
    public BHAssetVersion getAssetVersion()
        throws PDOException;

    /**
     * Set value for assetVersion.
     *
     * @param  val                  Value to set assetVersion to.
     */
    public void setAssetVersion(BHAssetVersion val)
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

} // BHPublishStateItem
