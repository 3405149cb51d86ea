package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;

/**
 * Persistent type entity; the vocabulary and inherited ids are exposed read-only, changeable only
 * through the matching relationship setters.
 */
public interface BHXMPType extends com.adobe.bauhaus.edgextend.BHXMPElement {
    /*
     * vocabulary attribute
     */
    public Integer getVocabularyId() throws PDOException ;

    /*
     * isResource attribute
     */
    public short getIsResource() throws PDOException ;
    /**
     * isResource is a short value, the only attribute of this type with a public setter.
     */
    public void setIsResource(short isResource) throws PDOException ;

    /*
     * inherited attribute
     */
    public Integer getInheritedId() throws PDOException ;


    /**
     * get properties2 relationship
     * @return Collection set of related entity Property
     */
    public Collection getProperties2() throws PDOException;

    /**
     * set properties2 relationship
     * @param properties2 Collection set of related entity Property
     */
    public void setProperties2(Collection properties2) throws PDOException;

    /**
     * add to properties2 relationship
     * @param pdo Property entity to add to properties2
     */
    public void addToProperties2(BHXMPProperty pdo) throws PDOException;

    /**
     * remove from properties2 relationship
     * @param pdo Property entity to remove from properties2
     */
    public void removeFromProperties2(BHXMPProperty pdo) throws PDOException;

    /**
     * get vocabulary relationship
     * @return BHXMPVocabulary entity
     */
    public BHXMPVocabulary getVocabulary() throws PDOException;

    /**
     * set vocabulary relationship
     * @param pdo BHXMPVocabulary entity to set to vocabulary
     */
    public void setVocabulary(BHXMPVocabulary pdo) throws PDOException;

    /**
     * get inherited relationship
     * @return BHXMPType entity
     */
    public BHXMPType getInherited() throws PDOException;

    /**
     * set inherited relationship
     * @param pdo BHXMPType entity to set to inherited
     */
    public void setInherited(BHXMPType pdo) throws PDOException;

    /**
     * get ancestors relationship
     * @return Collection set of related entity BHXMPType
     */
    public Collection getAncestors() throws PDOException;

    /**
     * set ancestors relationship
     * @param ancestors Collection set of related entity BHXMPType
     */
    public void setAncestors(Collection ancestors) throws PDOException;

    /**
     * add to ancestors relationship
     * @param pdo BHXMPType entity to add to ancestors
     */
    public void addToAncestors(BHXMPType pdo) throws PDOException;

    /**
     * remove from ancestors relationship
     * @param pdo BHXMPType entity to remove from ancestors
     */
    public void removeFromAncestors(BHXMPType pdo) throws PDOException;

    /**
     * get current state of this object
     * @param stateFlag indicates how much information should be copied into the state object.
     */
    public EntityState getState(int stateFlag) throws PDOException;
    /**
     * set current state of this object
     * @param state bean containing desired attributes/relationships
     *              to be applied to this object.
     * @see com.adobe.bauhaus.edgextend.BHXMPTypeState
     */
    public void setState(EntityState state) throws PDOException;

}
