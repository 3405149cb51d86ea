/*
 * Declares the BHBackupLog persistent object, extending BHAbstractProcessLog with reads and writes
 * of its whole state as an EntityState.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Remote Interface for Entity Bean: BHBackupLog.
 */
public
interface BHBackupLog
    extends BHAbstractProcessLog
{
    EntityState getState(int stateSource) throws PDOException;

    void setState(EntityState state) throws PDOException;
}
