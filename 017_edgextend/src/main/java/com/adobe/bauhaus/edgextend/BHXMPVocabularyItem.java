/*
 * Declares the persistent vocabulary item entity. Its id, owning vocabulary id and generation are
 * read-only here, while description, item text, modification date, regular-expression flag and the
 * vocabulary link can be set. getState and setState convert the entity to and from an EntityState.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

public interface BHXMPVocabularyItem extends PDO {

    public int getId() throws PDOException;
    

    public Integer getVocabularyId() throws PDOException;


    public String getDescription() throws PDOException;


    public void setDescription(String val) throws PDOException;


    public String getItem() throws PDOException;


    public void setItem(String val) throws PDOException;


    public Date getModificationDate() throws PDOException;


    public void setModificationDate(Date val) throws PDOException;


    /**
     * This is a primitive short here, while BHXMPVocabularyItemState holds the same value as a
     * nullable Short.
     */
    public short getIsRegularExp() throws PDOException;


    public void setIsRegularExp(short val) throws PDOException;


    public int getGeneration() throws PDOException;


    public BHXMPVocabulary getVocabulary() throws PDOException;


    public void setVocabulary(BHXMPVocabulary val) throws PDOException;


    public EntityState getState(int stateFlag) throws PDOException;


    public void setState(EntityState state) throws PDOException;

}
