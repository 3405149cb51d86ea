package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
* DDC generated interface for managed databaseObjects
* Represents the relationship between a BHLabel and a BHAssetVersion
*/
public interface BHLabelToVersion extends PDO
{
    /**
    * Accessor method for property: labelId
    */
    public int getLabelId()
        throws PDOException;

    /**
    * Accessor method for property: versionId
    */
    public int getVersionId()
        throws PDOException;

    /**
    * Accessor method for property: label
    */
    public BHLabel getLabel()
        throws PDOException;

    /**
    * Accessor method for property: version
    */
    public BHAssetVersion getVersion()
        throws PDOException;

    /**
    * Gets the state of the entity.
    * @param stateFlag  the flag which indicates the type of state.
    * @return a state object
    */
    public EntityState getState(int stateFlag)
        throws PDOException;

    /**
    * Resets the persistent state of this entity back to the state passed in.
    * @param state the state to which to reset the entity.
    */
    public void setState(EntityState state)
        throws PDOException;
}
