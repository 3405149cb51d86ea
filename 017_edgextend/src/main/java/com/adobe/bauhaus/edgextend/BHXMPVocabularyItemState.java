/*
 * Holds a detached, serializable snapshot of one vocabulary item: id, owning vocabulary id,
 * description, item text, modification date, regular-expression flag and generation, all as
 * nullable objects. Alongside the data it carries settings: a null-handling switch, an object-wide
 * default flag from 0 to 2, and an optional per-attribute map that overrides that flag. States
 * come from the public constructors or, within the package, from a live BHXMPVocabularyItemImpl,
 * and getStateCollection gathers states from a collection of entities. equals and hashCode cover
 * data and settings alike, so two snapshots match only when both agree.
 */
package com.adobe.bauhaus.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;


public class BHXMPVocabularyItemState implements EntityState, Cloneable, Serializable
{

    /**
     * Settings that travel with the data; the setters keep the default flag within 0 to 2, and the
     * override map is created only on first use.
     */
    protected boolean m_ignoreNulls;
    protected int m_useDefaultValue;
    protected HashMap m_useDefaultValueMap;

    protected java.lang.Integer m_id;
    /**
     * This field has no setter; within this class only the entity constructor fills it, so states
     * built by the public constructors keep it null.
     */
    protected java.lang.Integer m_vocabularyId;
    protected java.lang.String m_description;
    protected java.lang.String m_item;
    protected Date m_modificationDate;
    protected java.lang.Short m_isRegularExp;
    /**
     * Also read-only here, and set only by the entity constructor.
     */
    protected java.lang.Integer m_generation;

    public BHXMPVocabularyItemState() {
        super();
    
        m_ignoreNulls = false;
    
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
    
        m_id = null;
        m_vocabularyId = null;
        m_description = null;
        m_item = null;
        m_modificationDate = null;
        m_isRegularExp = null;
        m_generation = null;
    
    }
    
    /**
     * Covers the writable fields; vocabularyId and generation stay null.
     */
    public BHXMPVocabularyItemState(
        java.lang.Integer id, 
        java.lang.String description, 
        java.lang.String item, 
        Date modificationDate, 
        java.lang.Short isRegularExp) {
    
        super();
        
            m_ignoreNulls = false;
    
            m_useDefaultValue = 0;
            m_useDefaultValueMap = null;
    
        m_id = id;
        m_vocabularyId = null;
        m_description = description;
        m_item = item;
        m_modificationDate = modificationDate;
        m_isRegularExp = isRegularExp;
        m_generation = null;
    
    }
    
    public BHXMPVocabularyItemState(
        java.lang.Integer id, 
        java.lang.Short isRegularExp) {
    
        super();
        
            m_ignoreNulls = false;
    
            m_useDefaultValue = 0;
            m_useDefaultValueMap = null;
    
        m_id = id;
        m_isRegularExp = isRegularExp;
        m_vocabularyId = null;
        m_description = null;
        m_item = null;
        m_modificationDate = null;
        m_generation = null;
    
    }

    public java.lang.Integer getId()
    {
        return m_id;
    }

    public void setId(java.lang.Integer val) {
        
        m_id = val;
    }
    

    public java.lang.Integer getVocabularyId()
    {
        return m_vocabularyId;
    }


    public java.lang.String getDescription()
    {
        return m_description;
    }

    public void setDescription(java.lang.String val) {
        
        m_description = val;
    }
    

    public java.lang.String getItem()
    {
        return m_item;
    }

    public void setItem(java.lang.String val) {
        
        m_item = val;
    }
    

    public Date getModificationDate()
    {
        return m_modificationDate;
    }

    public void setModificationDate(Date val) {
        
        m_modificationDate = val;
    }
    

    public java.lang.Short getIsRegularExp()
    {
        return m_isRegularExp;
    }

    public void setIsRegularExp(java.lang.Short val) {
        
        m_isRegularExp = val;
    }
    

