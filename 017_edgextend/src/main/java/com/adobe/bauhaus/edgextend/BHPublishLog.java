/*
 * Declares the persistent publish-log entity, adding snapshot read and write to
 * BHAbstractProcessLog.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHPublishLog extends BHAbstractProcessLog
{

   EntityState getState( int stateFlag ) throws PDOException ;
   void setState( EntityState p_state ) throws PDOException ;

}
