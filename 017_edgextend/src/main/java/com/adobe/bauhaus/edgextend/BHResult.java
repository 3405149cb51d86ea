package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * BHResult interface.
 */
public interface BHResult extends PDO {
    /**
     * Primary key value; it has no setter here, so it is fixed once the entity is created.
     */
    public int getId()
    throws PDOException;
    
        public int getResult()
                throws PDOException;
    
        public void setResult(int val)
                throws PDOException;
    
    
    /**
     * Returns this object's state.
     */
    public EntityState getState(int stateFlag)
    throws PDOException;

    /**
     * Sets the state of the instance from the contents of the supplied EntityState
     * object.
     */
    public void setState(EntityState state)
    throws PDOException;
}
