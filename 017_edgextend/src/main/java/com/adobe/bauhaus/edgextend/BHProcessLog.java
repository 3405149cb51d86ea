/*
 * Declares the BHProcessLog entity contract, adding snapshot export through getState and bulk
 * update through setState to the members inherited from BHAbstractProcessLog.
 */
package com.adobe.bauhaus.edgextend;

public interface BHProcessLog extends com.adobe.bauhaus.edgextend.BHAbstractProcessLog
{
    public com.persistence.ddc.state.EntityState getState(int stateFlag)
        throws com.persistence.ddc.pdo.PDOException;

    public void setState(com.persistence.ddc.state.EntityState state)
        throws com.persistence.ddc.pdo.PDOException;

}
