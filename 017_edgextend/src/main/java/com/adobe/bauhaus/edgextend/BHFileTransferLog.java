/*
 * Declares a file transfer log entity that, beyond the abstract process log contract, reads and
 * writes its attributes as an EntityState.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHFileTransferLog extends com.adobe.bauhaus.edgextend.BHAbstractProcessLog
{
    EntityState getState(int stateFlag) throws PDOException;

    void setState(EntityState entityState) throws PDOException;
}
