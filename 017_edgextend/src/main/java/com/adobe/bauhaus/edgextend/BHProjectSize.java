package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Interface to define the accessor methods used by the <code>BHProjectSizeHome</code> and all <code>BHProjectSize</code> implementations.
 */
public interface BHProjectSize extends PDO
{

    /** Primary key accessor method for the attribute 'id'
     * @return Value for primary key attribute id
     */
    int getId () throws PDOException;


    /** Accessor method for the property 'contentSize'
     * @return Value for attribute contentSize
     */
    int getContentSize () throws PDOException;




    /** Returns a "copy" of this active <code>PDO</code> instance in the form of an
     * <code>EntityState</code> object that can be used to recreate a <code>PDO</code> at a later time.
     * Depending on the value of the <code>isDeep</code> parameter, a deep or shallow copy can be obtained.
     * @param isDeep Determines whether a shallow (attributes only),
     * or deep (attributes and composite relationships) copy will be returned.
     * @return A state object encapsulating the state of the PDO
     * @throws PDOException An exception occurred while performing the operation
     * @see EntityState
     */
    EntityState getState (int isDeep) throws PDOException;

    /** Sets the state of this <code>PDO</code>, partially or completely, from an <code>EntityState</code> object.
     * @param obj An EntityState object of type <code>BHProjectSizeState</code>.
     * The corresponding entity object for the state object should, obviously, be of type <code>BHProjectSize</code>.
     * @throws PDOException An exception occurred while performing the operation
     */
    void setState (EntityState obj) throws PDOException;


}
