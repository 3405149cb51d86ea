/*
 * Declares a persistent function entity with an editable component, name and modification date, a
 * read-only id and generation, a collection of role functions, and whole-state read and write
 * through EntityState; every accessor can throw PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHFunction extends PDO {

    int getId() throws PDOException;

    String getComponent() throws PDOException;

    void setComponent(String component) throws PDOException;

    String getName() throws PDOException;

    void setName(String name) throws PDOException;

    Date getModificationDate() throws PDOException;

    void setModificationDate(Date modificationDate) throws PDOException;

    int getGeneration() throws PDOException;

    Collection getRoleFunctions() throws PDOException;

    EntityState getState(int statemode) throws PDOException;

    void setState(EntityState entityState) throws PDOException;

}
