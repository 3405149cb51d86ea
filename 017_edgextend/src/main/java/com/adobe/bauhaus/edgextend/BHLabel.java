package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
* DDC generated super interface for managed databaseObjects
* Represents a named tag which may be associated with versions
*/
public interface BHLabel extends PDO
{
    /**
    * Accessor method for property: id
    */
    public int getId()
        throws PDOException;

    /**
    * Accessor method for property: name
    */
    public String getName()
        throws PDOException;

    /**
    * Accessor method for property: name
    */
    public void setName(String name)
        throws PDOException;

    /**
    * Accessor method for property: comment
    */
    public String getComment()
        throws PDOException;

    /**
    * Accessor method for property: comment
    */
    public void setComment(String comment)
        throws PDOException;

    /**
    * Accessor method for property: projectId
    */
    public Integer getProjectId()
        throws PDOException;

    /**
    * Accessor method for property: ownerId
    */
    public Integer getOwnerId()
        throws PDOException;

    /**
    * Accessor method for property: submissionDate
    */
    public Date getSubmissionDate()
        throws PDOException;

    /**
    * Accessor method for property: submissionDate
    */
    public void setSubmissionDate(Date submissionDate)
        throws PDOException;

    /**
    * Accessor method for property: modificationDate
    */
    public Date getModificationDate()
        throws PDOException;

    /**
    * Accessor method for property: modificationDate
    */
    public void setModificationDate(Date modificationDate)
        throws PDOException;

    /**
    * Accessor method for property: generation
    */
    public int getGeneration()
        throws PDOException;

    /**
    * Accessor method for property: project
    */
    public BHProject getProject()
        throws PDOException;

    /**
    * Accessor method for property: project
    */
    public void setProject(BHProject project)
        throws PDOException;

    /**
    * Accessor method for property: owner
    */
    public BHUser getOwner()
        throws PDOException;

    /**
    * Accessor method for property: owner
    */
    public void setOwner(BHUser owner)
        throws PDOException;

    /**
    * Accessor method for property: labelToVersions
    */
    public Collection getLabelToVersions()
        throws PDOException;

    /**
    * Accessor method for property: publishExecutions
    */
    public Collection getPublishExecutions()
        throws PDOException;

    /**
    * Accessor method for property: publishExecutions
    */
    public void setPublishExecutions(Collection publishExecutions)
        throws PDOException;

    /**
    * Adds a member to property: publishExecutions
    */
    public void addToPublishExecutions(BHPublishExecution publishExecutions)
        throws PDOException;

    /**
    * Removes a member from property: publishExecutions
    */
    public void removeFromPublishExecutions(BHPublishExecution publishExecutions)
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