    public java.lang.Integer getGeneration()
    {
        return m_generation;
    }

    
    /**
     * Requires m_id to be set: it is unboxed into the key's int constructor, so a null id, as left
     * by the no-argument constructor, throws NullPointerException.
     */
    public Object getPrimaryKey() {
        return new BHXMPVocabularyItemKey(m_id); 
    }


    
    public boolean getIgnoreNulls() {
        return m_ignoreNulls;
    }
    
    
    public void setIgnoreNulls(boolean honor) {
        m_ignoreNulls = honor;
    }
    
    
    /**
     * Records a per-attribute override and creates the map on the first call; the flag must be 0,
     * 1 or 2. The stored value is the entry at index defaultFlag of
     * StateFlags.USE_DEFAULT_VALUE_MAP, and a repeat call for the same name replaces the earlier
     * entry.
     */
    public void setUseDefaultValue (String attributeName, int defaultFlag)
    {
        if (attributeName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
    
        if ((defaultFlag < 0) || (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }

        if (m_useDefaultValueMap == null)  {
        	m_useDefaultValueMap = new HashMap();
        }

        m_useDefaultValueMap.put(attributeName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }
    
    
    /**
     * Falls back to the object-wide flag when there is no map or no entry for the name; for
     * example, after setUseDefaultValue(2) and setUseDefaultValue("item", 1), "item" yields the
     * value at index 1 of StateFlags.USE_DEFAULT_VALUE_MAP, while "description" yields 2.
     */
    public int getUseDefaultValue(String attributeName)
    {
        if (attributeName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
    
        if (m_useDefaultValueMap == null)  {
        	return m_useDefaultValue;
        }
        
        // The cast needs every map value to be an Integer; the only writer in this class stores
        // entries taken from StateFlags.USE_DEFAULT_VALUE_MAP.
        Integer val = (Integer)m_useDefaultValueMap.get(attributeName);
        if (val == null)
        {
            return m_useDefaultValue;
        }
        else
        {
            return val.intValue();
        }
    }

    
    /**
     * Changes only the fallback value; existing per-attribute entries still win for their own
     * names.
     */
    public void setUseDefaultValue (int defaultFlag)
    {
        if ((defaultFlag < 0) || (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }

        m_useDefaultValue = defaultFlag;
    }
    
    
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }
    
    

    /**
     * Converts entities to states in iteration order; stateFlag must be 0 or 1, a null collection
     * returns null and an empty one returns an empty list.
     */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        if (stateFlag < 0 || stateFlag > 1) {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        if (entities == null) {
            return null;
        }
        Collection result = new ArrayList(entities.size());
        try {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof PDO) {
                    state = ((PDO)obj).getState(stateFlag);
                } else {
                    // Non-PDO objects are expected to declare getState(int) themselves
                    Class cl = obj.getClass();
                    Class[] parmTypes = {java.lang.Integer.TYPE};
                    // getDeclaredMethod looks only at the object's own class, so a getState
                    // inherited from a superclass is not found and NoSuchMethodException results.
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = {new Integer(stateFlag)};
                    state = (EntityState)meth.invoke(obj, args);
                }
                result.add(state);
            } 
        } catch (Exception e) {
            // Any failure, from a PDO's getState, the reflective lookup or the cast, discards the
            // partial list and becomes a PDOException carrying e.toString(); this method declares
            // no checked exceptions, so PDOException must be unchecked.
            throw new PDOException("Error getting state: " + e.toString()); 
        }
        return result;
    }


    /**
     * Shallow copy; the Date is shared with the clone, the default-value map is copied.
     */
    public Object clone() throws CloneNotSupportedException {
        BHXMPVocabularyItemState that = (BHXMPVocabularyItemState)super.clone();
        // Copying the map means later setUseDefaultValue calls on the clone cannot change the
        // original's overrides.
        if (m_useDefaultValueMap != null)
            that.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        return that;
    }

    public int hashCode() {
        // The settings seed the hash: with m_ignoreNulls false and m_useDefaultValue 2 the seed is
        // 1 ^ 2 = 3, and each non-null field is then XORed in, while null fields add nothing.
        int result = (m_ignoreNulls?0:1)^m_useDefaultValue;
    
        if (m_useDefaultValueMap != null)
            result = result ^ m_useDefaultValueMap.hashCode();
    
        if (m_id != null)
            result = result ^ m_id.hashCode();
    
        if (m_vocabularyId != null)
            result = result ^ m_vocabularyId.hashCode();
    
        if (m_description != null)
            result = result ^ m_description.hashCode();
    
        if (m_item != null)
            result = result ^ m_item.hashCode();
    
        if (m_modificationDate != null)
            result = result ^ m_modificationDate.hashCode();
    
        if (m_isRegularExp != null)
            result = result ^ m_isRegularExp.hashCode();
    
        if (m_generation != null)
            result = result ^ m_generation.hashCode();
    
        return result;
    }

    public boolean equals(Object obj) {
        if (obj == this) 
            return true;
        if (obj == null)
            return false;
    
        if (getClass() != obj.getClass()) 
            return false;
    
        BHXMPVocabularyItemState that = (BHXMPVocabularyItemState)obj;
        
        if (m_ignoreNulls != that.m_ignoreNulls ||
            m_useDefaultValue != that.m_useDefaultValue)
            return false;
        
        // Two null maps count as equal; a null map and an empty map differ, because only a
        // non-null map can equal another.
        if (!(m_useDefaultValueMap == null && that.m_useDefaultValueMap == null)) {		
	        if (m_useDefaultValueMap == null && that.m_useDefaultValueMap != null ||	
	               m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(that.m_useDefaultValueMap))	
	        return false;
        }
        
    
        // Each data field is compared null-safely: two nulls match, and a null never matches a
        // value.
        if (m_id == null && that.m_id != null ||
            m_id != null && !m_id.equals(that.m_id))
            return false;
    
        if (m_vocabularyId == null && that.m_vocabularyId != null ||
            m_vocabularyId != null && !m_vocabularyId.equals(that.m_vocabularyId))
            return false;
    
        if (m_description == null && that.m_description != null ||
            m_description != null && !m_description.equals(that.m_description))
            return false;
    
        if (m_item == null && that.m_item != null ||
            m_item != null && !m_item.equals(that.m_item))
            return false;
    
        if (m_modificationDate == null && that.m_modificationDate != null ||
            m_modificationDate != null && !m_modificationDate.equals(that.m_modificationDate))
            return false;
    
        if (m_isRegularExp == null && that.m_isRegularExp != null ||
            m_isRegularExp != null && !m_isRegularExp.equals(that.m_isRegularExp))
            return false;
    
        if (m_generation == null && that.m_generation != null ||
            m_generation != null && !m_generation.equals(that.m_generation))
            return false;
    
    
        return true;
    }

    
    /**
     * Builds a package-only snapshot of a live entity; anything other than a
     * BHXMPVocabularyItemImpl is rejected with IllegalArgumentException, and the settings start at
     * their defaults.
     */
    BHXMPVocabularyItemState(PDO pdo, int stateFlag)
    {
        if (!(pdo instanceof BHXMPVocabularyItemImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHXMPVocabularyItemImpl entity = (BHXMPVocabularyItemImpl)pdo;
    
        m_ignoreNulls = false;
    
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
    
        // id, isRegularExp and generation are wrapped in new objects, so they are never null here;
        // the other fields keep whatever the entity returns, null included.
        m_id = new Integer(entity._getId());
        m_vocabularyId = entity._getVocabularyId();
        m_description = entity._getDescription();
        m_item = entity._getItem();
        m_modificationDate = entity._getModificationDate();
        m_isRegularExp = new Short(entity._getIsRegularExp());
        m_generation = new Integer(entity._getGeneration());
    }

}
