/*
 * Declares the persistent vocabulary entity. Its scalar properties have getters, and all except id
 * and generation also have setters. It also holds two collections, of related types and of items,
 * which can be replaced whole or changed one element at a time. getState and setState move the
 * entity's values to and from an EntityState snapshot, and every method declares PDOException.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

public interface BHXMPVocabulary extends PDO {

    public int getId() throws PDOException;
    

    public Integer getVocabularyType() throws PDOException;


    public void setVocabularyType(Integer val) throws PDOException;


    public String getName() throws PDOException;


    public void setName(String val) throws PDOException;


    public String getDescription() throws PDOException;


    public void setDescription(String val) throws PDOException;


    public Date getModificationDate() throws PDOException;


    public void setModificationDate(Date val) throws PDOException;


    public int getGeneration() throws PDOException;


    /**
     * This collection can be replaced whole with setTypes, or changed one BHXMPType at a time with
     * addToTypes and removeFromTypes.
     */
    public Collection getTypes() throws PDOException;


    public void setTypes(Collection val) throws PDOException;


    public void addToTypes(BHXMPType val) throws PDOException;


    public void removeFromTypes(BHXMPType val) throws PDOException;


    public Collection getItems() throws PDOException;


    public void setItems(Collection val) throws PDOException;


    public void addToItems(BHXMPVocabularyItem val) throws PDOException;


    public void removeFromItems(BHXMPVocabularyItem val) throws PDOException;


    public EntityState getState(int stateFlag) throws PDOException;


    public void setState(EntityState state) throws PDOException;

}
