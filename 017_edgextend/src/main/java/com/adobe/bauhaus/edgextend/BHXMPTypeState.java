/*
 * Holds a detached snapshot of one XMP type record. The fields it shares with other element states
 * come from the parent class, and this class adds the vocabulary id, the resource flag and the
 * inherited id. A state can be built empty, from a full set of writable values, from just the id
 * and resource flag, or, within the package, straight from a live BHXMPTypeImpl entity.
 * getPrimaryKey wraps the id in a BHXMPTypeKey. equals and hashCode extend the parent's versions
 * with the three added fields, so the two methods stay consistent.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;


public class BHXMPTypeState extends BHXMPElementState
{

    /**
     * These are the added fields; the other m_ fields assigned below are not declared in this
     * class, so they are inherited.
     */
    protected java.lang.Integer m_vocabularyId;
    protected java.lang.Short m_isResource;
    protected java.lang.Integer m_inheritedId;

    /**
     * Every constructor here starts with the same settings: m_ignoreNulls false, object-wide
     * default flag 0 and no per-attribute map.
     */
    public BHXMPTypeState() {
        super();
    
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
    
        m_id = null;
        m_name = null;
        m_prefix = null;
        m_namespace = null;
        m_description = null;
        m_inhtype = null;
        m_modificationDate = null;
        m_generation = null;
        m_vocabularyId = null;
        m_isResource = null;
        m_inheritedId = null;
    
    }
    
    /**
     * Generation, vocabulary id and inherited id stay null here, because within this class only
     * the entity constructor fills them.
     */
    public BHXMPTypeState(
        java.lang.Integer id, 
        java.lang.String name, 
        java.lang.String prefix, 
        java.lang.String namespace, 
        java.lang.String description, 
        java.lang.Integer inhtype, 
        Date modificationDate, 
        java.lang.Short isResource) {
    
    
        super();
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_name = name;
        m_prefix = prefix;
        m_namespace = namespace;
        m_description = description;
        m_inhtype = inhtype;
        m_modificationDate = modificationDate;
        m_generation = null;
        m_vocabularyId = null;
        m_isResource = isResource;
        m_inheritedId = null;
    
    }
    
    public BHXMPTypeState(
        java.lang.Integer id, 
        java.lang.Short isResource) {
    
    
        super();
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_isResource = isResource;
        m_name = null;
        m_prefix = null;
        m_namespace = null;
        m_description = null;
        m_inhtype = null;
        m_modificationDate = null;
        m_generation = null;
        m_vocabularyId = null;
        m_inheritedId = null;
    
    }

    

    public java.lang.Integer getVocabularyId()
    {
        return m_vocabularyId;
    }


    public java.lang.Short getIsResource()
    {
        return m_isResource;
    }

    /**
     * isResource is the only one of the three added fields with a setter in this class.
     */
    public void setIsResource(java.lang.Short val) {
        
        m_isResource = val;
    }

    public java.lang.Integer getInheritedId()
    {
        return m_inheritedId;
    }
    
    public Object getPrimaryKey() {
        return new BHXMPTypeKey(m_id); 
    }


    /**
     * Shallow copy: the Date is shared with the original; the parent copies the default-value map.
     */
    public Object clone() throws CloneNotSupportedException {
        BHXMPTypeState that = (BHXMPTypeState)super.clone();
        return that;
    }

    /**
     * Starts from the parent hash and XORs in each non-null added field, so a null field leaves
     * the value unchanged; for example, vocabularyId 7 and isResource 1 turn a parent hash h into
     * h ^ 7 ^ 1.
     */
    public int hashCode() {
        int result = super.hashCode();
    
        if (m_vocabularyId != null)
            result = result ^ m_vocabularyId.hashCode();
    
        if (m_isResource != null)
            result = result ^ m_isResource.hashCode();
    
        if (m_inheritedId != null)
            result = result ^ m_inheritedId.hashCode();
    
        return result;
    }

    public boolean equals(Object obj) {
        if (obj == this) 
            return true;
        if (obj == null)
            return false;
    
        // The classes must match exactly, so a subclass instance never equals a BHXMPTypeState,
        // even with the same field values.
        if (getClass() != obj.getClass()) 
            return false;
    
        BHXMPTypeState that = (BHXMPTypeState)obj;
        // Parent fields are compared first, then the three added fields are compared null-safely,
        // with two nulls counting as equal.
        if (!super.equals(obj))
            return false;
    
        if (m_vocabularyId == null && that.m_vocabularyId != null ||
            m_vocabularyId != null && !m_vocabularyId.equals(that.m_vocabularyId))
            return false;
    
        if (m_isResource == null && that.m_isResource != null ||
            m_isResource != null && !m_isResource.equals(that.m_isResource))
            return false;
    
        if (m_inheritedId == null && that.m_inheritedId != null ||
            m_inheritedId != null && !m_inheritedId.equals(that.m_inheritedId))
            return false;
    
        return true;
    }

    
    /**
     * Builds a package-only snapshot of a live entity; any PDO other than a BHXMPTypeImpl is
     * rejected with IllegalArgumentException before any field is set.
     */
    BHXMPTypeState(PDO pdo, int stateFlag)
    {
        if (!(pdo instanceof BHXMPTypeImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHXMPTypeImpl entity = (BHXMPTypeImpl)pdo;
    
        m_ignoreNulls = false;
    
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
    
        // id, generation and isResource are wrapped in new Integer and Short objects, so they are
        // never null in a state built here; the other fields take the entity's values as returned.
        m_id = new Integer(entity._getId());
        m_name = entity._getName();
        m_prefix = entity._getPrefix();
        m_namespace = entity._getNamespace();
        m_description = entity._getDescription();
        m_inhtype = entity._getInhtype();
        m_modificationDate = entity._getModificationDate();
        m_generation = new Integer(entity._getGeneration());
        m_vocabularyId = entity._getVocabularyId();
        m_isResource = new Short(entity._getIsResource());
        m_inheritedId = entity._getInheritedId();
    }

}
