/*
 * Interface through which callers read and change a BHProjectUserRole entity. It covers four int
 * ids, a modification date and an int generation, links to the related BHProject, BHUser and
 * BHRole, and whole-state transfer through EntityState. Every method declares PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/**
 * This interface represents a PDO.  Use methods from this
 * interface to access and modify a PDO's data.
 */
public interface BHProjectUserRole
    extends PDO
{
    //-------------------------------------------------------------------------
    // EnterprisePDO interface methods
    //-------------------------------------------------------------------------

    public int getId() throws PDOException;
   
    public int getProjectId() throws PDOException;
   
    public int getUserId() throws PDOException;
   
    public int getRoleId() throws PDOException;
   
    public Date getModificationDate() throws PDOException;

    /**
     * The modification date is the only scalar value with a setter here. The project, user and
     * role are changed through the relationship setters below, not through their int ids.
     */
    public void setModificationDate(Date modificationDate) throws PDOException;

    public int getGeneration() throws PDOException;

    //-------------------------------------------------------------------------
    // IntraDomain relationship navigation interface methods
    //-------------------------------------------------------------------------
    
    public BHProject getProject() throws PDOException;

    public void setProject(BHProject relatedEntity) throws PDOException;
    
    public BHUser getUser() throws PDOException;

    public void setUser(BHUser relatedEntity) throws PDOException;
    
    public BHRole getRole() throws PDOException;

    public void setRole(BHRole relatedEntity) throws PDOException;
    
    
    //-------------------------------------------------------------------------
    // State support
    //-------------------------------------------------------------------------
    
    public EntityState getState(int stateFlag) throws PDOException;
    
    /**
     * Takes a whole EntityState, the same type that getState returns, in one call.
     */
    public void setState(EntityState state) throws PDOException;

}
