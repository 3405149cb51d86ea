package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;

/**
 * Interface to define the accessor methods used by the <code>BHProjectHome</code> and all <code>BHProject</code> implementations.
 */
public interface BHProject extends BHAsset
{


    /** Accessor method for the property 'infoText'
     * @return Value for attribute infoText
     */
    String getInfoText () throws PDOException;

    /** Mutator method for the property 'infoText'
     * @param val Value to set for attribute infoText
     */
    void setInfoText (String val) throws PDOException;


    /** Accessor method for the property 'shared'
     * @return Value for attribute shared
     */
    Short getShared () throws PDOException;

    /** Mutator method for the property 'shared'
     * @param val Value to set for attribute shared
     */
    void setShared (Short val) throws PDOException;


    /** Accessor method for the property 'authRequired'
     * @return Value for attribute authRequired
     */
    Short getAuthRequired () throws PDOException;

    /** Mutator method for the property 'authRequired'
     * @param val Value to set for attribute authRequired
     */
    void setAuthRequired (Short val) throws PDOException;




    /** Accessor method for the property 'projectAssets'
     * @return Value for relationship projectAssets
     */
    Collection getProjectAssets () throws PDOException;

    /** Mutator method for the property 'projectAssets'
     * @param val Value to set for relationship projectAssets
     */
    void setProjectAssets (Collection val) throws PDOException;

    /** Method to add a BHAsset into projectAssets relationship 'projectAssets'
     * @param val Value to set for relationship projectAssets
     */
    void addToProjectAssets (BHAsset val) throws PDOException;

    /** Method to remove a BHAsset from relationship 'projectAssets'
     * @param val Value to set for relationship projectAssets
     */
    void removeFromProjectAssets (BHAsset val) throws PDOException;


    /** Accessor method for the property 'projectUserRoles'
     * @return Value for relationship projectUserRoles
     */
    Collection getProjectUserRoles () throws PDOException;

    /** Method to add a BHProjectUserRole into projectUserRoles relationship 'projectUserRoles'
     * @param val Value to set for relationship projectUserRoles
     */
    void addToProjectUserRoles (BHProjectUserRole val) throws PDOException;


    /** Accessor method for the property 'backups'
     * @return Value for relationship backups
     */
    Collection getBackups () throws PDOException;

    /** Mutator method for the property 'backups'
     * @param val Value to set for relationship backups
     */
    void setBackups (Collection val) throws PDOException;

    /** Method to add a BHBackup into backups relationship 'backups'
     * @param val Value to set for relationship backups
     */
    void addToBackups (BHBackup val) throws PDOException;

    /** Method to remove a BHBackup from relationship 'backups'
     * @param val Value to set for relationship backups
     */
    void removeFromBackups (BHBackup val) throws PDOException;


    /** Accessor method for the property 'fileTransferExecutions'
     * @return Value for relationship fileTransferExecutions
     */
    Collection getFileTransferExecutions () throws PDOException;

    /** Mutator method for the property 'fileTransferExecutions'
     * @param val Value to set for relationship fileTransferExecutions
     */
    void setFileTransferExecutions (Collection val) throws PDOException;

    /** Method to add a BHFileTransferExecution into fileTransferExecutions relationship 'fileTransferExecutions'
     * @param val Value to set for relationship fileTransferExecutions
     */
    void addToFileTransferExecutions (BHFileTransferExecution val) throws PDOException;

    /** Method to remove a BHFileTransferExecution from relationship 'fileTransferExecutions'
     * @param val Value to set for relationship fileTransferExecutions
     */
    void removeFromFileTransferExecutions (BHFileTransferExecution val) throws PDOException;


    /** Accessor method for the property 'labels'
     * @return Value for relationship labels
     */
    Collection getLabels () throws PDOException;

    /** Mutator method for the property 'labels'
     * @param val Value to set for relationship labels
     */
    void setLabels (Collection val) throws PDOException;

    /** Method to add a BHLabel into labels relationship 'labels'
     * @param val Value to set for relationship labels
     */
    void addToLabels (BHLabel val) throws PDOException;

    /** Method to remove a BHLabel from relationship 'labels'
     * @param val Value to set for relationship labels
     */
    void removeFromLabels (BHLabel val) throws PDOException;


    /** Accessor method for the property 'projectToPublishServer'
     * @return Value for relationship projectToPublishServer
     */
    Collection getProjectToPublishServer () throws PDOException;

    /** Mutator method for the property 'projectToPublishServer'
     * @param val Value to set for relationship projectToPublishServer
     */
    void setProjectToPublishServer (Collection val) throws PDOException;

    /** Method to add a BHProjectToPublishServer into projectToPublishServer relationship 'projectToPublishServer'
     * @param val Value to set for relationship projectToPublishServer
     */
    void addToProjectToPublishServer (BHProjectToPublishServer val) throws PDOException;

    /** Method to remove a BHProjectToPublishServer from relationship 'projectToPublishServer'
     * @param val Value to set for relationship projectToPublishServer
     */
    void removeFromProjectToPublishServer (BHProjectToPublishServer val) throws PDOException;

    /** Returns a "copy" of this active <code>PDO</code> instance in the form of an
     * <code>EntityState</code> object that can be used to recreate a <code>PDO</code> at a later time.
     * Depending on the value of the <code>isDeep</code> parameter, a deep or shallow copy can be obtained.
     * @param isDeep Determines whether a shallow (attributes only),
     * or deep (attributes and composite relationships) copy will be returned.
     * @return A state object encapsulating the state of the PDO
     * @throws PDOException An exception occurred while performing the operation
     * @see EntityState
     */
    EntityState getState (int isDeep) throws PDOException;

    /** Sets the state of this <code>PDO</code>, partially or completely, from an <code>EntityState</code> object.
     * @param obj An EntityState object of type <code>BHProjectState</code>.
     * The corresponding entity object for the state object should, obviously, be of type <code>BHProject</code>.
     * @throws PDOException An exception occurred while performing the operation
     */
    void setState (EntityState obj) throws PDOException;


}
