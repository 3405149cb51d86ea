/*
 * Declares the persisted execution entity: an int id and generation that can only be read, a
 * settable type, dates and pending flag, and an owner reachable both as an id and as a BHUser
 * object. Every accessor may throw PDOException, and getState and setState exchange whole field
 * snapshots as EntityState.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

public interface BHExecution extends PDO {

  int      	getId          ()
                 throws PDOException;

  int      	getType        ()
                 throws PDOException;
  void      	setType        (int type)
                 throws PDOException;

  /**
   * Unlike the int id, the owner id is an Integer, so it can be null.
   */
  Integer      	getOwnerId     ()
                 throws PDOException;

  Date         	getModificationDate ()
                 throws PDOException;
  void         	setModificationDate (Date modificationDate)
                 throws PDOException;

  Date         	getStartDate   ()
                 throws PDOException;
  void         	setStartDate   (Date startDate)
                 throws PDOException;

  Date         	getEndDate     ()
                 throws PDOException;
  void         	setEndDate     (Date endDate)
                 throws PDOException;

  Short        	getIsPending   ()
                 throws PDOException;
  void         	setIsPending   (Short isPending)
                 throws PDOException;

  int      	getGeneration  ()
                 throws PDOException;

  BHUser       	getOwner       ()
                 throws PDOException;
  void         	setOwner       (BHUser owner)
                 throws PDOException;

  EntityState  	getState       (int stateFlag)
                 throws PDOException;
  void         	setState       (EntityState state)
                 throws PDOException;


}
