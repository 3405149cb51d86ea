package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

/** 
    This interface represents instances of the 'BHSchemaVersion' entity.

 */ 

public interface BHSchemaVersion 
   extends PDO
{
  /*  BEGIN CONCRETE METHOD SIGNATURES */


  /** 
    Get the 'id' attribute.

   *
   * @return The current value of the attribute or the default value if never set.
   *
   * @exception PDOException if an unexpected error occurs.
   */

  public int getId ()
    throws PDOException;



  /** 
    Get the 'version' attribute.

   *
   * @return The current value of the attribute or the default value if never set.
   *
   * @exception PDOException if an unexpected error occurs.
   */

  public String getVersion ()
    throws PDOException;


  /** 
    Set the 'version' attribute.


   *
   * @exception PDOException if an unexpected error occurs.
   */

  public void setVersion ( String version )
    throws PDOException;


  /** 
    Get the 'creationDate' attribute.

   *
   * @return The current value of the attribute or the default value if never set.
   *
   * @exception PDOException if an unexpected error occurs.
   */

  public Date getCreationDate ()
    throws PDOException;


  /** 
    Set the 'creationDate' attribute.


   *
   * @exception PDOException if an unexpected error occurs.
   */

  public void setCreationDate ( Date creationDate )
    throws PDOException;


  /** 
    Get the state for this entity.

   *
   * @param stateFlag the flag indicating type of EntityState object to be populated (See StateFlags.)
   *
   * @return the EntityState object
   *
   * @exception PDOException if an unexpected error occurs.
   */

  public EntityState getState ( int stateFlag )
    throws PDOException;


  /** 
    Set the attributes corresponding to this state in the entity.

   *
   * @exception PDOException if an unexpected error occurs.
   */

  public void setState ( EntityState state )
    throws PDOException;


  /*  END CONCRETE METHOD SIGNATURES */
}
